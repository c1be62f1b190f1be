/*
 * Shows the player's animated character, stats and twelve equipment slots. The constructor lays
 * out the pieces. It also puts a FloatingBox on the stage that shows the details of a clicked slot
 * and hides on any left press on the stage. updata(hero) fills the labels and slots from the
 * hero's equipment ids. setEquipment and updateLabel use the hero it stores, so updata must run
 * first. Slots are indexed by EquipPosition ordinal for selecting.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.EquipPosition;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Equipment;

/**
 * 人物及装备信息
 * 
 */
public class PlayerEquipInfo extends Group{

	/**
	 * Plays the character animation. A click plays a sound and the INJURED action once; further
	 * clicks are ignored until onActionEnd returns it to STAND.
	 */
	class PlayerAction extends ArcticAction implements
			ArcticAction.ActionCallback {

		/**
		 * These are action indexes passed to playAction.
		 */
		public static final int INJURED = 6;
		public static final int STAND   = 0;
		/**
		 * Set on the first click and cleared only in onActionEnd, so clicks during the injured
		 * animation are dropped.
		 */
		public boolean isClick;// 是否点击

		// 当前状态
		public int stated;

		public PlayerAction() {
			super(PubAssets.pathMap.get("rw01"), PubAssets.atlas_public
					.findRegion("rw01"));
			// Registers itself so that onActionEnd is called when an action finishes.
			setCallback(this);
			// stated starts at 0, equal to STAND, so setStated sees no change and plays nothing
			// here.
			setStated(STAND);
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(!isClick){
						PubAssets.soundPool.play(PubAssets.sound_hengheng);
						isClick = true;
						setStated(INJURED);
						// The base click handling runs only for the click that started the injured
						// action.
						super.clicked(event, x, y);
					}
				};
			});
		}

		@Override
		public boolean onActionEnd(ArcticAction action, int index) {
			// Both branches do the same thing: any finished action returns to STAND and allows
			// clicks again.
			switch (stated) {
			case INJURED:
				setStated(STAND);
				isClick = false;
				break;
			default:
				setStated(STAND);
				isClick = false;
				break;
			
			}
			return false;
		}

		/**
		 * 设置状态
		 * 
		 * @param stated
		 */
		public void setStated(int stated) {
			// Setting the current state again does not restart its action.
			if (this.stated != stated) {
				this.stated = stated;
				playAction(stated);
			}
		}

	}
	
	private Label nickname;
	private Label leftLabel;
	private Label rightLabel;
	private GoodsInfoDiv[] divs;
	private FloatingBox fbox;
	private Hero hero;
	
	public PlayerEquipInfo(Stage stage) {
		NinePatch ninePatch = new NinePatch(PubAssets.frame,10,10,10,10);
		Image bg2 = new Image(PubAssets.atlas_public.findRegion("shuxing"));
		bg2.setPosition(140, 110);
		addActor(bg2);
		PlayerAction action = new PlayerAction();
		action.setPosition(240, 170);
		addActor(action);
		Image bg = new Image(ninePatch);
		bg.setPosition(45, 15);
		addActor(bg);
		// Each row is {x, y, width, height}: row 0 is the stats area and row 1 is the slot grid.
		int[][] poss = {
				{60, 403, 374, 74},
				{60, 35, 374, 370}
		};
		
		// This local array shadows the field; the GoodsInfoDiv slots are reached through
		// this.divs.
		Division[] divs = new Division[poss.length];
		for(int i=0;i<poss.length;i++){
			Division div = new Division();
			div.setPosition(poss[i][0], poss[i][1]);
			div.setSize(poss[i][2], poss[i][3]);
			divs[i] = div;
			addActor(div);
		}
		
		nickname = new Label("", Assets.fontStyle);
		Division div = new Division(170, 20);
		div.add(nickname);
		div.setPosition(100, 330);
		// The nickname is placed at an absolute position inside the slot area, not in its table
		// layout.
		divs[1].addActor(div);
		leftLabel = new Label("基础攻击:\n胜利场次:", Assets.fontStyle);
		rightLabel = new Label("能源:\n胜率:", Assets.fontStyle);
		divs[0].add(leftLabel).left().width(220);
		divs[0].add(rightLabel).left().expand();

		this.divs = new GoodsInfoDiv[12];
		
		for(int i=0;i<12;i++){
			this.divs[i] = new GoodsInfoDiv(PubAssets.squares2);
			// The name is the slot index; the click listener parses it back to find the slot.
			this.divs[i].getImage().setName(i+"");
			this.divs[i].getImage().addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					int index = Integer.valueOf(event.getListenerActor().getName());
					// get(0) needs the slot to have been given equipment; a slot never filled has
					// a null list here.
					fbox.show(PlayerEquipInfo.this.divs[index].getEquips().get(0));
					Vector2 point = localToStageCoordinates(new Vector2(PlayerEquipInfo.this.divs[index].getX(), PlayerEquipInfo.this.divs[index].getY()));
					// The box goes right of the slot by 60 plus slot 1's width, used as the slot
					// width, and 30 units up.
					fbox.setPosition(point.x+60+PlayerEquipInfo.this.divs[1].getWidth(), point.y+30);
				}
			});
			divs[1].add(this.divs[i]).padLeft(20).padRight(25);
			// A row ends after every third slot, giving four rows of three.
			if(i%3==2)divs[1].row();
			// Slots 1, 4 and 7 are hidden; updata still fills them from the ids array.
			if(i==1||i==4||i==7)this.divs[i].setVisible(false);
		}
		divs[1].padLeft(-10).padRight(-10);
		
		fbox = new FloatingBox(0, 0);
		// The box lives on the stage, not in this group, so it draws above other actors and is
		// placed with stage coordinates.
		stage.addActor(fbox);
		// A left press anywhere hides an open box. A slot click hides it on press, then shows it
		// again on release.
		stage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(button==Buttons.LEFT&&fbox.isVisible()){
					fbox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	/**取消选中
	 * @param position
	 */
	public void cancelSelect(EquipPosition position){
		// Uses the position's ordinal as the slot index, so every EquipPosition used needs an
		// ordinal below 12.
		divs[position.ordinal()].setSelect(false);
	}
	@Override
	public void clear() {
		// Slots keep their equipment lists; only what they show is blanked.
		for(int i=0;i<divs.length;i++){
			divs[i].clear();
		}
		nickname.setText("");
		leftLabel.setText("");
		rightLabel.setText("");
	}
	public Equipment getEquipment(Equipment equip) {
		// Reads from the Singleton's hero, not the hero stored by updata.
		return Singleton.getIntance().getHero().getEquipment(equip);
	}
	/**设置装备
	 * @param equip
	 */
	public void setEquipment(Equipment equip) {
		// hero is null until updata has run.
		hero.setEquipment(equip);
		updata(hero);
	}
	
	/**设置选中效果
	 * @param position
	 */
	public void setSelect(EquipPosition position){
		divs[position.ordinal()].setSelect(true);
	}
	public void updata(Hero hero){
		clear();
		this.hero = hero;
		// init runs before any stat is read, so the labels show the refreshed values.
		hero.init();
		nickname.setText(hero.getUser_nickname());
		leftLabel.setText("基础攻击:"+hero.getAttack()+"\n胜利场次:"+hero.getUser_win());
		// Integer percent: 3 wins and 1 loss give 300/4 = 75. With no games it is 0 instead of
		// dividing by zero.
		int percent = hero.getUser_win()+hero.getUser_lose() == 0 ? 0 : (hero.getUser_win()*100)/(hero.getUser_win()+hero.getUser_lose());
		rightLabel.setText("能源:"+hero.getEnergy()+"\n胜率:"+percent+"%");
		// Ordered by slot index. The placeholder 1 sits in hidden slots 1 and 4, and the drug id
		// fills both slots 7 and 9.
		int[] ids = new int[]{
				hero.getMelees(), 1, hero.getHead(), hero.getGun(), 1, hero.getClothes(),
				hero.getMissile(), hero.getDrug(), hero.getShoe(), hero.getDrug(), hero.getAllhurt(), hero.getStoptime()
		};
		
		for(int i=0;i<ids.length;i++){
			// An id missing from the map gives null, which the slot ignores, so it stays blank
			// after the clear above.
			divs[i].setEquipment(PubAssets.equipments.getEquipMap().get(ids[i]));
		}
	}
	/**
	 * 更新胜率，胜利场次，能源等信息
	 */
	public void updateLabel() {
		// Unlike updata, this does not call hero.init and needs hero to be set.
		leftLabel.setText("基础攻击:"+hero.getAttack()+"\n胜利场次:"+hero.getUser_win());
		int percent = hero.getUser_win()+hero.getUser_lose() == 0 ? 0 : (hero.getUser_win()*100)/(hero.getUser_win()+hero.getUser_lose());
		rightLabel.setText("能源:"+hero.getEnergy()+"\n胜率:"+percent+"%");
	}
}
