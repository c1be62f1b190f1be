/*
 * Extends the scene2d TextButton with a factory that builds its style from a single atlas region,
 * and with a click callback that tints the label while the button is pressed. make uses the plain
 * region for the up and checked states and a cyan-tinted sprite for the down state, and falls back
 * to the skin's default-font when no font is passed. setOnClickListener attaches one ClickListener
 * that turns the font cyan on touch down, follows drags out of and back into the button through
 * isClick, and restores the colour on touch up.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.assets.Assets;

public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {
		
		/**
		 * Tracks whether a drag currently shows the pressed tint, so touchDragged changes the
		 * colour only when the pressed state flips.
		 */
		private boolean isClick;
		private OnClickListener onClickListener;
		public TextButton(String text, TextButtonStyle style) {
			super(text, style);
		}
		
		public static TextButton make(String text,TextureAtlas.AtlasRegion region){
			return make(text, region,null);
		}
		
		public static TextButton make(String text,TextureAtlas.AtlasRegion region,BitmapFont font){
			Sprite sprite = new Sprite(region);
			sprite.setColor(Color.CYAN);
			TextureRegionDrawable up = new TextureRegionDrawable(region);
			SpriteDrawable down = new SpriteDrawable(sprite);
			TextureRegionDrawable checked = new TextureRegionDrawable(region);
			TextButtonStyle style = new TextButtonStyle(up, down, checked, null);
			if(font == null)
				style.font = Assets.skin.getFont("default-font");
			else
				style.font = font;
			return new TextButton(text, style);
		}
		
		private ClickListener clickListener = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);
				// The callback receives this button and runs only after setOnClickListener has
				// attached this listener.
				onClickListener.onClick(TextButton.this);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				getStyle().fontColor = Color.CYAN;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(isPressed() && !isClick){
					getStyle().fontColor = Color.CYAN;
					isClick = true;
				}
				if(!isPressed() && isClick){
					// The drag has left the pressed area, so the font colour is put back to its
					// unpressed value.
					getStyle().fontColor = new Color(255,255,255,255);
					isClick = false;
				}
				super.touchDragged(event, x, y, pointer);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Restores the font colour on every release, whether or not the touch ended over
				// the button.
				getStyle().fontColor = new Color(255, 255, 255, 255);
				super.touchUp(event, x, y, pointer, button);
			}
		};
	
		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			// The listener is attached here and not in the constructor, so a button without a
			// callback also gets no tint handling.
			super.addListener(clickListener);
		}
	
}
