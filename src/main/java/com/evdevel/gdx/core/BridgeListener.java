/*
 * Everything the game needs from the host platform: toasts, progress and pause screens, local
 * database setup and queries, SMS billing, stored login details, opening links, exiting, and sound
 * playback.
 */
package com.evdevel.gdx.core;

import org.evdevel.mecha.enums.FoundType;

/**
 * 游戏与平台(Android)之间的桥接
 * netconnetion and onReceived call it off the GL thread, so UI work goes to the platform's UI
 * thread.
 */
public interface BridgeListener {

	void showToast(String text);

	/**
	 * 平台的连接等待框
	 */
	void showProgress();

	/**
	 * Closes the waiting box that showProgress opened.
	 */
	void hiddenProgress();

	/**
	 * 平台的暂停/继续界面, called on every resume
	 */
	void showPause();

	/**
	 * 准备SQLite数据库, called from BaseGame.create on the GL thread
	 */
	void initDatabase();

	/**
	 * Runs the query and returns Roles, Equipments or Tasks by type.
	 */
	Object getObject(String sql, FoundType type);

	/**
	 * 短信计费
	 */
	void doBilling(String billingCode, String cpParam);

	/**
	 * null or String[]{loginName, password}
	 */
	Object getInfo();

	/**
	 * Saves the login pair that getInfo later returns as a two-element array.
	 */
	void setInfo(String loginName, String password);

	void openURL(String url);

	/**
	 * 退出
	 */
	void closeActivity();

	/**
	 * Plays sound/*.ogg at BaseGame.getIntance().getEffect().
	 */
	void playSound(String path);
}
