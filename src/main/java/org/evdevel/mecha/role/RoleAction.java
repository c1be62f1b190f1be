/*
 * Player mecha actor driven by virtual-keyboard callbacks and ArcticAction's onUpdate. The input
 * callbacks only set the walking, attacking and launching flags, and they are ignored in auto
 * mode. Each update turns those flags into an animation state, moves with rolemove and, on set
 * frames of triggered clips, fires bullets, missiles or melee hits through the WorldListener.
 * Speed, energy and weapon damage come from the Singleton's Hero. The missile count is kept
 * between 0 and 20, and the health bar and ammo label are pushed to the world after each change.
 */
package org.evdevel.mecha.role;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.core.interfaces.VirtualKeyboardListener;
import com.evdevel.gdx.core.interfaces.WorldListener;

import java.math.BigDecimal;

import org.evdevel.mecha.actor.ArticleBlood;
import org.evdevel.mecha.actor.Bullet;
import org.evdevel.mecha.actor.SkillDiv;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Drug;

/**
 * 标示控制对象动画,攻击行为动画
 * */
public class RoleAction extends ArcticAction implements ArcticAction.ActionCallback, VirtualKeyboardListener {
	/**
	 * WALK=1, ATTACK=2 and WALK_ATTACK=3 are chosen so walking|attacking yields the combined
	 * state; the codes are also animation indices and event numbers.
	 */
	public static final int STAND = 0;
	public static final int WALK = 1;
	public static final int ATTACK = 2;
	public static final int WALK_ATTACK = 3;
	public static final int MISSILE = 4;
	public static final int MELEE_ATTACK = 5;
	public static final int INJURED = 6;
	public static final int DEAD = 7;

	public int displaylevel = 3;

	private float speed = 200.f;
	private int walking;
	private int attacking;
	private int launching;
	private int dir = 1;

	private Hero hero;

	public int energy;
	private int curEnergy;
	/**
	 * Missiles left, kept within 0..20.
	 */
	private int curBullet = 20;
	
	private ArticleBlood articleBlood;

	private WorldListener worldListener;
	private boolean auto;

	
	
	/**
	 * baseDealy is the animation speed for one-argument setStated; baseSpeed is scaled by a
	 * weapon's attack speed, e.g. rate 1.5 gives 165.
	 */
	public long baseSpeed = 110;
	public long baseDealy = 100;
	
	public RoleAction(String name,String type) {
		super(PubAssets.pathMap.get(name), PubAssets.atlas_public.findRegion(name));
		setStated(STAND);
		setCallback(this);

		hero = Singleton.getIntance().getHero();
		// Scales the walk speed by the hero's attack speed, e.g. 200 × 1.2 = 240 px per second.
		speed = new BigDecimal(speed).multiply(hero.getAttSpeed()).floatValue();
		
		energy = hero.getEnergy();
		curEnergy = energy;

		articleBlood = new ArticleBlood();
		articleBlood.setPosition(getX() - articleBlood.getWidth() / 2, getHeight());
		addActor(articleBlood);
	}

	public void addEnemyBullet() {
		// Pickups are ignored while dead or injured.
		if(deadState!=DEAD&&injuredState!=INJURED){
			PubAssets.soundPool.play(PubAssets.sound_chiyao);
			// A pickup adds one missile, capped at 20. The label pads single digits, e.g. 7
			// shows as "07/20".
			curBullet++;
			if(curBullet>20)
				curBullet = 20;
			articleBlood.setPercent(curEnergy * 1.0f / energy);
			worldListener.updateRoleInfo(articleBlood.getPercent(),(curBullet<10?"0"+curBullet:curBullet) + "/" + 20);
		}
	}
	
	/**
	 * Clears all input flags and the dead/injured locks, so the next update falls to the default
	 * case and stands.
	 */
	public void allStop(){
		walking = 0;
		attacking = 0;
		launching = 0;
		injuredState = 0;
		deadState = 0;
	}
	
	/**
	 * Each call forces facing right and sets the walking flag, so onUpdate also plays the walk
	 * clip and moves via rolemove.
	 */
	public boolean autoWalk(float x) {
		boolean ok = false;
		
		setDir(1);
		walking = WALK;
		
		float disX = getX();
		// The step is capped at the frame time alone, not scaled by speed, e.g. 0.016 px (rolemove
		// does the walking). The method returns true and stops everything once x is reached or
		// passed: the step comes out as zero or as the way back to x.
		float dur =Math.min(x-disX, Gdx.graphics.getDeltaTime());
		setX( disX+dur);
		if(dur<=0){
			allStop();
			ok=true;
		}
		return ok;
	}
	
	public int getDir() {
		return dir;
	}

