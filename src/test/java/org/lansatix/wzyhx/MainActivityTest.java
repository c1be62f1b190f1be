/*
 * Runs MainActivity under Robolectric with libGDX natives disabled. Its bridge methods and game
 * logic are tested against the game's own SQLite file, reached through BaseGame's URL. query reads
 * the first column of the first row, opening and closing its own connection. The billing test also
 * connects a ClientNetService so purchases reach the server and change the user's coin columns.
 */
package org.lansatix.wzyhx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.base.BaseGame;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.evdevel.billing.SmsBilling;
import org.evdevel.mecha.entity2.UserInfo;
import org.evdevel.mecha.enums.FoundType;
import org.evdevel.mecha.network.ClientNetService;
import org.evdevel.mecha.screens.FightScreen;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.CrystalGift;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;
import org.evdevel.mecha.vo.Gift;
import org.evdevel.mecha.vo.Roles;
import org.evdevel.mecha.vo.Tasks;
import org.evdevel.mecha.vo.Weapon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The Activity's bridge methods, called on the Activity itself, and game logic that needs the running game (nothing rendered). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// This must be set before the Activity is built, so that GdxNativesLoader loads no native
		// libraries when the game starts.
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Connection db() throws Exception {
		return DriverManager.getConnection(BaseGame.getIntance().getSqliteUrl());
	}

	private int query(String sql, Object arg) throws Exception {
		Connection c = db();
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setObject(1, arg);
		ResultSet rs = ps.executeQuery();
		// -100 marks an empty result; a count query always returns a row, so only the lookups by
		// name or id can give it.
		int n = rs.next() ? rs.getInt(1) : -100;
		c.close();
		return n;
	}

	@Test
	public void initDatabaseCreatesTheSchemaOnceAndKeepsData() throws Exception {
		db().close(); // the server's pool has made the empty file already
		activity.initDatabase();
		int equipment = query("select count(*) from equipment where id > ?", 0);
		Connection c = db();
		PreparedStatement ps = c.prepareStatement("insert into user(user_loginname) values(?)");
		ps.setString(1, "kept");
		ps.executeUpdate();
		c.close();
		// The second call must leave the tables as they are: the inserted user survives and the
		// equipment count is unchanged.
		activity.initDatabase();
		assertEquals(1, query("select count(*) from user where user_loginname = ?", "kept"));
		assertEquals(equipment, query("select count(*) from equipment where id > ?", 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void getObjectBuildsRolesEquipmentsByTypeAndTasks() {
		activity.initDatabase();
		// getObject runs the query and builds the collection that FoundType names; roles are keyed
		// by code, so rw0201 has energy 20.
		Roles<?> roles = (Roles<?>) activity.getObject("select * from role", FoundType.ROLE);
		assertEquals(20, roles.getRolesMap().get("rw0201").getEnergy());
		Map<Integer, Equipment> eq = ((Equipments<Equipment>) activity.getObject("select * from equipment",
				FoundType.EQUIPMENT)).getEquipMap();
		// Each equipment row gets its own subclass: 52 is a Weapon with a decimal attack speed,
		// 126 is Armor, 201 a Drug, 222 a Gift and 227 a CrystalGift with buy_mcoin -1.
		assertEquals(new BigDecimal("0.95"), ((Weapon) eq.get(52)).getAttSpeed());
		assertEquals(Armor.class, eq.get(126).getClass());
		assertEquals(Drug.class, eq.get(201).getClass());
		assertEquals(206, ((Gift) eq.get(222)).item_id);
		assertEquals(30, ((CrystalGift) eq.get(227)).item_count);
		assertEquals(-1, eq.get(227).getBuy_mcoin());
		Tasks<?> tasks = (Tasks<?>) activity.getObject("select * from tasks", FoundType.TASKS);
		assertEquals(230, tasks.getTasksMap().get(1).getReward_good());
	}

	/** The settings' effect slider sets the level (BaseGame.setEffect) that playSound plays at. */
	@Test
	public void playSoundUsesTheEffectLevel() throws Exception {
		BaseGame.getIntance().setEffect(0.3f);
		activity.playSound("sound/hengheng.ogg");
		// The playback is read by reflection: the audio's private soundPool field, then the list
		// its ShadowSoundPool records.
		Field pool = activity.getAudio().getClass().getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool shadow = Shadow.extract(pool.get(activity.getAudio()));
		Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
		played.setAccessible(true);
		assertEquals(0.3f, ((List<ShadowSoundPool.Playback>) played.get(shadow)).get(0).leftVolume, 0);
	}

	/** The story fight's unlock (FightScreen.unlockNext, no screen built): clearing the furthest section, 4 of the last map, opens 5. */
	@Test
	public void lastMapSectionRaisesTheProgress() throws Exception {
		UserInfo user = new UserInfo();
		// Map index 5 and section index 3 are zero-based, so they point to the fourth section of
		// the last of six maps; unlockNext must raise progress from 640 to 650.
		user.setUser_progress(640);
		Singleton.getIntance().setUserInfo(user);
		Singleton.getIntance().setCurMapIndex(5);
		Singleton.getIntance().setCurSectionIndex(3);
		// allocateInstance makes a FightScreen without running any constructor, so unlockNext runs
		// on an object whose fields are all defaults.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		((FightScreen) ((sun.misc.Unsafe) f.get(null)).allocateInstance(FightScreen.class)).unlockNext();
		assertEquals(650, user.getUser_progress());
	}

	@Test
	public void billingCreditsOnlyWhenPaid() throws Exception {
		activity.initDatabase();
		Connection c = db();
		PreparedStatement ps = c.prepareStatement("insert into user(user_loginname) values(?)");
		ps.setString(1, "buyer");
		ps.executeUpdate();
		c.close();
		int id = query("select user_id from user where user_loginname = ?", "buyer");
		int before = query("select user_hcoin from user where user_id = ?", id);
		int gold = query("select user_mcoin from user where user_id = ?", id);
		UserInfo user = new UserInfo();
		user.setUser_id(id);
		Singleton.getIntance().setUserInfo(user);
		// the game's connection to its in-process server, as BaseGame.create and netconnetion make it
		ClientNetService net = new ClientNetService(BaseGame.getIntance().getAssetsResourceAsStream("appinfo/config.xml"));
		net.connect();
		// The connection goes into BaseGame's private field and its session is copied over, so
		// doBilling finds them as it would in the running game.
		Field f = BaseGame.class.getDeclaredField("clientNetService");
		f.setAccessible(true);
		f.set(BaseGame.getIntance(), net);
		BaseGame.getIntance().session = net.getSession();

		// SmsBilling answers unpaid, so the failure toast is posted to the main looper and shows
		// only after the looper is idled.
		activity.doBilling("003", "1234567812345678"); // 20000 gold, unpaid
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

		SmsBilling.setPaid(true);
		// The paid flag is static, so it is reset in finally to keep later purchases unpaid.
		try {
			activity.doBilling("002", "1234567812345678"); // 30 crystals
		} finally {
			SmsBilling.setPaid(false);
		}
		// the server answers on its own threads and serves requests in order, so the unpaid
		// purchase, had it reached the server, has been credited by now
		for (int i = 0; i < 100 && query("select user_hcoin from user where user_id = ?", id) == before; i++)
			Thread.sleep(50);
		assertEquals(before + 30, query("select user_hcoin from user where user_id = ?", id));
		// Gold must be unchanged, because the unpaid 20000-gold purchase was never credited.
		assertEquals(gold, query("select user_mcoin from user where user_id = ?", id));
	}
}
