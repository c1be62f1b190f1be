/*
 * Exercises the game server end to end. Each test opens a new SQLite file, builds a DataHandler on
 * it, creates the schema and seed data from mecha.sql, and talks to the server through one
 * in-process IoSession using the JSON messages the client sends. The helpers follow two paths:
 * call writes a request and blocks for the next message on the session, while q, exec and prepare
 * read or change the database directly to set up state or check results. One session can log in as
 * several users in turn, so tests with two players switch identity with login before each side's
 * requests.
 */
package org.evdevel.mecha.service;

import static org.junit.Assert.*;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.GeneralUtil;
import org.evdevel.mecha.util.JDBCUtil;
import org.evdevel.net.IoSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Every request type of MechaService, sent as the client does: JSON on the client IoSession of
 * DataHandler.connect(), against a fresh SQLite file made from appinfo/mecha.sql.
 */
public class MechaServiceTest {

	/**
	 * Every call blocks on nextMessage, so a missing reply would hang; the 30 s limit fails the
	 * test instead.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private File db;
	private DataHandler server;
	private IoSession client;

	@Before
	public void start() throws Exception {
		// The temporary file starts empty and then receives the schema and seed data from
		// mecha.sql.
		db = File.createTempFile("mecha", ".db");
		ClassLoader cl = getClass().getClassLoader();
		server = new DataHandler(cl.getResourceAsStream("appinfo/config.xml"), "jdbc:sqlite:" + db, "org.sqlite.JDBC");
		JDBCUtil.createTables(conn(), cl.getResourceAsStream("appinfo/mecha.sql"));
		// connect comes after the schema is in place, so the first request finds its tables.
		client = server.connect();
	}

	@After
	public void stop() throws Exception {
		// The handler is stopped before its pooled connection is closed and the file deleted.
		server.stop();
		conn().close();
		db.delete();
	}

	private Connection conn() throws Exception {
		return server.connectionPool.getConnection();
	}

	private PreparedStatement prepare(String sql, Object... args) throws Exception {
		PreparedStatement ps = conn().prepareStatement(sql);
		// JDBC parameters are 1-based, so args[0] binds the first ?.
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	private int q(String sql, Object... args) throws Exception {
		ResultSet rs = prepare(sql, args).executeQuery();
		// Returns -1 when the query yields no row, which keeps it distinct from a count of 0.
		int n = rs.next() ? rs.getInt(1) : -1;
		rs.close();
		return n;
	}

	private void exec(String sql, Object... args) throws Exception {
		prepare(sql, args).executeUpdate();
	}

	private void send(String json) {
		// send leaves any reply unread, so the tests use it only for requests they treat as
		// silent; a reply would otherwise be read by the next call.
		client.write(json);
	}

	private JSONObject call(String json) throws Exception {
		send(json);
		// One request, one message: call returns whatever arrives next on the session.
		return new JSONObject(client.nextMessage());
	}

	/** regist (which logs the new user in on this session); returns the user row */
	private JSONObject reg(String login, String nick) throws Exception {
		// The nickname goes in double quotes so that names with an apostrophe, such as O'Bob, stay
		// valid.
		JSONObject r = call("{type:'regist',user_loginname:'" + login + "',user_nickname:\"" + nick + "\",user_password:'pw'}");
		// The whole reply is used as the assertion message, to show why registration failed.
		assertEquals(r.toString(), 0, r.getInt("code"));
		return r.getJSONObject("data");
	}

	private JSONObject login(String login) throws Exception {
		return call("{type:'login',user_loginname:'" + login + "',user_password:'pw',ischongzhi:false}");
	}

