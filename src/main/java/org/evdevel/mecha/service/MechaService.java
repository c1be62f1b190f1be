/*
 * Handles the game's client requests: each @Request method takes the parsed JSON request and the
 * caller's IoSession, reads or writes the database, and usually replies with a JSON object through
 * DataHandler.getInstance().send. The logged-in user's row is stored on the session as the curuser
 * attribute. Only login, loginyidong and regist set it, and almost every other handler reads it,
 * so one of those three must run first on a session. DataHandler also holds state shared by all
 * sessions: idSessionMapping maps a user id to its session for relogin kicks and mail pushes, and
 * chatinfos holds the chat history. SQL runs either through the inherited set, get,
 * getUniqueResult, getCount and getWithKeyValue helpers or through the private prepare, queryInt
 * and execute helpers, which bind every parameter as a string.
 */
package org.evdevel.mecha.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.evdevel.mecha.entity.ChatRoom;
import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.GeneralUtil;
import org.evdevel.mecha.util.Tools;
import org.evdevel.mecha.util.WordFilter;
import org.evdevel.net.IoSession;

/**
 * Each handler catches JSONException itself and only prints it. Handlers that call send inside the
 * try send nothing on such an error. Handlers that call send after the catch send whatever the
 * reply object held when the error occurred.
 */
@Service
public class MechaService extends BaseService{

	/**
	 * requestSMS writes this service id into both the cpparam row and the smsbuy row. No code in
	 * this class reassigns it.
	 */
	private String cpSeviceid = "YOUR_CP_SERVICE_ID";
	
