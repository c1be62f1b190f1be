/*
 * Shows an options menu of three stacked buttons and reacts to clicks on them. showMenu names each
 * button by its index and attaches one shared listener, which parses that name back to pick the
 * action. Index 0 opens the settings dialog and index 1 the help dialog. Index 2 shows a
 * confirmation dialog whose left button returns to the menu screen, clears the session and sends
 * "offline". build runs the base build, sets the title, then adds the buttons.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.HelpDialog;
import org.evdevel.mecha.dialog.SettingDialog;
import org.evdevel.mecha.enums.LoadType;

public class OptionScreen extends BaseHomeScreen{

	
	/**
	 * Relies on the names set in showMenu; a value outside 0 to 2 matches no case and does
	 * nothing.
	 */
	ClickListener listener=new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			int indexButton = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(event.getListenerActor().getName());
			switch (indexButton) {
			case 0://显示设置对话框
				new SettingDialog().show(getGameStage());
				break;
			case 1://显示操作帮助对话框
				new HelpDialog().show(getGameStage());
				break;
			case 2://显示选择退出对话框  弹出退出提示框
				MessageDialog dialog = MessageDialog.make("确定", "取消", PubAssets.backtoMenu);
				dialog.setLeftClickListener(new OnClickListener() {
					@Override
					public void onClick(Actor actor) {
						// Screen change, session clearing and the "offline" send run in this
						// order; a JSONException from the send is only printed.
						BaseGame.getIntance().change(new MenuScreen(),LoadType.NODISS_LOAD,Assets.STATED_MENU,true);
						BaseGame.getIntance().session.removeAllAttribute();
						try {
							BaseGame.getIntance().send("offline",false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				dialog.show(gameStage);
				break;
			}
		}
	};
	private void showMenu(){
		TextureRegion[] tr = {PubAssets.setting_font,PubAssets.help_font,LoadHomeAssets.back_font};
		for(int i=0;i<3;i++){
			ImageTitleButton bt = new ImageTitleButton(LoadHomeAssets.big_button[0], LoadHomeAssets.big_button[1], tr[i]);
			bt.setName(String.valueOf(i));
			// Buttons sit 100 apart going down: y is 360, 260 and 160 for i = 0, 1 and 2.
			bt.setPosition(380, 360-100*i);
			bt.addListener(listener);
			gameLayout.addActor(bt);
		}
		
	}
	
	@Override
	protected void build() {
		super.build();
		this.setTitle(LoadHomeAssets.option_font);
		this.showMenu();
	}

	@Override
	protected void loadData() {
		
	}

}
