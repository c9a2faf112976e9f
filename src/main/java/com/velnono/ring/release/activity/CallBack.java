/*
 * Callback contract that hands a list of strings to its implementer.
 */
package com.velnono.ring.release.activity;

import java.util.List;

public interface CallBack {
	public void doCallback(List<String> str);
}
