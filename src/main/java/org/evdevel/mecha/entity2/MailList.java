/*
 * Mail record with public fields and setters; it has no getter for user_id_to, and getTime turns
 * the Timestamp into milliseconds.
 */
package org.evdevel.mecha.entity2;

import java.sql.Timestamp;

/**
 * 邮件记录. Filled by Tools.getObjectByMap: each key is a public field with a setter of the same
 * type.
 */
public class MailList {
	public int user_id_from;
	public int user_id_to;
	public String message;
	public Timestamp time;

	public int getUser_id_from() {
		return user_id_from;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 毫秒
	 */
	public long getTime() {
		// If time was never set, this throws NullPointerException.
		return time.getTime();
	}

	public void setUser_id_from(int user_id_from) {
		this.user_id_from = user_id_from;
	}

	public void setUser_id_to(int user_id_to) {
		this.user_id_to = user_id_to;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}
}
