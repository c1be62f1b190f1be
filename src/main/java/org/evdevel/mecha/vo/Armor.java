/*
 * Equipment subtype holding armor bonuses as public fields with plain getters and setters, so the
 * Equipments filter can reach each one by name.
 */
package org.evdevel.mecha.vo;

import java.math.BigDecimal;

public class Armor extends Equipment {

	/**
	 * 增加的攻击速度
	 */
	public BigDecimal addAttSpeed;
	/**
	 * 增加的能量
	 */
	public int addEnergy;
	/**
	 * 增加的抗性
	 */
	public int resistance;

	/**
	 * Being BigDecimal, this value is compared as a double by the < and > filter operators.
	 */
	public BigDecimal getAddAttSpeed() {
		return addAttSpeed;
	}
	
	public int getAddEnergy() {
		return addEnergy;
	}
	public int getResistance() {
		return resistance;
	}
	public void setAddAttSpeed(BigDecimal addAttSpeed) {
		this.addAttSpeed = addAttSpeed;
	}
	public void setAddEnergy(int addEnergy) {
		this.addEnergy = addEnergy;
	}
	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

}
