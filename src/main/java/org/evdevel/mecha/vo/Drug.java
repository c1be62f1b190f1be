/*
 * Equipment subtype for consumable effects, held as public fields, some int and some BigDecimal,
 * each with a plain getter and setter.
 */
package org.evdevel.mecha.vo;

import java.math.BigDecimal;

public class Drug extends Equipment{

	/**
	 * 增加的攻击力
	 */
	public int addfAttack;
	/**
	 * 增加的子弹
	 */
	public BigDecimal addfBullet;
	/**
	 * 增加的能量
	 */
	public int addfEnergy;
	/**
	 * 所有参加单位受伤
	 */
	public int all_hurt;
	/**
	 * 冷却时间
	 */
	public int cool_down;
	/**
	 * 恢复的能量值
	 */
	public BigDecimal restoreEnergy;
	/**
	 * 停止时间
	 */
	public int stop_time;

	public int getAddfAttack() {
		return addfAttack;
	}

	public BigDecimal getAddfBullet() {
		return addfBullet;
	}

	public int getAddfEnergy() {
		return addfEnergy;
	}

	/**
	 * The Equipments filter builds getter names by uppercasing only the first letter, so a
	 * condition on all_hurt reaches this method; the same holds for cool_down and stop_time.
	 */
	public int getAll_hurt() {
		return all_hurt;
	}

	public int getCool_down() {
		return cool_down;
	}

	public BigDecimal getRestoreEnergy() {
		return restoreEnergy;
	}

	public int getStop_time() {
		return stop_time;
	}

	public void setAddfAttack(int addfAttack) {
		this.addfAttack = addfAttack;
	}

	public void setAddfBullet(BigDecimal addfBullet) {
		this.addfBullet = addfBullet;
	}

	public void setAddfEnergy(int addfEnergy) {
		this.addfEnergy = addfEnergy;
	}

	public void setAll_hurt(int all_hurt) {
		this.all_hurt = all_hurt;
	}

	public void setCool_down(int cool_down) {
		this.cool_down = cool_down;
	}

	public void setRestoreEnergy(BigDecimal restoreEnergy) {
		this.restoreEnergy = restoreEnergy;
	}

	public void setStop_time(int stop_time) {
		this.stop_time = stop_time;
	}

}
