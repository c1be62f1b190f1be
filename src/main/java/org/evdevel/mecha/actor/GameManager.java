/*
 * Starts the game on MenuScreen with the NODISS_LOAD load type and Assets.STATED_MENU. It also
 * chooses background music by screen type: menu music, home music for home and map screens, or one
 * of six battle tracks chosen by Singleton's randomIndex. When playMusic is false, setMusic
 * changes nothing.
 */
package org.evdevel.mecha.actor;

import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.screens.GameCoreScreen;
import org.evdevel.mecha.screens.HomeScreen;
import org.evdevel.mecha.screens.MapSelectScreen;
import org.evdevel.mecha.screens.MenuScreen;
import org.evdevel.mecha.screens.SectionSelectScreen;
import org.evdevel.mecha.utils.Singleton;

public class GameManager extends BaseGame{

	public GameManager(KeyBoardInterface kbi) {
		super(kbi);
	}

	@Override
	public void initFirstScreen() {
		setScreen(new MenuScreen(), LoadType.NODISS_LOAD, Assets.STATED_MENU, true);
	}

	@Override
	public void setMusic(BaseScreen screen, boolean playMusic) {
		if (playMusic) {
			// Stops the old track first so that two tracks never overlap.
			if (curMusic != null && curMusic.isPlaying()) {
				curMusic.stop();
			}
			if (screen instanceof MenuScreen) {
				curMusic = PubAssets.mmenu;
			} else if (screen instanceof BaseHomeScreen || screen instanceof HomeScreen|| screen instanceof MapSelectScreen) {
				curMusic = PubAssets.mhome;
			} else if(screen instanceof GameCoreScreen || screen instanceof SectionSelectScreen){
				// A randomIndex outside 0 to 5, like a screen of any other type, leaves curMusic
				// as the previous track, which is then played again.
				switch (Singleton.getIntance().randomIndex) {
				case 0:
					curMusic = PubAssets.m0;
					break;
				case 1:
					curMusic = PubAssets.m1;
					break;
				case 2:
					curMusic = PubAssets.m2;
					break;
				case 3:
					curMusic = PubAssets.m3;
					break;
				case 4:
					curMusic = PubAssets.m4;
					break;	
				case 5:
					curMusic = PubAssets.m5;
					break;
				default:
					break;
				}
			}
			if (curMusic != null) {
				// The current game volume is reapplied each time a track starts.
				curMusic.setVolume(getVolume());
				curMusic.play();
			}
		}
	}
}