	/**
	 * A hit sets no injured lock, so it doesn't interrupt the current action. Death clears all
	 * flags, then locks the AI until the dead clip reports roleDeaded, and the label is refreshed
	 * in both cases.
	 */
	public void injured(int attack) {
		curEnergy -= attack;
		if (curEnergy <= 0) {
			curEnergy = 0;
			articleBlood.setPercent(0);
			allStop();
			deadState = DEAD;
			setStated(DEAD);
			PubAssets.soundPool.play(PubAssets.sound_zhujuesiwang);
		} else {
			articleBlood.setPercent(curEnergy * 1.0f / energy);
			PubAssets.soundPool.play(PubAssets.sound_zhujueshoushang);
		}
		worldListener.updateRoleInfo(articleBlood.getPercent(),(curBullet<10?"0"+curBullet:curBullet) + "/" + 20);
	}
	
	public boolean isAuto() {
		return auto;
	}
	
	@Override
	public boolean isuserSkill(SkillDiv skillDiv) {
		boolean ok = false;
		
		if(!auto&&skillDiv.isClick()){
			skillDiv.use();
			ok = true;
		}
		
		return ok;
	}

	/**
	 * The enemy is turned to face the player, and EnemyAction pushes it back by getX() - dir ×
	 * rep. With the player facing right (1), the enemy gets dir -1 and moves +rep, away from the
	 * player. Damage is hero attack plus melee weapon attack.
	 */
	public void meleeFire() {
		EnemyAction enemy = worldListener.meleeTarget();
		if (enemy != null) {
			enemy.setDir(-dir);
			enemy.injured(hero.getAttack()+hero.getMeleesWeapon().getAttack(),hero.getMeleesWeapon().getRepel());
			PubAssets.soundPool.play(PubAssets.sound_jinzhan);
		}
	}

	private int injuredState;
	private int deadState;

	/**
	 * Damage is hero attack plus the gun's or missile weapon's attack, chosen by type. x is
	 * mirrored by facing and y is absolute, so a missile's -20 spawns it just behind the origin.
	 */
	public void normalFire(Bullet.BulletType type,float x,float y) {
		Bullet bullet = new Bullet(dir, type);
		bullet.setHurt(hero.getAttack()+(type==Bullet.BulletType.NORMAL?hero.getGunWeapon().getAttack():hero.getMissileWeapon().getAttack()));
		bullet.setRepel(type==Bullet.BulletType.NORMAL?hero.getGunWeapon().getRepel():hero.getMissileWeapon().getRepel());
		bullet.setDead(false);
		bullet.setPosition(getX() + dir*x, y);
		
		worldListener.addBulletToWorld(bullet);
		if(type==Bullet.BulletType.NORMAL){
			PubAssets.soundPool.play(PubAssets.sound_qiang);
		}else{
			PubAssets.soundPool.play(PubAssets.sound_daodanfashe);
		}
		
	}

	@Override
	public boolean onActionEnd(ArcticAction action, int event) {
		return false;
	}

	@Override
	protected void onUpdate(float delta, int event, int curFrame,
			int frameCount, boolean triggered) {
		boolean finish = frameCount - 1 == curFrame;
		if(deadState!=DEAD&&injuredState!=INJURED){
			// A missile launch overrides walking and attacking, and without a missile weapon the
			// launch is dropped.
			if (launching == MISSILE) {
				if(hero.getMissileWeapon()!=null){
					setStated(MISSILE,hero.getMissileWeapon().getAttSpeed().floatValue());					
				}else{
					launching = 0;					
				}
			} else {

				switch (walking | attacking) {
				case WALK:
					// During an attack or missile clip, walking starts only after the clip's last
					// frame.
					switch (stated) {
					case WALK_ATTACK:
					case MELEE_ATTACK:
					case MISSILE:
						if (finish) {
							setStated(WALK);
							rolemove();
						}
						break;
					default:
						setStated(WALK);
						rolemove();
						break;
					}
					break;
				case ATTACK:
					// The gun is used only when no melee target is in reach. Otherwise, or with no
					// gun, it uses melee, and with neither weapon the attack flag is cleared.
					if (worldListener.meleeTarget() == null&&hero.getGunWeapon()!=null)
						setStated(ATTACK,hero.getGunWeapon().getAttSpeed().floatValue());
					else if(hero.getMeleesWeapon()!=null)
						setStated(MELEE_ATTACK,hero.getMeleesWeapon().getAttSpeed().floatValue());
					else
						attacking = 0;
					break;
				case WALK_ATTACK:
					if (worldListener.meleeTarget() == null&&hero.getGunWeapon()!=null) {
						setStated(WALK_ATTACK,hero.getGunWeapon().getAttSpeed().floatValue());
						rolemove();
					} else if(hero.getMeleesWeapon()!=null)
						setStated(MELEE_ATTACK,hero.getMeleesWeapon().getAttSpeed().floatValue());
					else
						attacking = 0;
					break;
				default:
					// Stands once a clip ends, or at once when walking stops.
					if (finish||stated==WALK) 
						setStated(STAND);
					break;
				}
			}
		}

		// Effects fire on set frames of the inherited frameIndex: gun on frame 1 standing or frame
		// 2 walking, missile on frame 4, melee on frame 2.
		if (triggered) {
			switch (event) {
			case RoleAction.ATTACK://枪支
				if (frameIndex == 1) {
					normalFire(Bullet.BulletType.NORMAL,120, 235);
				}
				break;
			case RoleAction.WALK_ATTACK://枪支
				if (frameIndex == 2) {
					normalFire(Bullet.BulletType.NORMAL,120, 215);
				}
				break;
			case RoleAction.MISSILE://导弹
				if (frameIndex == 4) {
					// With no missiles left the launch is cancelled; the label is refreshed either
					// way, e.g. 5 shows as "05/20".
					if(curBullet>0){
						normalFire(Bullet.BulletType.SHELLS,-20, 260);
						curBullet--;
					}else{
						launching = 0;
					}
					worldListener.updateRoleInfo(articleBlood.getPercent(),(curBullet<10?"0"+curBullet:curBullet) + "/" + 20);
				}
				break;
			case RoleAction.MELEE_ATTACK:
				if (frameIndex == 2) {
					meleeFire();
				}
				break;
			case RoleAction.DEAD:
				// Death is reported only after the dead clip's last frame.
				if(finish){
					worldListener.roleDeaded(this);
				}
				break;
			}
		}
	}

