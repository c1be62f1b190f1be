/*
 * Loads the fight screen's three texture atlases through the shared AssetManager and exposes them
 * and named regions as static fields. loadAssets queues the files; once the manager has finished,
 * getTextures fetches each atlas and turns on linear filtering, and loadTextures then looks up
 * regions in atlas_core, so it must follow getTextures. The map file name is built from
 * Singleton's randomIndex in three places, so that index has to stay the same from queuing through
 * unloading or a different file is fetched or unloaded.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.evdevel.mecha.utils.Singleton;

public class LoadFightingAssets extends LoadObjectAssets{

	public LoadFightingAssets(AssetManager assetManager) {
		super(assetManager);
	}
	
	public static TextureAtlas atlas_map;
	public static TextureAtlas atlas_enemy;
	public static TextureAtlas atlas_core;
	@Override
	protected void getTextures() {
		// With randomIndex 3 the path is "map/map3.pack"; get needs the file queued by loadAssets
		// to have finished loading.
		atlas_map = assetManager.get("map/map" + Singleton.getIntance().randomIndex + ".pack", TextureAtlas.class);
		// Linear filtering for both minifying and magnifying smooths sprites drawn at a scale
		// other than their atlas size.
		for(Texture t : atlas_map.getTextures())
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		atlas_enemy = assetManager.get("enemy/enemy.pack", TextureAtlas.class);
		for(Texture t : atlas_enemy.getTextures())
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		atlas_core = assetManager.get("img/core.pack", TextureAtlas.class);
		for(Texture t : atlas_core.getTextures())
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
	}

	@Override
	public void loadAssets() {
		assetManager.load("map/map" + Singleton.getIntance().randomIndex + ".pack",
				TextureAtlas.class);
		assetManager.load("img/core.pack", TextureAtlas.class);
		assetManager.load("enemy/enemy.pack", TextureAtlas.class);
	}
	
	public static TextureAtlas.AtlasRegion img_bullet, img_shells, img_explode;
	public static TextureAtlas.AtlasRegion section_button;
	public static TextureAtlas.AtlasRegion number;
	public static TextureAtlas.AtlasRegion[] blood;
	public static TextureAtlas.AtlasRegion selecte_font;
	//通过 未通过
	public static TextureAtlas.AtlasRegion pass,nopass;
	@Override
	protected void loadTextures() {
		section_button = atlas_core.findRegion("8");
		img_bullet = atlas_core.findRegion("12");
		img_shells = atlas_core.findRegion("11");
		img_explode = atlas_core.findRegion("10");
		//血条
		blood = new TextureAtlas.AtlasRegion[]{atlas_core.findRegion("24"),atlas_core.findRegion("25")};
		number = atlas_core.findRegion("9");
		selecte_font = atlas_core.findRegion("061");
		
		pass = atlas_core.findRegion("4");
		nopass = atlas_core.findRegion("5");
		
	}

	@Override
	public void unloadAssets() {
		// Each unload is guarded by isLoaded, so calling this before loading or a second time
		// skips the file instead of unloading it.
		if (assetManager.isLoaded("map/map" + Singleton.getIntance().randomIndex + ".pack", TextureAtlas.class)) {
			assetManager.unload("map/map" + Singleton.getIntance().randomIndex + ".pack");
		}
		if (assetManager.isLoaded("enemy/enemy.pack", TextureAtlas.class)) {
			assetManager.unload("enemy/enemy.pack");
		}
		if (assetManager.isLoaded("img/core.pack", TextureAtlas.class)) {
			assetManager.unload("img/core.pack");
		}
	}

}