	@Test
	public void quickregistRegistLoginUpdatehome() throws Exception {
		// quickregist hands out a generated login name and records it in generate.
		JSONObject r = call("{type:'quickregist'}");
		String name = r.getString("user_loginname");
		assertEquals(1, q("select count(*) from generate"));

		JSONObject u = reg(name, "机甲王");
		int id = u.getInt("user_id");
		assertEquals("机甲王", u.getString("user_nickname"));
		// A new user starts with 10000 gold, head 126 worn and 3 remain_times.
		assertEquals(10000, u.getInt("user_mcoin"));
		assertEquals(126, q("select head from hero where user_id=?", id));
		assertEquals(3, q("select remain_times from remain_times where user_id=?", id));
		// A taken login name and a taken nickname are each refused with their own message. A
		// nickname made only of stars is refused with code 1.
		assertEquals("用户名已存在!", call("{type:'regist',user_loginname:'" + name + "',user_nickname:'x',user_password:'pw'}").getString("info"));
		assertEquals("昵称已存在!", call("{type:'regist',user_loginname:'other',user_nickname:'机甲王',user_password:'pw'}").getString("info"));
		assertEquals(1, call("{type:'regist',user_loginname:'other',user_nickname:'**',user_password:'pw'}").getInt("code"));

		// A wrong password gives code 1.
		assertEquals(1, call("{type:'login',user_loginname:'" + name + "',user_password:'bad',ischongzhi:false}").getInt("code"));
		r = login(name);
		assertEquals(0, r.getInt("code"));
		assertEquals(1, r.getJSONObject("hero").getInt("melees"));
		// The login reply carries the hero, wearing melee item 1, and the remaining times.
		assertEquals(3, r.getInt("remain_times"));
		// a second login on the same session is not told "offline" and keeps its user
		assertEquals("login", login(name).getString("type"));
		r = call("{type:'updatehome'}");
		// updatehome reports the tutorial flag and sets user_isteach to 1 in the table.
		assertTrue(r.getBoolean("update_teach"));
		assertEquals(24, r.getJSONObject("data").getInt("user_energy"));
		assertEquals(1, q("select user_isteach from user where user_id=?", id));
	}

	@Test
	public void buyitem() throws Exception {
		int id = reg("buyer", "buyer").getInt("user_id");
		JSONObject r = call("{type:'buyitem',shoptype:1,equip_id:1,equip_count:2,buy_mcoin:500}");
		assertEquals(0, r.getInt("code"));
		// Two of item 1 at 500 each: 10000 - 1000 = 9000.
		assertEquals(9000, r.getInt("user_mcoin"));
		assertEquals(2, q("select count(*) from bag where equip=1 and user_id=?", id));
		r = call("{type:'buyitem',shoptype:1,equip_id:55,equip_count:2,buy_mcoin:8000}");
		// Two at 8000 need 16000, more than the 9000 left.
		assertEquals("您的金币不足!", r.getString("info"));
		r = call("{type:'buyitem',shoptype:0,equip_id:206,equip_count:2,buy_hcoin:5}");
		// 50 crystals minus two at 5 leaves 40; nine more at 5 would need 45, so that purchase
		// fails.
		assertEquals(40, r.getInt("user_hcoin"));
		assertEquals(1, call("{type:'buyitem',shoptype:0,equip_id:206,equip_count:9,buy_hcoin:5}").getInt("code"));
		r = call("{type:'buyitem',shoptype:2,equip_id:213,good_index:6,equip_count:1,buy_hcoin:30}");
		// Shop type 2 with good_index 6 costs 30 crystals, so 40 - 30 = 10, and it writes 213 into
		// the hero's stoptime.
		assertEquals(213, r.getInt("stoptime"));
		assertEquals(213, q("select stoptime from hero where user_id=?", id));
		assertEquals(10, q("select user_hcoin from user where user_id=?", id));

		// the price is the shop's, whatever the request says, and a count below 1 buys nothing
		assertEquals(1, call("{type:'buyitem',shoptype:1,equip_id:1,equip_count:-1,buy_mcoin:500}").getInt("code"));
		// A count of -1 is refused. A claimed price of 0 still charges 5, leaving 5 crystals. Item
		// 214 at good_index 7 is then refused, and gold and stoptime stay unchanged.
		assertEquals(5, call("{type:'buyitem',shoptype:0,equip_id:206,equip_count:1,buy_hcoin:0}").getInt("user_hcoin"));
		assertEquals(1, call("{type:'buyitem',shoptype:2,equip_id:214,good_index:7,equip_count:1,buy_hcoin:0}").getInt("code"));
		assertEquals(9000, q("select user_mcoin from user where user_id=?", id));
		assertEquals(213, q("select stoptime from hero where user_id=?", id));
	}

