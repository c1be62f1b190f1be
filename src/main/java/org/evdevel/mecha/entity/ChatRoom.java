/*
 * Plain chat record with public fields and matching getters and setters, so it can be filled
 * through either the fields or the setters.
 */
package org.evdevel.mecha.entity;

/**
 * 一条聊天记录（服务端保存在 DataHandler.chatinfos；客户端的 entity2.ChatRoom 由 Tools.getObjectByMap
 * 按 public 字段和 setter 填写）
 */
public class ChatRoom {

	public String name;
	public long time;
	public String content;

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
