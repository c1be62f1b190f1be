/*
 * Moves a projectile 10 pixels per act call in the direction given by the sign of dir and marks it
 * dead once it leaves the stage by more than 20 pixels. NORMAL bullets cycle four frames from one
 * sprite row, while SHELLS draw a single region with scale and rotation. A dead bullet neither
 * moves nor draws, and hurt and repel are only stored for other code to read.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.mecha.assets.LoadFightingAssets;

public class Bullet extends Actor {
	public enum BulletType {
		NORMAL,
		SHELLS
	}
	
	private TextureRegion[][] assets;
	private int curframe;

	private int dir;
	private int hurt;
	private int repel;
	private boolean dead;
	private BulletType type;
	private long lastTime;
	public int displaylevel = 2;
	
	public Bullet(int dir, BulletType type) {
		this.dir = dir;
		// A dir of -1 mirrors the drawing through scaleX, which only the SHELLS draw path applies.
		setScaleX(dir);
		this.type = type;
		TextureRegion textureRegion;
		switch(type) {
		case NORMAL:
			textureRegion = LoadFightingAssets.img_bullet;
			// Cuts the sheet into four equal-width frames in one row, read later as assets[0][0]
			// to assets[0][3].
			assets = textureRegion.split(textureRegion.getRegionWidth() / 4 , textureRegion.getRegionHeight());
			lastTime = System.currentTimeMillis();
			setSize(textureRegion.getRegionWidth() / 4, textureRegion.getRegionHeight());
			break;
		// SHELLS has no frame timer, so only the shells region and the size are set.
		case SHELLS:
			textureRegion = LoadFightingAssets.img_shells;
			shells = textureRegion;
			setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			break;
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(dead)
			return;
		long now;
		switch(type) {
		case NORMAL:
			now = System.currentTimeMillis();
			// Frames advance on wall-clock time rather than delta, and after frame 3 the count
			// wraps to 0.
			if (now - lastTime > 100) {
				curframe = (curframe + 1) % 4;
				lastTime = now;
			}
			break;
		}
		// Speed is per act call, not per second, and a dir of 0 leaves the bullet still.
		if(dir < 0){
			setPosition(getX() - 10, getY());
		}else if (dir > 0){
			setPosition(getX() + 10, getY());
		}
		// Must only run while the bullet is on a stage, since getStage() is dereferenced; on an
		// 800-wide stage it dies once x passes 820.
		if(getX() > getStage().getWidth() + 20 || getX() < 0 - getWidth() - 20)
			dead = true;
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if(dead)
			return;
		
		switch(type) {
		case NORMAL:
			// NORMAL frames are drawn at their region size with no scale or rotation.
			batch.draw(assets[0][curframe],
					getX(), getY(),
					assets[0][curframe].getRegionWidth(),
					assets[0][curframe].getRegionHeight());
			break;
		case SHELLS:
			batch.draw(shells,
					getX(), getY(),
					getWidth() / 2, 
					getHeight() / 2,
					getWidth(), 
					getHeight(), 
					getScaleX(), 
					getScaleY(), 
					getRotation());
			break;
		}		
	}

	public int getHurt() {
		return hurt;
	}
	
	public int getRepel() {
		return repel;
	}

	public BulletType getType() {
		return type;
	}

	public boolean isDead() {
		return dead;
	}
	
	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public void setHurt(int hurt) {
		this.hurt = hurt;
	}
	
	public void setRepel(int repel) {
		this.repel = repel;
	}
	/**
	 * Set only in the SHELLS case of the constructor.
	 */
	private TextureRegion shells; 


	
}
