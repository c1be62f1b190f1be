/*
 * Handles purchase notifications by passing each request and a pooled connection to
 * YiDongInterface.notice, with a listener for failed and successful purchases. On failure the
 * listener sends a buyresultF message to the user's session. On success it grants goods through
 * updateGood, reads back the user's coin columns through getUniqueResult, and sends a buyresult
 * message. set and getUniqueResult each take their own pool connection per statement, separate
 * from the one passed to notice.
 */
package com.calrivex.Controller;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import game.evdevel.yidong.YiDongInterface;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.JDBCUtil;
import org.evdevel.net.IoSession;

public class Notice extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	/**更新用户金币
	 * @param user_id 用户ID
	 * 1:20 2:40 3:60 4:80 5装备10个 6装备8个 7装备6个
	 */
	private void updateGood(String user_id,int pay){
		// user_id is placed into SQL, so only numeric ids are accepted
		if (user_id == null || !user_id.matches("\\d+")) {
			return;
		}
		// pay picks the reward: 1 to 4 add 20 times pay to user_hcoin (pay 3 adds 60), and 5 to 7
		// insert 10, 8 or 6 bag rows with equip 206, 208 or 210; any other value changes nothing.
		switch (pay) {
		case 1:
			set("update user set user_hcoin=user_hcoin+20 where user_id="+user_id);
			break;
		case 2:
			set("update user set user_hcoin=user_hcoin+40 where user_id="+user_id);
			break;
		case 3:
			set("update user set user_hcoin=user_hcoin+60 where user_id="+user_id);
			break;
		case 4:
			set("update user set user_hcoin=user_hcoin+80 where user_id="+user_id);
			break;
		case 5:
			// Each row is its own set call on its own connection, so a failure partway keeps the
			// rows already inserted.
			for (int i = 0; i < 10; i++) {
				set("insert into bag (user_id,equip) values ("+user_id+",206)");
			}
			break;
		case 6:
			for (int i = 0; i < 8; i++) {
				set("insert into bag (user_id,equip) values ("+user_id+",208)");
			}
			break;
		case 7:
			for (int i = 0; i < 6; i++) {
				set("insert into bag (user_id,equip) values ("+user_id+",210)");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Maps the first row's columns by name, with SQL nulls stored as empty strings; on any
	 * exception it prints it and returns only the columns put so far.
	 */
	public JSONObject getUniqueResult(String sql){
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
			rset.next();
			int count = metaData.getColumnCount();
			for(int i=0;i<count;i++){
				String columnName = metaData.getColumnName(i+1);
				Object value = rset.getObject(i+1);
				if(null == value)
					value = "";
				json.put(columnName, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
			DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
		
		return json;
	}

	
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		Connection conn = null;
		try {
			// conn is assigned inside the argument list so the finally block can return the same
			// connection; if getConnection throws, conn stays null.
			YiDongInterface.getInstance().notice(req, resp, conn = DataHandler.getInstance().connectionPool.getConnection(), new YiDongInterface.SMSBuyListener() {

				// json is set to null after a send that does not throw, so the callback returns
				// the message only when sending failed.
				@Override
				public JSONObject onBuyFaild(String uid, String pid,
						String cpParam,String hRet) {
					JSONObject json = new JSONObject();
					try {
						json.put("type", "buyresultF");
						json.put("pid", pid);
						json.put("cpparam", cpParam);
						json.put("hret", hRet);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						IoSession sess = DataHandler.getInstance().idSessionMapping.get(Integer.valueOf(uid));
						DataHandler.getInstance().send(sess, json);
						json = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return json;
				}

				@Override
				public JSONObject onBuySuccess(String uid, String pid,
						String cpParam) {
					JSONObject json = new JSONObject();
					try {
						json.put("type", "buyresult");
						json.put("pid", pid);
						json.put("cpparam", cpParam);
						json.put("code", 0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// pid must parse as an integer, or the exception leaves this method before any
					// update or send.
					updateGood(uid, Integer.valueOf(pid));//添加金币
					try {
						JSONObject user_json = getUniqueResult("select user_hcoin,user_mcoin from user where user_id = '"+Integer.valueOf(uid)+"'");
						// These stay 0 when a coin column cannot be read as an int.
						int hcoin = 0,mcoin = 0;
						try {
							hcoin = user_json.getInt("user_hcoin");
							mcoin = user_json.getInt("user_mcoin");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						json.put("user_hcoin", hcoin);
						json.put("user_mcoin", mcoin);
						System.out.println("&&&&&&&&&&&&&"+uid);
						IoSession sess = DataHandler.getInstance().idSessionMapping.get(Integer.valueOf(uid));
						System.out.println(sess);
						DataHandler.getInstance().send(sess, json);
						json = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return json;
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DataHandler.getInstance().connectionPool.returnConnection(conn);
		}
	}
	
	
	/**
	 * Returns true once the statement runs and false on SQLException, releasing statement and
	 * connection on every path.
	 */
	public boolean set(String sql){
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = DataHandler.getInstance().connectionPool.getConnection();
			stmt = JDBCUtil.getStatement(conn);
			stmt.execute(sql);			
			System.err.println(sql);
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
