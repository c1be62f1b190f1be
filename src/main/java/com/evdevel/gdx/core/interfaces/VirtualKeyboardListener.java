/*
 * Receives on-screen control input: a walk direction and its stop, launch and attack with their
 * releases, three drug uses, and a query on whether a skill can be used.
 */
package com.evdevel.gdx.core.interfaces;

import org.evdevel.mecha.actor.SkillDiv;
import org.evdevel.mecha.vo.Drug;

/**
 * 虚拟键盘监听
 */
public interface VirtualKeyboardListener {

	void walkTo(int dir);

	void walkEnd();

	/**
	 * 是否可以使用技能
	 */
	boolean isuserSkill(SkillDiv skillDiv);

	void roleLaunch();

	void roleAttack();

	void rolePowerSource(Drug drug);

	void roleTimeMachine(Drug drug);

	void roleEnergy(Drug drug);

	void roleLaunchEnd();

	void roleAttackEnd();
}
