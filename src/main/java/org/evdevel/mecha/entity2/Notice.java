/*
 * Holds a notice's id, name, context text and timestamp as public fields; each getter and setter
 * reads or writes its field directly, with no checks.
 */
package org.evdevel.mecha.entity2;

import java.sql.Timestamp;

public class Notice {
	public String notice_context;
	public int notice_id;
	public String notice_name;
	public Timestamp notice_times;
	public String getNotice_context() {
		return notice_context;
	}
	public int getNotice_id() {
		return notice_id;
	}
	public String getNotice_name() {
		return notice_name;
	}
	public Timestamp getNotice_times() {
		return notice_times;
	}
	public void setNotice_context(String notice_context) {
		this.notice_context = notice_context;
	}
	public void setNotice_id(int notice_id) {
		this.notice_id = notice_id;
	}
	public void setNotice_name(String notice_name) {
		this.notice_name = notice_name;
	}
	public void setNotice_times(Timestamp notice_times) {
		this.notice_times = notice_times;
	}
	
}
