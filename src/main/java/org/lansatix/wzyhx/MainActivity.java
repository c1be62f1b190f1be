/*
 * Hosts the game on Android. initGame builds a GameManager whose SQLite file lives in the app's
 * files directory and registers this activity as its BridgeListener, so the game calls back here
 * for toasts, dialogs, billing, saved login, sounds and database reads. getObject runs a query on
 * a fresh connection and turns each row into a Role, an Equipment subclass or a TaskInfo by
 * copying columns into matching public fields with fill. Dialog and toast work is posted with
 * runOnUiThread, so it runs on Android's UI thread whatever thread the game calls from.
 */
package org.lansatix.wzyhx;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.billing.SmsBilling;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.enums.FoundType;
import org.evdevel.mecha.util.JDBCUtil;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.CrystalGift;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;
import org.evdevel.mecha.vo.Gift;
import org.evdevel.mecha.vo.Role;
import org.evdevel.mecha.vo.Roles;
import org.evdevel.mecha.vo.TaskInfo;
import org.evdevel.mecha.vo.Tasks;
import org.evdevel.mecha.vo.Weapon;

/**
 * 游戏入口: 启动GameManager, 并为游戏提供平台(Android)功能
 */
public class MainActivity extends GameActivity implements BridgeListener {
	/** 没有保存密码的账号登陆时用的密码 */
	private static final String DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD";

	private GameManager game;
	private ProgressDialog progressDialog;
	private Dialog pauseDialog;
	/**
	 * Sounds keyed by asset path, loaded on first play and reused afterwards.
	 */
	private Map<String, Sound> sounds = new HashMap<String, Sound>();

	@Override
	public void initGame(Bundle savedInstanceState, EditInterface editInterface) {
		// The subclass only overrides getSqliteUrl, so the database file appdata2.db sits in the
		// app's private files directory.
		game = new GameManager(editInterface) {
			@Override
			public String getSqliteUrl() {
				// 数据库放在应用的files目录
				return "jdbc:sqlite:" + new File(getFilesDir(), "appdata2.db").getAbsolutePath();
			}
		};
		game.setListener(this);
		// Music is switched on in the shared Singleton before the game is started.
		Singleton.getIntance().ismusic = true;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(game, config);
	}

