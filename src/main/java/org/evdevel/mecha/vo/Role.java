package org.evdevel.mecha.vo;

/**
 * 敌人角色, keyed in Roles by code ("rwNN"+"TT", e.g. rw0203).
 */
public class Role {
	public String code;
	public int energy;
	public int exp;
	public int mcoin;
	public int attack;

	public String getCode() {
		return code;
	}

	public int getEnergy() {
		return energy;
	}

	public int getExp() {
		return exp;
	}

	public int getMcoin() {
		return mcoin;
	}

	public int getAttack() {
		return attack;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setMcoin(int mcoin) {
		this.mcoin = mcoin;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}
}
