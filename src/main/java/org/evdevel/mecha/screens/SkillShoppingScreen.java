/*
 * Sets up the shop of type 2 with the whole shared PubAssets.equipments, unfiltered, then sets the
 * title and one left tab.
 */
package org.evdevel.mecha.screens;

import com.evdevel.gdx.core.base.BaseShopScreen;

import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;

public class SkillShoppingScreen extends BaseShopScreen{
	

	@Override
	protected void build() {
		this.setShopType(2);
		String[] leftItems={"充能体"};
		this.setEquipmentList(PubAssets.equipments);
		super.build();
		this.setTitle(LoadHomeAssets.repairshopping_font);
		this.setLeftInfo(leftItems);
		
	}
	
	
	
	
}
