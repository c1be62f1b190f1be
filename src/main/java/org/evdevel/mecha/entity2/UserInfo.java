/*
 * Plain record of a user's account state: win, loss and progress counters, both coin balances,
 * experience, level, and login and display names. All are public fields with pass-through
 * accessors. Hero extends it, and Hero.init reads user_level.
 */
package org.evdevel.mecha.entity2;

public class UserInfo {
	public int remain_times;// 剩余闯关次数
	/**
	 * Separate from Hero's energy field; Hero.init changes energy only, never this total.
	 */
	public int user_energy;// 总能量
	public int user_exp;// 用户经验值
	public int user_hcoin;// 用户金币
	public int user_id;// 用户id
	public int user_isteach;// 是否进入新手引导
	/**
	 * Hero.init adds this level to energy and the level minus 1 to attack, so a new value reaches
	 * those stats only when init runs again.
	 */
	public int user_level;// 用户等级
	public String user_loginname;//用户登录名
	public int user_lose;// 用户失败次数
	public int user_max_task;// 最高通关
	public int user_mcoin;// 用户钻石
	public String user_nickname;// 用户昵称
	public int user_progress;// 用户当前通关数
	public int user_win;// 用户胜利次数
	
	public boolean isMall;//是否进入mall
	
	public int getRemain_times() {
		return remain_times;
	}
	public int getUser_energy() {
		return user_energy;
	}
	public int getUser_exp() {
		return user_exp;
	}
	public int getUser_hcoin() {
		return user_hcoin;
	}
	public int getUser_id() {
		return user_id;
	}
	public int getUser_isteach() {
		return user_isteach;
	}
	public int getUser_level() {
		return user_level;
	}
	public String getUser_loginname() {
		return user_loginname;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public int getUser_max_task() {
		return user_max_task;
	}
	public int getUser_mcoin() {
		return user_mcoin;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public int getUser_win() {
		return user_win;
	}
	/**
	 * These accessors follow the JavaBeans is/set form for booleans, so bean introspection sees a
	 * property named mall, not isMall.
	 */
	public boolean isMall() {
		return isMall;
	}
	public void setMall(boolean isMall) {
		this.isMall = isMall;
	}
	public void setRemain_times(int remain_times) {
		this.remain_times = remain_times;
	}
	public void setUser_energy(int user_energy) {
		this.user_energy = user_energy;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_isteach(int user_isteach) {
		this.user_isteach = user_isteach;
	}
	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	public void setUser_max_task(int user_max_task) {
		this.user_max_task = user_max_task;
	}
	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
}
