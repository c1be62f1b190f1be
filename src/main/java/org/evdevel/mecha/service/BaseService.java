/*
 * Static and instance helpers that each take a pooled connection, run one statement, and return
 * the connection in finally, so nothing stays open after the call. Failures are printed and turned
 * into a neutral result (false, an empty array or 0) instead of being thrown. get is the core
 * query, and getUniqueResult and getWithKeyValue are built on it, while set and getCount run the
 * SQL text as given through plain Statements.
 */
package org.evdevel.mecha.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.JDBCUtil;

/**
 * service 的数据库操作。连接取自 DataHandler 的连接池，用完 returnConnection。
 * 查询结果按列标签(getColumnLabel)放入 JSONObject，SQL NULL 记为 ""，同名列后者覆盖前者。
 */
public abstract class BaseService {

	/**
	 * 执行增删改，有行受影响返回 true
	 */
	public static boolean set(String sql) {
		return set(sql, false);
	}

	/**
	 * @param quiet true 时不打印 SQL
	 */
	public static boolean set(String sql, boolean quiet) {
		if (!quiet)
			System.out.println(sql);
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = DataHandler.getInstance().connectionPool.getConnection();
			stmt = conn.createStatement();
			// executeUpdate counts the affected rows, so an UPDATE that matches nothing returns
			// false, the same as a failure.
			return stmt.executeUpdate(sql) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stmt);
			// The connection is only returned if it was obtained, because a throwing getConnection
			// leaves conn null. The pool ignores the return of its shared SQLite connection.
			if (conn != null)
				DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
	}

	/**
	 * 查询所有行，params 依次填入 sql 中的 ?
	 */
	public JSONArray get(String sql, Object... params) {
		System.out.println(sql);
		JSONArray rows = new JSONArray();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = DataHandler.getInstance().connectionPool.getConnection();
			stmt = conn.prepareStatement(sql);
			// JDBC parameters are numbered from 1, hence i + 1.
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				JSONObject row = new JSONObject();
				// Columns are numbered from 1 up to getColumnCount, inclusive.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					Object value = rs.getObject(i);
					// Example: select id, name as n gives the keys id and n. A NULL name becomes
					// "", the same as an empty string.
					row.put(meta.getColumnLabel(i), value == null ? "" : value);
				}
				rows.put(row);
			}
		} catch (SQLException e) {
			// Rows read before a failure stay in the array, so the result may be partial.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			if (conn != null)
				DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
		return rows;
	}

	/**
	 * 第一行；没有结果时返回空对象
	 */
	public JSONObject getUniqueResult(String sql) {
		JSONArray rows = get(sql);
		// Because get swallows errors, an empty object here means either no rows or a failed
		// query.
		return rows.length() > 0 ? (JSONObject) rows.get(0) : new JSONObject();
	}

	/**
	 * 第一列的整数值（如 count(*) rowCount），没有结果或出错为 0
	 */
	public int getCount(String sql) {
		System.out.println(sql);
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = DataHandler.getInstance().connectionPool.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// Only the first row's first column is read; for example, select count(*) from t
			// returns that count.
			return rs.next() ? rs.getInt(1) : 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			if (conn != null)
				DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
	}

	/**
	 * 以 keyColumn 列的值为键的所有行
	 * @param wholeRow true 时整行作为值，否则值为 1
	 */
	public JSONObject getWithKeyValue(String sql, String keyColumn, boolean wholeRow) {
		JSONObject result = new JSONObject();
		JSONArray rows = get(sql);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = (JSONObject) rows.get(i);
			try {
				// Keys are turned into strings, so an id of 7 becomes "7". A NULL key was already
				// turned into "" by get, and rows that share a key keep only the last one.
				result.put(String.valueOf(row.opt(keyColumn)), wholeRow ? row : 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
