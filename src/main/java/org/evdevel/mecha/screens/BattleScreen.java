/*
 * Runs a survival fight against a stream of enemies, adding a kill counter and a survival-seconds
 * counter on top of what GenFightScreen builds. Each destroyed enemy raises the count, pops its
 * label and tops the field back up to twenty enemies, placed at random x left of 0 or right of
 * 1060. render adds one to the seconds for each elapsed second while the game is unpaused and role
 * exists. The Runnable from getGameOver reports kills and time to the server, shows the result
 * dialog and sets role to null, which stops that timer.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.dialog.FightResult;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.role.EnemyAction;
import org.evdevel.mecha.utils.Singleton;

public class BattleScreen extends GenFightScreen {
	/**
	 * Starts at zero and only grows in destroyEnemy; it is shown, sent as kill_count and added
	 * into the result score.
	 */
	private int killZombies;//已杀掉的僵尸

	Group labelGroup;
	Label killLabel;
	Label timeLabel;
	/**
	 * Wall-clock millis of the last whole-second tick; render compares against it instead of
	 * summing delta.
	 */
	private long lastTime;
	private long seconds;

	@Override
	protected void build() {
		super.build();
		lastTime = System.currentTimeMillis();

		labelGroup = new Group();
		killLabel = new Label(killZombies + "", Assets.skin);
		killLabel.setColor(Color.YELLOW);
		killLabel.setFontScale(.9f);
		killLabel.setAlignment(Align.left);// 左对齐
		// The label sits in its own group with the origin at its centre, so labelAction scales it
		// about the middle and not the bottom-left corner.
		labelGroup.setOrigin(killLabel.getWidth() / 2, killLabel.getHeight()
				/ 2);
		labelGroup.setSize(killLabel.getWidth(), killLabel.getHeight());
		labelGroup.addActor(killLabel);

		Label killTitle = new Label("杀戮数量:", Assets.skin);
		killTitle.setColor(Color.RED);
		killTitle.setFontScale(.9f);
		killTitle.setAlignment(Align.center);// 居中

		Table killTable = new Table();
		killTable.add(killTitle).padRight(10);
		killTable.add(labelGroup);

		killTable.layout();
		killTable.pack();
		// Both tables share x 490; the 45 offset here against 20 for the time row keeps the kill
		// row above it.
		killTable.setPosition(490, labelGroup.getHeight() + 45);
		gameStage.addActor(killTable);

		Label timeTitle = new Label("生存时间:", Assets.skin);
		timeTitle.setColor(Color.RED);
		timeTitle.setFontScale(.9f);
		timeTitle.setAlignment(Align.center);// 居中
		timeLabel = new Label(seconds + "", Assets.skin);

		Table timeTable = new Table();
		timeTable.add(timeTitle).padRight(10);
		timeTable.add(timeLabel);
		timeTable.layout();
		timeTable.pack();
		timeTable.setPosition(490, timeLabel.getHeight() + 20);
		gameStage.addActor(timeTable);

		role.setX(gameStage.getWidth() / 2);
	}

	/**
	 * 杀掉一个僵尸
	 * 
	 * @param role
	 */
	@Override
	public void destroyEnemy(EnemyAction role) {
		super.destroyEnemy(role);
		killZombies++;
		killLabel.setText(killZombies + "");
		// A new pop starts only when none is running, so rapid kills don't stack scale actions.
		if (labelGroup.getActions().size == 0) {
			labelGroup.addAction(labelAction());
		}
		loadEnemys();
	}

	@Override
	public void gameExit() {
		Singleton.getIntance().setPause(false);
		// Clears the shared pause flag before leaving, since the singleton keeps it across screens
		// and render checks it.
		GameManager.getIntance().pop(LoadType.DISS_NOLOAD, -1, true);

	}

	@Override
	protected Runnable getGameOver(final boolean iswin) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					BaseGame.getIntance().send("fightover",
							new String[] { "fighttype", "kill_count", "timer" },
							new Object[] { 3, killZombies, seconds * 1000 }, false);

					BaseGame.getIntance().send("expend",
							new String[] { "expend_type" },
							new Object[] { 3 });
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The second argument is the score, kills plus whole seconds survived; e.g. 12
				// kills in 45 s gives 57.
				FightResult fightResult = new FightResult(iswin, killZombies
						+ (int) seconds, 0, 3, killZombies, seconds, 0, 0,
						Singleton.getIntance().getUserInfo().getUser_level());
				fightResult.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameManager.getIntance()
						.pop(LoadType.DISS_NOLOAD, -1, true);
					}
				});
				fightResult.show(gameStage);
				// Clearing role stops the seconds counter, which render only advances while role
				// is non-null.
				role = null;
				
			}
		};
	}

	/**
	 * Scales up to 1.4 over 0.2 s, then back to 1 over 0.2 s; once it ends, destroyEnemy's check
	 * lets the next kill replay it.
	 */
	public Action labelAction() {
		return Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.2f),
				Actions.scaleTo(1f, 1f, 0.2f));
	}

	@Override
	public void loadEnemys() {
		// Tops enemys up to 20; the bound is read once, before the list grows.
		for (int i = 0, n = 20 - enemys.size(); i < n; i++) {
			// Picks a side with equal odds: camp -1 gives x from -500 to -101, camp 1 gives x from
			// 1060 to 1459.
			int camp = random.nextInt(2) == 0 ? 1 : -1;
			float x = 0;
			switch (camp) {
			case -1:
				x = random.nextInt(400) - 500;
				break;
			case 1:
				x = random.nextInt(400) + 1060;
				break;
			}
			// i0 runs 2 to 10 and i1 1 to 5, each padded to two digits; e.g. i0 7 and i1 3 give
			// rw07 and 03, while i0 10 stays rw10.
			int i0 = random.nextInt(9) + 2;
			int i1 = random.nextInt(5) + 1;
			EnemyAction action = new EnemyAction("rw"
					+ (i0 < 10 ? "0" + i0 : i0), i1 < 10 ? "0" + i1
					: (i1 + ""));

			action.setPosition(x, 170);
			action.setWorldListener(this);
			enemys.add(action);
			combatArea.addActor(action);
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if (!Singleton.getIntance().isPause()) {
			if (role != null) {
				long nowTime = System.currentTimeMillis();
				// More than 1000 ms must pass, and lastTime jumps to now, so milliseconds past the
				// whole second are dropped.
				if (nowTime - lastTime > 1000) {
					seconds += 1;
					timeLabel.setText(seconds + "");
					lastTime = nowTime;
				}
			}
		}
	}
}
