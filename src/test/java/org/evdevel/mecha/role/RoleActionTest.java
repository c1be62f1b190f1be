package org.evdevel.mecha.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.HashMap;

import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.utils.Singleton;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class RoleActionTest {

	/** The fight's walk in: autoWalk each frame while rolemove steps 200 px/s; it must end at x, not swing around it. */
	@Test
	public void autoWalkEndsAtPoint() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		Gdx.files = (com.badlogic.gdx.Files) proxy(com.badlogic.gdx.Files.class);
		Gdx.graphics = (Graphics) proxy(Graphics.class);
		PubAssets.pathMap = new HashMap<String, ArcticAction.Anim[]>();
		PubAssets.pathMap.put("rw01", ArcticAction.load("arc/rw01.arc"));
		PubAssets.atlas_public = new TextureAtlas();
		// a health bar region without a texture
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		TextureAtlas.AtlasRegion r = (TextureAtlas.AtlasRegion) ((sun.misc.Unsafe) f.get(null))
				.allocateInstance(TextureAtlas.AtlasRegion.class);
		LoadFightingAssets.blood = new TextureAtlas.AtlasRegion[] { r, r };
		Hero hero = new Hero();
		hero.setAttSpeed(BigDecimal.ONE);
		hero.setEnergy(100);
		Singleton.getIntance().setHero(hero);

		RoleAction role = new RoleAction("rw01", "01");
		role.setX(-100);
		for (int frames = 0; !role.autoWalk(480); frames++) {
			assertTrue(frames < 600);
			role.act(1 / 60f);
		}
		assertEquals(480, role.getX(), 0);
	}

	/** Files.internal reads the assets folder, Graphics.getDeltaTime is 1/60 s. */
	private static Object proxy(Class<?> c) {
		return Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				if (m.getName().equals("internal"))
					return new FileHandle("assets/" + a[0]);
				Class<?> t = m.getReturnType();
				return t == float.class ? (Object) (1 / 60f) : t == int.class ? (Object) 0 : t == boolean.class ? false : null;
			}
		});
	}
}
