/*
 * Lets combat actors report back to the battle world: adding bullets, removing enemies, updating
 * the hero's display, looking up targets, hero death, and the two drug effects.
 */
package com.evdevel.gdx.core.interfaces;

import org.evdevel.mecha.actor.Bullet;
import org.evdevel.mecha.role.EnemyAction;
import org.evdevel.mecha.role.RoleAction;

/**
 * 战斗世界, told by the hero and the enemies what happens in the fight.
 */
public interface WorldListener {

	void addBulletToWorld(Bullet bullet);

	void destroyEnemy(EnemyAction enemy);

	/**
	 * 更新主角能量条和弹药数
	 */
	void updateRoleInfo(float energyPercent, String ammoText);

	/**
	 * Returns a RoleAction, the hero-side type, whereas meleeTarget returns an enemy.
	 */
	RoleAction findTarget();

	/**
	 * 近战范围内的敌人, or null
	 */
	EnemyAction meleeTarget();

	void roleDeaded(RoleAction role);

	int getStated();

	/**
	 * 时光机: freezes the enemies for timeOutMs
	 */
	void launchTimeMachine(long timeOutMs);

	/**
	 * 能量源: hurts every enemy
	 */
	void launchPowerSource(int hurt);
}
