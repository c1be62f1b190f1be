/*
 * Checks the billing callbacks end to end. Each test starts BillingServer on a free port over a
 * new SQLite file and opens a game session. Tests that need an order log in as the seeded admin
 * and request one, then post the provider's XML to Notice and read both the HTTP reply and what
 * the server pushes on the session. q reads the database directly, so coin and bag changes are
 * checked where they are stored.
 */
package com.calrivex.Controller;

import static org.junit.Assert.*;

import atg.taglib.json.util.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.sql.ResultSet;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.net.IoSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The billing provider's callbacks, posted over HTTP to Notice and Syn in Jetty on 127.0.0.1, with
 * the game server's client session of DataHandler.connect() logged in as the seeded admin (id 1).
 */
public class NoticeTest {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private File db;
	private Server server;
	private IoSession client;

	@Before
	public void start() throws Exception {
		db = File.createTempFile("billing", ".db");
		// The empty temp file is deleted so that SQLite creates a new database at that path and
		// the schema script starts from nothing.
		db.delete();
		server = BillingServer.start(0, "jdbc:sqlite:" + db);
		// connect is called after start, so the handler and its database are already in place.
		client = DataHandler.getInstance().connect();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		DataHandler.getInstance().stop();
		// The pooled connection is closed before the database file is deleted.
		DataHandler.getInstance().connectionPool.getConnection().close();
		db.delete();
	}

	private String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) server.getURI().resolve(path).toURL().openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		// The \A delimiter makes next return the whole response body as one token.
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** the provider's notification: hRet 0 paid, 1 failed */
	private String notice(String cpparam, int hRet) throws Exception {
		return post("/Notice", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><userId>13800000000</userId>"
				+ "<cpServiceId>YOUR_CP_SERVICE_ID</cpServiceId><consumeCode>001</consumeCode><cpparam>" + cpparam
				+ "</cpparam><hRet>" + hRet + "</hRet><status>1800</status><transIDO>T1</transIDO><versionId>1</versionId></request>");
	}

	/**
	 * call expects exactly one message back for each request; any extra push would be read by the
	 * next call or nextMessage.
	 */
	private JSONObject call(String json) throws Exception {
		client.write(json);
		return new JSONObject(client.nextMessage());
	}

	private int q(String sql) throws Exception {
		ResultSet rs = DataHandler.getInstance().connectionPool.getConnection().createStatement().executeQuery(sql);
		// Returns -1 when the query yields no row.
		return rs.next() ? rs.getInt(1) : -1;
	}

	/** admin logs in and orders goods 1 (20 crystals); returns the order's cpparam */
	private String order() throws Exception {
		assertEquals(0, call("{type:'login',user_loginname:'admin',user_password:'admin',ischongzhi:false}").getInt("code"));
		return call("{type:'requestSMS',pid:'001'}").getString("cpparam");
	}

	@Test
	public void paidOnce() throws Exception {
		String cp = order();
		int hcoin = q("select user_hcoin from user where user_id=1");
		// The first paid notice answers success and pushes buyresult to the logged-in session,
		// carrying 20 more crystals.
		assertTrue(notice(cp, 0).endsWith("<response><hRet>0</hRet><message>successful</message></response>"));
		JSONObject r = new JSONObject(client.nextMessage());
		assertEquals("buyresult", r.getString("type"));
		assertEquals(cp, r.getString("cpparam"));
		assertEquals(hcoin + 20, r.getInt("user_hcoin"));
		// A repeated notice for the same cpparam credits nothing more: the balance stays at hcoin
		// + 20.
		notice(cp, 0);
		assertEquals(hcoin + 20, q("select user_hcoin from user where user_id=1"));
	}

	@Test
	public void failed() throws Exception {
		String cp = order();
		int hcoin = q("select user_hcoin from user where user_id=1");
		// With hRet 1, Notice answers failure, pushes buyresultF with hret "1" and leaves the
		// crystals unchanged.
		assertTrue(notice(cp, 1).contains("<message>failure</message>"));
		JSONObject r = new JSONObject(client.nextMessage());
		assertEquals("buyresultF", r.getString("type"));
		assertEquals("1", r.getString("hret"));
		assertEquals(hcoin, q("select user_hcoin from user where user_id=1"));
		// Afterwards requestResult reports the failure text with the code 1 appended.
		assertEquals("购买失败1", call("{type:'requestResult',cpparam:'" + cp + "'}").getString("info"));
	}

	@Test
	public void unknownCpparam() throws Exception {
		int hcoin = q("select user_hcoin from user where user_id=1");
		// An unknown cpparam is still acknowledged with hRet 0, but it credits nobody and queues
		// nothing in unread.
		assertTrue(notice("9999999999999999", 0).contains("<hRet>0</hRet>"));
		assertEquals(hcoin, q("select user_hcoin from user where user_id=1"));
		assertEquals(0, q("select count(*) from unread"));
	}

	@Test
	public void offlineKeptInUnread() throws Exception {
		// The order row is written straight into smsbuy for user 1. This session never logs in, so
		// no one is online to receive the push.
		DataHandler.getInstance().connectionPool.getConnection().createStatement().executeUpdate("insert into smsbuy"
				+ "(user_id,goods_id,consumecode,cpparam,createtime) values('1','5','005','0000000000000042','2015-01-13 00:00:00')");
		notice("0000000000000042", 0);
		// Goods 5 puts ten of item 206 in the bag, and the undelivered buyresult message is kept
		// in unread.
		assertEquals(10, q("select count(*) from bag where user_id=1 and equip=206"));
		assertEquals(1, q("select count(*) from unread where user_id='1' and cpparam='0000000000000042' and msg like '%\"buyresult\"%'"));
	}

	@Test
	public void synAnswersZero() throws Exception {
		// Syn answers "0" whatever the query string and body are.
		assertEquals("0", post("/Syn?a=1", "b=2"));
	}
}
