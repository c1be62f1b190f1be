/*
 * Loads the menu screen's atlas, img/menu.pack, and publishes its regions as static fields.
 * loadAssets queues the file; getTextures fetches it from the shared AssetManager and sets linear
 * filtering; loadTextures reads regions from menu_altas, so getTextures must run first or every
 * lookup meets a null atlas. unloadAssets drops the file only if it is loaded.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadMenuAssets extends LoadObjectAssets {

	public LoadMenuAssets(AssetManager assetManager) {
		super(assetManager);
	}

	public static TextureAtlas menu_altas;
	public static TextureAtlas.AtlasRegion background;// 背景
	public static TextureAtlas.AtlasRegion menu_background;// 标题背景
	public static TextureAtlas.AtlasRegion[] menuButton;// 菜单按钮
	public static TextureAtlas.AtlasRegion[] menuButton2;// 某个小菜单
	public static TextureAtlas.AtlasRegion next;// 下一按钮
	public static TextureAtlas.AtlasRegion yes,no;//确定和取消按钮
	public static TextureAtlas.AtlasRegion determined_exit;//确定是否完退出游戏
	public static TextureAtlas.AtlasRegion back_menu;
	@Override
	protected void getTextures() {
			menu_altas = assetManager.get("img/menu.pack", TextureAtlas.class);
			for(Texture t:menu_altas.getTextures()){
				t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		
	}

	@Override
	public void loadAssets() {
		assetManager.load("img/menu.pack", TextureAtlas.class);
	}

	@Override
	protected void loadTextures() {
		background = menu_altas.findRegion("4");
		menu_background = menu_altas.findRegion("2");
		next = menu_altas.findRegion("8");
		
		// Eight menu buttons (6 opens menu2, 7 is recharge). Callers index by position, so the order
		// of entries is part of the contract.
		menuButton = new TextureAtlas.AtlasRegion[]{
				menu_altas.findRegion("11"),
				menu_altas.findRegion("13"),
				menu_altas.findRegion("16"),				
				menu_altas.findRegion("14"),
				menu_altas.findRegion("33"),
				menu_altas.findRegion("17"),
				menu_altas.findRegion("22"),
				menu_altas.findRegion("chongzhi")
		};
		// Four entries for the small menu; region "22" is also menuButton[6], so the button that
		// opens this menu and its third entry share one image.
		menuButton2 = new TextureAtlas.AtlasRegion[]{
				menu_altas.findRegion("20"),
				menu_altas.findRegion("21"),
				menu_altas.findRegion("22"),				
				menu_altas.findRegion("23")
		};
		
		yes = menu_altas.findRegion("6");
		no = menu_altas.findRegion("7");
		
		determined_exit = menu_altas.findRegion("31");
		
		back_menu = menu_altas.findRegion("10");
	}
	@Override
	public void unloadAssets() {
		// Guarded by isLoaded, so repeated calls or calls before loading skip the unload.
		if(assetManager.isLoaded("img/menu.pack")){
			assetManager.unload("img/menu.pack");
		}
	}

}
