/*
 * Exercises RoleAction and a few fight helpers without a screen. role() stubs Gdx.files and
 * Gdx.graphics with proxies, loads the rw01 animation from the assets folder, gives the health bar
 * texture-less regions and a silent sound pool, and puts a hero in the Singleton before building
 * the role. Each test then drives one behaviour directly, through act, listener methods or private
 * fields.
 */
package org.evdevel.mecha.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.evdevel.mecha.Image;
import org.evdevel.mecha.SoundPool;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.utils.Singleton;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.interfaces.WorldListener;

public class RoleActionTest {

	/** The fight's walk in: autoWalk each frame while rolemove steps 200 px/s; it must end at x, not swing around it. */
	@Test
	public void autoWalkEndsAtPoint() throws Exception {
		RoleAction role = role();
		role.setX(-100);
		// From -100 to 480 is 580 px, about 174 frames at 200 px/s and 1/60 s a frame. The
		// 600-frame cap stops a role that never arrives.
		for (int frames = 0; !role.autoWalk(480); frames++) {
			assertTrue(frames < 600);
			role.act(1 / 60f);
		}
		// An exact x checks that the walk stops on the point rather than overshooting it.
		assertEquals(480, role.getX(), 0);
	}

	/** A missile pickup after missiles were spent adds one to the count, e.g. 5 becomes "06/20". */
	@Test
	public void missilePickupAddsOne() throws Exception {
		RoleAction role = role();
		final String[] ammo = new String[1];
		role.setWorldListener((WorldListener) Proxy.newProxyInstance(WorldListener.class.getClassLoader(),
				new Class[] { WorldListener.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						// Only updateRoleInfo is recorded, with its second argument as the ammo
						// text; other calls return null.
						if (m.getName().equals("updateRoleInfo"))
							ammo[0] = (String) a[1];
						return null;
					}
				}));
		// curBullet is private, so reflection sets it to 5, as if missiles had been spent.
		Field bullets = RoleAction.class.getDeclaredField("curBullet");
		bullets.setAccessible(true);
		bullets.setInt(role, 5);
		role.addEnemyBullet();
		// 5 plus one pickup gives 6, shown with two digits over a maximum of 20.
		assertEquals("06/20", ammo[0]);
	}

	/** Sounds unloaded with their assets are queued again by the next load. */
	@Test
	public void soundsLoadAgainAfterUnload() {
		final List<String> queued = new ArrayList<String>();
		// The AssetManager subclass records load requests instead of reading files.
		SoundPool pool = new SoundPool(new AssetManager() {
			public synchronized <T> void load(String name, Class<T> type) {
				queued.add(name);
			}
		});
		pool.load("sound/qiang.ogg");
		pool.unload();
		pool.load("sound/qiang.ogg");
		// Two requests show that unload made the pool forget the first load.
		assertEquals(2, queued.size());
	}

	/** A second finger on a pressed image is refused by its listener and leaves the scale as it was. */
	@Test
	public void refusedPressLeavesImageScale() throws Exception {
		Image image = new Image(region());
		image.setOnClickListener(new Image.OnClickListener() {
			public void onClick(Actor actor) {
			}
		});
		// The click listener is taken to be the image's first listener.
		InputListener l = (InputListener) image.getListeners().get(0);
		InputEvent e = new InputEvent();
		e.setListenerActor(image);
		l.touchDown(e, 0, 0, 0, 0);
		// A second pointer presses while pointer 0 is still down. Releasing pointer 0 must leave
		// the scale at 1.
		l.touchDown(e, 0, 0, 1, 0);
		l.touchUp(e, 0, 0, 0, 0);
		assertEquals(1, image.getScaleX(), 1e-6);
	}

	/** A role on the fight's assets: the rw01 animation, health bar regions without a texture, silent sounds. */
	private static RoleAction role() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		Gdx.files = (com.badlogic.gdx.Files) proxy(com.badlogic.gdx.Files.class);
		Gdx.graphics = (Graphics) proxy(Graphics.class);
		// pathMap is replaced so that the role finds rw01 there; the proxy maps arc/rw01.arc to
		// assets/arc/rw01.arc.
		PubAssets.pathMap = new HashMap<String, ArcticAction.Anim[]>();
		PubAssets.pathMap.put("rw01", ArcticAction.load("arc/rw01.arc"));
		PubAssets.atlas_public = new TextureAtlas();
		TextureAtlas.AtlasRegion r = region();
		// Both health bar parts use the same blank region.
		LoadFightingAssets.blood = new TextureAtlas.AtlasRegion[] { r, r };
		PubAssets.soundPool = new SoundPool(null) {
			public void play(String name) {
			}
		};
		Hero hero = new Hero();
		// The hero is stored in the Singleton, with attack speed 1 and energy 100, before the role
		// is built.
		hero.setAttSpeed(BigDecimal.ONE);
		hero.setEnergy(100);
		Singleton.getIntance().setHero(hero);
		return new RoleAction("rw01", "01");
	}

	/** A region without a texture. */
	private static TextureAtlas.AtlasRegion region() throws Exception {
		// Unsafe.allocateInstance makes the object without running a constructor, so no texture or
		// GL context is needed.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return (TextureAtlas.AtlasRegion) ((sun.misc.Unsafe) f.get(null)).allocateInstance(TextureAtlas.AtlasRegion.class);
	}

	/** Files.internal reads the assets folder, Graphics.getDeltaTime is 1/60 s. */
	private static Object proxy(Class<?> c) {
		return Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				if (m.getName().equals("internal"))
					return new FileHandle("assets/" + a[0]);
				Class<?> t = m.getReturnType();
				// Primitive return types need non-null values, because a proxy that returns null
				// for a primitive throws NullPointerException. So floats give 1/60, ints 0,
				// booleans false and objects null.
				return t == float.class ? (Object) (1 / 60f) : t == int.class ? (Object) 0 : t == boolean.class ? false : null;
			}
		});
	}
}
