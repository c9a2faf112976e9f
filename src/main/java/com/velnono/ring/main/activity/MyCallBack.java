/*
 * Holds one ClickCallBack and runs it from doCallBack; RingAllCommentsActivity keeps one in a
 * static field.
 */
package com.velnono.ring.main.activity;

/**
 * 保存一个 ClickCallBack，评论成功后由 ring_comments_activity 调用
 */
public class MyCallBack {
	private ClickCallBack clickCallBack;

	public MyCallBack(ClickCallBack clickCallBack) {
		this.clickCallBack = clickCallBack;
	}

	public void doCallBack() {
		clickCallBack.clickCallBack();
	}
}
