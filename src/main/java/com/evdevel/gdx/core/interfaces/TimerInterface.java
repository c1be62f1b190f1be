/*
 * Two timer callbacks, one for expiry and one for cancellation.
 */
package com.evdevel.gdx.core.interfaces;

public interface TimerInterface {

	/**
	 * 超时
	 */
	void onTimerout();

	void onCancel();
}
