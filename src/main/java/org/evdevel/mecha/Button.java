/*
 * Builds a scene2d button from one atlas region, drawn plain when up or checked and tinted pink
 * while pressed, with an optional text image laid over it. The text image turns cyan while a touch
 * holds the button and white again on release, or when a drag leaves the pressed state. Clicks
 * reach the click interface only after setOnClickListener has installed the internal listener.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.OnClickListener;

/**
 * 魔术般的Button
 * 
 */
public class Button extends com.badlogic.gdx.scenes.scene2d.ui.Button {
	private com.badlogic.gdx.scenes.scene2d.ui.Image textImage;

	/**
	 * Without a text region no image is created, and every touch handler then leaves colours
	 * alone.
	 */
	private Button(Drawable up, Drawable down, Drawable checked,
			TextureAtlas.AtlasRegion textRegion) {
		super(up, down, checked);
		if (textRegion != null) {
			textImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
					textRegion);
			this.add(textImage);
		}
	}

	public static Button make(TextureAtlas.AtlasRegion region) {
		return make(region, null);
	}

	/**
	 * The down state draws its own Sprite tinted pink, so the tint does not reach the up and
	 * checked drawables, which show the region untinted.
	 */
	public static Button make(TextureAtlas.AtlasRegion region, TextureAtlas.AtlasRegion textRegion) {
		Sprite sprite = new Sprite(region);
		sprite.setColor(Color.PINK);
		TextureRegionDrawable up = new TextureRegionDrawable(region);
		SpriteDrawable down = new SpriteDrawable(sprite);
		TextureRegionDrawable checked = new TextureRegionDrawable(region);
		return new Button(up, down, checked, textRegion);
	}

	private boolean isClick;

	private ClickListener clickListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			onClickListener.onClick(Button.this);
		}

		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (textImage != null)
				textImage.getColor().set(Color.CYAN);
			return super.touchDown(event, x, y, pointer, button);
		}

		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (textImage != null)
				textImage.getColor().set(new Color(255, 255, 255, 255));
			super.touchUp(event, x, y, pointer, button);
		}

		// isClick remembers the tint last applied while dragging, so the colour changes only when
		// isPressed() flips and not on every drag event.
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if (textImage != null) {
				if (isPressed() && !isClick) {
					textImage.getColor().set(Color.CYAN);
					isClick = true;
				}
				if (!isPressed() && isClick) {
					textImage.getColor().set(new Color(255, 255, 255, 255));
					isClick = false;
				}
			}
			super.touchDragged(event, x, y, pointer);
		}
	};
	private OnClickListener onClickListener;

	/**
	 * The listener is attached here and not in the constructor, so clicked never runs before
	 * onClickListener is set.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		this.addListener(clickListener);
	}
}
