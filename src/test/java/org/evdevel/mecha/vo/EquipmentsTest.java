/*
 * Builds an Equipments list by hand from rows of id, type and gold price. It then checks the
 * list's filtered views and the equip slot that Tools derives from each item's type.
 */
package org.evdevel.mecha.vo;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.evdevel.mecha.enums.EquipPosition;
import org.evdevel.mecha.utils.Tools;
import org.junit.Test;

public class EquipmentsTest {

	/** The gold shop lists a type only with a gold price ("buy_mcoin!:-1"); the bag equips types 1-6, not materials. */
	@Test
	public void shopFilterAndBagSlots() {
		Equipments<Equipment> all = new Equipments<Equipment>();
		int[][] rows = { { 51, 2, 500 }, { 57, 2, -1 }, { 86, 3, 800 }, { 126, 4, 400 }, { 206, 8, -1 } };
		for (int[] r : rows) {
			// Type 8 becomes a Drug, types under 4 a Weapon and the rest Armor, so items 51 and 57
			// are type-2 Weapons.
			Equipment e = r[1] == 8 ? new Drug() : r[1] < 4 ? new Weapon() : new Armor();
			e.id = r[0];
			e.type = r[1];
			e.buy_mcoin = r[2];
			all.add(e);
		}
		// The filter keeps items whose buy_mcoin is not -1, so of the two type-2 guns only 51
		// (price 500) is listed. With no filter, both 51 and 57 are listed.
		List<Equipment> guns = all.getWeaponGuns("buy_mcoin!:-1");
		assertEquals(1, guns.size());
		assertEquals(51, guns.get(0).getId());
		assertEquals(2, all.getWeaponGuns().size());
		assertEquals(EquipPosition.MISSILE, Tools.getEquipPosition(all.getEquipMap().get(86)));
		assertEquals(EquipPosition.HAT, Tools.getEquipPosition(all.getEquipMap().get(126)));
		assertEquals(EquipPosition.GENE, Tools.getEquipPosition(all.getEquipMap().get(206)));
	}

	/** No filter lists every item; a condition on a field the item lacks keeps none. */
	@Test
	public void noFilterAndUnknownField() {
		Equipments<Equipment> all = new Equipments<Equipment>();
		Weapon w = new Weapon();
		w.id = 51;
		w.type = 2;
		all.add(w);
		assertEquals(1, all.getAllLists().size());
		// The Weapon has no price field here, so the condition matches nothing.
		assertEquals(0, all.getAllLists("price~:5").size());
	}
}
