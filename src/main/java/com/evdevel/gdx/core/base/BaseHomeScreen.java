/*
 * Gives a home-style screen its backdrop, a close button and an optional centred title. build adds
 * the background and a 58 by 58 close image pinned to the layout's top-right corner. Clicking that
 * image leads to close, which swaps in a new HomeScreen.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;

import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.screens.HomeScreen;

public abstract class BaseHomeScreen extends GameScreen {
	private Image shut;
	/**
	 * The click handler for the close image, attached to it in build.
	 */
	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (event.getListenerActor().getName() == "shut") {
				close();
			}
		}
	};

	@Override
	protected void build() {
		super.build();
		gameLayout.setBackground(new TextureRegionDrawable(PubAssets.other_background));
		shut = new Image(PubAssets.shut_button);
		shut.setSize(58, 58);
		// Pins the image to the top-right corner: x is the layout width minus 58 and y is the
		// layout height minus 58.
		shut.setPosition(gameLayout.getWidth() - shut.getWidth(), gameLayout.getHeight() - shut.getHeight());
		shut.setName("shut");
		shut.addListener(clickListener);
		gameLayout.addActor(shut);
	}

	public void close() {
		BaseGame.getIntance().change(new HomeScreen(),false);
	}

	public Image getShut() {
		return shut;
	}
	
	@Override
	protected Image setBackgroud() {
		return new Image(new TextureRegionDrawable(LoadHomeAssets.background));
	}
	
	public void setTitle(TextureAtlas.AtlasRegion titleRegion){
		Image title = new Image(titleRegion);
		// Centres the title horizontally, 8 pixels below the top edge; for example, a 200-wide
		// title in an 800-wide layout lands at x = 300.
		title.setPosition((gameLayout.getWidth()-title.getWidth())/2, gameLayout.getHeight()-title.getHeight()-8);
		gameLayout.addActor(title);
	}
}
