/*
 * Handles an SMS-billed purchase flow around one shared singleton. init stores the CP ids and
 * creates three tables, and createMSM builds the fixed-length billing text. notice receives the
 * XML billing callback, matches it to an smsbuy row by cpparam, records it once, and passes it to
 * an optional SMSBuyListener whose JSON reply is stored as an unread message. chaxun lets a client
 * poll, preferring that unread message over the raw purchase row. All SQL goes through three
 * helpers that bind parameters by position, print errors instead of throwing, and close their
 * statements; init must run before createMSM.
 */
package game.evdevel.yidong;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.evdevel.mecha.util.JDBCUtil;

/**
 * 移动接口
 * 
 */
public class YiDongInterface {

	/**
	 * 格式化时间
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 格式化成16字节序列
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String formatTo16Byte(String str) throws Exception {

		// Longer input throws, while an empty string becomes sixteen zeros.
		if (str.length() > 16) {
			throw new Exception("the format value's length>16");
		}

		// Left-pads with '0' up to 16 characters; for example "123" gives l=13 and returns
		// "0000000000000123".
		int l = 16 - str.length();
		for (int i = 0; i < l; i++) {
			str = "0" + str;
		}
		System.out.println(str.length());
		return str;
	}

	// *********************************************移动充值接口***********************************************

	public static class SMS {
		public String msg;
		public String cpparam;
	}

	/**
	 * Create-if-absent DDL run by init, so init can run on every start without failing on existing
	 * tables.
	 */
	private static class Table {
		/**
		 * New smsbuy rows start with hret and status at -2. notice only updates rows whose hret is
		 * still -2, so that value marks a purchase whose callback has not been handled yet.
		 */
		private static final String SMSBUY = "CREATE TABLE If Not Exists `smsbuy` ("
				+ "`buyid` int(11) NOT NULL AUTO_INCREMENT,"
				+ "`user_id` varchar(32) NOT NULL,"// 用户id
				+ "`goods_id` varchar(16) NOT NULL,"// 购买的物品
				+ "`cpserviceid` varchar(16) DEFAULT NULL,"// cp业务代码
				+ "`consumecode` varchar(16) NOT NULL,"// 计费代码
				+ "`cpparam` varchar(16) NOT NULL,"// 关联码
				+ "`hret` int(8) DEFAULT '-2',"
				+ "`status` int(8) DEFAULT '-2',"
				+ "`transido` varchar(16) DEFAULT NULL,"
				+ "`versionid` varchar(16) DEFAULT NULL,"
				+ "`createtime` datetime NOT NULL," + "PRIMARY KEY (`buyid`)"
				+ ") ENGINE=InnoDB DEFAULT CHARSET=utf8;";

		// 充值参数表
		private static final String CPPARAM = "CREATE TABLE If Not Exists `cpparam` ("
				+ "`cpparam` int(11) NOT NULL AUTO_INCREMENT,"
				+ "`cpserviceid` varchar(16) NOT NULL,"
				+ "PRIMARY KEY (`cpparam`)"
				+ ") ENGINE=InnoDB DEFAULT CHARSET=utf8;";

		// 通知读取信息表
		private static final String UNREAD = "CREATE TABLE If Not Exists `unread` ("
				+ "`msgid` int(11) NOT NULL AUTO_INCREMENT,"
				+ "`cpparam` varchar(16) NOT NULL,"
				+ "`user_id` varchar(32) NOT NULL,"
				+ "`msg` varchar(512) NOT NULL," + "PRIMARY KEY (`msgid`)"
				+ ") ENGINE=InnoDB DEFAULT CHARSET=utf8;";
	}

	/**
	 * Eager singleton: every field below lives on this one object, so init and the setters affect
	 * all callers.
	 */
	private static final YiDongInterface instance = new YiDongInterface();

	private YiDongInterface() {
	}

	public static YiDongInterface getInstance() {
		return instance;
	}

	/**
	 * Stays null until init runs; createMSM appends it, so calling it earlier produces the text
	 * "null" and fails the length check.
	 */
	private String CPID;
	private String cpSeviceid;// 业务id

	// 计费类型
	private String FeeType = "12";

	// 渠道标识
	private String FID = "1000";

	// 包号
	private String PackageID = "000000000000";

	/**
	 * Default segment values for createMSM; each setter below replaces one and shifts the total
	 * length that createMSM checks.
	 */
	private String CPSign = "000000";

