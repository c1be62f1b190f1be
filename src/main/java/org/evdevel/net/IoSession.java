/*
 * Provides one end of an in-process message pipe. write appends to the outbox and wakes anyone
 * waiting on it, nextMessage blocks on the inbox until something arrives, and close wakes a
 * blocked reader so it throws. Each list is both the queue and its own lock and wait condition, so
 * the two ends must share the same two list objects.
 */
package org.evdevel.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内连接的一端：inbox 是本端收件队列，outbox 是对端收件队列（两端共用这两个 List，顺序相反）。
 * 属性只属于本端。
 */
public class IoSession {

	private List<String> inbox;
	private List<String> outbox;
	/**
	 * volatile so that a close on one thread is seen by readers and writers on other threads
	 * without taking a lock.
	 */
	private volatile boolean closing = false;
	private Map<String, Object> attributes = new HashMap<String, Object>();

	public IoSession(List<String> inbox, List<String> outbox) {
		this.inbox = inbox;
		this.outbox = outbox;
	}

	/**
	 * 取下一条消息，队列为空时等待；关闭后或被中断时抛出异常
	 */
	public String nextMessage() throws InterruptedException {
		synchronized (inbox) {
			// Testing closing inside the loop makes a reader woken by close throw instead of
			// waiting again. Messages still queued are then never returned.
			while (closing || inbox.isEmpty()) {
				if (closing)
					throw new InterruptedException("session closed");
				inbox.wait();
			}
			return inbox.remove(0);
		}
	}

	/**
	 * 发给对端；关闭后丢弃
	 */
	public void write(String message) {
		if (closing)
			return;
		synchronized (outbox) {
			outbox.add(message);
			outbox.notifyAll();
		}
	}

	public void close() {
		closing = true;
		synchronized (inbox) {
			// notifyAll must hold the inbox lock; it wakes every reader blocked in nextMessage so
			// that each one rechecks closing.
			inbox.notifyAll();
		}
	}

	public boolean isClosing() {
		return closing;
	}

	public synchronized Object getAttribute(String key) {
		return attributes.get(key);
	}

	public synchronized void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public synchronized void removeAttribute(String key) {
		attributes.remove(key);
	}

	public synchronized void removeAllAttribute() {
		attributes.clear();
	}
}
