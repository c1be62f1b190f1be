/*
 * Shows a spinning wait image as a dialog and tracks whether it is showing through state, 0 for
 * idle and 1 for shown. A timed show makes each draw check the elapsed time; once the timeout has
 * passed, draw hides the dialog and reports onTimerout. hide reports onCancel instead, and cancel
 * closes the dialog with no callback. All state changes go through a static lock shared by every
 * instance.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.TimerInterface;

import org.evdevel.mecha.assets.Assets;

/**
 * 等待弹出框
 * 
 */
public class LoadingDialog extends BaseDialog {

	@Override
	public void build() {
		com.badlogic.gdx.scenes.scene2d.ui.Image wait = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.wait);
		wait.setOrigin(wait.getWidth()/2, wait.getHeight()/2);
		// Turns the image a full circle each second around its centre, forever.
		wait.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		add(wait);
	}

	public void cancel() {
		synchronized (LOCK) {
			super.hide();
			if (state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
			}
			timerInterface = null;
		}
	}

	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		synchronized (LOCK) {
			if (state != 1)
				return;
			if (timerout <= 0 || starttime <= 0)
				return;
			// For example, a 3000 ms timeout fires on the first draw more than 3000 ms after show;
			// a plain show sets timerout to 0, so it never times out.
			if (System.currentTimeMillis() - starttime> timerout) {
				if (timerInterface != null)
					timerInterface.onTimerout();
				timerInterface = null;
				state = 0;
				timerout = 0;
				starttime = 0;
				super.hide();
			}
		}
	}

	public void drawClose() {
	}

	public void hide() {
		synchronized (LOCK) {
			super.hide();
			if (state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
				if (timerInterface != null) {
					timerInterface.onCancel();
				}
			}
			timerInterface = null;
		}
	}

	
	public Dialog show(Stage stage) {
		synchronized (LOCK) {
			// A second show while already showing is refused and returns null.
			if (state != 0)
				return null;	
			state = 1;
			timerout = 0;
			starttime = System.currentTimeMillis();
			timerInterface = null;
			return super.show(stage);
		}
	}

	public void show(Stage stage, long timeout, TimerInterface face) {
		synchronized (LOCK) {
			if (state != 0)
				return;
			state = 1;
			timerout = timeout;
			starttime = System.currentTimeMillis();
			timerInterface = face;
			super.show(stage);
		}
	}

	private int state = 0;
	private long timerout = 0;
	private long starttime = 0;
	private static final Object LOCK = new Object();
	private TimerInterface timerInterface;

}
