/*
 * Two mask fades, each taking a Runnable to continue with once the fade has finished.
 */
package com.evdevel.gdx.core.transition;

public interface BaseTransition {

	/**
	 * 渐入遮罩, then runs after
	 */
	void hidden(Runnable after);

	/**
	 * 渐出遮罩, then runs after
	 */
	void show(Runnable after);
}
