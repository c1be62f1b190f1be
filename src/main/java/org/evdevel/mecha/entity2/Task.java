/*
 * Holds two strings, a task's content and its state, behind plain getters and setters.
 */
package org.evdevel.mecha.entity2;

public class Task {
	private String content;//内容
	private String stated;//状态
	public String getContent() {
		return content;
	}
	public String getStated() {
		return stated;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public void setStated(String stated) {
		this.stated = stated;
	}
	
}
