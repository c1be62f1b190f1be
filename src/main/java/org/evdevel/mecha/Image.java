/*
 * Extends the scene2d image so it can report clicks to a single callback and grow slightly while
 * pressed. The press feedback and the callback both come from one ClickListener, which
 * setOnClickListener installs.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Image extends com.badlogic.gdx.scenes.scene2d.ui.Image {


	public Image(NinePatch patch) {
		super(patch);
	}

	public Image(TextureRegion region) {
		super(region);
	}



	/**
	 * The origin is taken from the current size so press scaling grows around the centre; resizing
	 * after this call leaves the old origin in place.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
		setOrigin(getWidth()/2, getHeight()/2);
		super.addListener(clickListener);
	}


	public interface OnClickListener{
		void onClick(Actor actor);
	}
	private OnClickListener onClickListener;
	protected ClickListener clickListener = new ClickListener(){

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			// The callback receives this Image, not the event target.
			onClickListener.onClick(Image.this);
		}
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Each press the base listener takes adds 0.1 to the scale and its release takes it
			// back. Both axes follow the X scale.
			boolean down = super.touchDown(event, x, y, pointer, button);
			if(down)
				setScale(getScaleX()+0.1f);
			return down;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			setScale(getScaleX()-0.1f);
			super.touchUp(event, x, y, pointer, button);
		}

	};
}