	/**
	 * 初始化
	 * 
	 * @param cpid
	 * @param cpSeviceid
	 * @param connection
	 */
	public static void init(String cpid, String cpSeviceid,
			Connection connection) {
		// Writes the singleton's fields directly. A failure while creating tables is only printed
		// and does not undo these assignments.
		instance.CPID = cpid;
		instance.cpSeviceid = cpSeviceid;
		System.out.println("初始化移动充值接口...");
		Statement st = JDBCUtil.getStatement(connection);
		try {
			st.execute(Table.SMSBUY);
			st.execute(Table.CPPARAM);
			st.execute(Table.UNREAD);
			System.out.println("初始化移动充值接口成功！");
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("初始化移动充值接口失败！");
		}

		// The statement is closed whether creation succeeded or not; the connection is left open
		// for the caller.
		try {
			st.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Binds params to placeholders 1..n in order and returns the first generated key as text, or
	 * null on any failure.
	 */
	private String insertWithReturnId(String sql, Connection con,
			Object... params) {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String key = null;
		System.out.println(sql);
		try {
			pstmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < params.length; i++) {
				pstmt.setObject(i + 1, params[i]);
			}
			pstmt.executeUpdate();
			rs = pstmt.getGeneratedKeys();
			// The result of next() is not checked; if no key comes back, getString throws, the
			// catch prints it, and null is returned.
			rs.next();
			key = rs.getString(1);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return key;
	}

	/**
	 * Turns each row into a JSONObject keyed by column name. It never returns null: on error it
	 * returns the rows gathered so far, possibly none.
	 */
	private JSONArray select(String sql, Connection con, Object... params) {
		PreparedStatement st = null;
		ResultSet rs = null;
		JSONArray re = new JSONArray();
		try {
			st = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			rs = st.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();

			while (rs.next()) {
				int n = meta.getColumnCount();
				JSONObject json = new JSONObject();
				for (int i = 0; i < n; i++) {
					String name = meta.getColumnName(i + 1);
					Object obj = rs.getObject(i + 1);
					// SQL NULL becomes "", so later getString calls succeed, but callers cannot
					// tell NULL from an empty value.
					if (obj == null) {
						obj = "";
					}
					json.put(name, obj);
				}
				re.add(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
		}
		return re;
	}

	/**
	 * Returns true only when at least one row changed; zero rows and errors both give false.
	 */
	private boolean update(String sql, Connection con, Object... params) {
		int re = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		System.out.println(sql);
		try {
			pstmt = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setObject(i + 1, params[i]);
			}
			re = pstmt.executeUpdate();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return re > 0;
	}

	/**
	 * 添加一条未读信息
	 * 
	 * @param userId
	 * @param cpParam
	 * @param msg
	 * @param con
	 * @return
	 */
	public String addUnreadMsg(String userId, String cpParam, String msg,
			Connection con) {
		String sql = "insert into unread(user_id,cpparam,msg) values(?,?,?)";
		return insertWithReturnId(sql, con, userId, cpParam, msg);
	}

	/**
	 * 充值查询
	 * 
	 * @param userId
	 * @param cpParam
	 * @param removeAfterRead
	 * @param con
	 * @return
	 */
	public JSONObject chaxun(String userId, String cpParam,
			boolean removeAfterRead, Connection con) {
		// getUnReadMsg returns an empty object when nothing matches, so has("user_id") separates a
		// found message from none.
		JSONObject info = getUnReadMsg(userId, cpParam, removeAfterRead, con);
		JSONObject re = new JSONObject();
		if (info.has("user_id")) {
			try {
				re.put("result", 1);
				// msg holds the listener's JSON as text and is parsed back here; result 1 means
				// the callback was handled and produced a message.
				re.put("daoju", new JSONObject(info.getString("msg")));
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// With no unread message, this falls back to the purchase row with result 0. That row
			// keeps hret -2 until the callback arrives.
			String sql = "select * from smsbuy where " + "user_id=?"
					+ " and " + "cpparam=?";
			JSONArray smsbuys = select(sql, con, userId, cpParam);
			if (smsbuys.length() > 0) {
				try {
					JSONObject bill = smsbuys.getJSONObject(0);
					re.put("result", 0);
					re.put("daoju", bill);
					return re;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when neither table matches or the JSON fails to parse, so callers must check for
		// null.
		return null;
	}

	/**
	 * 获得计费短信，拼接后的短信内容必须为70个字符长度
	 * 
	 * @param consumeCode
	 * @param cpParam
	 * @return
	 * @throws Exception
	 */
	public String createMSM(String consumeCode, String cpParam)
			throws Exception {
		System.out.println("^" + consumeCode + "^");
		StringBuilder sb = new StringBuilder();

		// Segment order fixes the layout. With the defaults, FeeType 2 + FID 4 + PackageID 12 +
		// CPSign 6 = 24 characters, leaving 46 for CPID, cpSeviceid, consumeCode and cpParam. With
		// a 16-character cpParam, the other three must total 30.
		sb.append(FeeType)// 计费类型
		.append(CPID)// CP
		.append(cpSeviceid)
		.append(consumeCode)
		.append(FID)// 渠道标识
		.append(PackageID)// 包号
		.append(CPSign)
		.append(cpParam);

		String command = sb.toString();

		// Any other length throws, with the assembled text in the message.
		if (command.length() != 70) {
			throw new Exception(command + "\n" + "计费短信必须为70个字节长度");
		}

		return command;
	}

	public String getCPID() {
		return CPID;
	}

	public String getCPSign() {
		return CPSign;
	}

	public String getCpSeviceid() {
		return cpSeviceid;
	}

	public String getFID() {
		return FID;
	}

	public String getFeeType() {
		return FeeType;
	}

	public String getPackageID() {
		return PackageID;
	}

	/**
	 * 解析充值结果xml数据
	 * 
	 * @param xml
	 * @return
	 */
	public SMSResult getSmsResultByXml(String xml) {
		// Null only for empty input. A parse failure still returns an SMSResult with no setters
		// applied.
		SMSResult smsresult = null;
		if (xml.equals("")) {
			smsresult = null;
		} else {
			smsresult = new SMSResult();
			Document document = null;
			try {
				// 禁止DOCTYPE，防止外部实体注入
				SAXReader reader = new SAXReader();
				reader.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
				document = reader.read(new StringReader(xml));
				Element root = document.getRootElement();
				// dom4j's elementText gives null for a missing child element, so absent fields
				// stay null.
				String hRet = root.elementText("hRet");
				String status = root.elementText("status");
				String transIDO = root.elementText("transIDO");
				String versionId = root.elementText("versionId");
				String userId = root.elementText("userId");
				String cpServiceId = root.elementText("cpServiceId");
				String consumeCode = root.elementText("consumeCode");
				String cpparam = root.elementText("cpparam");
				smsresult.sethRet(hRet);
				smsresult.setStatus(status);
				smsresult.setTransIDO(transIDO);
				smsresult.setVersionId(versionId);
				smsresult.setUserId(userId);
				smsresult.setCpParam(cpparam);
				smsresult.setConsumeCode(consumeCode);
				smsresult.setCpServiceId(cpServiceId);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return smsresult;
	}

	/**
	 * 获得一条未读信息
	 * 
	 * @param userId
	 * @param cpParam
	 * @param removeAfterRead
	 * @param con
	 * @return
	 */
	public JSONObject getUnReadMsg(String userId, String cpParam,
			boolean removeAfterRead, Connection con) {
		// Without ORDER BY, which message comes back first is not fixed when several match.
		String sql = "select * from unread where user_id=? and "
				+ "cpparam=?";
		JSONArray jsonArray = select(sql, con, userId, cpParam);
		try {
			if (jsonArray.length() > 0) {
				JSONObject info = jsonArray.getJSONObject(0);
				// Deletes only the row just read, by msgid, so other messages for the same user
				// and cpparam remain for later polls.
				if (removeAfterRead) {
					sql = "delete from unread where msgid="
							+ info.getInt("msgid");
					update(sql, con);
				}
				return info;
			}
			// An empty object, not null, signals no message; chaxun relies on this.
			JSONObject info = new JSONObject();
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject info = new JSONObject();
		return info;
	}

	/**
	 * 接收移动充值通知
	 * 
	 * @param request
	 * @param response
	 * @param connection
	 * @param smsBuyListener
	 * @throws Exception
	 */
	public void notice(HttpServletRequest request,
			HttpServletResponse response, Connection connection,
			SMSBuyListener smsBuyListener) throws Exception {
		BufferedReader bufferedreader = null;

		bufferedreader = request.getReader();
		System.out.println("收到充值通知");

		if (bufferedreader != null) {
			StringBuffer stringbuffer = new StringBuffer();
			String line;
			// The body is rebuilt line by line, with "\n" after each line.
			while ((line = bufferedreader.readLine()) != null) {
				stringbuffer.append(line + "\n");
			}

			String xml = stringbuffer.toString();
			System.out.println("收到xml: " + xml);

			// For an empty body nothing is written to the response.
			if (!xml.equals("")) {
				SMSResult smsResult = getSmsResultByXml(stringbuffer
						.toString());

				if (smsResult == null) {
					System.out.println("xml数据错误");
					return;
				}

				System.out.println("smsResult:" + smsResult.toString());

				// parseInt throws on a missing or non-numeric value, and the exception propagates
				// out of notice.
				int hRet = Integer.parseInt(smsResult.gethRet()); // 计费返回结果
				int status = Integer.parseInt(smsResult.getStatus()); // 计费操作结果
				String transIDO = smsResult.getTransIDO(); // 流水号
				String versionId = smsResult.getVersionId(); // 版本号

				String str2;
				// str2 is used only as the message text in the reply.
				if (hRet == 0) {
					str2 = "successful";
				} else if (hRet == 1) {
					str2 = "failure";
				} else {
					str2 = "unknow error!";
				}

				System.out.println("充值状态 " + hRet);

				String cpparam = smsResult.getCpParam();
				// cpparam links the callback to the purchase; only the first matching row is used.
				String sql = "select * from smsbuy where cpparam=?";
				JSONArray jsonArray = select(sql, connection, cpparam);
				if (jsonArray.length() > 0) {
					JSONObject info = jsonArray.getJSONObject(0);
					String userId = info.getString("user_id");
					String goodsId = info.getString("goods_id");
					System.out.println("充值用户id： " + userId);
					System.out.println("物品编号： " + goodsId);
					// After the first callback, hret holds the reported code. A repeated callback
					// then skips the update and the listener, but a reply is still written.
					if (info.getInt("hret") == -2) {

						sql = "update smsbuy set hret=?,status=?,transido=?,versionid=? where buyid=?";
						update(sql, connection, hRet, status, transIDO,
								versionId, info.getString("buyid"));

						// Only hRet 0 counts as success. Every other code, including unknown ones,
						// goes to onBuyFaild as text.
						if (hRet == 0) {
							// 充值成功
							JSONObject jsonObject = null;
							if (smsBuyListener != null) {
								jsonObject = smsBuyListener.onBuySuccess(userId,
										goodsId, cpparam);
							}

							// A null listener or a null return queues nothing, so chaxun keeps
							// returning the purchase row with result 0.
							if (jsonObject != null) {
								addUnreadMsg(userId, cpparam,
										jsonObject.toString(), connection);
							}

						} else {
							JSONObject jsonObject = null;
							if (smsBuyListener != null) {
								jsonObject = smsBuyListener.onBuyFaild(userId,
										goodsId, cpparam, hRet + "");
							}

							if (jsonObject != null) {
								addUnreadMsg(userId, cpparam,
										jsonObject.toString(), connection);
							}
							System.out.println("充值未成功，hret=" + hRet
									+ ",status=" + status);
						}
					}
				} else {
					System.out.println("没有找到充值记录 ");
				}

				// The reply echoes the raw hRet text and is sent even when no purchase row
				// matched.
				String str5 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><hRet>"
						+ smsResult.gethRet()
						+ "</hRet><message>"
						+ str2
						+ "</message></response>";
				response.setContentType("text/html;charset=UTF-8");
				try {
					PrintWriter out = response.getWriter();
					out.print(str5);
				} catch (Exception e) {
					e.printStackTrace();
				}

				System.out.println("回应:" + str5);
			}
		}

	}

	/**
	 * 更改CPSign这个字段为自己获取的值
	 */
	public void setCPSign(String CPSign) {
		// The value's length changes createMSM's total, which must stay 70.
		this.CPSign = CPSign;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public void setFeeType(String feeType) {
		FeeType = feeType;
	}

	/**
	 * 设置包号
	 */
	public void setPackageID(String packageID) {
		// The 12-character default is part of the 70-character sum in createMSM.
		PackageID = packageID;
	}

	/**
	 * Each callback may return JSON to queue as the user's unread message, or null to queue none.
	 * onBuyFaild's msg receives the hRet code as text.
	 */
	public interface SMSBuyListener {
		/**
		 * 购买成功
		 * 
		 * @param userId
		 * @param goodsId
		 * @param cpParam
		 */
		public JSONObject onBuySuccess(String userId, String goodsId,
				String cpParam);

		/**
		 * 
		 * 购买失败
		 * 
		 * @param userId
		 * @param goodsId
		 * @param cpParam
		 */
		public JSONObject onBuyFaild(String userId, String goodsId,
				String cpParam, String msg);
	}

}
