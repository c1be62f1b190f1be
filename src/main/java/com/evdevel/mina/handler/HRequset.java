/*
 * Holder that passes the current IoSession along; the session is set once at construction and only
 * read after that.
 */
package com.evdevel.mina.handler;

import org.evdevel.net.IoSession;

/**
 * 传给会话事件方法的请求，包着当前会话
 */
public class HRequset {

	private IoSession session;

	public HRequset(IoSession session) {
		this.session = session;
	}

	public IoSession getSession() {
		return session;
	}
}
