/*
 * Shows a shop or inventory slot as a horizontal group with a square background and an optional
 * equipment icon. setSelect swaps the background between PubAssets.squares3 and squares1, and
 * clear removes the slot's children and listeners.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.Equipment;

public class GoodsDiv extends HorizontalGroup {

	public boolean isSelect;
	private Image image;
	private Equipment equipment;

	public GoodsDiv(TextureRegion img) {
		setBackground(new TextureRegionDrawable(img));
		setSize(img.getRegionWidth(), img.getRegionHeight());
	}

	@Override
	public void clear() {
		super.clear();
		// Removes each registered listener after the children are cleared, so a reused slot keeps
		// no old handlers.
		for (EventListener el : getListeners()) {
			removeListener(el);
		}
	}

	public Equipment getEquipment() {
		return equipment;
	}

	public Image getImage() {
		return image;
	}

	public void setEquipment(Equipment equipment) {
		this.equipment = equipment;
		// A null item is stored with no icon; otherwise the icon comes from the public atlas by
		// the item's image name.
		if (equipment != null) {
			image = new Image(PubAssets.atlas_public.findRegion(equipment.getImage()));
			addActor(image);
		}
	}

	public void setSelect(boolean isSelect) {
		// Selected slots show squares3 and unselected slots show squares1, each time as a new
		// drawable.
		if (isSelect) {
			setBackground(new TextureRegionDrawable(PubAssets.squares3));
		} else {
			setColor(new Color(255, 255, 255, 255));
			setBackground(new TextureRegionDrawable(PubAssets.squares1));
		}
		this.isSelect = isSelect;
	}

}
