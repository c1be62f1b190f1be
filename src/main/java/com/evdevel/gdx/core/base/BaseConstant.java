/*
 * Holds the fixed 960 by 540 size twice: once as the game's design size and once as the dialog
 * background size.
 */
package com.evdevel.gdx.core.base;

public class BaseConstant {

	/**
	 * 游戏设计尺寸
	 */
	public static final int BASE_WIDTH = 960;
	public static final int BASE_HEIGHT = 540;

	/**
	 * 对话框背景尺寸, equal to the game stage size
	 */
	public static final int SCREEN_WIDTH = 960;
	public static final int SCREEN_HEIGHT = 540;
}
