/*
 * Logs every request parameter as name:value to standard output and answers with the text 0. It
 * also holds getUniqueResult and set helpers, which run SQL on their own pooled connection and
 * print the statement to stderr before running it.
 */
package com.calrivex.Controller;

import atg.taglib.json.util.JSONObject;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.JDBCUtil;

public class Syn extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returns the first row's columns keyed by column name, with nulls as empty strings; with no
	 * row, or on an error, the empty object comes back. The finally block releases the result set,
	 * statement and connection on every path, including the early return.
	 */
	public JSONObject getUniqueResult(String sql){
		System.err.println(sql);
		Connection conn = null;
		Statement stmt = null;
		ResultSet rset = null;
		JSONObject json = new JSONObject();
		try {
			conn = DataHandler.getInstance().connectionPool
					.getConnection();
			stmt = JDBCUtil.getStatement(conn);
			rset = JDBCUtil.getResultSet(stmt,sql);
			ResultSetMetaData metaData = rset.getMetaData();
			if(rset.next()){
				int count = metaData.getColumnCount();
				for(int i=0;i<count;i++){
					String columnName = metaData.getColumnName(i+1);
					Object value = rset.getObject(i+1);
					if(null == value)
						value = "";
					json.put(columnName, value);
				}
				return json;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
			DataHandler.getInstance().connectionPool
			.returnConnection(conn);
		}
		
		return json;
	}

	
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
	   Enumeration<String> names = req.getParameterNames();
	    while(names.hasMoreElements()){
	    	String n = names.nextElement();
	    	System.out.println(n+":"+req.getParameter(n));
	    }
	    resp.getWriter().print(0);
	    	
	}
	
	
	/**
	 * Returns true once execute completes and false on SQLException; since the SQL is printed
	 * first, failed statements are logged too.
	 */
	public boolean set(String sql){
		System.err.println(sql);
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = DataHandler.getInstance().connectionPool.getConnection();
			stmt = JDBCUtil.getStatement(conn);
			stmt.execute(sql);			
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(stmt);
			DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
		return false;
	}

}
