/*
 * Plays a nine-frame explosion from a 3-by-3 sheet, stepping one frame whenever more than 100 ms
 * of wall-clock time has passed. Before each step the optional listener receives the frame being
 * left. Once the count reaches 8 the explosion is dead and stops acting and drawing, so frames 0
 * to 7 are shown and reported, and frame 8 never is.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.mecha.assets.LoadFightingAssets;

public class Explode extends Actor {

	public static interface ExplodeListener{
		void explodeCallback(int frame);
		
	}
	
	public int displaylevel = 1;
	private TextureRegion[][] assets;
	private int curframe;

	private boolean dead;
	private int hurt;
	private long lastTime;
	private ExplodeListener listener;
	
	public Explode() {
		TextureRegion textureRegion = LoadFightingAssets.img_explode;
		// split returns regions indexed [row][column], each a third of the sheet in both
		// directions.
		assets = textureRegion.split(textureRegion.getRegionWidth() / 3 , textureRegion.getRegionHeight() / 3);
		lastTime = System.currentTimeMillis();
		
		setSize(textureRegion.getRegionWidth() / 3, textureRegion.getRegionHeight() / 3);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(dead)
			return;
		long now = System.currentTimeMillis();
		if(now - lastTime > 100) {
			if (listener != null)
				listener.explodeCallback(curframe);
			
			// When frame 7 finishes, the count becomes 8, and the check below kills the explosion
			// before frame 8 is drawn.
			curframe = (curframe + 1) % 9;
			lastTime = now;
		}
		
		if (curframe == 8)
			dead = true;
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(dead)
			return;
		
		// Frames run down each column first: frame 4 is column 1, row 1, and frame 5 is column 1,
		// row 2.
		int col = curframe / 3;
		int row = curframe % 3;
		
		batch.draw(assets[row][col],
				getX(), getY(),
				assets[row][col].getRegionWidth(),
				assets[row][col].getRegionHeight());
		
	}

	public int getHurt() {
		return hurt;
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
	
	public void setListener(ExplodeListener listener) {
		this.listener = listener;
	}
}
