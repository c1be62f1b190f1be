/*
 * Lets the player pick one of six maps and enter it or close the screen. The constructor sets
 * maxStageId from the stored user progress and fills the map arrays. build() then adds the close
 * image, one label group per map, one highlight actor per map and a pulsing join button. All three
 * kinds of actor share clickListener, which tells them apart by actor name. Picking a map moves
 * the highlight, renames the join button and records currentMap, which the join branch stores in
 * Singleton before switching to SectionSelectScreen.
 */
package org.evdevel.mecha.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.actor.SelectedActor;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;

public class MapSelectScreen extends GameScreen {
	private Image shut;
	private Integer mapIndex;
	/**
	 * Shared by the close image ("shut"), the join button ("join") and the unlocked map groups,
	 * whose names are their indices "0" to "5"; any other name is parsed as a map index.
	 */
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (event.getListenerActor().getName() == "join") {
				// mapIndex is reset to 0 before the test, so entry goes ahead whenever maxStageId
				// is at least 1. The map entered is currentMap, the last map picked, not mapIndex.
				mapIndex=0;
				if(mapIndex<maxStageId){
					System.out.println("name:"+ mapIndex+"maxStageId"+maxStageId);
				Singleton.getIntance().setCurMapIndex(currentMap);
				BaseGame.getIntance().change(new SectionSelectScreen(), LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
				}else{
					BaseGame.getIntance().getListener().showToast(mapName[mapIndex]+"暂时没有解锁，无法进入挑战");
				}
			}else if(event.getListenerActor().getName() == "shut"){
				BaseGame.getIntance().change(new HomeScreen(), false);
			}else{
				System.out.println("name"+mapIndex);
				// Group names come from i + "" in mapSelectButton, so the parsed value indexes
				// mapName, selectActors and the other per-map arrays, which must stay the same
				// length and order.
				mapIndex = Integer.valueOf(event.getListenerActor().getName());
				if(mapIndex <maxStageId){
					for (int i = 0; i < selectActors.size(); i++) {
						selectActors.get(i).setIsshow(false);
					}
					// Hides every highlight first so that exactly one stays visible after a pick.
					selectActors.get(mapIndex).setIsshow(true);
					joinLabel.setText("进入"+mapName[mapIndex]);
					joinButton.addAction(alphaaction());
					currentMap = mapIndex;
				}else{
					BaseGame.getIntance().getListener().showToast(mapName[mapIndex]+"暂时没有解锁，无法进入挑战");
					System.out.println(mapName[mapIndex]+"暂时没有解锁，无法进入挑战");
				}
			}
		}
	};
	/**
	 * Index of the map the join button enters. Being an int field, it starts at 0, which matches
	 * the initial highlight and join label set in build().
	 */
	private int currentMap;
	
	ClickListener selectActorsClick = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			System.out.println("区域:"+mapIndex);
				mapIndex = Integer.valueOf(event.getListenerActor().getName());
				for (int i = 0; i < selectActors.size(); i++) {
					selectActors.get(i).setIsshow(false);
				}
				selectActors.get(mapIndex).setIsshow(true);
		}
	};
	
	private Label joinLabel;
	private List<HorizontalGroup> buttonGroup;
	private Vector2[] buttonsCoord;
	private String[] mapName;
	private float[][] quyu;
	private List<SelectedActor> selectActors;
	private Division joinButton;
	/**
	 * Each call builds a new endless cycle: fade to 40% alpha over 0.5 s, then back to full over
	 * 0.5 s.
	 */
	private RepeatAction alphaaction() {
		return Actions.forever(Actions.sequence(Actions.alpha(0.4f, 0.5f),
				Actions.alpha(1, 0.5f)));// repeatAction声明永久执行
	}
	private int maxStageId;
	public MapSelectScreen() {
		super();
		 // Integer division, so a progress of 250 gives maxStageId 2: maps 0 and 1 are unlocked,
		 // and maps 2 to 5 are dimmed and have no listener.
		 maxStageId =  Singleton.getIntance().getUserInfo().getUser_progress()/100;

		mapName = new String[] { "大螺旋星系", "M81星系", "超新星星系", "哈氏天体星系", "涡状星系", "黑眼星系" };
		// Bottom-left positions of the six name groups, in the same order as mapName.
		buttonsCoord = new Vector2[] { Vector2(248, 395), // 选择关卡星系名字
				Vector2(290, 220), Vector2(460, 335), Vector2(770, 370),
				Vector2(170, 80), Vector2(700, 120) };
		buttonGroup = new ArrayList<HorizontalGroup>();
		// One row per map, in mapName order. The four numbers go in order to the SelectedActor
		// constructor for that map's highlight.
		quyu = new float[][]{
				{118, 335, 140, 140},
				{332, 266, 110, 110},
				{427, 372, 130, 130},
				{626, 340, 160, 160},
				{37, 115, 177, 177},
				{449, 70, 260, 260}
		};
		
		selectActors = new ArrayList<SelectedActor>();

	}

	/**
	 * Lets the coordinate table above write Vector2(x, y) without new.
	 */
	private Vector2 Vector2(int x, int y) {
		return new Vector2(x, y);
	}



	@Override
	protected void build() {
		super.build();
		shut = new Image(PubAssets.shut_button);
		// The image is 58 by 58, so this puts it flush in the top-right corner of the stage.
		shut.setPosition(backStage.getWidth()-58, backStage.getHeight()-58);
		shut.setName("shut");
		shut.addListener(clickListener);
		shut.setSize(58, 58);
		backStage.addActor(shut);
		
		// The map groups are added before the highlights, so the highlights are drawn on top of
		// them.
		mapSelectButton();


		NinePatch ninePatch = new NinePatch(PubAssets.click_button,10, 10, 10, 10);
		joinButton = new Division(ninePatch);
		joinButton.setSize(260, 70);//进入关卡
		joinLabel = new Label("进入大螺旋星系", Assets.fontStyle);
		joinLabel.setColor(Color.YELLOW);
		joinLabel.setFontScale(1.3f);
		joinLabel.setSize(210, 61);
		joinButton.add(joinLabel);
		joinButton.addAction(alphaaction());
		joinButton.setName("join");
		joinButton.addListener(clickListener);//进入关卡点击事件
		// Centres the 260-wide button horizontally: x is half the stage width minus 130, 20 units
		// above the bottom.
		joinButton.setPosition(backStage.getWidth()/2 - joinButton.getWidth() / 2, 20);
		for (int i = 0; i < quyu.length; i++) {//选择 区域
			SelectedActor selectedActor = new SelectedActor(quyu[i][0], quyu[i][1], quyu[i][2], quyu[i][3]);
			// Maps 1 and 5 get their highlights scaled to 0.7 and 1.4; the others keep the size
			// given in quyu.
			if(i==1){
				selectedActor.setScale(0.7f);
			}
			if(i==5){
				selectedActor.setScale(1.4f);
			}
			selectedActor.setIsshow(false);
			// The highlights sit above the map groups. Disabling touch lets a click pass through
			// to the group underneath.
			selectedActor.setTouchable(Touchable.disabled);
			selectActors.add(selectedActor);
			backStage.addActor(selectedActor);
		}
		selectActors.get(0).setIsshow(true);
		// Added last so the join button draws above and is hit before everything else on the
		// stage.
		backStage.addActor(joinButton);
	}
	public Image getShut() {
		return shut;
	}

	@Override
	protected void loadData() {

	}

	public void mapSelectButton() {
		HorizontalGroup group;
		for (int i = 0; i < buttonsCoord.length; i++) {
			group = new HorizontalGroup();
			group.setSize(172, 61);
			group.setPosition(buttonsCoord[i].x, buttonsCoord[i].y);
			Label left = new Label(mapName[i], Assets.fontStyle);
			left.setColor(Color.CYAN);
		
			group.addActor(left);
			group.setName(i + "");
			// Only unlocked maps get the listener. Locked maps stay visible at 60% alpha but do
			// nothing when clicked.
			if (i < maxStageId) {
				group.addListener(clickListener);
			} else {
				group.addAction(Actions.alpha(0.6f));
			}
			buttonGroup.add(group);
			backStage.addActor(group);
		}
	}





	@Override
	protected Image setBackgroud() {
		return new Image(new TextureRegionDrawable(PubAssets.stage_background));
	}


}