	@Override
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only one progress dialog exists at a time: a second call while one is showing
				// does nothing.
				if (progressDialog == null || !progressDialog.isShowing())
					progressDialog = ProgressDialog.show(MainActivity.this, null, "正在连接服务器...", true);
			}
		});
	}

	@Override
	public void hiddenProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null)
					progressDialog.dismiss();
				// Clearing the field lets the next showProgress build a new dialog.
				progressDialog = null;
			}
		});
	}

	@Override
	public void showPause() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A pause dialog already on screen is kept rather than stacked.
				if (pauseDialog != null && pauseDialog.isShowing())
					return;
				pauseDialog = new Dialog(MainActivity.this);
				// The label shows the wall-clock time of the pause as HH:mm:ss.
				pauseDialog.setContentView(R.layout.pause_dialog);
				((TextView) pauseDialog.findViewById(R.id.text_time)).setText("暂停于 "
						+ new SimpleDateFormat("HH:mm:ss").format(new Date()));
				// 继续游戏
				pauseDialog.findViewById(R.id.next_imgbtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button only dismisses the dialog; no game call is made here.
						pauseDialog.dismiss();
					}
				});
				pauseDialog.show();
			}
		});
	}

	/**
	 * 数据库还没有表时, 用appinfo/mecha.sql建表并写入初始数据
	 */
	@Override
	public void initDatabase() {
		try {
			// Any failure, such as a missing asset or an SQL error, is printed and swallowed. The
			// finally block closes the connection even when createTables throws.
			Connection conn = getConnection();
			try {
				JDBCUtil.createTables(conn, game.getAssetsResourceAsStream("appinfo/mecha.sql"));
			} finally {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Connection getConnection() throws Exception {
		// Loading the driver class by name lets DriverManager find a driver for the jdbc:sqlite
		// URL.
		Class.forName(game.getSqliteDriver());
		return DriverManager.getConnection(game.getSqliteUrl());
	}

	@Override
	public Object getObject(String sql, FoundType type) {
		// All three containers are built up front, so the method can still return the right kind,
		// possibly empty, when the query fails.
		Roles<Role> roles = new Roles<Role>();
		Equipments<Equipment> equipments = new Equipments<Equipment>();
		Tasks<TaskInfo> tasks = new Tasks<TaskInfo>();
		try {
			Connection conn = getConnection();
			try {
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(sql);
				while (rs.next()) {
					switch (type) {
					case ROLE:
						roles.add(fill(new Role(), rs));
						break;
					case EQUIPMENT:
						// The subclass is chosen from the row's type column before fill, so fields
						// that only the subclass has are filled too.
						equipments.add(fill(newEquipment(rs.getInt("type")), rs));
						break;
					case TASKS:
						tasks.add(fill(new TaskInfo(), rs));
						break;
					}
				}
				rs.close();
				st.close();
			} finally {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Errors above are only printed, so the caller gets whatever rows were read before the
		// failure, possibly none.
		switch (type) {
		case ROLE:
			return roles;
		case EQUIPMENT:
			return equipments;
		default:
			// TASKS and any other type fall through to the task list.
			return tasks;
		}
	}

	/**
	 * 1-3 武器, 4-6 防具, 7-8 道具, 13 礼包, 14 水晶礼包
	 */
	private Equipment newEquipment(int type) {
		// For example, type 5 gives an Armor, type 8 a Drug, and an unlisted type such as 9 a
		// plain Equipment.
		if (type >= 1 && type <= 3)
			return new Weapon();
		if (type >= 4 && type <= 6)
			return new Armor();
		if (type == 7 || type == 8)
			return new Drug();
		if (type == 13)
			return new Gift();
		if (type == 14)
			return new CrystalGift();
		return new Equipment();
	}

	/**
	 * 按列名给public字段赋值, 类里没有的列跳过; 空的数字为-1(不适用)
	 */
	private <T> T fill(T obj, ResultSet rs) throws Exception {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			Field f;
			try {
				// getField finds public fields, inherited ones included, by column label, so a
				// query alias can target a field. Columns with no matching field are skipped.
				f = obj.getClass().getField(md.getColumnLabel(i));
			} catch (NoSuchFieldException e) {
				continue;
			}
			Class<?> c = f.getType();
			// The value is first read as text to detect SQL NULL, because getInt returns 0 for
			// NULL; a NULL buy_hcoin therefore becomes -1, not 0. Fields of other types, such as
			// boolean, are left unset.
			String value = rs.getString(i);
			if (c == String.class)
				f.set(obj, value);
			else if (c == int.class || c == Integer.class)
				f.set(obj, value == null ? -1 : rs.getInt(i));
			else if (c == long.class || c == Long.class)
				f.set(obj, value == null ? -1L : rs.getLong(i));
			else if (c == float.class || c == Float.class)
				f.set(obj, value == null ? -1f : rs.getFloat(i));
			else if (c == double.class || c == Double.class)
				f.set(obj, value == null ? -1d : rs.getDouble(i));
			else if (c == BigDecimal.class)
				f.set(obj, new BigDecimal(value == null ? "-1" : value));
		}
		return obj;
	}

	@Override
	public void doBilling(String billingCode, String cpParam) {
		// After a successful payment the server is sent the user id and the billing code as pid,
		// so it grants the goods. A JSON error while sending is only printed.
		if (SmsBilling.pay(billingCode, cpParam)) {
			// 付费成功, 由服务器按计费代码(pid)发放
			try {
				game.send("chongzhiitem", new String[] { "user_id", "pid" },
						new Object[] { Singleton.getIntance().getUserInfo().getUser_id(), billingCode });
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			showToast("购买失败");
		}
	}

	private SharedPreferences getAccount() {
		// Private preferences named account hold the saved login name and password.
		return getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	@Override
	public Object getInfo() {
		// Without a saved login name there is nothing to log in with, so null is returned.
		// Otherwise a missing password falls back to DEFAULT_PASSWORD.
		String loginName = getAccount().getString("loginname", null);
		if (loginName == null)
			return null;
		return new String[] { loginName, getAccount().getString("password", DEFAULT_PASSWORD) };
	}

	@Override
	public void setInfo(String loginName, String password) {
		// The name is always written. commit stores the changes synchronously.
		SharedPreferences.Editor account = getAccount().edit().putString("loginname", loginName);
		// loginyidong replies carry no password; the stored one is kept.
		if (password != null)
			account.putString("password", password);
		account.commit();
	}

	@Override
	public void openURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void closeActivity() {
		finish();
	}

	@Override
	public void playSound(String path) {
		// The first play of a path loads the Sound and caches it; later plays reuse it, at the
		// volume from game.getEffect().
		Sound sound = sounds.get(path);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, sound);
		}
		sound.play(game.getEffect());
	}
}
