/*
 * Checks how ArcticAction loads .arc files and times its frames. load writes a small animation
 * file to a temp directory and points Gdx.files at it through a proxy, so ArcticAction.load reads
 * it without native libraries. Probe subclasses ArcticAction and serves as its own callback,
 * recording end calls and the last onUpdate arguments. Each test drives act with chosen deltas and
 * then checks the recorded state.
 */
package org.evdevel.mecha.editor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class ArcticActionTest {

	static ArcticAction.Anim[] anims;

	/** Gdx.files.internal reads a temp dir; the .arc has comments, blank lines, 2 actions of 1 and 3 frames. */
	@BeforeClass
	public static void load() throws Exception {
		// Skipping the natives lets the libgdx classes load in a plain JVM.
		GdxNativesLoader.disableNativesLoading = true;
		final File dir = Files.createTempDirectory("arc").toFile();
		Files.write(new File(dir, "t.arc").toPath(), ("# test\nsize 40 60\n\nanim STAND\n0 0 40 60 -20 0\n"
				+ "anim WALK  # three frames\n40 0 40 60 -20 0\n80 0 40 60 -20 0\n120 0 40 60 -20 0\n").getBytes("UTF-8"));
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(ArcticActionTest.class.getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, new InvocationHandler() {
					// Every Files method returns a handle under the temp dir, named by its first
					// argument, so only single-path calls such as internal work.
					public Object invoke(Object p, Method m, Object[] a) {
						return new FileHandle(new File(dir, (String) a[0]));
					}
				});
		anims = ArcticAction.load("t.arc");
	}

	/** Records onActionEnd calls and the last onUpdate arguments. */
	static class Probe extends ArcticAction implements ArcticAction.ActionCallback {
		/**
		 * next stays -1 when the callback should not start another action.
		 */
		int ends, event, frame, count, next = -1;
		boolean triggered;

		Probe() {
			super(anims, null);
			setCallback(this);
		}

		public boolean onActionEnd(ArcticAction action, int index) {
			ends++;
			if (next >= 0)
				playAction(next);
			return false;
		}

		protected void onUpdate(float delta, int event, int curFrame, int frameCount, boolean triggered) {
			this.event = event;
			frame = curFrame;
			count = frameCount;
			this.triggered = triggered;
		}
	}

	@Test
	public void readsSizeAndActions() {
		Probe p = new Probe();
		assertEquals(2, anims.length);
		assertEquals(40, p.getWidth(), 0);
		assertEquals(60, p.getHeight(), 0);
		// act must run once before onUpdate reports a frame count: 1 for action 0, 3 for action 1.
		p.act(0.01f);
		assertEquals(1, p.count);
		p.playAction(1);
		p.act(0.01f);
		assertEquals(3, p.count);
	}

	/** Default 100 ms a frame: the end fires only after the last frame's delay, then the action loops. */
	@Test
	public void endsAfterLastFrameDelayAndRestarts() {
		Probe p = new Probe();
		p.playAction(1);
		// Trace at 100 ms a frame: after 0.05 s it is still frame 0. At 0.11 s frame 1 begins, and
		// triggered is set only on that step. At 0.21 s it reaches frame 2. At 0.299 s it has not
		// ended, while at 0.301 s the end fires and the action loops back to frame 0.
		p.act(0.05f);
		assertEquals(0, p.frame);
		p.act(0.06f);
		assertEquals(1, p.frame);
		assertEquals(true, p.triggered);
		p.act(0.01f);
		assertEquals(false, p.triggered);
		p.act(0.09f);
		assertEquals(2, p.frame);
		p.act(0.089f);
		assertEquals(0, p.ends);
		p.act(0.002f);
		assertEquals(1, p.ends);
		assertEquals(1, p.event);
		assertEquals(0, p.frame);
		assertEquals(true, p.triggered);
		// After the loop, 0.15 s passes the first 100 ms again, giving frame 1. Calling
		// playAction(1) while action 1 plays restarts it at frame 0.
		p.act(0.15f);
		assertEquals(1, p.frame);
		p.playAction(1);
		p.act(0.01f);
		assertEquals(0, p.frame);
	}

	/** An action the callback starts at the end is kept, not replaced by the loop. */
	@Test
	public void keepsActionStartedByCallback() {
		Probe p = new Probe();
		p.next = 1;
		// The one-frame STAND ends after 0.1 s, the callback switches to action 1, and action 1 is
		// kept at frame 0.
		p.act(0.1f);
		assertEquals(1, p.ends);
		assertEquals(1, p.event);
		assertEquals(0, p.frame);
	}
}
