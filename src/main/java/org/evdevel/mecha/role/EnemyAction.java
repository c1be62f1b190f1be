/*
 * Enemy actor driven frame by frame through ArcticAction's onUpdate callback. Each update asks the
 * WorldListener for the player, picks walk, attack or stand from the player's state and distance,
 * and moves toward it at up to 100 px per second. On the last frame of a triggered clip it damages
 * the player, ends its injury lock or removes itself from the world. Stats come from the role
 * table under name plus type. setIspause freezes it for a set time in which only injured and dead
 * clips play, and time spent in the global pause is not counted. setWorldListener must be called
 * before the first update.
 */
package org.evdevel.mecha.role;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.core.interfaces.WorldListener;

import java.util.Random;

import org.evdevel.mecha.actor.ArticleBlood;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Role;

/**
 * 
 * 敌人动作类
 */
public class EnemyAction extends ArcticAction implements ArcticAction.ActionCallback {
 
	/**
	 * State codes double as animation indices for playAction and as event numbers in onUpdate;
	 * WALK and ATTACK are distinct bits, so walking|attacking selects a case.
	 */
	public static final int STAND = 0;
	public static final int WALK = 1;
	public static final int ATTACK = 2;
	public static final int INJURED = 3;
	public static final int DEAD = 4;

	private float speed = 100.f;
	private int walking;
	private int attacking;
	/**
	 * Either 1 or -1, and also used as scaleX to mirror the sprite.
	 */
	private int dir = 1;

	public int displaylevel=4;
	
	private Role role;
	
	public int energy;
	private int curEnergy;
	
	public int obtainExp;
	public int obtainGold;
	
	private ArticleBlood articleBlood;
	

	private WorldListener worldListener;
	
	private long lastTime;
	private Random random;
	public boolean ispause;
	private long pauseTime;
	private long time;
	public EnemyAction(String name,String type) {
		super(PubAssets.pathMap.get(name), LoadFightingAssets.atlas_enemy.findRegion(name));
		setStated(STAND);
		setCallback(this);
		// The key is name and type concatenated; a missing entry fails on the next line.
		role = PubAssets.roles.getRolesMap().get(name+type);
		energy = role.getEnergy();
		curEnergy = energy;
		obtainExp = role.getExp();
		obtainGold = role.getMcoin();
		
		
		articleBlood = new ArticleBlood();
		// Centers the health bar on the actor's x origin at its top edge.
		articleBlood.setPosition(getX() - articleBlood.getWidth() / 2, getHeight());
		addActor(articleBlood);
		
		lastTime = System.currentTimeMillis();
		pauseTime = System.currentTimeMillis();
		random = new Random();
		walking = WALK;
		
	}
	/**
	 * begin and end bracket a global pause, and begin equal to 0 means no pause is being measured.
	 */
	long begin,end;
	@Override
	public void act(float delta) {
		
		// While frozen, only injured and dead clips keep animating, so hits and deaths still play
		// out during the freeze.
		if (!ispause) {
			super.act(delta);
		} else {
			if (stated == EnemyAction.INJURED || stated == DEAD) {
				super.act(delta);
			}
		}
		// During a global pause it records begin once and end every frame; on resume pauseTime
		// moves forward by the gap. E.g. with time 3000 and a 1000 ms global pause midway, the
		// freeze ends about 4000 ms after setIspause.
		if(ispause){
			if(Singleton.getIntance().isPause()){
				if(begin==0)
					begin = System.currentTimeMillis();
				end = System.currentTimeMillis();
			}else{
				if(begin!=0)
				{
					long delay = end-begin;
					pauseTime+=delay;
					System.err.println("delay"+delay);
					begin = 0;
				}
				
				long elapsed = System.currentTimeMillis()-pauseTime;
				if(elapsed > time){
					ispause = false;
				}
			}
		}
	}

	/**
	 * Allows at most one attack per second, and in between it falls back to walking. E.g. after an
	 * attack at t=0, a call at 600 walks and a call at 1100 attacks and sets lastTime to 1100.
	 */
	public void attack() {
		long now = System.currentTimeMillis();
		
		if (now - lastTime > 1000) {
			walking = 0;
			attacking = ATTACK;
			lastTime = now;
		}else{
			walking = WALK;
			attacking = 0;
		}
	}

	public int getDir() {
		return dir;
	}

	public int getObtainExp() {
		return obtainExp;
	}

	public int getObtainGold() {
		return obtainGold;
	}

	/**
	 * The step is min(|dis|, speed × frame time), e.g. dis -50 with 0.016 s gives 1.6 px leftward
	 * with dir -1. A zero step calls attack instead, and the returned step tells the caller
	 * whether it moved.
	 */
	public float handleDis(float dis) {
		float distance =Math.min(Math.abs(dis),speed* Gdx.graphics.getDeltaTime());
		setDir(dis<0);
		if(distance==0){
			attack();
		}else{
			setX(getX() + dir*distance);
		}
		return distance;
	}

