/*
 * Dialog base that build() assembles in a fixed order. It adds a background Division made from
 * other_background, calls the content() hook for subclasses, then adds a close image at the top
 * right and an optional centered title image. The title is drawn only if setTitle has been called
 * by the time drawTitle runs, which in practice means inside content().
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.PubAssets;

/**
 * 基本UIDialog框
 */
public class BaseUIDialog extends BaseDialog {
	public Division backgroud;
	private TextureAtlas.AtlasRegion title;
	private void drawShut(){
		Image shutImage = new Image(PubAssets.shut_button);
		shutImage.setSize(58, 58);
		// The scene2d origin is bottom-left, so x = width - 58 and y = height - 58 pin the 58 by
		// 58 image to the top-right corner.
		shutImage.setPosition(backgroud.getWidth()-shutImage.getWidth(), backgroud.getHeight()-shutImage.getHeight());
		shutImage.setName("shut");
		shutImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(event.getListenerActor().getName()=="shut")
					hide();
			}
		});
		backgroud.addActor(shutImage);
	}
	private void drawTitle(){
		if(title!=null){
			Image ti = new Image(title);
			// This centers the title horizontally and places it 8 px below the top edge; for
			// example, a 700 wide panel with a 200 wide title puts it at x = 250.
			ti.setPosition((backgroud.getWidth()-ti.getWidth())/2, backgroud.getHeight()-ti.getHeight()-8);
			backgroud.addActor(ti);
		}
	}
	public void content(){
		
	}
	public void setTitle(TextureAtlas.AtlasRegion t){
		this.title = t;
	}
	
	@Override
	public void build(){
		backgroud = new Division(PubAssets.other_background);
		add(backgroud);
		// content() runs before drawShut and drawTitle, so a title set there is drawn, and the
		// close button and title are added after any subclass content.
		content();
		drawShut();
		drawTitle();
	}
}