	/**
	 * Returns a point 150 px from the player on x's side, e.g. player at 400 and enemy at 300
	 * gives 250, so enemies stop 150 px away.
	 */
	public float refPoint(float x){
		float point = 0;
		if(x<getX()){
			point = getX() - 150;
		}else{
			point = getX() + 150;
		}
		return point;
	}
	
	@Override
	public void roleAttack() {
		// The attack flag is set only when the hero has at least one weapon.
		if(!auto&&(hero.getGunWeapon()!=null||hero.getMeleesWeapon()!=null)){
			attacking = ATTACK;
		}
	}

	@Override
	public void roleAttackEnd() {
		if(!auto)
			attacking = 0;
	}
	
	@Override
	public void roleEnergy(Drug d) {
		if(!auto&&deadState!=DEAD&&injuredState!=INJURED){
			PubAssets.soundPool.play(PubAssets.sound_chiyao);
			// Restores a fraction of max energy, e.g. 500 × 0.3 = 150, truncated by intValue and
			// capped at energy.
			curEnergy +=new BigDecimal(energy).multiply(d.getRestoreEnergy()).intValue();
			if(curEnergy>energy)
				curEnergy = energy;
			articleBlood.setPercent(curEnergy * 1.0f / energy);
			worldListener.updateRoleInfo(articleBlood.getPercent(),(curBullet<10?"0"+curBullet:curBullet) + "/" + 20);
		}
	}

	@Override
	public void roleLaunch() {
		if(!auto){
			// A launch starts only with missiles left.
			if(curBullet>0)
				launching = RoleAction.MISSILE;
		}
	}

	@Override
	public void roleLaunchEnd() {
		if(!auto)
			launching = 0;
	}
	
	@Override
	public void rolePowerSource(Drug d) {
		if(!auto&&deadState!=DEAD&&injuredState!=INJURED){
			worldListener.launchPowerSource(d.getAll_hurt());
		}
	}

	@Override
	public void roleTimeMachine(Drug d) {
		if(!auto&&deadState!=DEAD&&injuredState!=INJURED){
			// The drug's stop time is multiplied by 1000, e.g. 3 becomes 3000 ms.
			worldListener.launchTimeMachine(d.getStop_time()*1000);
		}
	}
	
	/**
	 * Keeps x within 90..870: the step is the lesser of the room left and speed × frame time. E.g.
	 * at x 860 facing right with speed 200 and 0.1 s, min(10, 20) = 10 lands on 870.
	 */
	public void rolemove(){
		float disX = getX();
		float dur = 0;
		switch(dir){
		case 1:
			dur =Math.min(870-disX, speed* Gdx.graphics.getDeltaTime());
			break;
		case -1:
			dur =Math.min(disX-90, speed* Gdx.graphics.getDeltaTime());
			break;
		}
		setX( disX+dir*dur);
	}
	
	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	/**
	 * Mirrors the actor and its health bar only on a real change of direction.
	 */
	public void setDir(int dir) {
		if (this.dir != dir) {
			this.dir = dir;
			setScaleX(dir);
			articleBlood.setScaleX(dir);
		}
	}
	
	public int stated;
	public	void setStated(int state) {
		// The clip restarts and its speed resets only on a real state change.
		if (stated != state) {
			stated = state;
			setSpeed(baseDealy);
			playAction(state);
		}
	}
	public void setStated(int state,float rate) {
		if (stated != state) {
			stated = state;
			// The weapon rate is applied only on entering the state, e.g. baseSpeed 110 × 0.5
			// gives 55.
			setSpeed((long) (baseSpeed*rate));
			playAction(state);
		}
	}

	public void setWorldListener(WorldListener worldListener) {
		this.worldListener = worldListener;
	}

	
	// 键盘监听
	@Override
	public void walkEnd() {
		// Ignored in auto mode, as are the other keyboard callbacks.
		if(!auto)
			walking = 0;
	}

	@Override
	public void walkTo(int dir) {
		if(!auto){
			walking = WALK;
			setDir(dir);
		}
	}

}
