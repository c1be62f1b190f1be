package org.evdevel.mecha.entity;

/**
 * 一条聊天记录（服务端保存在 DataHandler.chatinfos）
 */
public class ChatRoom {

	private String name;
	private long time;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
