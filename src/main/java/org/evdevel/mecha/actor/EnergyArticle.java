/*
 * Draws an energy bar as a group whose single child actor paints atlas region "1" as the
 * background and region "2" on top of it. The width of region "2" is the bar width times percent,
 * so setPercent shortens or lengthens the fill. The bar starts full at 1.0.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.mecha.assets.LoadFightingAssets;

public class EnergyArticle extends Group {
	
	private TextureRegion backgroud = LoadFightingAssets.atlas_core.findRegion("1");
	private TextureRegion energyValues = LoadFightingAssets.atlas_core.findRegion("2");
	private float percent ;// 百分比
	
	public EnergyArticle() {
		setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		percent = 1.0f;
		
		
		setOrigin(getWidth() / 2, getHeight() /2 );
		// 画图设置
		Actor drawActor = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				
				batch.draw(backgroud, 
						getX(), getY(),
						getWidth() / 2, 
						getHeight() / 2,
						getWidth(), 
						getHeight(), 
						getScaleX(), 
						getScaleY(), 
						getRotation());
				
				// Only the width is multiplied by percent, so a value of 0.25 fills the left
				// quarter, measured from the same x.
				batch.draw(energyValues,		
						getX(), getY(),
						getWidth() / 2, 
						getHeight() / 2,
						getWidth() * percent, 
						getHeight(), 
						getScaleX(), 
						getScaleY(), 
						getRotation());
			}
		};
		drawActor.setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		
		addActor(drawActor);
	}
	
	public float getPercent() {
		return this.percent;
	}
	
	public void setPercent(float percent) {
		// Assigns only when the value differs; no range is enforced.
		if (this.percent != percent) {
			this.percent = percent;
		}
		
	}
	
}
