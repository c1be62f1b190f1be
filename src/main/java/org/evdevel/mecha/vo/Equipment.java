/*
 * Holds one equipment row as public fields, which MainActivity.fill sets by column name through
 * reflection. MainActivity.newEquipment picks the subclass from the type column before the row is
 * filled.
 */
package org.evdevel.mecha.vo;

/**
 * 装备基类. Each property is a public field with a get method, so Equipments.parse can filter
 * on it; -1 means "not applicable" (no level badge, not sold for that coin).
 */
public class Equipment {

	/**
	 * Row key; other tables, such as bag and the hero's worn slots, refer to items by this number.
	 */
	public int id;
	/**
	 * 1白刃 2枪 3飞弹 4头盔 5衣服 6鞋 7技能道具 8素材 13礼包 14水晶礼包
	 */
	public int type;
	/**
	 * 等级,最高5
	 */
	public int level;
	public String equipName;
	/**
	 * Free text from the desc column. fill leaves it null when the column is NULL, since only
	 * numeric fields get -1.
	 */
	public String desc;
	/**
	 * img/public.pack里的区域名
	 */
	public String image;
	/**
	 * 金币价格
	 */
	public int buy_mcoin;
	/**
	 * 水晶价格
	 */
	public int buy_hcoin;
	/**
	 * 升级价格
	 */
	public int level_up_mcoin;
	/**
	 * Crystal cost of an upgrade, paired with level_up_mcoin.
	 */
	public int level_up_hcoin;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public String getEquipName() {
		return equipName;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public int getBuy_mcoin() {
		return buy_mcoin;
	}

	public int getBuy_hcoin() {
		return buy_hcoin;
	}

	public int getLevel_up_mcoin() {
		return level_up_mcoin;
	}

	public int getLevel_up_hcoin() {
		return level_up_hcoin;
	}
}