	@Test
	public void friendsAddSearchListDel() throws Exception {
		// Bob registers first and amy last, so the session ends up logged in as amy.
		int b = reg("bob", "O'Bob").getInt("user_id");
		int a = reg("amy", "艾米").getInt("user_id");
		assertEquals("添加好友成功", call("{type:'addfriend',data:" + b + "}").getString("info"));
		// A second add is refused as already friends, leaving a single friend row.
		assertEquals("对方已是你好友", call("{type:'addfriend',data:" + b + "}").getString("info"));
		assertEquals(1, q("select count(*) from friend"));
		// Searching part of a nickname that contains an apostrophe finds bob, marked as a friend.
		JSONArray d = call("{type:'searchlist',data:\"O'B\"}").getJSONArray("data");
		assertEquals(1, d.length());
		assertEquals(1, d.getJSONObject(0).getInt("isFriend"));
		d = call("{type:'friendlist'}").getJSONArray("data");
		assertEquals("O'Bob", d.getJSONObject(0).getString("user_nickname"));
		assertEquals("删除好友成功", call("{type:'delfriend',data:" + b + "}").getString("info"));
		// Deletion removes the row, so the friend list comes back empty.
		assertEquals(0, q("select count(*) from friend"));
		assertEquals(0, call("{type:'friendlist'}").getJSONArray("data").length());
	}

	@Test
	public void mailSendListDel() throws Exception {
		int b = reg("bob", "鲍勃").getInt("user_id");
		int a = reg("amy", "艾米").getInt("user_id");
		// Both log in on the one session, so both are online; amy, logged in last, is the sender.
		login("bob");
		login("amy");
		// bob is online (on this same session), so he also gets "receivemail"
		assertEquals("发送成功", call("{type:'sendmail',user_id_to:" + b + ",message:\"it's me\"}").getString("info"));
		// The pushed receivemail arrives after the reply to sendmail and names amy as the sender.
		JSONObject r = new JSONObject(client.nextMessage());
		assertEquals("receivemail", r.getString("type"));
		assertEquals(a, r.getJSONObject("data").getInt("user_id"));
		// The stored mail has its time set and its message text unchanged.
		assertEquals(1, q("select count(*) from mail where time is not null and message=?", "it's me"));
		// amy sent it, it is not hers to delete
		send("{type:'delmail',data:" + q("select id from mail") + "}");
		// delmail by the sender is silent and leaves the mail in place, as sendmaillist still
		// shows one.
		assertEquals(1, call("{type:'sendmaillist',data:" + b + "}").getJSONArray("data").length());

		// After switching to bob, he lists the mail, reads it by sender and deletes it.
		login("bob");
		JSONArray d = call("{type:'maillist'}").getJSONArray("data");
		assertEquals(1, d.length());
		assertEquals("艾米", d.getJSONObject(0).getString("user_nickname"));
		assertEquals("it's me", call("{type:'usermaillist',data:" + a + "}").getJSONArray("data").getJSONObject(0).getString("message"));
		send("{type:'delmail',data:" + d.getJSONObject(0).getInt("id") + "}");
		// After bob's delmail his inbox is empty.
		assertEquals(0, call("{type:'maillist'}").getJSONArray("data").length());
	}

