/*
 * Draws a bar as a group holding one child actor that paints a full background region and, over
 * it, a fill region whose drawn width is the bar width times percent. Both regions come from
 * LoadFightingAssets.blood entries 0 and 1, and the bar starts full at 1.0 until setPercent
 * changes it.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.mecha.assets.LoadFightingAssets;

public class ArticleBlood extends Group {
	
	private TextureRegion backgroud = LoadFightingAssets.blood[0];
	private TextureRegion bloodValues = LoadFightingAssets.blood[1];
	private float percent ;// 百分比
	
	public ArticleBlood() {
		setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		percent = 1.0f;
		setOrigin(getWidth() / 2, getHeight() /2 );
		Actor drawActor = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);

				batch.draw(backgroud, getX(), getY(), getWidth() / 2, getHeight() / 2,getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				// The fill shares the background's origin and height and only its width scales, so
				// a percent of 0.5 on a 100-pixel bar paints the left 50 pixels.
				batch.draw(bloodValues,		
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
		// The child gets the region size so its own getWidth and getHeight match the group.
		drawActor.setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight());
		
		addActor(drawActor);
	}
	
	public float getPercent() {
		return percent;
	}
	
	public void setPercent(float percent) {
			this.percent = percent;
	}
}
