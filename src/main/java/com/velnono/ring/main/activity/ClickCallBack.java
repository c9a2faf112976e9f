/*
 * Single-method callback that MyCallBack holds and runs from doCallBack.
 */
package com.velnono.ring.main.activity;

/**
 * 评论发出后要做的事
 */
public interface ClickCallBack {
	public void clickCallBack();
}
