/*
 * Plain record for a task: an int id, reward values and text fields, all public with getters and
 * setters. Tasks indexes these records by getId.
 */
package org.evdevel.mecha.vo;

public class TaskInfo {
	public int id;
	public String receive;
	public int reward;
	public int reward_good;
	public String taskdesc;
	public String taskname;
	public String tasktarget;

	public TaskInfo() {
	}

	/**
	 * The string argument is ignored, so this constructor leaves every field at its default, 0 or
	 * null, just like the no-argument one.
	 */
	public TaskInfo(String s) {
	}

	public int getId() {
		return id;
	}
	
	public String getReceive() {
		return receive;
	}

	public int getReward() {
		return reward;
	}

	public int getReward_good() {
		return reward_good;
	}

	public String getTaskdesc() {
		return taskdesc;
	}

	public String getTaskname() {
		return taskname;
	}

	public String getTasktarget() {
		return tasktarget;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setReceive(String receive) {
		this.receive = receive;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setReward_good(int reward_good) {
		this.reward_good = reward_good;
	}

	public void setTaskdesc(String taskdesc) {
		this.taskdesc = taskdesc;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public void setTasktarget(String tasktarget) {
		this.tasktarget = tasktarget;
	}
}
