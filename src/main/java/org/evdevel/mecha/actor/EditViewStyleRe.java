/*
 * Builds an EditView style from shared assets: Assets.font in white, PubAssets.cursor as a
 * drawable, and one nine-patch of PubAssets.frame_blue with 10-pixel borders, passed as both of
 * the last two arguments. Each call creates a new style, and the static editViewStyle field is
 * never assigned here.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;

public class EditViewStyleRe extends EditView.EditViewStyle{
	
	public static EditView.EditViewStyle editViewStyle;
	
	public static EditView.EditViewStyle getEditViewStyle(){
		NinePatch ninePatch = new NinePatch(PubAssets.frame_blue,10,10,10,10);
		return new EditView.EditViewStyle(Assets.font, Color.WHITE, new TextureRegionDrawable(PubAssets.cursor), null, new NinePatchDrawable(ninePatch), new NinePatchDrawable(ninePatch));
	}
	
}
