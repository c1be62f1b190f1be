/*
 * Plain record of one user's training-room standing: kill count, remaining attempts, survival
 * time, update time, and the user's id and nickname. Every field is public, and the getters and
 * setters pass values through without checks.
 */
package org.evdevel.mecha.entity2;

public class TrainingRoom {
	public int id;//ID
	public int kill_count;//击杀敌人数
	public int remain_times;//剩余次数
	/**
	 * A long, while update_time is an int; nothing here applies a unit or range to either.
	 */
	public long survival_time;//存活时间
	public int update_time;//更新时间
	public int user_id;//用户ID
	public String user_nickname;//用户昵称
	public int getId() {
		return id;
	}
	public int getKill_count() {
		return kill_count;
	}
	public int getRemain_times() {
		return remain_times;
	}
	public long getSurvival_time() {
		return survival_time;
	}
	public int getUpdate_time() {
		return update_time;
	}
	public int getUser_id() {
		return user_id;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setKill_count(int kill_count) {
		this.kill_count = kill_count;
	}
	public void setRemain_times(int remain_times) {
		this.remain_times = remain_times;
	}
	public void setSurvival_time(long survival_time) {
		this.survival_time = survival_time;
	}
	public void setUpdate_time(int update_time) {
		this.update_time = update_time;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
}
