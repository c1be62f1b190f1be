/*
 * Sets up the shop of type 1. build creates an Equipments holding six weapon and armor categories,
 * each taken from the shared PubAssets.equipments with the same filter key, and hands it to the
 * base shop. It then runs the base build and sets the title and five left tabs.
 */
package org.evdevel.mecha.screens;

import com.evdevel.gdx.core.base.BaseShopScreen;

import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;

public class ReformShoppingScreen extends BaseShopScreen{
	

	@Override
	protected void build() {
		this.setShopType(1);
		String[] leftItems={"主武器","辅助武器","头部","身躯","腿部"};
		Equipments<Equipment> currentList=new Equipments<Equipment>();
		currentList.setArmorClotheses(PubAssets.equipments.getArmorClotheses("buy_mcoin!:-1"));
		currentList.setArmorHeads(PubAssets.equipments.getArmorHeads("buy_mcoin!:-1"));
		currentList.setArmorShoe(PubAssets.equipments.getArmorShoe("buy_mcoin!:-1"));
		currentList.setWeaponGuns(PubAssets.equipments.getWeaponGuns("buy_mcoin!:-1"));
		currentList.setWeaponMelees(PubAssets.equipments.getWeaponMelees("buy_mcoin!:-1"));
		currentList.setWeaponMissiles(PubAssets.equipments.getWeaponMissiles("buy_mcoin!:-1"));
		this.setEquipmentList(currentList);
		// Type and list are set before the base build runs.
		super.build();
		this.setTitle(LoadHomeAssets.reformshopping_font);
		this.setLeftInfo(leftItems);
		
	}
	
	
	
	
}