	@Test
	public void chatAndHistory() throws Exception {
		reg("amy", "艾米");
		JSONObject r = call("{type:'chat',msg:'你是傻逼'}");
		assertEquals("chat", r.getString("type"));
		// The reply and the stored history both carry the masked text from MinGanCi.
		assertEquals("你是**", r.getString("msg"));
		assertEquals("艾米", r.getString("author"));
		JSONArray d = call("{type:'chathistory'}").getJSONArray("data");
		assertEquals(1, d.length());
		assertEquals("你是**", d.getJSONObject(0).getString("content"));
	}

	@Test
	public void fightoverAndExpend() throws Exception {
		int id = reg("amy", "艾米").getInt("user_id");
		JSONObject r = call("{type:'fightover',fighttype:1,tempProgress:211,obtainGood:213,obtainGold:50,obtainExp:150}");
		// 150 experience lies between Tools.exp[1]=100 and exp[2]=300, which matches level 2 with
		// 300 - 150 = 150 still needed.
		assertEquals(2, r.getInt("level"));
		assertEquals(1, r.getInt("user_max_task"));
		assertEquals(150, r.getInt("need_exp"));
		assertEquals(211, q("select user_progress from user where user_id=?", id));
		// fighttype 1 stores the progress, adds 50 gold to 10000 and puts item 213 in the bag.
		assertEquals(10050, q("select user_mcoin from user where user_id=?", id));
		assertEquals(1, q("select count(*) from bag where equip=213"));

		// fighttype 2 counts wins and losses separately.
		assertEquals(1, call("{type:'fightover',fighttype:2,user_win:1}").getInt("user_win"));
		assertEquals(1, call("{type:'fightover',fighttype:2,user_lose:1}").getInt("user_lose"));
		assertEquals(25, q("select user_energy from user where user_id=?", id));

		// fighttype 3 records kills and survival time; a later run with 7 kills replaces the kill
		// count.
		call("{type:'fightover',fighttype:3,kill_count:5,timer:30000}");
		assertEquals(30000, q("select survival_time from remain_times where kill_count=5 and user_id=?", id));
		call("{type:'fightover',fighttype:3,kill_count:7,timer:1000}");
		assertEquals(7, q("select kill_count from remain_times where user_id=?", id));
		// The two survival runs add 35 and 8 gold.
		assertEquals(10050 + 35 + 8, q("select user_mcoin from user where user_id=?", id));

		call("{type:'expend',expend_type:1}");
		// expend type 1 takes one energy, 25 to 24; type 2 uses one remain time, 3 to 2.
		assertEquals(24, q("select user_energy from user where user_id=?", id));
		assertEquals(2, call("{type:'expend',expend_type:2}").getInt("remain_times"));
		r = call("{type:'expend',expend_type:3}");
		// Type 3 reads the remain times and the survival record without spending anything.
		assertEquals(2, r.getInt("remain_times"));
		assertEquals(7, r.getJSONArray("data").getJSONObject(0).getInt("kill_count"));
	}

