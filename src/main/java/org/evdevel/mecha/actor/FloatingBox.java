/*
 * Shows a hidden detail popup for an equipment item. show fills an icon cell and a stats label
 * from the item's fields, skipping any field equal to -1, and adds lines that depend on its exact
 * class. It also sets a description line, then packs the panel and centres the group on the point
 * given at construction. hidden only hides the popup and keeps the old contents.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Weapon;

public class FloatingBox extends Group {
	/**
	 * The centre point that show positions the popup around.
	 */
	private float x;
	private float y;
	private Division division;

	private Label property;
	private Label desc;
	private Division squares;

	public FloatingBox(float x, float y) {
		this.x = x;
		this.y = y;
		// The first row holds the icon cell and the stats label, and the second row holds the
		// description, spanning both columns and wrapping at 310 pixels.
		division = new Division(new NinePatch(Assets.transition3));
		division.left().top().padTop(20).padLeft(20).padBottom(20);

		Division div1 = new Division();
		squares = new Division(PubAssets.squares1);
		property = new Label("",Assets.skin);
		property.setAlignment(Align.left);
		div1.add(squares).left().top().padRight(10);
		div1.add(property).left().top().padLeft(10);
		division.add(div1).left();
		division.row().padTop(2).padBottom(2);
		desc = new Label("", Assets.skin);
		desc.setWrap(true);
		division.add(desc).colspan(2).left().width(310).expand();
		addActor(division);
		setVisible(false);
	}
	
	public void hidden(){
		setVisible(false);
	}

	public void show(Equipment e) {
		// Removes the previous item's icon before the new one is added.
		squares.clear();
		StringBuffer buffer = new StringBuffer();
		if(e.getLevel() != -1)
			buffer.append("等级:"+e.getLevel()+"\n");
		// getClass().equals matches only exact classes, so a subclass of Weapon, Armor or Drug
		// gets no class-specific lines.
		if(e.getClass().equals(Weapon.class)){
			Weapon w = (Weapon)e;
			buffer.append("攻击:"+w.getAttack()+"\n");
			buffer.append("攻速:"+w.getAttSpeed()+"\n");
			if(w.getBullet() != -1)
				buffer.append("子弹:"+w.getBullet()+"\n");
			
		}else if(e.getClass().equals(Armor.class)){
			Armor a = (Armor)e;
			buffer.append("提高能量:"+a.getAddEnergy()+"\n");
			buffer.append("提高攻速:"+a.getAddAttSpeed()+"\n");
		}else if(e.getClass().equals(Drug.class)){
			Drug d = (Drug)e;
			if(d.getAddfAttack() != -1)
				buffer.append("攻击上限:"+d.getAddfAttack()+"\n");
			if(d.getAddfEnergy() != -1)
				buffer.append("能量上限:"+d.getAddfEnergy()+"\n");
			// getAddfBullet is unboxed through intValue(), so it must not return null.
			if(d.getAddfBullet().intValue() != -1)
				buffer.append("提高子弹:"+d.getAddfBullet()+"\n");
		}
		if(e.getBuy_mcoin() != -1)
			buffer.append("金币:"+e.getBuy_mcoin()+"\n");
		if(e.getBuy_hcoin() != -1)
			buffer.append("水晶:"+e.getBuy_hcoin()+"\n");
		squares.add(new Image(PubAssets.atlas_public.findRegion(e.getImage())));
		property.setText(buffer.toString());
		desc.setText("描述:"+e.getDesc());
		// The panel is laid out and packed before its size is copied, so the group centring uses
		// the size of the new text.
		division.layout();
		division.pack();
		setSize(division.getWidth(), division.getHeight());
		// A 200-pixel-wide popup with x at 400 gets its left edge at 300.
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		setVisible(true);
	}

}
