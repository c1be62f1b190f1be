/*
 * Routes the BaseAssets loading lifecycle to one of three per-screen loaders, chosen by the
 * inherited stated value: each of the four overrides looks up the loader registered for the
 * current state and calls the same method on it. Changing stated between loadAssets and
 * unloadAssets therefore unloads a different screen's files.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏资源加载
 */
public class Assets extends BaseAssets {

	public static Skin skin;
	public static Texture wait;
	public static Texture transition;//加载界面背景
	public static Texture transition2;//加载界面背景
	public static Texture transition3;
	public static BitmapFont font;
	public static Label.LabelStyle fontStyle;

	public final static int STATED_MENU = 1;
	public final static int STATED_FIGHT = 2;
	public final static int STATED_HOME = 3;
	
	/**
	 * Keyed by the STATED constants; a stated value outside them finds no loader in the map.
	 */
	private Map<Integer,LoadObjectAssets>statedAssets = new HashMap<Integer,LoadObjectAssets>();
	
	public Assets(){
		// All three loaders receive the same inherited assetManager, so their queued files share
		// one manager.
		statedAssets.put(STATED_MENU, new LoadMenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT, new LoadFightingAssets(assetManager));
		statedAssets.put(STATED_HOME, new LoadHomeAssets(assetManager));
		
	}

	@Override
	protected void getTextures() {
		statedAssets.get(stated).getTextures();
	}

	@Override
	public void loadAssets() {
		statedAssets.get(stated).loadAssets();
	}

	@Override
	protected void loadTextures() {
		statedAssets.get(stated).loadTextures();
	}

	@Override
	public void unloadAssets() {
		statedAssets.get(stated).unloadAssets();
	}

}
