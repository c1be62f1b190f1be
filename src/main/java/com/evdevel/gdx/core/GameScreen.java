/*
 * Base screen that stacks a background stage under a game stage holding a centred full-size table,
 * and acts and draws both each frame. create builds the batch and stages, registers the screen
 * with GameManager as a message listener, then passes the subclass's loadData to
 * GameManager.startThread. dispose unregisters the screen and frees the batch and both stages. The
 * network callbacks are empty hooks for subclasses.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.interfaces.MessageListener;

import org.evdevel.mecha.actor.GameManager;
import org.evdevel.net.IoSession;

/**
 * 游戏画面基类
 */
public abstract class GameScreen implements BaseScreen, MessageListener {
	protected SpriteBatch batch;

	protected Stage backStage;

	protected Stage gameStage;

	protected Table gameLayout;

	private String tag;
	/**
	 * When setBackgroud returns null, the back stage uses the default constructor. Otherwise it is
	 * fixed at the base size with aspect ratio not kept, and holds the image.
	 */
	protected void build() {
		Image image = setBackgroud();
		if (image == null) {
			backStage = new Stage();
		} else {
			backStage = new Stage(BaseConstant.BASE_WIDTH,
					BaseConstant.BASE_HEIGHT, false);
			backStage.addActor(image);
		}
		
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT,
				true);
		gameLayout = new Table();
		gameLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// Centres the table in the stage: a stage 1000 wide with an 800-wide table gives x = (1000
		// - 800) / 2 = 100; at equal sizes the offset is 0.
		gameLayout.setPosition(
				(gameStage.getWidth() - gameLayout.getWidth()) / 2,
				(gameStage.getHeight() - gameLayout.getHeight()) / 2);
		gameStage.addActor(gameLayout);

		GameManager.getIntance().addMessageListener(this);
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		build();
		GameManager.getIntance().startThread(new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		});

	}

	public void dispose() {
		GameManager.getIntance().removeMessageListener(this);
		batch.dispose();
		backStage.dispose();
		gameStage.dispose();
	}

	public Stage getBackStage() {
		return backStage;
	}

	public Stage getGameStage() {
		return gameStage;
	}

	public String getTag() {
		return tag;
	}

	@Override
	public void hide() {

	}

	public void onClosed(IoSession session) {

	}

	public void onFaild(String err) {

	}

	public void onReceived(String type, JSONObject json) {

	}

	@Override
	public void pause() {

	}

	/**
	 * The background acts and draws first so the game stage paints over it.
	 */
	public void render(float delta) {
		backStage.act(delta);
		backStage.draw();
		gameStage.act(delta);
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	public void resume() {
		GameManager.getIntance().addMessageListener(this);
	}

	protected Image setBackgroud() {
		return null;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void show() {

	}

	protected abstract void loadData();

	public void timeout() {

	}

}
