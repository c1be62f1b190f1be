/*
 * Stand-in for the Android device: runs the real Activity (org.lansatix.wzyhx.MainActivity) under
 * Robolectric and plays the device's part. A no-op GL renderer and a frame loop drive libGDX,
 * audio gets Robolectric media settings, typed commands on standard input become touch and key
 * input through libGDX's Android input, and toasts, Android dialogs, started activities (an opened
 * URL) and played sounds (with their volume) are printed as they appear.
 * Commands, one a line: tap X Y | down X Y | up X Y | drag X1 Y1 X2 Y2 | type TEXT | wait N |
 * screen | back | quit (screen pixels, origin top left, screen 960x540; down and up hold a touch
 * over the frames between). Needs an x86 machine: libGDX 0.9.9 ships desktop natives for x86 only.
 */
package org.lansatix.wzyhx.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.TalkPanel;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.lansatix.wzyhx.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Device {
	private static final int WIDTH = 960, HEIGHT = 540;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Device.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private MainActivity activity;
	private AndroidGraphics graphics;
	private View view;
	private GL10 gl;
	private int toasts, sounds;
	private List<Dialog> dialogs = new ArrayList<Dialog>();

	@Test
	public void run() throws Exception {
		// every data source the game's Music opens plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		// Every GL10 call draws nothing and returns 0, false, an empty string or null according to
		// its return type, where a real GL context renders and returns real values. glGetError
		// therefore always reads 0, meaning no error.
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) {
						Class<?> r = m.getReturnType();
						if (r == int.class)
							return 0;
						if (r == boolean.class)
							return false;
						if (r == float.class)
							return 0f;
						if (r == String.class)
							return "";
						return null;
					}
				});
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		// The surface size is fixed at 960x540 instead of coming from the layout of a real
		// surface.
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();

		System.out.println("[device ready: tap X Y | down X Y | up X Y | drag X1 Y1 X2 Y2 | type TEXT | wait N | screen | back | quit]");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!activity.isFinishing() && (line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0)
				continue;
			System.out.println("> " + line);
			String[] a = line.split("\\s+");
			try {
				if (a[0].equals("tap")) {
					touch(MotionEvent.ACTION_DOWN, num(a[1]), num(a[2]));
					touch(MotionEvent.ACTION_UP, num(a[1]), num(a[2]));
				} else if (a[0].equals("down") || a[0].equals("up")) { // a touch held over the frames between
					touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, num(a[1]), num(a[2]));
				} else if (a[0].equals("drag")) {
					float x1 = num(a[1]), y1 = num(a[2]), x2 = num(a[3]), y2 = num(a[4]);
					touch(MotionEvent.ACTION_DOWN, x1, y1);
					for (int i = 1; i <= 10; i++)
						touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
					touch(MotionEvent.ACTION_UP, x2, y2);
				} else if (a[0].equals("type")) {
					String text = line.substring(4).trim();
					EditText input = input(activity.getWindow().getDecorView());
					if (input != null)
						input.append(text); // the platform's input box the game opened
					else
						view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text,
								KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
					frame();
				} else if (a[0].equals("wait")) {
					int n = Integer.parseInt(a[1]);
					for (int i = 0; i < n && !activity.isFinishing(); i++)
						frame();
				} else if (a[0].equals("screen")) {
					screen();
				} else if (a[0].equals("back")) {
					long t = SystemClock.uptimeMillis();
					KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
					KeyEvent up = new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
					EditText input = input(activity.getWindow().getDecorView());
					if (input != null) {
						// the open keyboard takes the back key and closes
						input.dispatchKeyEventPreIme(down);
						input.dispatchKeyEventPreIme(up);
					} else {
						activity.dispatchKeyEvent(down);
						activity.dispatchKeyEvent(up);
					}
					frame();
				} else if (a[0].equals("quit")) {
					break;
				} else {
					System.out.println("commands: tap X Y | down X Y | up X Y | drag X1 Y1 X2 Y2 | type TEXT | wait N | screen | back | quit");
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + line + " (" + e + ")");
			}
		}
		if (activity.isFinishing())
			System.out.println("[activity finished]");
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	private long downTime;

	private void touch(int action, float x, float y) throws Exception {
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = t;
		MotionEvent e = MotionEvent.obtain(downTime, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	/** One frame, about 1/60 s: Android's UI thread, then libGDX's renderer. */
	private void frame() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		report();
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		report();
		// Frames are paced by a 16 ms sleep, not by the display's refresh.
		Thread.sleep(16);
	}

	/** Prints the toasts, Android dialogs, started activities and played sounds since the last call. */
	private void report() throws Exception {
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			System.out.println("[intent] " + i.getAction() + " " + i.getDataString());
		Object pool = field(activity.getAudio(), "soundPool");
		List<?> plays = (List<?>) field(Shadow.extract(pool), "playedSounds");
		for (; sounds < plays.size(); sounds++)
			System.out.println("[sound] volume " + ((ShadowSoundPool.Playback) plays.get(sounds)).leftVolume);
		List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			Object shadow = Shadow.extract(shown.get(toasts));
			Field text = shadow.getClass().getDeclaredField("text");
			text.setAccessible(true);
			System.out.println("[toast] " + text.get(shadow));
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && !dialogs.contains(d)) {
				dialogs.add(d);
				StringBuilder sb = new StringBuilder();
				texts(d.getWindow().getDecorView(), sb);
				System.out.println("[dialog]" + sb);
			} else if (!d.isShowing()) {
				dialogs.remove(d);
			}
		}
	}

	/** The focused platform input box, if one is open. */
	private static EditText input(View v) {
		if (v instanceof EditText && v.isShown() && v.isFocused())
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = input(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(' ').append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The current screen's class, then its visible texts and touchable actors. */
	private void screen() throws Exception {
		BaseScreen s = GameManager.getIntance().getBaseScreen();
		System.out.println("screen " + (s == null ? "none" : s.getClass().getName()));
		if (s == null)
			return;
		for (Field f : PubAssets.class.getFields())
			if (f.getType() == Music.class && f.get(null) != null && ((Music) f.get(null)).isPlaying())
				System.out.println("  music " + f.getName() + " playing, volume " + ((Music) f.get(null)).getVolume());
		actors(s.getBackStage().getRoot(), true);
		actors(s.getGameStage().getRoot(), true);
	}

	private void actors(Actor actor, boolean reachable) throws Exception {
		if (!actor.isVisible())
			return;
		reachable = reachable && actor.getTouchable() != Touchable.disabled;
		// a childrenOnly group still hears the clicks on its children
		boolean touchable = reachable && (actor.getName() != null || actor.getListeners().size > 0);
		String what = null;
		if (actor instanceof TextButton)
			what = "\"" + ((TextButton) actor).getText() + "\"";
		else if (actor instanceof Label)
			what = "\"" + ((Label) actor).getText() + "\"";
		else if (actor instanceof TextField)
			what = "\"" + ((TextField) actor).getText() + "\"";
		else if (actor instanceof Slider)
			what = "value " + ((Slider) actor).getValue();
		else if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Dialog)
			what = "(dialog)";
		else if (actor instanceof TalkPanel)
			what = "\"" + field(actor, "drawContent") + "\""; // the text the panel draws
		else if (touchable)
			what = region(actor);
		if (what != null) {
			String name = actor.getName() == null ? "" : " name=" + actor.getName();
			System.out.println("  " + actor.getClass().getSimpleName() + name + " " + what
					+ (touchable ? " touchable" : "") + " " + rect(actor));
		}
		if (actor instanceof Group && !(actor instanceof TextButton))
			for (int i = 0; i < ((Group) actor).getChildren().size; i++)
				actors(((Group) actor).getChildren().get(i), reachable);
	}

	/** A private field's value (Robolectric's and libGDX's, the talk panel's text). */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The atlas region an image (or the first image in a group) shows, as a hint. */
	private static String region(Actor actor) {
		if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			Object r = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
			return r instanceof TextureAtlas.AtlasRegion ? "[" + ((TextureAtlas.AtlasRegion) r).name + "]" : "";
		}
		if (actor instanceof Group)
			for (int i = 0; i < ((Group) actor).getChildren().size; i++) {
				String r = region(((Group) actor).getChildren().get(i));
				if (r.length() > 0)
					return r;
			}
		return "";
	}

	/** x y w h on the screen, origin top left, as tap takes them. */
	private static String rect(Actor actor) {
		Stage stage = actor.getStage();
		float x0 = actor instanceof ArcticAction ? -actor.getWidth() / 2 : 0; // its box is anchored bottom-centre
		Vector2 a = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x0, 0)));
		Vector2 b = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
				new Vector2(x0 + actor.getWidth(), actor.getHeight())));
		return String.format("at %d %d size %d %d", Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
				Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)));
	}
}
