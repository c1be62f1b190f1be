/*
 * Keeps a named set of Sound assets loaded through a shared AssetManager. load queues each new
 * name once, build copies the finished assets into a map, and unload releases them and forgets
 * every name. playEx plays from that map at the clamped volume, while play passes the name to the
 * game's listener instead.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPool {

	private AssetManager assetManager;
	private Map<String, Sound> soundMap = new HashMap<String, Sound>();
	private List<String> soundNames = new ArrayList<String>();	//用于存放要加载的sound资源
	//默认音量为最大
	private float volume = 1f;

	public SoundPool(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	/**
	 * Run this after the AssetManager has finished loading; fetching a name that is not loaded yet
	 * throws, the error is printed and that sound is skipped.
	 */
	public void build(){
		for (String name : soundNames) {
			try {
				soundMap.put(name, assetManager.get(name,Sound.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public float getVolume() {
		return volume;
	}
	
	public void load(String... names) {
		for (String name : names) {
			try {
				if(!soundNames.contains(name)){
					assetManager.load(name, Sound.class);
					soundNames.add(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void play(String name){
		BaseGame.getIntance().getListener().playSound(name);
	}
	
	/**
	 * Returns null and plays nothing when build has not stored this name.
	 */
	public Sound playEx (String name) {
		Sound s = soundMap.get(name);
		if(s != null )
			s.play(volume);
		return s;
	}

	/**
	 * Clamps into the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0.
	 */
	public void setVolume(float volume) {
		if(volume<0)
			volume = 0;
		else if(volume>1f)
			volume=1f;
		this.volume = volume;
	}

	public void unload(){
		for (String name : soundNames) {
			try {
				assetManager.unload(name);
			} catch (Exception e) {
			}
		}
		// Clearing both collections lets the same names be queued again by a later load.
		soundNames.clear();
		soundMap.clear();
	}
}
