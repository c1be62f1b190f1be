/*
 * Base for per-state asset loaders that share the one AssetManager passed in; subclasses provide
 * loading, unloading and lookup of their textures.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.assets.AssetManager;

/**
 * 某个状态(菜单,战斗,主页)的资源加载, sharing the AssetManager of Assets.
 */
public abstract class LoadObjectAssets {

	protected AssetManager assetManager;

	public LoadObjectAssets(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	/**
	 * 从assetManager取出已加载的资源
	 */
	protected abstract void getTextures();

	/**
	 * 取出纹理区域
	 */
	protected abstract void loadTextures();

	public abstract void loadAssets();

	public abstract void unloadAssets();
}
