/*
 * Builds a pause menu with four stacked buttons. The first two toggle music volume and effect
 * volume between 0 and the last nonzero value saved in Singleton. The other two go to a listener
 * supplied through setClickListener. show() sets the Singleton pause flag and hide() clears it.
 * buttons exists only after build(), so setClickListener must be called after build.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.TextButton;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;

/**
 * 暂停,选项
 */
public class GamePause extends BaseDialog{
	private List<TextButton> buttons;
	private String[] strArray;
	public OnClickListener clickListener;
	/**
	 * Toggles music: with a volume v, the first click saves v and sets 0, and the next click
	 * restores v. If the saved value is 0, the restore falls back to 1.
	 */
	OnClickListener musicListener=new OnClickListener() {
		@Override
		public void onClick(Actor actor) {
			if(GameManager.getIntance().getVolume()==0){
				GameManager.getIntance().setVolume(Singleton.getIntance().getLastMusic()==0?1:Singleton.getIntance().getLastMusic());
				buttons.get(0).setText("声音开");
			}else{
				Singleton.getIntance().setLastMusic(GameManager.getIntance().getVolume());
				GameManager.getIntance().setVolume(0);
				buttons.get(0).setText("声音关");
			}
			
		}
	};
	/**
	 * Works the same way as musicListener, but for the effect level, the lastSound slot and button
	 * 1.
	 */
	OnClickListener soundListener=new OnClickListener() {
		@Override
		public void onClick(Actor actor) {
			if(GameManager.getIntance().getEffect()==0){
				GameManager.getIntance().setEffect(Singleton.getIntance().getLastSound()==0?1:Singleton.getIntance().getLastSound());
				buttons.get(1).setText("音效开");
			}else{
				Singleton.getIntance().setLastSound(GameManager.getIntance().getEffect());
				GameManager.getIntance().setEffect(0);
				buttons.get(1).setText("音效关");
			}
			
		}
	};
	@Override
	public void build() {
		// Each button's name is its index as a string, "0" to "3", so a listener given the actor
		// can tell which button fired.
		strArray = new String[]{"声音","音效","回到游戏","退出战斗"};
		buttons = new ArrayList<TextButton>();
		for(int i=0;i<strArray.length;i++){
			TextButton button = TextButton.make(strArray[i], PubAssets.click_button);
			button.setName(String.valueOf(i));
			buttons.add(button);
			add(button);
			row().padTop(20f);
		}
		// Replaces the plain "声音" and "音效" labels with on or off text matching the current levels.
		if(GameManager.getIntance().getVolume()==0){
			buttons.get(0).setText("声音关");
		}else{
			buttons.get(0).setText("声音开");
		}
		if(GameManager.getIntance().getEffect()==0){
			buttons.get(1).setText("音效关");
		}else{
			buttons.get(1).setText("音效开");
		}
		
	}
	@Override
	public void hide() {
		super.hide();
		// The pause flag is cleared after the dialog is hidden.
		Singleton.getIntance().setPause(false);
	}
	
	public void setClickListener(OnClickListener clickListener) {
		// 前两个按钮切换声音/音效,其余交给外部监听
		this.clickListener = clickListener;
		// Iterates buttons, so this throws if build() has not run yet; the external listener
		// receives only indexes 2 and 3.
		for(int i=0;i<buttons.size();i++){
			TextButton button = buttons.get(i);
			if(i==0)
				button.setOnClickListener(musicListener);
			else if(i==1)
				button.setOnClickListener(soundListener);
			else
				button.setOnClickListener(clickListener);
		}
	}

	@Override
	public Dialog show(Stage stage) {
		// The pause flag is set before the dialog is shown.
		Singleton.getIntance().setPause(true);
		return super.show(stage);
	}
}
