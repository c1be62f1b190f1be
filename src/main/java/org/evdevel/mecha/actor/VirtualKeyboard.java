/*
 * Builds the fight screen's on-screen controls as a 960 by 540 scene2d group: a 120-pixel bottom
 * strip with left and right arrows, two action buttons and a column of three skill buttons taken
 * from the hero held by Singleton. Every button's actor name is its numeric id, and the two shared
 * ClickListeners parse that name to pick which VirtualKeyboardListener callback to fire on press
 * and release. The constructor reads LoadFightingAssets.atlas_core, so the fighting assets must
 * already be fetched, and callbacks reach the game only after setVirtualKeyboardListener has been
 * called.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.VirtualKeyboardListener;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Drug;

/**
 * 游戏内虚拟键盘
 */
public class VirtualKeyboard extends Group{
	private VirtualKeyboardListener virtualKeyboardListener;
	/**
	 * Textures for the two action buttons; index 0 becomes id 10 (launch) and index 1 becomes id
	 * 11 (attack).
	 */
	private TextureRegion[] region; 

	public ClickListener dirClickListener = new ClickListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// The arrow names "-1" and "1" parse to the walk direction, so a press on the left
			// arrow calls walkTo(-1).
			int dir = Integer.parseInt(event.getListenerActor().getName());
			if(virtualKeyboardListener != null){
				virtualKeyboardListener.walkTo(dir);
			}
			// Both arrows share this listener, so a press is kept even when the base listener
			// already holds the other arrow's touch; its touchUp then ends the walk.
			super.touchDown(event, x, y, pointer, button);
			return true;
		}
		// Fires walkEnd on any release, without checking which arrow was let go.
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(virtualKeyboardListener != null){
				virtualKeyboardListener.walkEnd();
			}
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	public ClickListener funClickListener = new ClickListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Actor listenerActor = event.getListenerActor();
			int id = Integer.parseInt(listenerActor.getName());
			// Ids 12 to 14 are SkillDiv buttons; when the listener refuses the skill, returning
			// false before super.touchDown drops the touch, so no callback fires and no touchUp is
			// delivered for it.
			if(id>11){
				if(!virtualKeyboardListener.isuserSkill((SkillDiv)listenerActor)){
					
					return false;
				}
			}
			switch (id) {
			case 10:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleLaunch();
				}
				break;
			case 11:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleAttack();
				}
				break;
			case 12:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.rolePowerSource(((SkillDiv)listenerActor).getDrug());
				}
				break;
			case 13://时间停止
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleTimeMachine(((SkillDiv)listenerActor).getDrug());
				}
				break;
			case 14:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleEnergy(((SkillDiv)listenerActor).getDrug());
				}
				break;
			}
			// The touch is kept even when the base listener already holds another button's
			// touch, so the matching touchUp still reaches this listener.
			super.touchDown(event, x, y, pointer, button);
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Only launch and attack have release callbacks; the skill ids fall to default, so a
			// skill acts once per press.
			int id = Integer.parseInt(event.getListenerActor().getName());
			switch (id) {
			case 10:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleLaunchEnd();
				}
				break;
			case 11:
				if(virtualKeyboardListener != null){
					virtualKeyboardListener.roleAttackEnd();
				}
				break;
			default:
				break;
			}
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	
	public VirtualKeyboard() {
		this.region = new TextureRegion[]{LoadFightingAssets.atlas_core.findRegion("18"),LoadFightingAssets.atlas_core.findRegion("19")};
		setSize(960, 540);
		//背景
		Image background = new Image(new TextureRegionDrawable(LoadFightingAssets.atlas_core.findRegion("fight-bottom")));
		background.setSize(getWidth(), 120);
		addActor(background);
		
		TextureAtlas.AtlasRegion directionA = LoadFightingAssets.atlas_core.findRegion("3");
		Sprite s = new Sprite(directionA);
		// Flipping horizontally lets region "3" serve both arrows, with the flipped copy pointing
		// the other way for the left button.
		s.flip(true,false);
		ImageButton leftButton = new ImageButton(new TextureRegionDrawable(s));
		leftButton.setName(String.valueOf(-1));
		ImageButton rightButton = new ImageButton(new TextureRegionDrawable(directionA));
		rightButton.setName(String.valueOf(1));
		
		leftButton.addListener(dirClickListener);
		rightButton.addListener(dirClickListener);
		
		
		// Centres the arrows in the 120-pixel strip: a 60-pixel-high button gets y = (120 - 60) /
		// 2 = 30; both arrows come from the same region, so the left button's height fits the
		// right one too.
		leftButton.setPosition(20, (120 - leftButton.getHeight())/2);
		rightButton.setPosition(20+leftButton.getWidth()+20, (120 - leftButton.getHeight())/2);
		
		addActor(leftButton);
		addActor(rightButton);
		//开炮 和 发射 按钮
		Division region_d = new Division();
		
		for(int i = 0; i <region.length;i++){
			Division div = new Division(region[i]);
			region_d.add(div).pad(10);
			// Names start at 10, so i = 0 gives "10" and i = 1 gives "11", matching the cases in
			// funClickListener.
			div.setName(String.valueOf(i+10));
			div.addListener(funClickListener);
		}
		
		region_d.pack();
		// Right-aligns the pair 34 pixels from the edge and centres it in the strip, then lowers
		// it 8 pixels.
		region_d.setPosition(getWidth()  -region_d.getWidth() -34, (120 -  region_d.getHeight())/2 - 8);
		
		addActor(region_d);
		//技能按钮	
		Division skill_d = new Division();
		Hero hero = Singleton.getIntance().getHero();
		// Array order fixes the ids: the hurt skill gets 12 (rolePowerSource), the time skill 13
		// (roleTimeMachine) and the drug skill 14 (roleEnergy).
		Drug[] skills = new Drug[]{hero.getHurtSkill(),hero.getTimeSkill(),hero.getDrugSkill()};
		
		for(int i = 0; i < 3;i++){
			// row() ends each table row, so the three skills stack vertically.
			skill_d.add(new SkillDiv(skills[i],String.valueOf(i+12),funClickListener)).pad(10).row();
		}
		
		skill_d.pack();
		// Keeps the column 10 pixels from the right edge and centres it on the full 540 height,
		// raised 25 pixels.
		skill_d.setPosition(getWidth() - skill_d.getWidth() - 10, (getHeight() -  skill_d.getHeight())/2 + 25);
		
		addActor(skill_d);
		
	}
	
	/**
	 * 获取技能拖拽图片集合
	 * @param sr 图片切割集合
	 */
	public SpriteDrawable[] getSpriteDrawable(TextureRegion[][] sr){
		// Expects sr to be at least 2 by 2, indexed [row][column]; the result lists the right
		// column before the left, with top before bottom in each.
		Sprite right_top = new Sprite(sr[0][1]);
		Sprite left_top = new Sprite(sr[0][0]);
		Sprite right_bottom = new Sprite(sr[1][1]);
		Sprite left_bottom = new Sprite(sr[1][0]);
		return new SpriteDrawable[]{
			new SpriteDrawable(right_top),
			new SpriteDrawable(right_bottom),
			new SpriteDrawable(left_top),
			new SpriteDrawable(left_bottom)
		};
		
	}
	public void setVirtualKeyboardListener(
			VirtualKeyboardListener virtualKeyboardListener) {
		this.virtualKeyboardListener = virtualKeyboardListener;
	}
}
