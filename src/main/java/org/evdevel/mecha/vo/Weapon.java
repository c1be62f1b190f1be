/*
 * Equipment subtype holding attack stats as public fields with plain getters and setters; scope
 * and speed are BigDecimal, the rest are int.
 */
package org.evdevel.mecha.vo;

import java.math.BigDecimal;

/**
 * The Equipments filter looks these fields up on the runtime class, so conditions such as
 * "attack>" can match only Weapon instances.
 */
public class Weapon extends Equipment{

	/**
	 * 攻击范围
	 */
	public BigDecimal attScope;
	/**
	 * 攻击速度
	 */
	public BigDecimal attSpeed;
	/**
	 * 攻击力
	 */
	public int attack;
	/**
	 * 子弹数
	 */
	public int bullet;
	/**
	 * 击退
	 */
	public int repel;

	public BigDecimal getAttScope() {
		return attScope;
	}
	
	public BigDecimal getAttSpeed() {
		return attSpeed;
	}
	
	public int getAttack() {
		return attack;
	}
	
	public int getBullet() {
		return bullet;
	}
	
	public int getRepel() {
		return repel;
	}
	
	public void setAttScope(BigDecimal attScope) {
		this.attScope = attScope;
	}
	
	public void setAttSpeed(BigDecimal attSpeed) {
		this.attSpeed = attSpeed;
	}
	
	public void setAttack(int attack) {
		this.attack = attack;
	}
	
	public void setBullet(int bullet) {
		this.bullet = bullet;
	}
	
	public void setRepel(int repel) {
		this.repel = repel;
	}

}
