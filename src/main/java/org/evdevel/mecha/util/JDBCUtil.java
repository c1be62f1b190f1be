/*
 * Small JDBC helpers: closers that accept null and stay silent on errors, a statement factory that
 * returns null on failure, and a one-time SQLite schema setup. The setup checks sqlite_master and
 * then runs a script statement by statement.
 */
package org.evdevel.mecha.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC 小工具；close 方法可传 null，异常忽略
 */
public class JDBCUtil {

	/**
	 * 创建 Statement，失败返回 null
	 */
	public static Statement getStatement(Connection conn) {
		try {
			return conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ResultSet getResultSet(Statement stmt, String sql) throws SQLException {
		return stmt.executeQuery(sql);
	}

	public static void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
			}
		}
	}

	public static void close(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 库里还没有 user 表时执行建表脚本(appinfo/mecha.sql): 每条语句以行末的';'结束, "--"开头的行是注释
	 */
	public static void createTables(Connection conn, InputStream script) throws Exception {
		PreparedStatement ps = conn.prepareStatement("select count(*) from sqlite_master where type = 'table' and name = ?");
		ps.setString(1, "user");
		ResultSet rs = ps.executeQuery();
		// Any table named user counts as an existing schema; no other table is checked.
		boolean exists = rs.next() && rs.getInt(1) > 0;
		close(rs);
		close(ps);
		if (exists)
			return;
		BufferedReader reader = new BufferedReader(new InputStreamReader(script, "UTF-8"));
		Statement st = conn.createStatement();
		StringBuilder sql = new StringBuilder();
		// Lines are buffered until one ends with ';', so a statement may span several lines. For
		// example, 'create table a (' followed by 'id int);' runs as one statement.
		for (String line; (line = reader.readLine()) != null;) {
			// Only whole comment lines are dropped; a '--' after code stays in the statement text.
			if (line.trim().startsWith("--"))
				continue;
			sql.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				// Text after the last ';' is never executed.
				st.execute(sql.toString());
				sql.setLength(0);
			}
		}
		// Closing the reader also closes the script stream passed in.
		reader.close();
		close(st);
	}
}
