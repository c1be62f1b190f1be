/*
 * Draws a one-line debug readout of frames per second and the Java and native heap sizes,
 * beginning and ending the batch itself.
 */
package org.evdevel.mecha.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.mecha.assets.Assets;

public class FPS{
	
	private BitmapFont font;


	public FPS() {
		this.font = Assets.skin.getFont("default-font");
	}

	public void draw(SpriteBatch batch,float x , float y){
		batch.begin();
		// Heap bytes times 10, shifted right by 20, then divided by 10 gives megabytes with one
		// truncated decimal: 15,728,640 bytes gives 150, so 15.0MB.
		font.draw(batch, "FPS:"+Gdx.graphics.getFramesPerSecond()+" JavaHeap:"+((Gdx.app.getJavaHeap()*10)>>20)/10f +"MB"+" NativeHeap:"+((Gdx.app.getNativeHeap()*10)>>20)/10f+"MB", x, y);
		batch.end();
	}
}
