/*
 * Holds one enemy's stats as public fields filled from role rows by MainActivity.fill, with
 * getters for reading them.
 */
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
}
