/*
 * Plays frame animations parsed by load from a text file, drawn onto a Group. act advances a
 * millisecond frame clock and handles the end of each action through the callback. draw cuts the
 * current frame's rectangle from the sheet and places it at its offset from the bottom-centre
 * anchor, and hit and getRect use the same anchored box. TextureRegions are built on first draw
 * and cached per action and frame. The frame clock stops while Singleton reports a pause, but
 * super.act still runs first, so children and attached actions keep going.
 */
package org.evdevel.mecha.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.utils.Singleton;

/**
 * 帧动画角色. The actions come from an .arc file (see load); the position is the bottom-centre
 * anchor, so the box spans x -w/2..w/2, y 0..h in local coordinates and setScaleX(-1) mirrors it.
 */
public class ArcticAction extends Group {

	/**
	 * 一个动作: its frames, each {x, y, w, h, offX, offY}, and the file's actor box.
	 */
	public static class Anim {
		/**
		 * The actor box from the file's size line; load gives every Anim the same values.
		 */
		private final int width, height;
		private final int[][] frames;

		private Anim(int width, int height, int[][] frames) {
			this.width = width;
			this.height = height;
			this.frames = frames;
		}
	}

	public interface ActionCallback {
		/**
		 * Called after the last frame's delay; false plays the action again from frame 0, true
		 * holds the last frame.
		 */
		boolean onActionEnd(ArcticAction action, int actionIndex);
	}

	/**
	 * 读取动画文件 (UTF-8, '#' starts a comment, blank lines ignored):
	 * <pre>
	 * size &lt;w&gt; &lt;h&gt;                     actor box, anchor = bottom-centre
	 * anim &lt;name&gt;                      starts the next action (index = order in the file)
	 * &lt;x&gt; &lt;y&gt; &lt;w&gt; &lt;h&gt; &lt;offX&gt; &lt;offY&gt;    one frame: rect in the sheet region (y down) and
	 *                                  where its bottom-left corner is drawn from the anchor (y up)
	 * </pre>
	 */
	public static Anim[] load(String path) {
		String[] lines = Gdx.files.internal(path).readString("UTF-8").split("\n");
		// A size line may appear anywhere; the last one read applies to every action, because
		// width and height are only used after the loop.
		int width = 0, height = 0;
		List<List<int[]>> frames = new ArrayList<List<int[]>>();
		for (String line : lines) {
			// A '#' anywhere cuts off the rest of the line, so frame lines can end with a comment.
			int comment = line.indexOf('#');
			if (comment >= 0)
				line = line.substring(0, comment);
			line = line.trim();
			if (line.length() == 0)
				continue;
			// Example: '10 20 32 48 -16 0' gives a 32x48 rectangle at (10,20) in the sheet, drawn
			// with its corner 16 left of the anchor.
			String[] words = line.split("\\s+");
			if (words[0].equals("size")) {
				width = Integer.parseInt(words[1]);
				height = Integer.parseInt(words[2]);
			} else if (words[0].equals("anim")) {
				frames.add(new ArrayList<int[]>());
			} else {
				// A frame line needs six integers; fewer words or a non-number throws, and the
				// load fails.
				int[] frame = new int[6];
				for (int i = 0; i < 6; i++)
					frame[i] = Integer.parseInt(words[i]);
				// A frame belongs to the most recent anim line, so an anim line must come before
				// the first frame.
				frames.get(frames.size() - 1).add(frame);
			}
		}
		Anim[] anims = new Anim[frames.size()];
		for (int i = 0; i < anims.length; i++)
			anims[i] = new Anim(width, height,
					frames.get(i).toArray(new int[0][]));
		return anims;
	}

	/**
	 * 屏幕上的包围框 (stage coordinates, y up)
	 */
	public static class Rect {
		public float left, top, right, bottom;
	}

	private Anim[] anims;
	private TextureRegion sheet;
	/**
	 * Cache parallel to anims: regions[a][f] is created on the first draw of that frame and reused
	 * after that.
	 */
	private TextureRegion[][] regions;
	private ActionCallback callback;
	/**
	 * Milliseconds per frame, 100 by default, shared by every action.
	 */
	private long speed = 100;
	/**
	 * Milliseconds collected toward the next frame; the surplus carries over so the timing does
	 * not drift.
	 */
	private float elapsed;
	private int actionIndex;
	private boolean playing;
	/**
	 * Set when a frame is entered or an action starts; act passes it to onUpdate once and then
	 * clears it.
	 */
	private boolean triggered;
	/**
	 * Counts playAction calls; act compares it before and after the callback to detect an action
	 * started from inside the callback.
	 */
	private int plays;
	protected int frameIndex;