	@Test
	public void bagUpdatebagUseUpgrade() throws Exception {
		int id = reg("amy", "艾米").getInt("user_id");
		// Item 127 is put straight into the bag so that updatebag can equip it.
		exec("insert into bag(user_id,equip) values(?,127)", id);
		// the worn 126 goes to the bag; 2 was never the player's and is not added
		send("{type:'updatebag',data:{bag:{add:[126,2],del:[127]},hero:{head:127,clothes:151,shoe:176,gun:51,missile:86,melees:1}}}");
		// updatebag is silent. Afterwards the bag holds only 126: 127 left it to be worn, and 2
		// was never the player's.
		assertEquals(1, call("{type:'bag'}").getJSONArray("data").length());
		assertEquals(127, q("select head from hero where user_id=?", id));
		assertEquals(126, q("select equip from bag where user_id=?", id));

		// the cost is the equipment's, whatever the request says
		assertEquals("升级成功", call("{type:'upgradeItem',data:{gold:-100,equip:126}}").getString("info"));
		// Upgrading 126 turns the bag entry into 127 and costs 400 gold, ignoring the -100 in the
		// request.
		assertEquals(127, q("select equip from bag where user_id=?", id));
		assertEquals(9600, q("select user_mcoin from user where user_id=?", id));
		exec("update user set user_hcoin=7 where user_id=?", id);
		// 7 crystals are not enough for the crystal upgrade of 127; with 8 it succeeds and leaves
		// 0.
		assertEquals("水晶不足", call("{type:'upgradeItem',data:{shuijing:7,equip:127}}").getString("info"));
		exec("update user set user_hcoin=8 where user_id=?", id);
		assertEquals("升级成功", call("{type:'upgradeItem',data:{shuijing:8,equip:127}}").getString("info"));
		assertEquals(0, q("select user_hcoin from user where user_id=?", id));

		exec("insert into bag(user_id,equip) values(?,206)", id);
		// useItem answers with the item id, removes 206 from the bag, and writes energy 95 and
		// attack 3 to the hero row.
		assertEquals(206, call("{type:'useItem',equip:206,addenergy:5,addattack:2}").getInt("equip"));
		assertEquals(0, q("select count(*) from bag where equip=206"));
		assertEquals(95, q("select energy from hero where user_id=?", id));
		assertEquals(3, q("select attack from hero where user_id=?", id));
	}

	@Test
	public void ranklistNoticeGroundRecommend() throws Exception {
		int b = reg("bob", "鲍勃").getInt("user_id");
		reg("cat", "小猫");
		int a = reg("amy", "艾米").getInt("user_id");
		// Amy befriends bob, so ground and recommendlist have a friend to mark or leave out.
		call("{type:'addfriend',data:" + b + "}");
		int users = q("select count(*) from user");
		JSONObject ranks = call("{type:'ranklist'}").getJSONObject("data");
		// Both rankings hold every user, up to 20.
		assertEquals(Math.min(users, 20), ranks.getJSONArray("pk").length());
		assertEquals(Math.min(users, 20), ranks.getJSONArray("win").length());
		assertEquals(q("select count(*) from notice"), call("{type:'notice'}").getJSONArray("data").length());
		JSONArray d = call("{type:'ground'}").getJSONArray("data");
		assertEquals(Math.min(users, 20), d.length());
		// ground marks only bob as a friend.
		for (int i = 0; i < d.length(); i++)
			assertEquals(d.getJSONObject(i).getInt("user_id") == b ? 1 : 0, d.getJSONObject(i).getInt("isFriend"));
		d = call("{type:'recommendlist'}").getJSONArray("data");
		// recommendlist leaves out the current user and her friend.
		assertEquals(Math.min(users - 2, 20), d.length());
		for (int i = 0; i < d.length(); i++) {
			assertNotEquals(a, d.getJSONObject(i).getInt("user_id"));
			assertNotEquals(b, d.getJSONObject(i).getInt("user_id"));
		}
	}

	@Test
	public void offline() throws Exception {
		int id = reg("amy", "艾米").getInt("user_id");
		login("amy");
		// Logging in puts the user's id into the static idSessionMapping.
		assertTrue(DataHandler.idSessionMapping.containsKey(id));
		send("{type:'offline'}");
		// offline sends no reply. The test takes the reply to the following notice request as
		// proof that offline was handled before the mapping is checked.
		call("{type:'notice'}");
		assertFalse(DataHandler.idSessionMapping.containsKey(id));
	}

