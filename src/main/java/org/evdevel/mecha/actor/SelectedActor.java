/*
 * Draws a selection marker as four corner pieces cut from select_icon. act moves the corners out
 * to 5 units past the bounds and back in a loop. draw uses an alpha set only by setIsshow, so the
 * marker stays invisible until setIsshow(true).
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.mecha.assets.PubAssets;

public class SelectedActor extends Actor {
	
	private TextureRegion[] trDir;
	private float curoffx;
	
	private float curoffy;
	private float maxoffx = 5;
	private float maxoffy = 5;
	
	private float alpha;
	private int dir = 1;
	private boolean isout = true;
	
	private boolean isshow;
	
	public SelectedActor(float x, float y, float width, float height) {
		TextureAtlas.AtlasRegion tr = PubAssets.select_icon;
		// The icon is split into four equal-width pieces; pieces 0 to 3 are the top-left,
		// top-right, bottom-left and bottom-right corners.
		trDir = tr.split(tr.getRegionWidth() / 4, tr.getRegionHeight())[0];
		
		setSize(width, height);
		setPosition(x, y);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isout){
			// The step is capped at the remaining distance, so the offset lands exactly on 5 and
			// the equality test can flip direction. At delta 0.016 the step is 0.16, so 31 steps
			// reach 4.96 and the 32nd adds 0.04.
			curoffx += Math.min(maxoffx-curoffx,10*delta);
			curoffy += Math.min(maxoffy-curoffy,10*delta);
			if(curoffx==maxoffx&&curoffy==maxoffy){
				isout=false;
			}
		}else{
			// The same cap stops the offsets exactly at 0, so the direction can flip back.
			curoffx -= Math.min(curoffx,10*delta);;
			curoffy -= Math.min(curoffy,10*delta);;
			if(curoffx==0&&curoffy==0){
				isout=true;
			}
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color color = getColor();
		// The batch colour is saved as packed bits and restored at the end so actors drawn later
		// are not tinted.
		float batchColor = batch.getColor().toFloatBits();
		// Alpha comes from the field set by setIsshow, not from the actor's colour.
		batch.setColor(color.r, color.g, color.b, alpha);
		batch.getColor().a = 0;
		
		//左上
		batch.draw(trDir[0], getX()-curoffx, getY()+getHeight()-trDir[0].getRegionHeight()+curoffy, trDir[0].getRegionWidth() / 2, trDir[0].getRegionHeight() / 2, trDir[0].getRegionWidth(), trDir[0].getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		//右上
		batch.draw(trDir[1], getX()+getWidth()-trDir[1].getRegionWidth()+curoffx, getY()+curoffy+getHeight()-trDir[1].getRegionHeight(), trDir[1].getRegionWidth() / 2, trDir[1].getRegionHeight() / 2, trDir[1].getRegionWidth(), trDir[1].getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		//左下
		batch.draw(trDir[2], getX()+5-curoffx, getY()-curoffy, trDir[2].getRegionWidth() / 2, trDir[2].getRegionHeight() / 2, trDir[2].getRegionWidth(), trDir[2].getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		//右下
		batch.draw(trDir[3], getX()+5+getWidth()-trDir[3].getRegionWidth()+curoffx, getY()-curoffy, trDir[3].getRegionWidth() / 2, trDir[3].getRegionHeight() / 2, trDir[3].getRegionWidth(), trDir[3].getRegionHeight(), getScaleX(), getScaleY(), getRotation());

		batch.setColor(batchColor);
	}
	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
		// Shown means fully opaque and hidden means alpha 0; the corners still animate while
		// hidden.
		alpha = isshow ? 1 : 0;
	}
	
}
