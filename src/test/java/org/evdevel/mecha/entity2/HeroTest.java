/*
 * Checks that Hero.init adds equipment and level bonuses on top of the stored energy and attack
 * without stacking them when init runs again. The test fills PubAssets.equipments with two weapons
 * and three armor pieces worth 10 energy each, and the hero wears all of them.
 */
package org.evdevel.mecha.entity2;

import static org.junit.Assert.assertEquals;

import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;
import org.evdevel.mecha.vo.Weapon;
import org.junit.Test;

public class HeroTest {

	/** A 使用 bonus in the row (energy 95, attack 4) and one added on the client survive repeated init. */
	@Test
	public void initKeepsRowAndUseItemBonuses() {
		PubAssets.equipments = new Equipments<Equipment>();
		int[] ids = { 1, 51, 126, 151, 176 };
		for (int i = 0; i < ids.length; i++) {
			Equipment e = i < 2 ? new Weapon() : new Armor();
			e.id = ids[i];
			// Indexes 0 and 1 get types 1 and 2; indexes 2 to 4 get types 4, 5 and 6.
			e.type = i < 2 ? i + 1 : i + 2;
			if (i >= 2)
				((Armor) e).setAddEnergy(10);
			PubAssets.equipments.add(e);
		}
		Hero h = new Hero();
		h.setEnergy(95);
		h.setAttack(4);
		h.setMelees(1);
		h.setGun(51);
		h.setHead(126);
		h.setClothes(151);
		h.setShoe(176);
		h.init();
		h.setUser_level(3);
		h.init();
		// 95 stored energy, plus 30 from the three armor pieces, plus 3 for level 3. The second
		// init did not add the armor a second time.
		assertEquals(95 + 30 + 3, h.getEnergy());
		assertEquals(4 + 2, h.getAttack());
		h.setEnergy(h.getEnergy() + 7);
		h.init();
		// Energy added between inits, here 7, is kept as part of the base.
		assertEquals(95 + 7 + 30 + 3, h.getEnergy());
	}
}