	@Test
	public void loginyidongNewAndExisting() throws Exception {
		JSONObject r = call("{type:'loginyidong',user_loginname:'460001'}");
		// An unknown login name creates a user on the spot and gets a login reply, with the
		// default hero and a remain_times row.
		assertEquals("login", r.getString("type"));
		assertEquals(0, r.getInt("code"));
		int id = r.getJSONObject("data").getInt("user_id");
		assertEquals(126, r.getJSONObject("hero").getInt("head"));
		assertEquals(1, q("select count(*) from remain_times where user_id=?", id));
		assertTrue(DataHandler.idSessionMapping.containsKey(id));
		// Logging in with the same name again reaches that same user.
		r = call("{type:'loginyidong',user_loginname:'460001'}");
		assertEquals(id, r.getJSONObject("data").getInt("user_id"));
		assertEquals(3, r.getInt("remain_times"));
		// the next guest name is taken: no user is made
		reg("guest", GeneralUtil.getTempUserName(q("select max(id) from generate") + 1));
		// A nickname equal to the next generated guest name blocks creation: the reply has no data
		// and no user is made.
		assertFalse(call("{type:'loginyidong',user_loginname:'460002'}").has("data"));
		assertEquals(0, q("select count(*) from user where user_loginname=?", "460002"));
	}

	@Test
	public void chongzhiAndItem() throws Exception {
		int id = reg("amy", "艾米").getInt("user_id");
		JSONObject r = call("{type:'chongzhi',userid:'" + id + "',goodid:1,cpparam:'0000000000000007'}");
		assertEquals("buyresult", r.getString("type"));
		assertEquals("0000000000000007", r.getString("cpparam"));
		// Goods 1 adds 20 crystals to the starting 50, and the reply echoes the cpparam.
		assertEquals(70, r.getInt("user_hcoin"));
		call("{type:'chongzhi',userid:'" + id + "',goodid:5,cpparam:'8'}");
		// Goods 5 adds ten of item 206.
		assertEquals(10, q("select count(*) from bag where equip=206"));
		r = call("{type:'chongzhiitem',user_id:" + id + ",pid:'003'}");
		// pid 003 adds 20000 gold to 10000; pid 006 adds eight of item 208.
		assertEquals(30000, r.getInt("user_mcoin"));
		call("{type:'chongzhiitem',user_id:" + id + ",pid:'006'}");
		assertEquals(8, q("select count(*) from bag where equip=208"));
	}

	@Test
	public void requestSmsAndResult() throws Exception {
		int id = reg("amy", "艾米").getInt("user_id");
		JSONObject r = call("{type:'requestSMS',pid:'001'}");
		assertEquals(0, r.getInt("code"));
		String cp = r.getString("cpparam");
		// requestSMS returns a 16-character cpparam and stores the order with hret -2 until a
		// notice arrives.
		assertEquals(16, cp.length());
		assertEquals(-2, q("select hret from smsbuy where user_id=? and cpparam=?", "" + id, cp));
		// While the order is pending, requestResult answers result 1; once hret is 0 it reports
		// success.
		assertEquals(1, call("{type:'requestResult',cpparam:'" + cp + "'}").getInt("result"));
		exec("update smsbuy set hret=0");
		assertEquals("购买成功", call("{type:'requestResult',cpparam:'" + cp + "'}").getString("info"));
		// An unknown cpparam reports failure with 2 appended, while an unread row for that cpparam
		// gives result 1.
		assertEquals("购买失败2", call("{type:'requestResult',cpparam:'x'}").getString("info"));
		exec("insert into unread(cpparam,user_id,msg) values('x',?,'m')", "" + id);
		assertEquals(1, call("{type:'requestResult',cpparam:'x'}").getInt("result"));
	}

	@Test
	public void energyComesBackHourlyUpTo36() throws Exception {
		int a = reg("amy", "艾米").getInt("user_id");
		int b = reg("bob", "鲍勃").getInt("user_id");
		exec("update user set user_energy=36 where user_id=?", b);
		// One updateEnergy call raises 24 to 25 and leaves a user at 36 unchanged.
		MechaService.updateEnergy();
		assertEquals(25, q("select user_energy from user where user_id=?", a));
		assertEquals(36, q("select user_energy from user where user_id=?", b));
	}
}
