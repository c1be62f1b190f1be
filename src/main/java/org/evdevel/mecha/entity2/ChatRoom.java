package org.evdevel.mecha.entity2;

/**
 * 聊天记录. Filled by Tools.getObjectByMap: each key is a public field with a setter of the same
 * type.
 */
public class ChatRoom {
	public String name;
	public String content;
	public long time;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
