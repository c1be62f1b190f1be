/*
 * Hands out JDBC connections in one of two modes, chosen by setSqlite before createPool runs; the
 * setters must all be called before createPool, which also loads the driver class. In SQLite mode,
 * one connection is opened lazily, given the extra SQL functions, and returned to every caller.
 * Otherwise, connections are created in batches up to maxConnections and kept in a free list,
 * which is handed out oldest first and refilled at the end by returnConnection. Every public
 * method is synchronized on the pool, so the free list and total are only changed under that lock.
 */
package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.sqlite.Function;

/**
 * 数据库连接池。SQLite 模式下所有调用共用一个连接，取连接从不等待
 * （业务代码有些地方取了连接不归还）。
 */
public class ConnectionPool {

	private String driver;
	private String url;
	private String user;
	private String psw;
	private boolean sqlite = false;
	private int initialConnections = 1;
	private int incrementalConnections = 1;
	private int maxConnections = 10;

	private Connection shared;// SQLite 共用连接
	private List<Connection> free = new ArrayList<Connection>();
	/**
	 * Counts the connections opened by newConnection. The shown code only ever increments it, so
	 * maxConnections caps how many are ever created, not how many are currently out.
	 */
	private int total = 0;

	public ConnectionPool(String driver, String url, String user, String psw) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.psw = psw;
	}

	public void setSqlite(boolean sqlite) {
		this.sqlite = sqlite;
	}

	public void setInitialConnections(int initialConnections) {
		this.initialConnections = initialConnections;
	}

	public void setIncrementalConnections(int incrementalConnections) {
		this.incrementalConnections = incrementalConnections;
	}

	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

	public synchronized void createPool() throws Exception {
		Class.forName(driver);
		if (sqlite) {
			// SQLite mode opens the shared connection and registers its functions right away, and
			// initialConnections is not used.
			getConnection();
			return;
		}
		// Example: with initial 1 and max 10, one connection is opened; with initial 12 and max
		// 10, the total guard stops the loop at ten.
		for (int i = 0; i < initialConnections && total < maxConnections; i++) {
			free.add(newConnection());
		}
	}

	private Connection newConnection() throws SQLException {
		// A null user selects the URL-only overload, and psw is then not used.
		Connection conn = user == null ? DriverManager.getConnection(url) : DriverManager.getConnection(url, user, psw);
		total++;
		return conn;
	}

	/**
	 * 给 SQLite 连接补上 SQL 里用到的 MySQL 函数 NOW() 和 rand()
	 */
	private void addMySqlFunctions(Connection conn) throws SQLException {
		Function.create(conn, "NOW", new Function() {
			@Override
			protected void xFunc() throws SQLException {
				// NOW returns the local time as formatted text in this pattern, not as a date
				// value.
				result(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
		});
		// One Random per connection, shared by every rand() call on that connection.
		final Random random = new Random();
		Function.create(conn, "rand", new Function() {
			@Override
			protected void xFunc() throws SQLException {
				result(random.nextDouble());
			}
		});
	}

	/**
	 * In non-SQLite mode, an empty free list grows by up to incrementalConnections within
	 * maxConnections, and the call throws if nothing could be added. Example: with increment 1 and
	 * max 10, once ten connections have been created and none returned, the next call throws.
	 */
	public synchronized Connection getConnection() throws SQLException {
		if (sqlite) {
			if (shared == null) {
				// The shared connection is opened with the URL alone, so user and psw do not apply
				// to it.
				shared = DriverManager.getConnection(url);
				addMySqlFunctions(shared);
			}
			return shared;
		}
		if (free.isEmpty()) {
			for (int i = 0; i < incrementalConnections && total < maxConnections; i++) {
				free.add(newConnection());
			}
			if (free.isEmpty())
				throw new SQLException("no free connection (maxConnections=" + maxConnections + ")");
		}
		return free.remove(0);
	}

	/**
	 * 归还连接；SQLite 共用连接不用归还，已空闲的连接忽略
	 */
	public synchronized void returnConnection(Connection conn) {
		// The contains check stops a connection returned twice from being listed twice, which
		// would hand the same connection to two callers.
		if (conn == null || conn == shared || free.contains(conn))
			return;
		free.add(conn);
	}
}
