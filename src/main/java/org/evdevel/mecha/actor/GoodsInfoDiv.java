/*
 * Shows one equipment slot: an icon with a green level badge at the top left and a white count
 * badge at the bottom right. setEquips keeps the list and draws its first item. update redraws
 * from the kept list. clear blanks what is shown but keeps the list. setSelect tints the slot
 * yellow.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.Equipment;

/**
 * 道具管理器；
 * <ul>
 * <li>设置道具(装备)
 * <li>道具角标(等级、数量)
 * <li>获取道具图片actor
 * 
 * 
 */
public class GoodsInfoDiv extends Division {

	private Image image;
	private Label levelLabel;
	private Label countLabel;
	private List<Equipment> equips;
	public boolean isSelect;

	public GoodsInfoDiv(TextureRegion tr) {
		super(tr);
		image = new Image();
		levelLabel = new Label("龲", Assets.fontStyle);
		levelLabel.setFontScale(0.7f);
		levelLabel.setColor(Color.GREEN);
		
		countLabel = new Label("龲", Assets.fontStyle);
		countLabel.setFontScale(0.7f);
		countLabel.setColor(Color.WHITE);
		countLabel.setAlignment(Align.right);
		
		add(image);

		
		// Positions use the div's size at construction time, so resizing the div later does not
		// move the badges.
		levelLabel.setPosition(6, getHeight()-levelLabel.getHeight());
		addActor(levelLabel);
		
		
		countLabel.setPosition(getWidth()-countLabel.getWidth()-6,0);
		addActor(countLabel);
		System.err.println(getX()+getY());
	}

	@Override
	public void clear() {
		// Only the shown content is blanked; the equips list stays, so getEquips still returns the
		// previous list.
		image.setDrawable(null);
		levelLabel.setText("");
		countLabel.setText("");
	}

	/**获取装备列表
	 * @return the equips
	 */
	public List<Equipment> getEquips() {
		return equips;
	}

	/**获取image actor
	 * @return the image
	 */
	public Image getImage() {
		return image;
	}
	/**设置装备
	 * @param equipment
	 */
	public void setEquipment(Equipment equipment) {
		// A null equipment is ignored, so the slot keeps whatever it showed before;
		// PlayerEquipInfo.updata calls clear first so an unknown id ends up blank.
		if(equipment!=null){
			List<Equipment> temp=new ArrayList<>();
			temp.add(equipment);
			setEquips(temp);
		}
	}

	/**设置装备列表
	 * @param equips the equips to set
	 */
	public void setEquips(List<Equipment> equips) {
		this.equips = equips;
		// The list must be non-null. An empty list is stored but leaves the old image and badges
		// on screen; only update blanks them for an empty list.
		if(equips.size()!=0){
			Equipment equip=equips.get(0);
			image.setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(equip.getImage())));
			// A level of -1 means the item has no level, so no badge is drawn.
			if(equip.getLevel()!=-1)
				levelLabel.setText("lv"+equip.getLevel());
			else levelLabel.setText("");
			// The count badge appears only for two or more items, e.g. three gives "x3".
			if(equips.size()==1)
				countLabel.setText("");
			else
				countLabel.setText("x"+equips.size());
		}

	}

	/**选中效果
	 * @param isSelect 是否选中
	 */
	@Override
	public void setSelect(boolean isSelect) {
		if(isSelect)setColor(Color.YELLOW);
		else setColor(new Color(255f, 255f, 255f, 255f));
		this.isSelect = isSelect;
	}

	/**更新数据
	 * 
	 */
	public void update() {
		// Needs setEquips to have run first, since a null list throws here; an empty list clears
		// the image and both badges.
		if(equips.size()<=0){
			levelLabel.setText("");
			image.setDrawable(null);
			countLabel.setText("");
		}else{
			image.setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(equips.get(0).getImage())));
			if(equips.get(0).getLevel()!=-1)
				levelLabel.setText("lv"+equips.get(0).getLevel());
			else levelLabel.setText("");
			if(equips.size()==1)
				countLabel.setText("");
			else
				countLabel.setText("x"+equips.size());
		}
	}
}
