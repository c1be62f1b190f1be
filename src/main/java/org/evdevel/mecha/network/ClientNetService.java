/*
 * Runs a client connection to a server session obtained from a DataHandler built from an input
 * stream and GameManager's database settings. connect starts two threads: this object's run loop
 * reads messages, parses each as JSON and passes its "type" with the object to the
 * MessageListener, while a SendThread drains a string queue onto the session. The volatile
 * connected flag is shared by the caller, reader and sender and stops both loops once cleared.
 * close clears it, closes the session and interrupts the sender, and the reader calls close itself
 * when its session ends while still connected.
 */
package org.evdevel.mecha.network;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.interfaces.MessageListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.net.IoSession;

public class ClientNetService implements Runnable {
	private IoSession session;
	private DataHandler server;
	/**
	 * Set by the constructor, so getIntance returns null until one service is built and afterwards
	 * returns the most recent one.
	 */
	private static ClientNetService intance;
	/**
	 * Volatile because it is written on the caller's or reader's thread and polled by both loops
	 * on their own threads.
	 */
	private volatile boolean connected;
	private Thread readThread;
	private SendThread sendThread;
	private MessageListener messageListener;

	public ClientNetService(InputStream in) {
		intance = this;
		// GameManager's singleton must already exist, since its database URL and driver are read
		// here.
		server = new DataHandler(in, GameManager.getIntance().getSqliteUrl(),GameManager.getIntance().getSqliteDriver());
	}

	public static ClientNetService getIntance() {
		return intance;
	}

	/**
	 * Call only after a successful connect: session and sendThread are dereferenced without
	 * checks.
	 */
	public boolean close() {
		// connected is cleared first, so the reader does not report this close as a dropped connection
		connected = false;
		session.close();
		session = null;
		sendThread.interrupt();
		return true;
	}

	/**
	 * Returns true at once when already connected; otherwise returns false and starts no threads
	 * if DataHandler gives no session.
	 */
	public boolean connect() {
		if (!connected) {
			session = server.connect();
			if (session != null) {
				connected = true;
				readThread = new Thread(this);
				readThread.start();
				sendThread = new SendThread();
				sendThread.start();
			}
			return connected;
		}
		return true;
	}

	/**
	 * Prints the error, then passes only its message text to the listener's onFaild when a
	 * listener is set.
	 */
	public void exceptionCaught(IoSession session, Throwable e) throws Exception {
		e.printStackTrace();
		if (messageListener != null) {
			messageListener.onFaild(e.getMessage());
		}
	}

	public IoSession getSession() {
		return session;
	}
	

	/**
	 * The message text must parse as JSON holding a "type" string; a parse error is thrown to run,
	 * which drops it.
	 */
	public void messageReceived(IoSession session, Object message) throws Exception {
		JSONObject object = new JSONObject(message.toString());
		System.out.println("data.toString()" + object.toString());

		if (messageListener != null) {
			messageListener.onReceived(object.getString("type"), object);
		}
	}

	public void messageSent(IoSession session, Object message) throws Exception {
		System.out.println("messageSent 客户端发送消息：" + message + " " + session);
	}

	public void run() {
		// Kept in a local so the loop keeps reading the session it started with, even after close
		// sets the field to null or connect replaces it.
		IoSession current = session;
		while (connected) {
			try {
				// Any exception from parsing is dropped, so one bad message does not stop the loop.
				// The loop ends when connected turns false or its session is closed; a session that
				// the server closed is reported through sessionClosed and then closed here too.
				messageReceived(current, current.nextMessage());
			} catch (InterruptedException e) {
				// Reports and closes only if still connected and the field still holds this loop's
				// session; after an explicit close or a newer connect it just exits.
				if (connected && current == session) {
					try {
						sessionClosed(current);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					close();
				}
				return;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes on the caller's thread, not through the SendThread queue, and needs a live session.
	 */
	public void send(Object o) {
		session.write(o.toString());
	}

	/**
	 * FIFO queue of strings that is guarded by its own monitor: the writer waits while it is empty
	 * and send(String) wakes it with notify.
	 */
	class SendThread extends Thread {
		private List<String> msgs;

		public SendThread() {
			msgs = new ArrayList<String>();
		}

		public void run() {
			while (connected) {
				// The lock is held during session.write, so send(String) blocks while a write is
				// in progress.
				synchronized (msgs) {
					if (msgs.isEmpty()) {
						try {
							msgs.wait();
						} catch (InterruptedException e) {
							// close() interrupts the wait
							return;
						}
					} else {
						String s = msgs.remove(0);
						try {
							session.write(s);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		public void send(String s) {
			synchronized (msgs) {
				msgs.add(s);
				msgs.notify();
			}
		}
	}

	/**
	 * The listener is told only if connected and this service's session is the same object as
	 * GameManager's; either way it closes this.session, not the argument.
	 */
	public void sessionClosed(IoSession session) throws Exception {
		if (messageListener != null && connected && this.session == GameManager.getIntance().getSession()) {
			messageListener.onClosed(this.session);
		}
		this.session.close();
	}

	public void sessionCreated(IoSession session) throws Exception {
	}

	public void sessionOpened(IoSession session) throws Exception {
	}

	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
}