	public ArcticAction(Anim[] anims, TextureRegion sheet) {
		this.anims = anims;
		this.sheet = sheet;
		regions = new TextureRegion[anims.length][];
		for (int i = 0; i < anims.length; i++)
			regions[i] = new TextureRegion[anims[i].frames.length];
		// The size comes from the first action, so at least one action is required.
		setSize(anims[0].width, anims[0].height);
		playAction(0);
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * 每帧毫秒数
	 */
	public void setSpeed(long msPerFrame) {
		this.speed = msPerFrame;
	}

	/**
	 * 播放动作, always from frame 0
	 */
	public void playAction(int index) {
		actionIndex = index;
		frameIndex = 0;
		elapsed = 0;
		playing = true;
		triggered = true;
		plays++;
	}

	/**
	 * Called once per act after the frame advanced; triggered only on the act that entered a new
	 * frame.
	 */
	protected void onUpdate(float delta, int event, int curFrame, int frameCount,
			boolean triggered) {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// 暂停时动画停止
		if (Singleton.getIntance().isPause())
			return;
		if (playing) {
			// delta is in seconds, so it is scaled to match speed. Example: with speed 100 and
			// steps of 0.06 s, elapsed goes 60, then 120; the frame advances and 20 carries over.
			elapsed += delta * 1000;
			// At most one frame advances per act; after a long delta, elapsed stays above speed
			// and later acts catch up one frame each.
			if (elapsed >= speed) {
				elapsed -= speed;
				if (frameIndex + 1 < anims[actionIndex].frames.length) {
					frameIndex++;
					triggered = true;
				} else {
					// Saved before the callback, because the callback may call playAction, which
					// changes actionIndex and plays.
					int index = actionIndex, played = plays;
					boolean hold = callback != null && callback.onActionEnd(this, index);
					// an action started by the callback is kept
					if (played == plays) {
						// Holding stops the clock on the last frame; only a new playAction starts
						// it again.
						if (hold)
							playing = false;
						else
							playAction(index);
					}
				}
			}
		}
		// Read before clearing, so onUpdate gets true exactly once for each frame entered. While
		// paused, act has already returned and onUpdate is not called.
		boolean entered = triggered;
		triggered = false;
		onUpdate(delta, actionIndex, frameIndex, anims[actionIndex].frames.length, entered);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// With transform on, the batch matrix already holds position, rotation and scale, so
		// drawing starts at the local origin. Without it, getX and getY place the frame, and
		// rotation and scale do not apply.
		if (isTransform())
			applyTransform(batch, computeTransform());
		int[] frame = anims[actionIndex].frames[frameIndex];
		TextureRegion region = regions[actionIndex][frameIndex];
		if (region == null)
			region = regions[actionIndex][frameIndex] = new TextureRegion(sheet,
					frame[0], frame[1], frame[2], frame[3]);
		Color color = getColor();
		// The parent alpha is multiplied in, so fades on ancestors apply to the frame too.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = isTransform() ? 0 : getX(), y = isTransform() ? 0 : getY();
		// Example: a 32x48 frame with offsets -16 and 0 covers -16..16 by 0..48, centred on the
		// anchor.
		batch.draw(region, x + frame[4], y + frame[5], frame[2], frame[3]);
		drawChildren(batch, parentAlpha);
		if (isTransform())
			resetTransform(batch);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Children are tested first, and a hit on a child wins over the actor's own box.
		Actor hit = super.hit(x, y, touchable);
		if (hit != null && hit != this)
			return hit;
		// When touchable is requested, this actor never claims the hit itself unless it is
		// enabled, although its children were already tested above.
		if (touchable && getTouchable() != Touchable.enabled)
			return null;
		// The box is half-open, from -w/2 up to w/2 and from 0 up to h, in local coordinates.
		return x >= -getWidth() / 2 && x < getWidth() / 2 && y >= 0 && y < getHeight() ? this
				: null;
	}

	public Rect getRect() {
		// Two opposite corners are transformed and min/max orders them, so a mirrored actor
		// (scaleX -1) still gives left <= right and bottom <= top.
		Vector2 a = localToStageCoordinates(new Vector2(-getWidth() / 2, 0));
		Vector2 b = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight()));
		Rect rect = new Rect();
		rect.left = Math.min(a.x, b.x);
		rect.right = Math.max(a.x, b.x);
		rect.bottom = Math.min(a.y, b.y);
		rect.top = Math.max(a.y, b.y);
		return rect;
	}
}
