/*
 * Nine equipment slots in a fixed order; reordering the constants changes every ordinal, and so
 * every slot index.
 */
package org.evdevel.mecha.enums;

/**
 * 装备位置, ordinal() is the slot index in PlayerEquipInfo's 3-column grid:
 * slots 1, 4 and 7 are hidden, so INVALID_POSITION, NONE and GENE sit there.
 */
public enum EquipPosition {
	MELEES, INVALID_POSITION, HAT, GUN, NONE, CLOTHES, MISSILE, GENE, SHOE
}