	/**
	 * Damage is subtracted from curEnergy. At zero or below it clamps and marks the enemy dead;
	 * otherwise the bar shows the ratio, e.g. 30/100 = 0.3. injuredState and deadState lock out
	 * the AI until their clip's end event clears them.
	 */
	public void injured(int att,int rep) {
		curEnergy -= att;
		if (curEnergy <= 0) {
			curEnergy = 0;
			articleBlood.setPercent(0);
			deadState = DEAD;
			setStated(DEAD);
			PubAssets.soundPool.play(PubAssets.sound_baozha);
		} else {
			articleBlood.setPercent(curEnergy * 1.0f / energy);
			injuredState = INJURED;
			setStated(INJURED);
			setX(getX() - dir *rep);//被击中位置后退
			PubAssets.soundPool.play(PubAssets.sound_zhongdan);
		}
	}

	@Override
	public boolean onActionEnd(ArcticAction action, int event) {
		return false;
	}

	private int injuredState;
	private int deadState;
	@Override
	protected void onUpdate(float delta, int event, int frameIndex,
			int frameCount, boolean triggered) {
		boolean finish = frameCount - 1 == frameIndex;

		RoleAction roleAction = worldListener.findTarget();
		float distance = 0;

		// AI decisions are skipped while an injured or dead clip is playing.
		if (injuredState != INJURED && deadState != DEAD) {
			if (roleAction == null) {
				walking = 0;
				attacking = 0;
				setStated(STAND);
			} else {
				float targetX = roleAction.getX();
				// A walking target is attacked within 150 px and chased beyond that. For other
				// target states the enemy heads for refPoint, 150 px from the target on its own
				// side, and a zero distance leaves the flags as they were.
				switch (roleAction.stated) {
				case RoleAction.DEAD:
					walking = 0;
					attacking = 0;
					setStated(STAND);
					break;
				case RoleAction.WALK:
				case RoleAction.WALK_ATTACK:
					distance = targetX -getX();
					if (Math.abs(distance) < 150) {
						attack();
					}else {
						walking = WALK;
						attacking = 0;
					}
					break;
				default:
					distance = roleAction.refPoint(getX()) - getX();
					if(distance != 0){
						walking = WALK;
						attacking = 0;
					}
					break;
				}


				// 0 means stand, WALK means move and ATTACK means strike; any other value falls to
				// the default.
				switch ((walking|attacking)) {
				case WALK://移动
					float moveDis = handleDis(distance);
					switch (stated) {
					case EnemyAction.ATTACK://攻击
						// An attack clip switches to walking only after its last frame, so strikes
						// are not cut short.
						if (finish && moveDis!=0) {
							setStated(WALK);
						}
						break;
					default:
						if(moveDis!=0){
							setStated(WALK);
						}
						break;
					}
					break;
				case ATTACK://攻击
					// Faces left (dir -1) when the target is to the left.
					setDir(getX() > targetX);
					setStated(ATTACK);
					break;
				default:
					if (finish||stated==EnemyAction.WALK) 
						setStated(STAND);
					break;
				}	
			}
		}
		
		// Effects fire only on a clip's last frame: an attack damages the player with the role's
		// attack value, and a dead clip ends by asking the world to destroy this enemy.
		if (triggered&&finish) {
			switch (event) {
			case EnemyAction.ATTACK:
				if (roleAction != null) {
					PubAssets.soundPool.play(PubAssets.sound_guaigongji);
					roleAction.injured(role.getAttack());
				}
				break;
			case EnemyAction.INJURED:
				injuredState = 0;
				break;
			case EnemyAction.DEAD:
				deadState = 0;
				worldListener.destroyEnemy(this);
				break;
			}

		}
	}

	/**
	 * Mirrors the actor and its health bar only when the direction actually changes.
	 */
	public void setDir(int dir) {
		if (this.dir != dir) {
			this.dir = dir;
			setScaleX(dir);
			articleBlood.setScaleX(dir);
		}
	}

	/**
	 * true means face left.
	 */
	public void setDir(boolean dir) {
		if (dir)
			setDir(-1);
		else
			setDir(1);
	}
	
	/**
	 * Starts a freeze of time milliseconds counted from now.
	 */
	public void setIspause(boolean ispause,long time) {
		pauseTime = System.currentTimeMillis();
		this.time = time;
		this.ispause = ispause;
	}

	public void setObtainExp(int obtainExp) {
		this.obtainExp = obtainExp;
	}

	public void setObtainGold(int obtainGold) {
		this.obtainGold = obtainGold;
	}
	public int stated;
	/**
	 * The clip restarts only on a real state change, so repeated calls each frame don't reset the
	 * animation.
	 */
	public void setStated(int state) {
		if (stated != state) {
			stated = state;
			playAction(state);
		}
	}

	public void setWorldListener(WorldListener worldListener) {
		this.worldListener = worldListener;
	}

}
