/*
 * Draws a loading caption that cycles through four texts with a growing row of dots. It advances
 * one step each time a draw call finds more than 200 ms have passed since the last step.
 */
package org.evdevel.mecha.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.mecha.assets.Assets;

public class Loading {

	private long lastTime;
	
	private BitmapFont font;
	private String[] text = new String[]{"Loading","Loading .","Loading . .","Loading . . ."};
	private float height,width;
	private int frame;
	
	public Loading() {
		this.lastTime = System.currentTimeMillis();
		this.font = Assets.skin.getFont("default-font");
		// Width is estimated as the space width times the 13 characters of the longest text, and
		// height as one line height, for callers that position the caption.
		this.width = font.getSpaceWidth()*text[3].length();
		this.height = font.getLineHeight();
	}

	public void draw(SpriteBatch batch,float x , float y){
		long now = System.currentTimeMillis();
		
		if(now - lastTime> 200L){
			// Steps wrap as 0, 1, 2, 3, 0, so the dots grow and then reset.
			frame=++frame % text.length;
			lastTime = now;
		}
		
		batch.begin();
		font.draw(batch, text[frame], x, y);
		batch.end();
	}
	
	public float getHeight() {
		return height;
	}
	
	public float getWidth() {
		return width;
	}
}
