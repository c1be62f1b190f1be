/*
 * Blinking indicator that switches between the first two frames of PubAssets.talk_click every 500
 * ms and stops while the game is paused; it is drawn at twice its size, scaled about its centre.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;

/**
 *@说明:对话框点击继续
 */
public class TalkNext extends Actor {
	private TextureAtlas.AtlasRegion[] region;
	private int index;
	private long lastTime;
	public TalkNext(){
		index = 0;
		lastTime = System.currentTimeMillis();
		region = PubAssets.talk_click;
		setSize(region[index].getRegionWidth(),region[index].getRegionHeight());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(Singleton.getIntance().isPause()) return;
		long now = System.currentTimeMillis();
		if(now - lastTime >500){
			// The modulo uses only frames 0 and 1, so talk_click needs at least two entries.
			index = (index +1) %2;
			lastTime = now;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isVisible())
			batch.draw(region[index], getX(),getY(), getWidth()/2,getHeight()/2, getWidth(), getHeight(), 2, 2, 0);
	}
}
