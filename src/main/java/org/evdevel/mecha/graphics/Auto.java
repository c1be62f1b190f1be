/*
 * Draws a blinking label. On each draw call, once more than 500 ms have passed since the last
 * swap, the text switches between the label and an empty string, so it shows and hides in turn.
 */
package org.evdevel.mecha.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.mecha.assets.Assets;

public class Auto {

	private long lastTime;
	
	private BitmapFont font;
	boolean show;
	
	String text;
	
	private float height,width;
	
	public Auto() {
		this.lastTime = System.currentTimeMillis();
		this.font = Assets.font;
		this.show = true;
		this.text = "自动";
	}

	public void draw(SpriteBatch batch,float x , float y){
		long now = System.currentTimeMillis();
		
		if(now - lastTime > 500L){
			show = !show; 
			text = show ? "自动" : "";
			lastTime = now;
		}
		
		// The batch is begun and ended here, so callers must not call this inside their own
		// begin/end pair.
		batch.begin();
		font.draw(batch, text, x, y);
		batch.end();
	}
	
	public float getHeight() {
		return height;
	}
	
	public float getWidth() {
		return width;
	}
}
