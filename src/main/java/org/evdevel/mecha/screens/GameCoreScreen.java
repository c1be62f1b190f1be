/*
 * Builds the base fight screen: a combat area sized to the stage, an energy and ammo bar at the
 * top left and a pause button for the top right. The pause button opens a GamePause dialog, whose
 * buttons are routed by their names through getPauseClickListener: 2 closes the dialog and 3
 * leaves for the home screen. The builders are protected so subclasses can replace parts of the
 * layout.
 */
package org.evdevel.mecha.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import java.util.Random;

import org.evdevel.mecha.Button;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.actor.CombatArea;
import org.evdevel.mecha.actor.EnergyArticle;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.GamePause;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;

/**
 * 游戏界面
 *
 */
public class GameCoreScreen extends GameScreen{

	protected CombatArea combatArea;//战斗区域
	protected EnergyArticle energyArticle;//游戏主角道具
	protected Label ammoCount;
	protected Button pause;
	protected Random random;
	@Override
	protected void loadData() {
		
	}

	@Override
	protected void build() {
		super.build();
		
		random = new Random();
		
		combatArea = new CombatArea(gameStage.getWidth(), gameStage.getHeight());
		gameStage.addActor(combatArea);
		buildRoleInfo();
		buildPause();
	}

	protected void buildPause() {
		pause = Button.make(LoadFightingAssets.atlas_core.findRegion("17"));
		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// This local shadows the pause field and is a fresh dialog on every click.
				GamePause pause = new GamePause();
				pause.setClickListener(getPauseClickListener(pause));
				pause.show(gameStage);
			}
		});
		// x = stage width − button width and y = stage height − button height put the button in
		// the top-right corner.
		pause.setPosition(gameStage.getWidth() - pause.getWidth(), gameStage.getHeight() - pause.getHeight());
		
	}
	/**
	 * 能源
	 */
	protected void buildRoleInfo() {
		Division wrap = new Division(PubAssets.click_button);
		Label energyTitle = new Label("能源:",Assets.skin);
		Label ammoTitle = new Label("特殊弹药:",Assets.skin);
		// The ammo label starts at "20/20" and is kept in a field so it can be updated later.
		ammoCount = new Label("20/20", Assets.skin);
		energyArticle = new EnergyArticle();
		
		wrap.add(energyTitle);
		wrap.add(energyArticle).padRight(5f);
		wrap.add(ammoTitle).padLeft(5f);
		wrap.add(ammoCount);
		// y = stage height − bar height places the bar flush with the top-left corner.
		wrap.setPosition(0, gameStage.getHeight()-wrap.getHeight());
		gameStage.addActor(wrap);
	}

	/**
	 * The dialog is passed in so case 2 can hide that same instance.
	 */
	protected OnClickListener getPauseClickListener(final GamePause gamePause){
		return new OnClickListener() {

			@Override
			public void onClick(Actor actor) {
				switch (Integer.parseInt(actor.getName())) {
				case 2:
					gamePause.hide();
					break;
				case 3:
					gameExit();//退出游戏
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected Image setBackgroud() {
		return new Image(LoadFightingAssets.atlas_map.findRegion("0"));
	}

	public void gameExit(){
		// The pause flag is cleared before the home screen is loaded, so the next fight does not
		// start paused.
		Singleton.getIntance().setPause(false);
		GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
	}

}
