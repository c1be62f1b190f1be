/*
 * Runs a side-scrolling fight: it builds the player role, a virtual keyboard and a pause control,
 * then each frame checks bullets against enemies and removes dead bullets, explosions and enemies.
 * Role, bullets and explosions report into it through the WorldListener methods. Bullets and
 * explosions are registered under a lock, while removal is collected in the dead lists and applied
 * only after the loops over the live lists. Subclasses fill loadEnemys, and the stated phase
 * controls targeting and whether the Auto overlay is drawn.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.interfaces.WorldListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.actor.Bullet;
import org.evdevel.mecha.actor.Explode;
import org.evdevel.mecha.actor.VirtualKeyboard;
import org.evdevel.mecha.assets.Constant;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.FightResult;
import org.evdevel.mecha.graphics.Auto;
import org.evdevel.mecha.role.EnemyAction;
import org.evdevel.mecha.role.RoleAction;

//游戏场景
public class GenFightScreen extends GameCoreScreen implements WorldListener{
	
	protected RoleAction role;
	protected float roleX = -100, roleY = 170;
	protected List<EnemyAction> enemys;
	
	protected List<Bullet> bullets;
	protected List<Bullet> deadbullets;
	
	protected List<Explode> explodes;
	protected List<Explode> deadexplodes;
	
	protected List<EnemyAction> deadenemys;
	
	/**
	 * Drawn by render only while stated is not FIGHT.
	 */
	private Auto auto;
	public static final int GOIN = 1;
	public static final int FIGHT = 2;
	public static final int GOOUT = 3;
	protected int stated = FIGHT;
	
	@Override
	protected void build() {
		super.build();
		auto = new Auto();
		enemys = new ArrayList<EnemyAction>();
		deadenemys = new ArrayList<EnemyAction>();
		
		bullets = new ArrayList<Bullet>();
		deadbullets = new ArrayList<Bullet>();
		
		explodes = new ArrayList<Explode>();
		deadexplodes = new ArrayList<Explode>();
		
		// The role must exist before the VirtualKeyboard below takes it as its listener.
		loadRole();
		loadEnemys();
		VirtualKeyboard virtual = new VirtualKeyboard();
		virtual.setVirtualKeyboardListener(role);
		gameStage.addActor(virtual);
		gameStage.addActor(pause);
	}
	
	/**
	 * Left empty so subclasses add their enemies; with none, render finds no bullet hits.
	 */
	public void loadEnemys(){
		
	}
	public void loadRole(){
		role = new RoleAction("rw01", "01");
		role.setWorldListener(this);
		role.setPosition(roleX, roleY);
		combatArea.addActor(role);
	}
	
	@Override
	protected void loadData() {
		
	}
	
	@Override
	public void addBulletToWorld(Bullet bullet) {
		synchronized (bullets) {
			combatArea.addActor(bullet);
			bullets.add(bullet);
		}
	}
	
	@Override
	public void destroyEnemy(EnemyAction enemy) {
		synchronized (deadenemys) {
			deadenemys.add(enemy);
		}
	}

	@Override
	public void updateRoleInfo(float value, String energy) {
		energyArticle.setPercent(value);
		// Sets the label text only when the energy string has changed.
		if(!ammoCount.getText().equals(energy)){
			ammoCount.setText(energy);
		}
	}

	@Override
	public RoleAction findTarget() {
		// Returns no target outside FIGHT, after game over has cleared role, or while role.stated
		// is DEAD.
		if(stated!=FIGHT || role==null|| role.stated == RoleAction.DEAD){
			return null;
		}
		return role;
	}
	@Override
	public EnemyAction meleeTarget() {
		// Returns the first enemy, in list order, that is ahead of the role within 150 units in
		// the facing direction. Example: facing right (1) at x=100 with an enemy at x=200 gives
		// f=100, so it is returned. A direction other than -1 or 1 leaves f=0 and gives no target.
		for(EnemyAction e:enemys){
			float f = 0;
			switch(role.getDir()){
			case -1:
				f = role.getX() - e.getX();
				break;
			case 1:
				f = e.getX() - role.getX();
				break;
			}
			if(f<=150&&f>0){
				return e;
			}
		}
		return null;
	}
	@Override
	public void onReceived(String action, JSONObject data) {
		super.onReceived(action, data);
		
	}
	
	protected Runnable getGameOver(final boolean iswin){
		return new Runnable() {
			@Override
			public void run() {
				// Clearing role afterwards makes findTarget return null from then on.
				new FightResult(iswin,0, 0, 0, 0, 0, 0, 0, 0).show(gameStage);
				role = null;
			}
		};
	}
	
	@Override
	public void roleDeaded(final RoleAction role) {
		role.remove();
		// Waits one second after the role actor is removed before showing the lost result.
		gameLayout.addAction(Actions.delay(1, Actions.run(getGameOver(false))));
	}
	
	@Override
	public int getStated() {
		return stated;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Hit test: |bullet centre − enemy x| − bullet width ≤ enemy half-width − 100. Example:
		// bullet x=200, width 20 gives centre 210; enemy x=250, width 300 gives |210−250|−20 = 20
		// ≤ 150−100 = 50, so it hits.
		for(Bullet bullet:bullets){
			for(EnemyAction enemy:enemys){
				if(Math.abs(bullet.getX()+bullet.getWidth()/2-enemy.getX())-bullet.getWidth()<=enemy.getWidth()/2-100){
					// The bullet is marked dead once it hits, so later enemies in this frame skip
					// it and it is added to deadbullets only once.
					if(!bullet.isDead()){
						switch (bullet.getType()) {
						case NORMAL:
							enemy.injured(bullet.getHurt(),bullet.getRepel());
							break;
						case SHELLS:
							// Vertical offset falls in −25..24 around the enemy.
							final int i = random.nextInt(50);
							final int y = i-25;
							final Explode explode = new Explode();
							explode.setHurt(bullet.getHurt());
							explode.setListener(new Explode.ExplodeListener() {
								
								@Override
								public void explodeCallback(int stated) {
									
									// On callback state 1, damages every enemy within 50 units
									// plus its half-width of the blast centre, so one shell can
									// hit several enemies.
									if(stated == 1){
										PubAssets.soundPool.play(PubAssets.sound_baozha);
										for(EnemyAction e:enemys){
											if(Math.abs(explode.getX()+explode.getWidth()/2-e.getX())-50<=e.getWidth()/2){
													e.injured(explode.getHurt(), 0);
											}
										}
									}
								}
							});
							explode.setPosition(enemy.getX()-explode.getWidth()/2, enemy.getY()+y);
							synchronized (explodes) {
								combatArea.addActor(explode);
								explodes.add(explode);
							}
							break;
						}
						// Any bullet type other than NORMAL or SHELLS is also consumed here,
						// without dealing damage.
						bullet.setDead(true);
						deadbullets.add(bullet);
					}
					
				}
			}
		}
		
		// Removal waits until the loops end, because changing a list during its for-each would
		// throw ConcurrentModificationException.
		if(deadbullets.size()>0){
			bullets.removeAll(deadbullets);
			for(Bullet b:deadbullets){
				b.remove();
			}
			deadbullets.clear();
		}
		
		for(Explode e:explodes){
			if(e.isDead()){
				deadexplodes.add(e);
			}
		}
		
		if(deadexplodes.size()>0){
			explodes.removeAll(deadexplodes);
			for(Explode e:deadexplodes){
				e.remove();
			}
			deadexplodes.clear();
		}
		
		// Enemies queued by destroyEnemy leave the list and the stage here, on the render thread.
		if(deadenemys.size()>0){
			enemys.removeAll(deadenemys);
			for(EnemyAction e:deadenemys){
				e.remove();
			}
			deadenemys.clear();
		}
		if(stated!=FIGHT){
			auto.draw(batch, 30, 400);
		}
	}
	
	@Override
	public void launchTimeMachine(long timeOut) {
		for(EnemyAction e:enemys){
			// Enemies already DEAD are skipped; the rest are paused for timeOut.
			if(e.stated!=EnemyAction.DEAD)
				e.setIspause(true, timeOut);
		}
	}

	@Override
	public void launchPowerSource(int hurt) {
		for(final EnemyAction e:enemys){
			// Only living enemies whose right edge lies on screen (0 to BASE_WIDTH) get an
			// explosion, and each blast injures only its own enemy, unlike the shell area damage.
			if(e.stated != EnemyAction.DEAD&&e.getRect().right>=0&&e.getRect().right<=Constant.BASE_WIDTH){
				final Explode explode = new Explode();
				explode.setPosition(e.getX()-explode.getWidth()/2, e.getY());
				explode.setHurt(hurt);
				explode.setListener(new Explode.ExplodeListener() {
					@Override
					public void explodeCallback(int stated) {
						if (stated == 1) {
							PubAssets.soundPool.play(PubAssets.sound_baozha);
							e.injured(explode.getHurt(), 0);
						}
					}
				});
				synchronized (explodes) {
					combatArea.addActor(explode);
					explodes.add(explode);
				}
			}
		}
	}
	
	
	
}
