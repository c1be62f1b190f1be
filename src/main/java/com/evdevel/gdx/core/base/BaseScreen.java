/*
 * A libGDX Screen with an explicit create step and access to its two stages, game and back.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 游戏场景接口
 */
public interface BaseScreen extends Screen {

	void create();

	Stage getGameStage();

	Stage getBackStage();
}
