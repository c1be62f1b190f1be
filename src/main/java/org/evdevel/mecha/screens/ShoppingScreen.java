/*
 * Sets up the shop of type 3 and decides where closing it leads. build gathers ten categories from
 * the shared PubAssets.equipments with one filter key into an Equipments. It hands that to the
 * base shop before the base build, then sets the title and four left tabs. close goes back to
 * HomeScreen, or, when the constructor flag is set, to MenuScreen with the session cleared and
 * "offline" sent.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseShopScreen;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;

public class ShoppingScreen extends BaseShopScreen{
	/**
	 * Set only by the constructor and read by close.
	 */
	private boolean ischongzhi;
	
	public ShoppingScreen (boolean isfromChongzhi){
		ischongzhi=isfromChongzhi;
	}
	
	@Override
	protected void build() {
		super.setShopType(3);
		String[] leftItems={"部件","素材","礼包","充值"};
		Equipments<Equipment> currentList=new Equipments<Equipment>();
		currentList.setArmorClotheses(PubAssets.equipments.getArmorClotheses("buy_hcoin!:-1"));
		currentList.setArmorHeads(PubAssets.equipments.getArmorHeads("buy_hcoin!:-1"));
		currentList.setArmorShoe(PubAssets.equipments.getArmorShoe("buy_hcoin!:-1"));
		currentList.setDrugChips(PubAssets.equipments.getDrugChips("buy_hcoin!:-1"));
		currentList.setDrugEnergys(PubAssets.equipments.getDrugEnergys("buy_hcoin!:-1"));
		currentList.setWeaponGuns(PubAssets.equipments.getWeaponGuns("buy_hcoin!:-1"));
		currentList.setWeaponMelees(PubAssets.equipments.getWeaponMelees("buy_hcoin!:-1"));
		currentList.setWeaponMissiles(PubAssets.equipments.getWeaponMissiles("buy_hcoin!:-1"));
		currentList.setGifts(PubAssets.equipments.getGifts("buy_hcoin!:-1"));
		currentList.setCrystalGifts(PubAssets.equipments.getCrystalGifts("buy_hcoin!:-1"));
		this.setEquipmentList(currentList);
		super.build();
		this.setTitle(LoadHomeAssets.shopping_font);
		this.setLeftInfo(leftItems);
	}
	
	
	@Override
	public void close() {
		if(ischongzhi){
			BaseGame.getIntance().change(new MenuScreen(),LoadType.DISS_LOAD,Assets.STATED_MENU,true);
			BaseGame.getIntance().session.removeAllAttribute();
			// A JSONException from the send is only printed; the screen change has already been
			// requested.
			try {
				BaseGame.getIntance().send("offline",false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			BaseGame.getIntance().change(new HomeScreen(),true);
		}
	}
	
	
}
