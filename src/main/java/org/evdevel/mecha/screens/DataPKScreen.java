/*
 * Plays an automatic one-on-one duel between the logged-in hero (code 0, left) and the hero passed
 * in (code 1, right, mirrored), then reports the result. The screen moves through FIND, READY,
 * FIGHT and FINISH: render walks both players toward the centre, each arrival calls walkEnd, and
 * once both have arrived a 3 s wait starts the fight. In FIGHT the players take turns through
 * their animation-end callbacks, with who naming the attacker and changeOperate passing each hit
 * to the other side. When a dead player's action ends, or the skip button predicts the loser,
 * finish removes that player and gameOver sends the outcome and shows the result dialog.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.TextButton;
import org.evdevel.mecha.actor.ArticleBlood;
import org.evdevel.mecha.actor.EnergyArticle;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.FightResult;
import org.evdevel.mecha.dialog.GamePause;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;

public class DataPKScreen extends GameCoreScreen {
	/**
	 * Screen states: stated starts at FIND in the constructor, walkEnd sets READY, render sets
	 * FIGHT after the wait, and gameOver sets FINISH.
	 */
	private static final int READY = 1;
	private static final int FIND = 2;
	private static final int FIGHT = 3;
	private static final int FINISH = 4;

	PlayerListener listener = new PlayerListener() {// 状态转换监听类
		@Override
		public void changeOperate(int attack) {
			// Hands the turn to the other code, 0 or 1, then hurts that player; the containsKey
			// check skips the hit if that player was already removed.
			who = (who + 1) % 2;
			if (playerMap.containsKey(who))
				playerMap.get(who).injured(attack, who);
		}

		public void finish(int code) {
			// The loser leaves the map. gameOver then reads the winner from whether key 0 is still
			// present. A duel already decided, e.g. skipped while a death plays, is not ended again.
			if (stated == FINISH)
				return;
			Player p = playerMap.remove(code);
			p.remove();
			gameOver();
		}

		public int screenStated() {
			return stated;
		}

		public void walkEnd() {
			// Reaches 2 once both players have finished walking; each player leaves WALK on
			// arrival, so each calls this once.
			arrived++;
			if (arrived == 2)
				stated = READY;
		}

		public int whoOperate() {
			return who;
		}
	};

	/**
	 * Code of the player whose turn it is; it starts at 0, so the logged-in hero strikes first.
	 */
	private int who;

	protected EnergyArticle me;
	protected EnergyArticle you;

	private int arrived;
	private int stated;
	Hero hero, enemyHero;
	@SuppressWarnings("unchecked")
	private Map<Integer, Player> playerMap;

	private int enemyHp; // 敌人能量
	private int enemyAttack;
	private int enemyWeaponLevel;
	private int enemyArmorLevel;

	int att0;
	int att1;

	private long lastTime;// 上次计时的时间

	@SuppressWarnings("unchecked")
	public DataPKScreen(Hero hero) {
		hero.init();
		this.enemyHero = hero;
		this.enemyHp = hero.getEnergy();// 取出能量
		this.enemyAttack = hero.getAttack()
				+ (hero.getMeleesWeapon().getAttack() + hero.getGunWeapon()
						.getAttack()) / 2;
		this.enemyWeaponLevel = hero.weaponLevel;// 取出级别
		this.enemyArmorLevel = hero.armorLevel;

		stated = FIND;
		this.lastTime = System.currentTimeMillis();
		playerMap = new HashMap<Integer, Player>();

		this.hero = Singleton.getIntance().getHero();// 当前登录Hero
		// Damage per hit in integer arithmetic: base attack plus the average of both weapon
		// attacks, times weaponLevel, divided by (opponent armorLevel + weaponLevel). E.g. attack
		// 10, weapons 6 and 4, weapon level 2, enemy armor 3: (10 + 5) * 2 / 5 = 6.
		att0 = (this.hero.getAttack() + (this.hero.getMeleesWeapon()
				.getAttack() + this.hero.getGunWeapon().getAttack()) / 2)
				* this.hero.weaponLevel
				/ (this.enemyArmorLevel + this.hero.weaponLevel);// 对敌人的HP伤害值

		// Same formula for the enemy's hits on the hero; enemyAttack already includes the weapon
		// average.
		att1 = enemyAttack * enemyWeaponLevel
				/ (this.hero.armorLevel + enemyWeaponLevel);// 对自己HP伤害值

	}

	private float[] point;

	@Override
	protected void build() {
		super.build();
		// point[0] is the stage centre the players walk toward; point[1] is the shared ground y.
		point = new float[] { backStage.getWidth() / 2, 170 };

		Player p = new Player(0, hero.getEnergy());

		p.setAttack(att0);
		p.setPosition(p.getWidth() / 2, point[1]);
		combatArea.addActor(p);

		playerMap.put(0, p);

		p = new Player(1, enemyHp);
		p.setAttack(att1);
		p.setPosition(backStage.getWidth() - p.getWidth() / 2, point[1]);
		// Mirrors the enemy; Player.setScaleX also turns this into dir -1, so it walks left.
		p.setScaleX(-1);
		combatArea.addActor(p);

		playerMap.put(1, p);

		TextButton exit = TextButton.make("跳过", LoadHomeAssets.small_button[1]);// 跳过
		exit.setPosition(gameStage.getWidth() - exit.getWidth() - 10, 10);
		gameStage.addActor(exit);
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// Only while both players remain; once one is removed the duel is already decided.
				if (playerMap.size() >= 2) {
					int heroStartHp = playerMap.get(0).getHp();
					// Compares how many hits each side can take from its starting hp, not the hp
					// left; e.g. hero hp 100 against att1 20 gives 5, enemy hp 60 against att0 15
					// gives 4, and 4 <= 5 removes the enemy.
					float r_1 = heroStartHp * 1f / att1;
					int enemyStartHp = playerMap.get(1).getHp();
					float r_0 = enemyStartHp * 1f / att0;
					if (r_0 <= r_1)// 平局或我赢
						listener.finish(1);
					else
						// 敌人赢
						listener.finish(0);
				}
			}
		});
	}

	@Override
	protected void buildPause() {
		TextButton pause = TextButton
				.make("暂停", LoadHomeAssets.small_button[1]);
		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				GamePause gamePause = new GamePause();
				gamePause
						.setClickListener(getPauseClickListener(gamePause));
				gamePause.show(gameStage);
			}
		});
		pause.setPosition(10, 10);
		gameStage.addActor(pause);
	}

	@Override
	protected void buildRoleInfo() {
		Division divisionRoleInfo = new Division(PubAssets.click_button);
		divisionRoleInfo.setWidth(gameStage.getWidth() / 2 - 20);
		Label name = new Label(hero.getUser_nickname(), Assets.skin);

		me = new EnergyArticle();
		divisionRoleInfo.add(name);
		divisionRoleInfo.add(me).padRight(5);
		divisionRoleInfo.setPosition(0,
				gameStage.getHeight() - divisionRoleInfo.getHeight());
		gameStage.addActor(divisionRoleInfo);

		divisionRoleInfo = new Division(PubAssets.click_button);
		divisionRoleInfo.setWidth(gameStage.getWidth() / 2 - 20);
		name = new Label(enemyHero.getUser_nickname(), Assets.skin);
		you = new EnergyArticle();
		divisionRoleInfo.add(name);
		divisionRoleInfo.add(you).padRight(5);
		divisionRoleInfo.setPosition(gameStage.getWidth()
				- divisionRoleInfo.getWidth(),
				gameStage.getHeight() - divisionRoleInfo.getHeight());
		gameStage.addActor(divisionRoleInfo);
	}

	/**
	 * One duelist driven by ArcticAction animations: setStated plays the action whose index is the
	 * state constant, and onActionEnd picks the next state, so the fight advances only as
	 * animations finish.
	 */
	public class Player extends ArcticAction implements ArcticAction.ActionCallback {
		private static final int STAND = 0;
		private static final int WALK = 1;
		private static final int ATTACK = 5;
		private static final int INJURED = 6;
		private static final int DEAD = 7;
		private int pstated = WALK;

		/**
		 * v is the walking speed in px per second, r the gap kept from the centre, dir the facing
		 * taken from scaleX.
		 */
		private int v = 100;
		private int r = 90;
		private int dir = 1;

		public ArticleBlood blood;
		private int code;

		public int displaylevel = 3;

		/**
		 * hp is the starting value, used for the bar percentage and the skip estimate; curhp is
		 * what hits reduce.
		 */
		private int hp;
		private int curhp;

		private int attack;

		public Player(int code, int hp) {
			super(PubAssets.pathMap.get("rw01"), PubAssets.atlas_public
					.findRegion("rw01"));
			this.code = code;
			this.hp = hp;
			this.curhp = this.hp;
			this.setCallback(this);
			setStated(pstated);
			lastTime = System.currentTimeMillis();
			this.blood = new ArticleBlood();
			blood.setPosition(this.getX() - blood.getWidth() / 2,
					getY() + this.getHeight());
			this.addActor(blood);
		}

		@Override
		public boolean onActionEnd(ArcticAction action, int actionType) {
			switch (actionType) {
			case STAND:
				// Runs each time a stand action ends; a player idles here until the screen is in
				// FIGHT and it is this code's turn.
				if (listener.screenStated() == FIGHT
						&& listener.whoOperate() == code)
					setStated(ATTACK);
				break;
			case ATTACK:
				PubAssets.soundPool.play(PubAssets.sound_jinzhan);
				// The turn passes before this player stands again, so the opponent's injured
				// action ends in stand and then triggers its counterattack.
				listener.changeOperate(attack);
				setStated(STAND);
				break;
			case INJURED:
				setStated(STAND);
				break;
			case DEAD:
				// Ends the duel with this player as the loser.
				listener.finish(code);

				break;
			}
			return false;
		}

		public int getHp() {
			return hp;
		}

		public void injured(int attack, int code) {
			this.curhp -= attack;
			System.out.println(this.code + "|" + hp);
			// Clamped at zero so the bar reads empty; e.g. 4 hp left and a hit of 6 ends at 0 and
			// plays the death.
			if (this.curhp <= 0) {
				this.curhp = 0;
				this.dead();
			} else {
				PubAssets.soundPool.play(PubAssets.sound_zhujueshoushang);
				setStated(INJURED);
			}
			blood.setPercent((this.curhp * 1.0f / hp));
			// code picks which top bar mirrors this player's blood: 0 updates me, any other value
			// updates you.
			if (code == 0) {
				me.setPercent(blood.getPercent());
			} else {
				you.setPercent(blood.getPercent());
			}
		}

		public void dead() {

			setStated(DEAD);
			PubAssets.soundPool.play(PubAssets.sound_zhujuesiwang);
		}

		public void setStated(int pstated) {
			this.pstated = pstated;
			playAction(pstated);
		}

		public void walk() {
			if (pstated == WALK) {
				if (!Singleton.getIntance().isPause()) {
					// max is the distance left to the stop point, centre minus r for dir 1 and
					// centre plus r for dir -1; the step is capped by it, so the player never
					// passes that point.
					float max = Math.abs(point[0] - r * dir - this.getX());
					float sp = Math.min(
							v * Gdx.graphics.getDeltaTime(),
							max);
					this.setPosition(this.getX() + dir * sp, this.getY());
					// max is measured before the step, so arrival is reported on the frame after
					// the player lands on the stop point.
					if (max == 0) {
						listener.walkEnd();
						setStated(STAND);
					}
				}
			}
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		@Override
		public void setScaleX(float scaleX) {
			// The scale is truncated to an int direction, so 1 gives dir 1 and -1 gives dir -1.
			this.dir = (int) scaleX;
			blood.setScaleX(scaleX);
			super.setScaleX(scaleX);
		}

	}

	@Override
	public void onReceived(String name, JSONObject jsonObject) {
		super.onReceived(name, jsonObject);
		if (name.equals("fightover")) {
			try {
				int fighttype = jsonObject.getInt("fighttype");
				// Only duel results (fighttype 2, as sent by gameOver) update energy and the
				// win/lose counts, each stored as returned (the server has already counted this duel).
				if (fighttype == 2) {
					if (jsonObject.has("user_energy")) {// 判定玩家能量
						Singleton.getIntance().getUserInfo()
								.setUser_energy(jsonObject.getInt("user_energy"));
					}
					if (jsonObject.has("user_win")) {
						Singleton.getIntance().getUserInfo()
								.setUser_win(jsonObject.getInt("user_win"));
						Singleton.getIntance().getHero()
								.setUser_win(jsonObject.getInt("user_win"));
					}
					if (jsonObject.has("user_lose")) {
						Singleton.getIntance()
								.getUserInfo()
								.setUser_lose(
										jsonObject.getInt("user_lose"));
						Singleton.getIntance()
								.getHero()
								.setUser_lose(
										jsonObject.getInt("user_lose"));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void gameOver() {
		// Set first so later listener.finish calls return early and render no longer advances
		// states.
		stated = FINISH;
		FightResult result = null;
		// The winner is read from key 0: if it is still present, the hero won.
		if (playerMap.containsKey(0)) {
			try {
				BaseGame.getIntance().send(
						"fightover",
						new String[] { "fighttype", "user_energy", "user_win" },// 能量、胜利
						new Object[] { 2, 1, 1 });

				result = new FightResult(true, 0, 0, 2, 0, 0, 0, 0,
						Singleton.getIntance().getUserInfo().getUser_level());// 胜利结果
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = new FightResult(false, 0, 0, 2, 0, 0, 0, 0, Singleton
						.getIntance().getUserInfo().getUser_level());// 失败设置
				BaseGame.getIntance().send(
						"fightover",
						new String[] { "fighttype", "user_energy", "user_lose" },// 能量、败者
						new Object[] { 2, 1, 1 });// 发送服务器

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		result.show(gameStage);
		result.addListener(new ClickListener() {// 单击返回上一界面
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().pop(LoadType.DISS_NOLOAD, -1, true);
			}
		});

	}

	// 退出
	@Override
	public void gameExit() {
		Singleton.getIntance().setPause(false);
		GameManager.getIntance().pop(LoadType.DISS_NOLOAD, -1, true);
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		switch (stated) {
		case FIND:
			// Each frame both remaining players step toward the centre; walk ignores a player no
			// longer in WALK.
			for (int b : playerMap.keySet()) {
				playerMap.get(b).walk();
			}
			break;
		case READY:
			// The fight starts once more than 3000 ms have passed since lastTime.
			if (System.currentTimeMillis() - lastTime > 3000) {
				stated = FIGHT;
			}
			break;
		}
	}

	/**
	 * Callbacks Player uses to read and drive the screen's duel state, implemented by the listener
	 * field.
	 */
	public interface PlayerListener {
		public int screenStated();

		public void walkEnd();

		public void changeOperate(int attack);

		public void finish(int code);

		public int whoOperate();
	}
}
