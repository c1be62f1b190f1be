/*
 * Draws a skill slot as a frame, the drug's icon centred on it, and a nine-patch overlay whose
 * height marks the cooldown that is left. use() locks the slot and fills the overlay to full
 * height. act() then takes one step off the overlay each time more than a second has passed, and
 * unlocks the slot when the overlay reaches zero. While the game is paused the countdown does not
 * advance, and on the first frame after a pause the time of the last paused frame stands in for
 * the current time.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Drug;

/**
 *@说明:技能图标
 */
public class SkillDiv extends Group {
	private Drug drug;
	private TextureRegion region;
	private TextureRegion skillRegion;
	private NinePatch ninePatch;
	private int cooldown;
	private float coolHeight;
	private boolean click;
	private float heightPerCool;
	private long lastTime,pauseTime;
	/**
	 * With a null drug the slot shows only the frame, with no icon, name, listener or cooldown
	 * step.
	 */
	public SkillDiv(Drug drug,String name,ClickListener listener){
		this.drug = drug;
		region = LoadFightingAssets.atlas_core.findRegion("22");
		setSize(region.getRegionWidth(), region.getRegionHeight());
		ninePatch = new NinePatch(Assets.transition3);
		lastTime = System.currentTimeMillis();
		click =  true;
		if(drug!=null){
			skillRegion = PubAssets.atlas_public.findRegion(drug.getImage());
			this.setName(name);
			addListener(listener);
			cooldown = drug.getCool_down();
			// Float division: a height of 80 and a cooldown of 4 give 20 per second, so the
			// overlay empties after four steps; a cooldown of 0 gives infinity, and the overlay
			// clears in one step.
			heightPerCool = getHeight()/ cooldown;
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// click is true when the slot is ready, so there is nothing to count down.
		if(click) return;
		long now = System.currentTimeMillis();
		if(Singleton.getIntance().isPause()){pauseTime=now; return;}
		if(pauseTime!=0){
			now=pauseTime;
			pauseTime=0;
		}
		if(now -lastTime > 1000){
			// Math.min stops the height at exactly zero, so the equality check below can fire.
			coolHeight -= Math.min(coolHeight, heightPerCool);
			if(coolHeight==0){
				click = true;
			}
			lastTime =now;
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(),getY(), getWidth(),getHeight());
		if(skillRegion != null)
			batch.draw(skillRegion, getX()+(getWidth()-skillRegion.getRegionWidth())/2, getY()+(getHeight()-skillRegion.getRegionHeight())/2, skillRegion.getRegionWidth(), skillRegion.getRegionHeight());
		ninePatch.draw(batch, getX(),getY(), getWidth(),coolHeight);
	}
	/**
	 * @return the vo
	 */
	public Drug getDrug() {
		return drug;
	}
	/**
	 * @return the click
	 */
	public boolean isClick() {
		return click;
	}
	/**
	 * Starts a cooldown by locking the slot, restarting the second timer and filling the overlay.
	 */
	public void use(){
		click = false;
		lastTime = System.currentTimeMillis();
		coolHeight = getHeight();
	}
}
