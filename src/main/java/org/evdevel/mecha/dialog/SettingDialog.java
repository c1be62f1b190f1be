/*
 * Lets the player set music volume and sound-effect volume with two horizontal sliders. Each
 * slider starts at the value GameManager holds and writes back to it on every change, so there is
 * no separate save step.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.PubAssets;

/**
 * 设置对话框
 * 
 *
 */
public class SettingDialog extends BaseUIDialog{

	@Override
	public void content() {
		setTitle(PubAssets.setting_font);//标题
		
		Image gameMusic = new Image(PubAssets.gameMusic_font);
		Image gameSound = new Image(PubAssets.gameSounds_font);
		
		// Both sliders share this one style.
		Slider.SliderStyle style = new Slider.SliderStyle();
		style.background = new TextureRegionDrawable(PubAssets.sliderBackgroud);
		style.knob = new TextureRegionDrawable(PubAssets.sliderKnob);
		// The 20-pixel left border keeps the filled track's left end fixed while its middle
		// stretches with the knob.
		style.knobBefore = new NinePatchDrawable(new NinePatch(PubAssets.sliderKnobBefore,20,0, 0, 0));
                         
		// Range 0 to 1 in steps of 0.1; the value is set before the listener is added, so loading
		// the current volume does not write it back.
		final Slider gameMusicSlider = new Slider(0, 1,0.1f, false, style);
		gameMusicSlider.setValue(GameManager.getIntance().getVolume());
		gameMusicSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float currentValue = ((Slider)actor).getValue();
				GameManager.getIntance().setVolume(currentValue);
			}
		});
		final Slider gameSoundSilder = new Slider(0, 1,0.1f, false, style);
		gameSoundSilder.setValue(GameManager.getIntance().getEffect());
		gameSoundSilder.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float currentValue = ((Slider)actor).getValue();
				GameManager.getIntance().setEffect(currentValue);
			}
		});
		gameSoundSilder.setWidth(528);
		gameMusicSlider.setWidth(528);
		
		
		// Captions sit at x=100 and their sliders 240 pixels to the right and 4 up, with the music
		// row at y=350 above the sound row at y=200.
		gameMusic.setPosition(100, 350);
		gameMusicSlider.setPosition(100+240, 350+4);
		
		gameSound.setPosition(100, 200);
		gameSoundSilder.setPosition(100+240, 200+4);
		
		backgroud.addActor(gameMusic);
		backgroud.addActor(gameMusicSlider);
		backgroud.addActor(gameSound);
		backgroud.addActor(gameSoundSilder);
	}

}