	/**
	 * 获得自增长中的单个主键id
	 * @param sql
	 * @return
	 */
	private String insertWithReturnId(String sql, Connection conn) {

		// Runs one insert with generated-key retrieval and returns the first generated key as a
		// string. Any failure, including an insert that returns no key, is printed and gives null,
		// which requestSMS checks before it continues. Only the statement and the key result set
		// are closed here; conn belongs to the caller.
		ResultSet idrs = null;
		PreparedStatement ps = null;
		String id = null;
		System.out.println(sql);
		try {
			ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			ps.executeUpdate();
			idrs = ps.getGeneratedKeys();
			// The result of next() is not checked. If no key came back, getString throws, the
			// catch prints the error, and the method returns null.
			idrs.next();
			id = idrs.getString(1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (idrs != null) {
				try {
					idrs.close();
				} catch (Exception e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
				}
			}
		}
		return id;
	}
	
	/**
	 * Takes a connection from the shared pool and binds each param with setString in order, so
	 * params[0] fills the first ? (JDBC indexes are 1-based). Callers close only the returned
	 * statement.
	 */
	private PreparedStatement prepare(String sql, String... params) throws Exception {
		PreparedStatement ps = DataHandler.getInstance().connectionPool.getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps;
	}
	
	/**
	 * Returns the first column of the first row as an int. It returns defaultValue when there is
	 * no row or when anything throws. Callers choose the default to mark absence: 0 for count
	 * queries, -1 for user_id lookups.
	 */
	private int queryInt(String sql, int defaultValue, String... params) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = prepare(sql, params);
			rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		} finally {
			closeQuietly(rs, ps);
		}
	}
	
	/**
	 * Returns true only when the update touched at least one row. An exception also returns false,
	 * so callers cannot tell a failed statement from an update that matched nothing.
	 */
	private boolean execute(String sql, String... params) {
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, params);
			return ps.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(null, ps);
		}
	}
	
	/**
	 * Closes the result set before the statement and ignores close errors. Either argument may be
	 * null; execute passes null for rs.
	 */
	private void closeQuietly(ResultSet rs, Statement st) {
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
			}
		}
		if (st != null) {
			try {
				st.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Adds one energy to every user whose energy is below 36, so each call raises a user by one
	 * until 36. For example, 35 becomes 36 and further calls leave it there. It takes no session
	 * and sends nothing, unlike the handlers.
	 */
	public static void updateEnergy() {
		System.out.println("test");
		String sql = "update user  set user_energy = user_energy+1 where user_energy<36";
		set(sql,true);
	}
	
	/**
	 * Credits a purchase by good id. Ids 1 to 4 add 20, 40, 60 or 80 to user_hcoin. Ids 5, 6 and 7
	 * insert 10, 8 or 6 bag rows of a fixed equip id. Any other id changes nothing. userId is
	 * concatenated into the SQL as given.
	 */
	private void updateGood(String userId,int goodId){
       switch (goodId) {
		case 1:
			set("update user set user_hcoin=user_hcoin+20 where user_id="+userId);
			break;
		case 2:
			set("update user set user_hcoin=user_hcoin+40 where user_id="+userId);
			break;
		case 3:
			set("update user set user_hcoin=user_hcoin+60 where user_id="+userId);
			break;
		case 4:
			set("update user set user_hcoin=user_hcoin+80 where user_id="+userId);
			break;
		case 5:
			for (int i = 0; i < 10; i++) {
				set("insert into bag (user_id,equip) values ("+userId+",206)");
			}
			break;
		case 6:
			for (int i = 0; i < 8; i++) {
				set("insert into bag (user_id,equip) values ("+userId+",208)");
			}
			break;
		case 7:
			for (int i = 0; i < 6; i++) {
				set("insert into bag (user_id,equip) values ("+userId+",210)");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 添加好友
	 * @param request
	 * @param session
	 */
	@Request("addfriend")
	public void addFriend(JSONObject request,IoSession session){
		try {
			JSONObject json = new JSONObject();
			// Requires a logged-in session: curuser must hold the user row stored at login or
			// registration.
			int user_id_me = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_id_you = request.getInt("data");
			// Trying to befriend yourself returns at once and sends no reply.
			if (user_id_me == user_id_you) {
				return;
			}
			// A friendship is one row stored in either direction, so the count matches both (me,
			// you) and (you, me). AND binds tighter than OR, which makes the two pairs the
			// alternatives.
			String sql = "select count(*) rowCount from friend where user_id_me = "+user_id_me+" and user_id_you = "+user_id_you+" or user_id_me = " +user_id_you+" and user_id_you = "+user_id_me;
			if (getCount(sql) != 0) {
				json.put("code", 0);
				json.put("type", request.getString("type"));
				json.put("info", "对方已是你好友");
			}else {
				// Only one row is written, with the requester as user_id_me. The list and lookup
				// handlers query both columns, so either side sees the friendship.
				sql = "insert into friend (user_id_me,user_id_you,time) values ("+user_id_me+","+user_id_you+",NOW())";
				boolean success = set(sql);
				// code is 0 whether the pair was already friends, the insert worked, or it failed.
				// Only info tells the outcomes apart.
				json.put("code", 0);
				json.put("type", request.getString("type"));
				if (success) {
					json.put("info", "添加好友成功");
				}else {
					json.put("info", "添加好友失败");
				}
			}
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 商店购买item
	 * @param request
	 * @param session
	 */
	@Request("buyitem")
	public void buyItem(JSONObject request,IoSession session){
		JSONObject json = new JSONObject();
		try {
			json.put("type", "buyitem");
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// shoptype 0 buys bag items with hcoin, and 2 buys a hero consumable slot with hcoin.
			// Any other value falls through to an mcoin purchase, which is reported as shoptype 1.
			int shoptype = request.getInt("shoptype");
			int shuijing = 0;
			int mcoin = 0;
			int hcoin = 0;
			
			int equip_count = request.getInt("equip_count");
			int equip_id = request.getInt("equip_id");
			
		    // Balances are read once here. The reply reports them minus the cost instead of
		    // reading them again after the update.
		    JSONObject jo = getUniqueResult("select * from user where user_id="+user_id);
		    mcoin = jo.getInt("user_mcoin");
		    hcoin = jo.getInt("user_hcoin");
		    // 价格取自 equipment 表，-1 为不以该货币出售
		    JSONObject price = getUniqueResult("select buy_hcoin,buy_mcoin from equipment where id="+equip_id);
		    
		    if (shoptype == 0) {
		    	// The price comes from equipment, and optInt supplies -1 when buy_hcoin is missing
		    	// from the result. With a positive count, -1 times the count stays negative and
		    	// fails the shuijing > 0 test. Example: buy_hcoin 15 and equip_count 3 give 45.
		    	// With hcoin 50 the purchase passes and 5 is reported.
		    	shuijing = price.optInt("buy_hcoin", -1)*equip_count;
				shoptype = 0;
				json.put("shoptype", shoptype);
				// equip_count > 0 stops a zero or negative count from producing a cost that passes
				// the balance test. On success the hcoin is deducted by a relative SQL update
				// before the items are added.
				if (equip_count > 0 && shuijing > 0 && hcoin >= shuijing) {
					set("update user  set user_hcoin = user_hcoin-"+shuijing+" where user_id = "+user_id);
					// Inserts one unequipped bag row (isequiped 0) per item bought.
					for (int i = 0; i < equip_count; i++) {
						String sql = "insert into bag(user_id,equip,isequiped) values("+user_id+","+equip_id+",0)";
					    set(sql);
					}
					json.put("code", 0);
					json.put("user_hcoin", hcoin-shuijing);
				}
				else {
					json.put("code", 1);
					json.put("info", "您的水晶不足!");
				}
			}else if (shoptype == 2) {
				// The slot purchase ignores equip_count and charges the single buy_hcoin price.
				shuijing = price.optInt("buy_hcoin", -1);
				int good_index = request.getInt("good_index");
				if (shuijing > 0 && hcoin >= shuijing) {
					set("update user  set user_hcoin = user_hcoin-"+shuijing+" where user_id = "+user_id);
					// good_index picks the hero column and stores equip_id itself there: below 5
					// (negatives included) sets drug, 5 to 9 sets stoptime, 10 to 14 sets allhurt.
					// An index of 15 or more is charged but sets no column.
					if (good_index < 5) {
						set("update hero  set drug = "+equip_id+" where user_id = "+user_id);
						json.put("drug", equip_id);
					}else if (good_index >= 5&&good_index < 10) {
						set("update hero  set stoptime = "+equip_id+" where user_id = "+user_id);
						json.put("stoptime", equip_id);
					}else if (good_index >= 10&&good_index < 15) {
						set("update hero  set allhurt = "+equip_id+" where user_id = "+user_id);
						json.put("allhurt", equip_id);
					}
					json.put("shoptype", 2);
					json.put("code", 0);
					json.put("user_hcoin", hcoin-shuijing);
				}else {
					json.put("code", 1);
					json.put("info", "您的水晶不足!");
				}
				
				
			}else {
				// Example: buy_mcoin 200 times equip_count 4 gives cost 800. With mcoin 1000 the
				// purchase passes and 200 is reported.
				int cost = price.optInt("buy_mcoin", -1)*equip_count;
				shoptype = 1;
				json.put("shoptype", shoptype);
				// Unlike the hcoin branch, the new mcoin balance is written as an absolute value
				// computed from the earlier read. One bag row per item follows.
				if (equip_count > 0 && cost > 0 && mcoin >= cost) {
					set("update user  set user_mcoin = "+(mcoin-cost)+" where user_id = "+user_id);
					for (int i = 0; i < equip_count; i++) {
						String sql = "insert into bag(user_id,equip,isequiped) values("+user_id+","+equip_id+",0)";
						set(sql);
					}
					json.put("code", 0);
					json.put("user_mcoin", mcoin-cost);
				}
				else {
					json.put("code", 1);
					json.put("info", "您的金币不足!");
				}
			}
		    DataHandler.getInstance().send(session, json);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	    
	
	}	
	
	/**
	 * 聊天
	 * @param request
	 * @param session
	 */
	@Request("chat")
	public void chat(JSONObject request,IoSession session){
		try {
			JSONObject json = new JSONObject();
			String msg = request.getString("msg");
			String filterMsg = WordFilter.filter(msg);// 屏蔽敏感词汇
			json.put("type", "chat");
			json.put("code", 0);
			json.put("msg", filterMsg);
			// The author is taken from the session's nickname, not from the request.
			String nickname = ((JSONObject) session.getAttribute("curuser")).getString("user_nickname");
			json.put("author",nickname);
			long time = System.currentTimeMillis();
			json.put("time", time);
			ChatRoom info = new ChatRoom();
			info.setName(nickname);
			info.setTime(time);
			info.setContent(filterMsg);
			
			// The filtered message is added to the shared chatinfos history, which getChatHistory
			// replays to any session.
			DataHandler.getInstance().chatinfos.add(info);
			
			//所有session
			Map<Long, IoSession> sessions = DataHandler.getInstance().getManagedSessions(session);
			// Every session that getManagedSessions returns is sent the same reply object. The
			// sender sees its own message only if its session is in that map.
			for (Entry<Long, IoSession> entry : sessions.entrySet()) {
				IoSession otherIoSession = entry.getValue();
				DataHandler.getInstance().send(otherIoSession, json);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 充值
	 * @param request
	 * @param session
	 */
	@Request("chongzhi")
	public void chongzhi(JSONObject request,IoSession session){
		try {
			// The target user comes from the request's userid, not from curuser, so this handler
			// does not read the session's login.
			String user_id = request.getString("userid");
			int goodId = request.getInt("goodid");
			// The credit is applied before the balances are read back, so the reply shows values
			// after the credit.
			updateGood(user_id, goodId);
			JSONObject json = new JSONObject();
			try {
			// user_id is quoted as a string literal here, while updateGood concatenates it bare.
			String sql = "select user_hcoin,user_mcoin from user where user_id = '"+user_id+"'";
			JSONObject jo = getUniqueResult(sql);
		    int hcoin = 0;
		    int mcoin = 0;
			// If the row lacks these columns, the error is printed and both balances are reported
			// as 0.
			try {
				hcoin = jo.getInt("user_hcoin");
				mcoin = jo.getInt("user_mcoin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			json.put("user_hcoin", hcoin);
			json.put("user_mcoin", mcoin);
			System.out.println("&&&&&&&&&&&&&"+user_id);
			Map<Integer, IoSession> sessionMapping = DataHandler.getInstance().idSessionMapping;
				json.put("type", "buyresult");
				json.put("pid", goodId);
				// cpparam is echoed back unchanged next to the good id.
				json.put("cpparam", request.get("cpparam"));
				json.put("code", 0);
				DataHandler.getInstance().send(session, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 充值item
	 * @param request
	 * @param session
	 */
	@Request("chongzhiitem")
	public void chongzhiItem(JSONObject request,IoSession session){
		JSONObject json = new JSONObject();
		try {
			    json.put("type", "chongzhiitem");
				// Like chongzhi, this takes the user from the request rather than from curuser.
				int user_id = request.getInt("user_id");
				String pid = request.getString("pid");
				// Each pid is a fixed grant. 001, 002 and 004 add 1, 30 or 100 hcoin, and 003 adds
				// 20000 mcoin. 005, 006 and 007 insert 10, 8 or 6 bag rows. An unknown pid grants
				// nothing but still gets code 0 and the current balances.
				if (pid.equals("001")) {
					set("update user  set user_hcoin = user_hcoin+1 where user_id = " + user_id);
				}else if (pid.equals("002")) {
					set("update user  set user_hcoin = user_hcoin+30 where user_id = " + user_id);
				}else if (pid.equals("003")) {
					set("update user  set user_mcoin = user_mcoin+20000 where user_id = " + user_id);
				}else if (pid.equals("004")) {
					set("update user  set user_hcoin = user_hcoin+100 where user_id = " + user_id);
				}else if (pid.equals("005")) {
					for (int i = 0; i < 10; i++) {
						set("insert into bag(user_id,equip,isequiped) values(" + user_id + ",206,0)");
					}
				}else if (pid.equals("006")) {
					for (int i = 0; i < 8; i++) {
						set("insert into bag(user_id,equip,isequiped) values(" + user_id + ",208,0)");
					}
				}else if (pid.equals("007")) {
					for (int i = 0; i < 6; i++) {
						set("insert into bag(user_id,equip,isequiped) values(" + user_id + ",210,0)");
					}
				}
				// Balances are read again after the grant, so the reply reflects the stored
				// values.
				JSONObject jo2 = getUniqueResult("select user_hcoin, user_mcoin from user where user_id = " + user_id);
				json.put("code", 0);
				json.put("pid", pid);
				json.put("user_mcoin", jo2.getInt("user_mcoin"));
				json.put("user_hcoin", jo2.getInt("user_hcoin"));
			    DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 删除好友
	 * @param request
	 * @param session
	 */
	@Request("delfriend")
	public void delFriend(JSONObject request,IoSession session){
		try {
			JSONObject json = new JSONObject();
			int user_id_me = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_id_you = request.getInt("data");
			// The same early return as addFriend: no reply for your own id.
			if (user_id_me == user_id_you) {
				return;
			}
			// Deletes the friendship row whichever way it was stored. AND binds tighter than OR,
			// which pairs the conditions.
			String sql = "delete from friend where user_id_me = "+user_id_me+" and user_id_you = "+user_id_you+" or user_id_me = " +user_id_you+" and user_id_you ="+user_id_me;
			// A false result gets one message that covers both a failed delete and a user who was
			// not a friend.
			boolean success = set(sql);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			if (success) {
				json.put("info", "删除好友成功");
			}else {
				json.put("info", "删除失败,或对方已不是你好友");
			}
		    DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除邮件
	 * @param request
	 * @param session
	 */
	@Request("delmail")
	public void delMail(JSONObject request,IoSession session){
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// Deletion is limited to mail addressed to the current user. No reply is sent either
			// way.
			String sql = "delete from mail where id = "+request.getInt("data")+" and user_id_to = "+user_id;
			set(sql);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("expend")
	public void expend(JSONObject request,IoSession session){
		try {
			JSONObject json = new JSONObject();
			json.put("type", "expend");
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// expend_type 1 spends energy, 2 spends one remaining attempt, and 3 reads the kill
			// leaderboard. Any other type sends a reply holding only type.
			int expend_type = request.getInt("expend_type");
			switch (expend_type) {
			// Energy is decremented by one in SQL. The reply does not carry the new energy value.
			case 1:
				set("update user  set user_energy = user_energy-1 where user_id="+user_id,true);
				json.put("expend_type", 1);
				json.put("code", 0);
				break;
            case 2:
            	// The row is read before the decrement, and the reply computes the new count as
            	// the read value minus 1, so 3 becomes 2.
            	JSONObject jo1 = getUniqueResult("select * from remain_times where user_id="+user_id);
				set("update remain_times  set remain_times = remain_times-1 where user_id="+user_id ,true);
				json.put("expend_type", 2);
				int remain_times = jo1.getInt("remain_times")-1;
				json.put("remain_times",remain_times);
				json.put("code", 0);
				break;
            case 3:
            	JSONObject jo = getUniqueResult("select * from remain_times where user_id="+user_id);
            	int remain_times2 = jo.getInt("remain_times");
				// Returns the top 20 records with kill_count above zero, highest first. Users who
				// have never killed anything are left out.
				String sql = "select * from remain_times where kill_count>0 order by kill_count desc limit 20";
			    JSONArray ja = get(sql);
			    json.put("data", ja);
			    json.put("remain_times", remain_times2);
			    json.put("expend_type", 3);
			    json.put("code", 0);
				break;

			default:
				break;
			}
		    DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 战斗结束
	 * @param request
	 * @param session
	 */
	@Request("fightover")
	public void fightOver(JSONObject request, IoSession session){
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("type", "fightover");
			// fighttype 1 is task mode, 2 is arena and 3 is survival. The reply is sent after the
			// catch, so the client gets it even when a request field is missing.
			int fighttype = request.getInt("fighttype");
			String sql = "";
			
			int user_id = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
			JSONObject jo = getUniqueResult("select * from user where user_id="+user_id);
			switch (fighttype) {
			case 1://任务模式
				json.put("fighttype", 1);
				int progress = jo.getInt("user_progress");
				int tempProgress = request.getInt("tempProgress");
				int user_max_task = jo.getInt("user_max_task");
				// Stored progress only moves forward. A tempProgress at or below the stored value
				// changes nothing, except in the final-stage case below.
				if (tempProgress > progress) {
					sql = "update user set user_progress="+tempProgress+" where user_id="+user_id;
				    set(sql);
				    // Progress encodes the topic in the hundreds and the checkpoint in the tens.
				    // 320 gives topic 3 and cpoint (320 - 300) / 10 = 2, while 310 gives cpoint 1.
				    // Reaching checkpoint 1 of topics 2 to 6 sets user_max_task to topic - 1 and
				    // grants obtainGood.
				    int topic = tempProgress/100;
					int cpoint = (tempProgress - topic*100)/10;
				    if (topic < 7 && topic > 1 && cpoint == 1) {
				    	int goodId = request.getInt("obtainGood");
				        set("update user set user_max_task="+(topic-1)+" where user_id="+user_id);
				    	// The loop runs exactly once and inserts one positional bag row: null,
				    	// user_id, goodId, 0.
				    	for (int i = 0; i < 1; i++) {
							sql = "insert into bag values ( null,"+user_id+","+goodId+",0)";
							set(sql);
						}
						json.put("user_max_task", topic-1);
					}
				}else if (tempProgress == 680&&progress == 680&&user_max_task != 6) {
					// Replaying stage 680 when already at 680 grants the final reward. The
					// user_max_task != 6 guard limits this to once, and the grant then sets
					// user_max_task to 6.
					int goodId = request.getInt("obtainGood");
					set("update user set user_max_task=6 where user_id="+user_id);
					sql = "insert into bag values ( null,"+user_id+","+goodId+",0)";
					set(sql);
					json.put("user_max_task", 6);
				}
				int obtainGold = request.getInt("obtainGold");
				int obtainExp = request.getInt("obtainExp");
				
				int user_exp = jo.getInt("user_exp");
				int user_level = jo.getInt("user_level");
				int total_exp = user_exp+obtainExp;
				// Tools.exp is indexed by the current level to get the threshold. The level-up
				// branch also reads index level + 1, so both must be valid indexes.
				int level_up_exp = Tools.exp[user_level];
				// Example: exp 80, obtainExp 30 and threshold 100 give a total of 110, so the
				// level rises by one and need_exp is Tools.exp[level + 1] minus 110. At most one
				// level is gained per fight, and user_exp keeps accumulating instead of resetting.
				if (total_exp>=level_up_exp) {
					sql = "update user set user_level=user_level+1,user_exp=user_exp+"+obtainExp+",user_mcoin=user_mcoin+"+obtainGold+" where user_id="+user_id;
					set(sql);
					int need_exp = Tools.exp[user_level+1] - total_exp;
					json.put("level", user_level+1);
					json.put("need_exp", need_exp);
				}else {
					sql = "update user set user_exp=user_exp+"+obtainExp+",user_mcoin=user_mcoin+"+obtainGold+" where user_id="+user_id;
					set(sql);
					json.put("need_exp", level_up_exp-total_exp);
					json.put("level", user_level);
				}
				
				break;
			case 2://竞技模式
				json.put("fighttype", 2);
				// The presence of user_win marks a win and the presence of user_lose marks a loss;
				// if both are present only the win counts. A win also restores one energy. Reply
				// values are computed from the row read before the update.
				if(request.has("user_win")){
					sql = "update user set user_energy=user_energy+1 ,user_win=user_win+1 where user_id="+user_id;
					set(sql);
					json.put("user_energy", jo.getInt("user_energy")+1);
					json.put("user_win", jo.getInt("user_win")+1);
				}else if (request.has("user_lose")) {
					sql = "update user set user_lose=user_lose+1 where user_id="+user_id;
					set(sql);
					json.put("user_lose", jo.getInt("user_lose")+1);
				}
				break;
			case 3:
				json.put("fighttype", 3);
				int kill_count = request.getInt("kill_count");
				int survivalTime = request.getInt("timer");
				sql = "select count(*) rowCount from remain_times where user_id="+user_id;
				// The mcoin reward is timer / 1000 (integer division) plus kill_count. For
				// example, 65000 and 12 give 65 + 12 = 77. The reward is paid before the best
				// record is compared.
				int recordCount = getCount(sql);
				set("update user set user_mcoin=user_mcoin+"+(survivalTime/1000+kill_count)+" where user_id="+user_id);
				// A higher kill count replaces both stored values. Otherwise a longer survival
				// time replaces only the time, even when kills were lower. Best 10 kills at 100
				// with a new run of 5 kills at 200 stores 10 kills at 200.
				if (recordCount>0) {
					 sql = "select * from remain_times where user_id="+user_id;
					 JSONObject best = getUniqueResult(sql);
					 int best_kill_count = best.getInt("kill_count");
					 int bestSurvivalTime = best.getInt("survival_time");
					 if (kill_count > best_kill_count) {
						set("update remain_times set kill_count="+kill_count+",survival_time="+survivalTime+" where user_id="+user_id);
					}else if (survivalTime > bestSurvivalTime) {
						set("update remain_times set survival_time="+survivalTime+" where user_id="+user_id);
					}
				}else {
					// This is the user's first survival record. The nickname is bound as a
					// parameter and the numbers are concatenated.
					execute("insert into remain_times (user_id,user_nickname,kill_count,survival_time) values ("+user_id+",?,"+kill_count+","+survivalTime+")",
							((JSONObject) session.getAttribute("curuser")).getString("user_nickname"));
				}
				break;

			default:
				break;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DataHandler.getInstance().send(session, json);
	}
	
	//格式化时间
	public String formatDate(Date date,String format){
		// Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
		// callers.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	//格式化为16位的字符串
	public String formatTo16Byte(String str) throws Exception{
		// Left-pads with zeros to exactly 16 characters: 123 becomes thirteen zeros then 123. A
		// 16-character input is returned unchanged, and a longer one throws. requestSMS applies
		// this to generated order ids.
		if(str.length()>16){
			throw new Exception("the format value's length>16");
		}
		int length = 16-str.length();
		for(int i=0; i<length; i++){
			str = "0" + str;
		}
		System.out.println(str.length());
		return str;
	}
	
	/**
	 * 获得背包信息
	 * @param request
	 * @param session
	 */
	@Request("bag")
	public void getBag(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		try {
			JSONObject currentUser = (JSONObject) session.getAttribute("curuser");
			int currnetUserId = currentUser.getInt("user_id");
			// Only equip ids are returned, one entry per bag row, so each copy of an item appears
			// separately.
			String sql = "select equip from bag where user_id = " + currnetUserId;
			JSONArray data = get(sql);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This is sent even if building the reply failed, in which case it may lack code or data.
		DataHandler.getInstance().send(session, json);
	}
	
	
	/**
	 * 获取聊天记录
	 * @param request
	 * @param session
	 */
	@Request("chathistory")
	public void getChatHistory(JSONObject request, IoSession session){
		try {
			JSONObject json = new JSONObject();
			// Reads the shared chatinfos store that chat fills, in the order getAllItems returns.
			List<ChatRoom> items = DataHandler.getInstance().chatinfos.getAllItems();
			json.put("type", "chathistory");
			json.put("code", 0);
			JSONArray ja = new JSONArray();
			for (ChatRoom chatInfo : items) {
				JSONObject j = new JSONObject();
				j.put("content", chatInfo.getContent());
				j.put("name", chatInfo.getName());
				j.put("time",chatInfo.getTime());
				ja.put(j);
			}
			json.put("data", ja);
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得好友列表
	 * @param request
	 * @param session
	 */
	@Request("friendlist")
	public void getFriendList(JSONObject request, IoSession session){
		
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// The union's two halves cover friendships stored in either direction. The first shows
			// user_id_you's profile where the caller is user_id_me, and the second the reverse.
			// Left joins keep a friend who has no hero row.
			String sql = "select user.user_nickname,user_level,user.user_win,user_lose,hero.* from friend left join user on friend.user_id_you = user.user_id";
			sql += " left join hero on friend.user_id_you = hero.user_id where user_id_me = "+user_id;
			sql += " union select user.user_nickname,user_level,user.user_win,user_lose,hero.* from friend left join user on friend.user_id_me = user.user_id";
			sql += " left join hero on friend.user_id_me = hero.user_id where user_id_you = "+user_id;
			data = get(sql);
			// Every row is a friend by construction, so isFriend is set to 1 without a lookup.
			for (int i = 0; i < data.length(); i++) {
				data.getJSONObject(i).put("isFriend", 1);
			}
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	
	/**
	 * 获得地图内随机列表
	 * @param request
	 * @param session
	 */
	@Request("ground")
	public void getGroundList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// Picks 20 random users with their hero columns; the caller may be among them. The
			// only user_id column in this select comes from hero.*.
			String sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user left join hero on user.user_id = hero.user_id";
			sql += " order by rand() desc limit 20";
		    data = get(sql);
			// Friend ids from both directions are loaded through getWithKeyValue keyed on user_id.
			// Each row's flag is then a has() test on its user_id.
			sql = "select user_id_you as user_id from friend where user_id_me = "+user_id+" union select user_id_me as user_id from friend where user_id_you = "+user_id;
			JSONObject friends = getWithKeyValue(sql, "user_id",true);
			for (int i = 0; i < data.length(); i++) {
				data.getJSONObject(i).put("isFriend", (friends.has(data.getJSONObject(i).getString("user_id"))?1:0));
			}
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	
	/**
	 * 获取邮件列表
	 * @param request
	 * @param session
	 */
	@Request("maillist")
	public void getMailList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			System.out.println("currentUserId=="+currentUserId);
			// Selects mail sent to the current user, oldest first, with the sender's profile and
			// hero columns. user_id again comes from hero.*.
			String sql = "SELECT user.user_nickname,user.user_win,user_lose,hero.*,mail.message,mail.time,mail.id FROM mail left join user on mail.user_id_from = user.user_id left join hero on mail.user_id_from = hero.user_id where mail.user_id_to = "+currentUserId+" order by mail.time asc";
			data = get(sql);
			sql = "select user_id_you as user_id from friend where user_id_me = "+currentUserId+" union select user_id_me as user_id from friend where user_id_you = "+currentUserId;
			//获得好友map数据
			JSONObject friends = getWithKeyValue(sql, "user_id", true);
			System.out.println("data === "+data);
			JSONArray friendsDatas = new JSONArray();
			JSONArray tempusers = new JSONArray();
			// Keeps one entry per sender. For row i, the inner loop scans from the newest row
			// backwards and keeps the first row with that sender's id, which is the sender's
			// latest mail. Rows A1, B1, A2 yield A2 then B1, so the output follows the order in
			// which senders first appear.
			for (int i = 0; i < data.length(); i++) {
				JSONObject j = data.getJSONObject(i);
				String userId = data.getJSONObject(i).getString("user_id");
				System.out.println("userId ="+userId);
				// friendsDatas holds the same objects as data. A row added before its own turn in
				// the outer loop still gets its isFriend flag when the loop reaches it.
				j.put("isFriend", friends.has(userId)?1:0);
				for(int m=data.length()-1; m>=0; m--){
					System.out.println("j ="+m);
					String userIdJ = data.getJSONObject(m).getString("user_id");
					System.out.println("userIdJ ="+userIdJ);
					if(userIdJ.equals(userId)&&!tempusers.contains(userId)){
						friendsDatas.add(data.getJSONObject(m));//越往后时间越新
						tempusers.add(userId);
						System.out.println("friends ="+friendsDatas);
					}
				}
				if(!tempusers.contains(userId)){
					friendsDatas.add(data.getJSONObject(i));
					tempusers.add(userId);
				}
			}
			
			
			
			System.out.println("friends =="+friendsDatas);
						
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", friendsDatas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	/**
	 * 获取公告列表
	 * @param request
	 * @param session
	 */
	@Request("notice")
	public void getNotices(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = null;
		try {
			String sql = "select * from notice order by notice_times desc";
			data = get(sql);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	/**
	 * 获取排行榜数据
	 * @param request
	 * @param session
	 */
	@Request("ranklist")
	public void getRankList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray pkRanks = null;
		JSONArray winRanks = null;
		JSONObject ranks = new JSONObject();
		try {
			// Two top-20 boards: pk ranks by total games played (win + lose), and win ranks by
			// wins alone.
			String sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user left join hero on user.user_id = hero.user_id order by (user_win+user_lose) desc limit 20";
			pkRanks = get(sql);
			sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user left join hero on user.user_id = hero.user_id order by user_win desc limit 20";
			winRanks = get(sql);
			ranks.put("pk", pkRanks);
			ranks.put("win", winRanks);
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			sql = "select user_id_you as user_id from friend where user_id_me = "+user_id+" union select user_id_me as user_id from friend where user_id_you = "+user_id;
			JSONObject friends = getWithKeyValue(sql, "user_id",true);
			for (int i = 0; i < pkRanks.length(); i++) {
				pkRanks.getJSONObject(i).put("isFriend",(friends.has(pkRanks.getJSONObject(i).getString("user_id"))?1:0));
			}
			for (int i = 0; i < winRanks.length(); i++) {
				winRanks.getJSONObject(i).put("isFriend",(friends.has(winRanks.getJSONObject(i).getString("user_id"))?1:0));
			}
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", ranks);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	/**
	 * 获取推荐列表
	 * @param request
	 * @param session
	 */
	@Request("recommendlist")
	public void getRecommentList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// The inner join keeps only users with a hero row. The not exists subquery drops
			// anyone with a friend row in either direction with the caller, and the caller is
			// excluded too, so every row gets isFriend 0.
			String sql = "select user.user_nickname,user_level,user.user_win,user_lose,hero.* from user";
			sql += " inner join hero on user.user_id = hero.user_id where not exists";
			sql += "(select * from friend where user_id_you="+user_id+" and user_id_me = user.user_id";
			sql += " union select * from friend where user_id_me = "+user_id;
			sql += " and user_id_you = user.user_id) and user.user_id != "+user_id+" order by rand() limit 20";
			data = get(sql);
			for (int i = 0; i < data.length(); i++) {
				JSONObject d = data.getJSONObject(i);
				data.getJSONObject(i).getString("user_id");
				d.put("isFriend", 0);
			}
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	/**
	 * 快速注册
	 * @param request
	 * @param session
	 */
	@Request("quickregist")
	public void getRegisterName(JSONObject request, IoSession session){
		try {
            String user_loginname;
            // The next temporary login name is numbered from the highest generate id plus one; max
            // 41 gives GeneralUtil.getTempUserName(42). When max(id) comes back empty, numbering
            // starts at 1.
            JSONObject maxIdRow = getUniqueResult("select max(id) id from generate");
			if (!maxIdRow.get("id").toString().equals("")) {
				user_loginname = GeneralUtil.getTempUserName(maxIdRow.getInt("id") + 1);
			} else {
				user_loginname = GeneralUtil.getTempUserName(1);
			}
			// A generate row is inserted so the next call reads a higher max id. Nothing is sent
			// when this insert fails.
			boolean success = set("insert into generate values(null,'2015-01-13')");
			if (success) {
				JSONObject json = new JSONObject();
				json.put("type", "quickregist");
				json.put("isCanLogin", 0);
				json.put("user_loginname", user_loginname);
				DataHandler.getInstance().send(session, json);
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 搜索好友
	 * @param request
	 * @param session
	 */
	@Request("searchlist")
	public void getSearchFriend(JSONObject request,IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// Friend ids are aliased as friend_id here, so the membership lookup is keyed on that
			// column.
			String sql = "select user_id_you as friend_id from friend where user_id_me = "+user_id+" union select user_id_me as friend_id from friend where user_id_you = "+user_id;
			JSONObject friends = getWithKeyValue(sql, "friend_id",true);
			// The search text is bound as a parameter and wrapped in % on both sides, so it
			// matches nicknames that contain it anywhere. A % or _ typed by the user still acts as
			// a LIKE wildcard.
			sql = "select user.user_nickname,user_level,user.user_win,user_lose,hero.* from user left join hero on user.user_id = hero.user_id where user.user_nickname like ? limit 20";
			data = get(sql, "%"+request.getString("data")+"%");
			for (int i = 0; i < data.length(); i++) {
				data.getJSONObject(i).put("isFriend", (friends.has(data.getJSONObject(i).getString("user_id"))?1:0));
			}
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	
	/**
	 * 获取 发送邮件列表
	 * @param request
	 * @param session
	 */
	@Request("sendmaillist")
	public void getSendMailList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id_me = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_id_you = request.getInt("data");
			// Builds the two-way conversation between the caller and the user in data: mail from
			// them to the caller or from the caller to them, oldest first. AND binds before OR,
			// which forms the two pairs.
			String sql = "SELECT mail.user_id_from,mail.user_id_to,mail.message,mail.time from mail where user_id_to = "+user_id_me;
			sql += " and user_id_from = "+user_id_you+" or user_id_to = "+user_id_you;
			sql += " and user_id_from = "+user_id_me+" order by time";
			data = get(sql);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	
	/**
	 * 获取个人邮件
	 * @param request
	 * @param session
	 */
	@Request("usermaillist")
	public void getUserMailList(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			int user_id_me = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_id_you = request.getInt("data");
			// Only one direction: mail that the other user sent to the caller, oldest first.
			String sql = "SELECT mail.user_id_from,mail.user_id_to,mail.message,mail.time from mail where user_id_to = "+user_id_me;
			sql += " and user_id_from = "+user_id_you+" order by time asc";
			data = get(sql);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataHandler.getInstance().send(session, json);
	}
	
	/**
	 * 获得自增长中的单个主键id
	 * @param sql
	 * @return
	 */
	public String insertWithReturnId(String sql) {

		// Works like the private overload but takes its own connection from the pool and does not
		// close it. requestSMS uses the private overload instead.
		ResultSet idrs = null;
		PreparedStatement ps = null;
		String id = null;
		System.out.println(sql);
		try {
			ps = DataHandler.getInstance().connectionPool.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			ps.executeUpdate();
			idrs = ps.getGeneratedKeys();
			idrs.next();
			id = idrs.getString(1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (idrs != null) {
				try {
					idrs.close();
				} catch (Exception e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
				}
			}
		}
		return id;
	}
	
	public boolean isExist(String user_loginname,String user_password){
		boolean isExist = false;
		// Both the name and the password must match a row. count > 0 is used rather than == 1, so
		// duplicate rows still count as existing.
		String sql = "select count(*) rowCount from user where user_loginname=? and user_password=?";
		int count = queryInt(sql, 0, user_loginname, user_password);
		if(count > 0){
			isExist = true;
		}
		return isExist;
	}
	
	public boolean isExistyidong(String user_loginname){
		boolean isExist = false;
		// Matches on login name alone; no password is checked.
		String sql = "select count(*) rowCount from user where user_loginname=?";
		int count = queryInt(sql, 0, user_loginname);
		if(count > 0){
			isExist = true;
		}
		return isExist;
	}
	
	/**登录*/
	@Request("login")
	public void login(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		try {
			json.put("type", "login");
			// String.valueOf lets a numeric login name or password pass as text.
			String user_loginname = String.valueOf(request.get("user_loginname"));
			String user_password = String.valueOf(request.get("user_password"));
			boolean ischongzhi = request.getBoolean("ischongzhi");
			if (isExist(user_loginname, user_password)) {
				json.put("code", 0);
				// The id is looked up after the existence check by the same name and password. -1
				// would appear only if no row matched this second query.
				int loginUserId = queryInt("select user_id from user where user_loginname=? and user_password=?", -1, user_loginname, user_password);
				String sql = "select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy,user_exp,user_level from user where user_id="+loginUserId;
				JSONObject data = getUniqueResult(sql);
				sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user inner join hero on user.user_id = hero.user_id where user.user_id="+data.getInt("user_id");
				JSONObject hero = getUniqueResult(sql);
				json.put("data", data);
				json.put("hero", hero);
				json.put("user_loginname", user_loginname);
				json.put("user_password", user_password);
				json.put("ischongzhi", ischongzhi);
				
				//此处设置剩余次数
				int user_id = data.getInt("user_id");
				sql = "select * from remain_times where user_id="+user_id;
				JSONObject jo = getUniqueResult(sql);
				// update_time holds a yyyyMMdd integer, and these integers grow with the calendar,
				// so nowTime > update_time means a later day and resets the attempts to 3. A
				// missing column counts as 0, so such a login always takes the reset branch.
				int update_time = jo.has("update_time")?jo.getInt("update_time"):0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Integer nowTime = Integer.valueOf(sdf.format(new Date()).toString());
				if (nowTime > update_time) {
					set("update remain_times set update_time= " + nowTime + ",remain_times=" + 3 + " where user_id=" + user_id);
					json.put("remain_times",3);
				}else {
					int remain_times = jo.getInt("remain_times");
					json.put("remain_times",remain_times);
				}
				
				
				// From here on, other handlers on this session find the user row through curuser.
				session.setAttribute("curuser", data);
				//在线用户重复登录提示
				if(DataHandler.getInstance().idSessionMapping.containsKey(data.getInt("user_id")) && DataHandler.getInstance().idSessionMapping.get(data.getInt("user_id")) != session){
					// Reached only when a different session holds this user id. That session is
					// removed from the mapping, told offline, and stripped of curuser, so its
					// later requests no longer act as this user. The same session logging in twice
					// skips this.
					JSONObject offlineJSON = new JSONObject();
					offlineJSON.put("code", 0);
					offlineJSON.put("type", "offline");
					IoSession oldSession = DataHandler.getInstance().idSessionMapping.remove(data.getInt("user_id"));
					DataHandler.getInstance().send(oldSession, offlineJSON);//消息
					oldSession.removeAttribute("curuser");//移出
				}
				DataHandler.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
			}else{
				json.put("code", 1);
				json.put("info", "用户名或者密码错误!");
			}
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 移动登录
	 * @param request
	 * @param session
	 */
	@Request("loginyidong")
	public void loginyidong(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		try {
			// The reply type is login, the same as the password login.
			json.put("type", "login");
			String user_loginname = String.valueOf(request.get("user_loginname"));
			// An existing login name logs in with no password. An unknown one creates a new
			// account below.
			if (isExistyidong(user_loginname)) {
				json.put("code", 0);
				int loginUserId = queryInt("select user_id from user where user_loginname=?", -1, user_loginname);
				String sql = "select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy,user_exp,user_level from user where user_id="+loginUserId;
				JSONObject data = getUniqueResult(sql);
				sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user inner join hero on user.user_id = hero.user_id where user.user_id="+data.getInt("user_id");
				JSONObject hero = getUniqueResult(sql);
				json.put("data", data);
				json.put("hero", hero);
				json.put("user_loginname", user_loginname);
				json.put("isCanLogin", 1);
				
				//此处设置剩余次数
				int user_id = data.getInt("user_id");
				sql = "select * from remain_times where user_id="+user_id;
				JSONObject jo = getUniqueResult(sql);
				int update_time = jo.has("update_time")?jo.getInt("update_time"):0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Integer nowTime = Integer.valueOf(sdf.format(new Date()).toString());
				if (nowTime > update_time) {
					set("update remain_times set update_time= " + nowTime + ",remain_times=" + 3 + " where user_id=" + user_id);
					json.put("remain_times",3);
				}else {
					int remain_times = jo.getInt("remain_times");
					json.put("remain_times",remain_times);
				}
				
				
				session.setAttribute("curuser", data);
				//在线用户重复登录提示
				if(DataHandler.getInstance().idSessionMapping.containsKey(data.getInt("user_id")) && DataHandler.getInstance().idSessionMapping.get(data.getInt("user_id")) != session){
					JSONObject offlineJSON = new JSONObject();
					offlineJSON.put("code", 0);
					offlineJSON.put("type", "offline");
					IoSession oldSession = DataHandler.getInstance().idSessionMapping.remove(data.getInt("user_id"));
					DataHandler.getInstance().send(oldSession, offlineJSON);//消息
					oldSession.removeAttribute("curuser");//移出
				}
				DataHandler.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
			}else{
				try {
		            String tempName;
		            // The temporary name is produced as in getRegisterName. The generate row is
		            // inserted whether or not the account is created afterwards.
		            JSONObject maxIdRow = getUniqueResult("select max(id) id from generate");
					if (!maxIdRow.get("id").toString().equals("")) {
						tempName = GeneralUtil.getTempUserName(maxIdRow.getInt("id") + 1);
					} else {
						tempName = GeneralUtil.getTempUserName(1);
					}
					set("insert into generate values(null,'2015-01-13')");
					boolean success = false;
					
					// The account is created only if the generated name is not already someone's
					// nickname. Otherwise success stays false and the reply holds only type.
					int count = getCount("select count(*) rowCount from user where user_nickname='"+tempName+"'");
					
					System.out.println("user_nickname =="+tempName);
					System.out.println("nickNameCount =="+count);
					String sql = "";
					if (count == 0) {
						//插入user数据中
	                    sql = "insert into user (user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy ,user_exp,user_level) values (null,?,?,'0','0','0','110','10000','50','0',24,0,1)";
	                    // The new user row starts with the fixed defaults in the values list, and
	                    // no password column is set.
	                    success = execute(sql, user_loginname, tempName);
					}
					
					if (success) {
						int newUserId = queryInt("select user_id from user where user_loginname=?", -1, user_loginname);
						// This select leaves out user_energy, so the curuser row for a new account
						// lacks it, unlike the existing-account path.
						sql = "select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_exp,user_level from user where user_id="+ newUserId;
						JSONObject jo = getUniqueResult(sql);
						System.out.println("data =="+jo);
			        	int user_id = jo.getInt("user_id");
			        	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						Integer nowTime = Integer.valueOf(sdf.format(new Date()).toString());
			        	
			        	// The new account gets a remain_times row with 3 attempts dated today and
			        	// a hero row with fixed starting stats and equipment ids.
			        	sql = "insert into remain_times(user_nickname,update_time,user_id,remain_times,kill_count,survival_time) ";
			        	sql += "values('"+tempName+"',"+nowTime+","+user_id+",3,0,0)";
			        	set(sql);
			        	
			        	sql = "insert into hero(user_id,energy,attack,attSpeed,moveSpeed,resistance,bullet,head,clothes,shoe,melees,gun,missile,drug) ";
			        	sql += "values("+user_id+","+90+","+1+","+1+","+1+","+0+","+100+","+126+","+151+","+176+","+1+","+51+","+86+","+201+")";
			        	set(sql);
			        	
			        	sql = "select user.user_nickname,user.user_win,user_lose,hero.* from user inner join hero on user.user_id = hero.user_id where user.user_id="+jo.getInt("user_id");
						JSONObject hero = getUniqueResult(sql);
												
				        json.put("code", 0);
				        json.put("user_loginname", user_loginname);
				        json.put("isCanLogin", 1);
				        json.put("data", jo);
				        json.put("hero", hero);
			        	
						// The new account is mapped without the duplicate-session check, since no
						// other session can already hold a freshly generated id.
						session.setAttribute("curuser", jo);
						DataHandler.getInstance().idSessionMapping.put(user_id, session);
			        	json.put("code", 0);
			        }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }

				
			}
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 离线消息
	 * @param request
	 * @param session
	 */
	@Request("offline")
	public void offline(JSONObject request, IoSession session){
		try {
			// Returns quietly for a null session, one that never logged in, or one stripped of
			// curuser by a later login.
			if (session == null||session.getAttribute("curuser") == null) {
				return;
			}
			int id = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
			// Because login strips curuser from a displaced session, that session's offline
			// request returns above. It cannot remove the newer session's entry here.
			if (DataHandler.getInstance().idSessionMapping.containsKey(id)) {
				DataHandler.getInstance().idSessionMapping.remove(id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 注册协议处理方法
	 * @param request
	 * @param session
	 */
	@Request("regist")
	public void regist(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		try {
			json.put("type", "regist");
			String loginName = request.getString("user_loginname");
			String nickName = request.getString("user_nickname");
			// Any * in either the login name or the nickname rejects the registration.
			if (loginName.contains("*")||nickName.contains("*")) {
				json.put("code", 1);
				json.put("info", "注册用户名或昵称含有敏感词，不能注册!");
			}else {
				String password = request.getString("user_password");
				
				// The login name is checked first, so when both are taken the reply reports the
				// login name.
				String sql = "select count(*) rowCount from user where user_loginname=?";
		          //判断登录名不能重复
		        int loginNameCount = queryInt(sql, 0, loginName);
		         //判断昵称不能重复
		        sql = "select count(*) rowCount from user where user_nickname=?";
		        int nickNameCount = queryInt(sql, 0, nickName);
		        // The user insert runs only when both counts are zero. A failed insert still sends
		        // a reply holding only type.
		        if (loginNameCount == 0) {
		        	if (nickNameCount == 0) {
		        		//插入user数据中
			              sql = "insert into user (user_id,user_loginname,user_password,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy ,user_exp,user_level) values (null,?,?,?,'0','0','0','110','10000','50','0',24,0,1)";
			             
			              boolean success = execute(sql, loginName, password, nickName);
			              if (success) {
			            	  // The new id is found by login name and password, then the full row
			            	  // is read back for the reply and the session.
			            	  int newUserId = queryInt("select user_id from user where user_loginname=? and user_password=?", -1, loginName, password);
			            	  sql = "select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_exp,user_level from user where user_id="+ newUserId;
				              JSONObject data = getUniqueResult(sql);
							  int user_id = data.getInt("user_id");
						      //插入remain_times数据
				              SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				              int todayInt = Integer.valueOf(sdf.format(new Date()).toString());
				              sql = "insert into remain_times(user_nickname,update_time,user_id,remain_times,kill_count,survival_time) values(?,"+todayInt+","+user_id+",3,0,0)";
				              execute(sql, nickName);
					          //插入hero数据
					          sql = "insert into hero(user_id,energy,attack,attSpeed,moveSpeed,resistance,bullet,head,clothes,shoe,melees,gun,missile,drug) values("+user_id+","+90+","+1+","+1+","+1+","+0+","+100+","+126+","+151+","+176+","+1+","+51+","+86+","+201+")";
				              set(sql);
				              
				      		  json.put("user_loginname", loginName);
				      		  json.put("user_password", password);
				    		  json.put("data", data);
				    		  
				    		  // curuser is set but idSessionMapping is not. Until the user logs
				    		  // in, pushed mail cannot reach this session and a later login will
				    		  // not displace it.
				    		  session.setAttribute("curuser", data);
				    		  json.put("code", 0);
						}
					}else {
						json.put("code", 1);
						json.put("info", "昵称已存在!");
					}
		        }else {
		        	json.put("code", 1);
		        	json.put("info", "用户名已存在!");
				}
			}
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

	@Request("requestResult")
	public void requestResult(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();
		try {
			int state = 0;
			String user_id = String.valueOf(((JSONObject) session.getAttribute("curuser")).getInt("user_id"));
			String cpparam = request.getString("cpparam");
			json.put("type", "requestResult");
			// When smsbuy has an hret, it decides the outcome. 0 sends result 0 with a success
			// message, 1 sends result 1 with a failure message, and -2 sends result 1 with a
			// pending message. Other values leave info unset and send result 0.
			String sql = "select hret from smsbuy where user_id = "+user_id+" and cpparam = '"+cpparam+"'";
			JSONObject jo = getUniqueResult(sql);
            if (jo.has("hret")) {
            	json.put("code", 0);
            	switch (jo.getInt("hret")) {
				case 0:
					state = 0;
					json.put("info", "购买成功");
					break;
				case 1:
					state = 1;
					json.put("info", "购买失败1");
					break;
				case -2:
					state = 1;
					json.put("info", "购买正在处理中1");
					break;
				default:
					break;
				}
			}else{
				// With no hret, a row in unread means the purchase is pending (result 1). Without
				// one, the reply is result 0 with a failure message.
				sql = "select msgid,msg from unread where user_id = "+user_id+" and cpparam = '"+cpparam+"'";
				JSONObject jo2 = getUniqueResult(sql);
	            json.put("code", 0);
	            if (jo2.has("msgid")) {
	            	state = 1;
					json.put("info", "购买正在处理中2");
				}else{
					state = 0;
					json.put("info", "购买失败2");
				}
			}
            json.put("result", state);
            DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			// On a JSON error, info is set on the reply but the reply is never sent.
			try {
				json.put("info", "购买错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	@Request("requestSMS")
	public void requestSMS(JSONObject request, IoSession session){
		try {
			int userId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			JSONObject j = new JSONObject();
			j.put("type", "requestSMS");
			// Without pid, a reply holding only type is sent.
			if (request.has("pid")) {
				int pid = request.getInt("pid");//商品id
				// The pid is looked up in daoju to get the billing code, which is recorded in
				// smsbuy and sent back to the client.
				String sql = "select code from daoju where pid='"+pid+"'";
				JSONObject jo = getUniqueResult(sql);
				String billingIndex = jo.getString("code");
				System.out.println("*****************"+billingIndex);
				try {
					// Inserting a cpparam row yields a generated id. That id, zero-padded to 16
					// characters, becomes the order key; id 57 becomes fourteen zeros then 57.
					sql = "insert into cpparam(cpserviceid) values('"+cpSeviceid+"')";
					String cpparam = insertWithReturnId(sql, DataHandler.getInstance().connectionPool.getConnection());
					// If no id came back, the reply carries only type.
					if (cpparam != null) {
						cpparam = formatTo16Byte(cpparam);
						// The order is recorded in smsbuy with the service id, billing code and
						// creation time. requestResult later finds it by user_id and cpparam.
						sql = "insert into smsbuy(user_id,goods_id,cpserviceid,consumecode,cpparam,createtime) values('" + userId + "','" +pid  + "','" + cpSeviceid + "','" + billingIndex
								+ "','" + cpparam + "','" + formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") + "')";
						insertWithReturnId(sql, DataHandler.getInstance().connectionPool.getConnection());
						
						j.put("cpparam", cpparam);
						j.put("billingIndex", billingIndex);
						j.put("code", 0);
						j.put("info", "正在申请购买");
					}
				} catch (SQLException e) {
					// insertWithReturnId prints its own errors and reports them only as a null id.
					// These catches see errors raised around it, such as the length check in
					// formatTo16Byte.
					j.put("code", 1);
					j.put("info", "获取订单失败1");
					e.printStackTrace();
				} catch (Exception e) {
					j.put("code", 1);
					j.put("info", "获取订单失败2");
					e.printStackTrace();
				}
			}
			DataHandler.getInstance().send(session, j);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("sendmail")
	public void sendmail(JSONObject request, IoSession session){
		try {
			JSONObject json = new JSONObject();
			int user_id_me = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_id_you = request.getInt("user_id_to");
			String msg = request.getString("message");
			// The message text is bound as a parameter, and the two ids are ints.
			String sql = "INSERT INTO mail VALUES (NULL,"+user_id_me+","+user_id_you+",?,NOW())";
			boolean success = execute(sql, msg);
			json.put("code", 0);
			json.put("type", request.getString("type"));
			if (success) {
				json.put("info", "发送成功");
			}else {
				json.put("info", "发送失败");
			}
			DataHandler.getInstance().send(session, json);
			
			// If the recipient's id is in idSessionMapping, that session is pushed a receivemail
			// notice. The push happens even when the insert failed.
			if(DataHandler.getInstance().idSessionMapping.containsKey(user_id_you)){
				JSONObject j = new JSONObject();
				j.put("code", 0);
				j.put("type", "receivemail");
				JSONObject data = new JSONObject();
				data.put("user_id", user_id_me);
				data.put("message", msg);
				j.put("data", data);
				DataHandler.getInstance().send(DataHandler.getInstance().idSessionMapping.get(user_id_you), j);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("updatebag")
	public void updateBag(JSONObject request, IoSession session){
        try {
            // No reply is sent. The outcome shows only through later reads of bag and hero.
            int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
            // add and del are lists of equip ids to put back into or take out of the bag. hero
            // holds the new values for all six equipment slots.
            JSONArray addbagjson = request.getJSONObject("data").getJSONObject("bag").getJSONArray("add");
            JSONArray delbagjson = request.getJSONObject("data").getJSONObject("bag").getJSONArray("del");
            JSONObject herojson = request.getJSONObject("data").getJSONObject("hero");
            // 放回背包的只能是英雄身上卸下的部件，每个部位一件
            JSONObject worn = getUniqueResult("select head,clothes,shoe,gun,missile,melees from hero where user_id = "+user_id);
            // An added id is accepted only if a slot currently wears it and the new loadout
            // changes that slot. The slot is then marked -1, so one worn item cannot be returned
            // twice. Adding the worn head twice inserts it once.
            for (int i = 0; i < addbagjson.length(); i++) {
            	for (String part : new String[]{"head","clothes","shoe","gun","missile","melees"}) {
            		// The part loop stops at the first slot that matches, and each accepted item
            		// is inserted with the last column 1, unlike purchases, which use 0.
            		if (worn.optInt(part) == addbagjson.getInt(i) && herojson.getInt(part) != addbagjson.getInt(i)) {
            			worn.put(part, -1);
            			set("insert into bag values (null, "+user_id+", "+addbagjson.getInt(i)+", 1)");
            			break;
            		}
            	}
    		}
            // Each del id removes at most one matching bag row through the limit 1 subquery; ids
            // not in the bag change nothing. All six hero slots are then overwritten from the
            // request.
            for (int i = 0; i < delbagjson.length(); i++) {
    			set("delete from bag where id in (select id from bag where user_id = "+user_id+" and equip = "+delbagjson.getInt(i)+" limit 1)");
    		}
            
            set("update hero set head = "+herojson.getInt("head")+",clothes = "+herojson.getInt("clothes")+",shoe = "+herojson.getInt("shoe")+",gun = "+herojson.getInt("gun")+",missile = "+herojson.getInt("missile")+",melees = "+herojson.getInt("melees")+" where user_id = " + user_id);
            
        } catch (JSONException e) {
                e.printStackTrace();
        }

	}

	@Request("updatehome")
	public void updateHome(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();;
		try {
			System.out.println("(JSONObject) session.getAttribute =="+session.getAttribute("curuser"));
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// Reads the user row again for the reply, without user_energy's reset logic or the
			// attempts count.
			JSONObject data = getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy,user_exp,user_level from user where user_id="+user_id);
			// The first call while user_isteach is 0 flips it to 1 and sets update_teach. The
			// returned data still shows the value read before the update, 0.
			if (data.getInt("user_isteach") == 0) {
				set("update user set user_isteach=1 where user_id="+user_id);
				json.put("update_teach", true);
			}
			json.put("type", "updatehome");
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DataHandler.getInstance().send(session, json);
	}
	
	@Request("upgradeItem")
	public void upgradeItem(JSONObject request, IoSession session){
		JSONObject json = new JSONObject();;
		JSONObject data = null;
		try {
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			data = request.getJSONObject("data");
			// The key in data chooses the currency: gold upgrades with mcoin and shuijing with
			// hcoin. With neither key, an empty reply object is sent.
			if (data.has("gold")) {
				int equip = data.getInt("equip");
				// 升级价格取自 equipment 表，-1 为不能升级
				int gold = getUniqueResult("select level_up_mcoin from equipment where id = "+equip).optInt("level_up_mcoin", -1);
				
				int mcoin = getUniqueResult("select user_mcoin from user where user_id = "+user_id).getInt("user_mcoin");
				
				// gold < 1 rejects both an item without a price (-1) and a zero price. Example:
				// level_up_mcoin 500 with mcoin 450 fails. With 600, 500 is deducted and one bag
				// copy of equip is changed to equip + 1, the next equipment id.
				if (gold < 1 || mcoin < gold) {
					json.put("code", 1);
					json.put("type", request.getString("type"));
					json.put("info", "金币不足");
				}else {
					set("update user set user_mcoin = user_mcoin-"+gold+" where user_id = "+user_id);
					set("update bag set equip= equip + 1 where id in (select id from bag where user_id = "+user_id+" and equip = "+equip+" limit 1)");
                    json.put("code", 0);
					json.put("type", request.getString("type"));
					json.put("info", "升级成功");
				}
			}else if (data.has("shuijing")) {
				int equip = data.getInt("equip");
				int shuijing = getUniqueResult("select level_up_hcoin from equipment where id = "+equip).optInt("level_up_hcoin", -1);
				
				int hcoin = getUniqueResult("select user_hcoin from user where user_id = "+user_id).getInt("user_hcoin");
				
				// The same rule as the gold branch, priced in hcoin from level_up_hcoin.
				if (shuijing < 1 || hcoin < shuijing) {
					json.put("code", 1);
					json.put("type", request.getString("type"));
					json.put("info", "水晶不足");
				}else {
					set("update user set user_hcoin = user_hcoin-"+shuijing+" where user_id = "+user_id);
					set("update bag set equip= equip + 1 where id in (select id from bag where user_id = "+user_id+" and equip = "+equip+" limit 1)");
                    json.put("code", 0);
					json.put("type", request.getString("type"));
					json.put("info", "升级成功");
				}
				
			}
			
			
			DataHandler.getInstance().send(session, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@Request("useItem")
	public void useItem(JSONObject request, IoSession session){
		
		try {
			// Removes one bag copy of equip, then adds the request's addenergy and addattack to
			// the hero. The request itself is sent back unchanged as the reply.
			int user_id = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			set("delete from bag where id in (select id from bag where user_id = "+user_id+" and equip = "+request.getInt("equip")+" limit 1)");
			set("update hero set energy = energy + "+request.getInt("addenergy")+",attack = attack + "+request.getInt("addattack")+" where user_id = " + user_id);
			DataHandler.getInstance().send(session, request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
