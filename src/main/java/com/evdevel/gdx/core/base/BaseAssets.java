/*
 * Abstract asset holder around a libGDX AssetManager: setStated or setLoadEventListener clears
 * isLoaded and queues assets through loadAssets. Each later loading() call steps the manager until
 * build and the listener run. stated and oldstated keep the current and previous state so
 * restoreState can step back once.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * 有主要自己先初始化载一批,然后再去加载其他(动态加载)
 * 
 * 在这里想说明几点：
 * 1.先new 出 管理类
 * 2.通过事件监听去加载 动态贴图
 * 3.stated 最好加两个值 一个暂时状态 一个永久状态
 * 
 */
public abstract class BaseAssets {

	public static interface LoadEventListener {
		public void loadFinish();
	}

	/**
	 * -1 means no state; restoreState copies oldstated back here and resets oldstated to -1, so a
	 * second call sets stated to -1.
	 */
	public int stated = -1;
	public int oldstated = -1;
	protected AssetManager assetManager;
	protected LoadEventListener listener;
	protected boolean isLoaded;

	protected Music setMusic(Music music, boolean isLooping, float volume) {
		music.setLooping(isLooping);
		music.setVolume(volume);
		return music;
	}

	public void loading() {
		// isLoaded true means finished: loading() must be polled until update() reports done,
		// then build and loadFinish run once.
		if (!isLoaded && assetManager.update()) {
			build();
			isLoaded = true;
			if (listener != null)
				listener.loadFinish();
		}
	}

	public void setLoadEventListener(LoadEventListener listener) {
		this.isLoaded = false;
		loadAssets();
		this.listener = listener;
	}

	protected BaseAssets() {
		assetManager = new AssetManager();
		// Starts as loaded so loading() does nothing until a load is requested.
		isLoaded = true;
	}

	public void restoreState() {
		stated = oldstated;
		oldstated = -1;
	}

	public void setStated(int state, LoadEventListener listener) {
		this.oldstated = stated;
		stated = state;
		this.isLoaded = false;
		loadAssets();
		this.listener = listener;
	}

	protected void build() {
		getTextures();
		loadTextures();
		loadSound();
	}

	protected abstract void getTextures();

	public abstract void loadAssets();

	protected void loadSound() {

	}

	protected abstract void loadTextures();

	public abstract void unloadAssets();
}
