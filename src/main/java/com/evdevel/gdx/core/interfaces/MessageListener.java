/*
 * Callbacks for network events: a closed session, a failure message, a typed JSON message, and a
 * timeout.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;

/**
 * 网络消息监听
 */
public interface MessageListener {

	void onClosed(IoSession session);

	void onFaild(String err);

	void onReceived(String type, JSONObject json);

	void timeout();
}
