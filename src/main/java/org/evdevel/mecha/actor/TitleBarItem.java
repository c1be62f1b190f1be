/*
 * Tab that stacks two Division backgrounds, regions[0] for unselected and regions[1] for selected,
 * each holding its own copy of the title. setSelected shows one background and hides the other.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;

/**
 *@说明: TitleBar标题条目(未选中与选中)
 */
public class TitleBarItem extends Division {
	private Division selected;
	private Division noSelected;
	private boolean isSelected;
	
	public TitleBarItem(String title,TextureAtlas.AtlasRegion[] regions){
		// The item takes its size from regions[0]; the array needs at least two entries.
		this.setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
		noSelected = new Division(regions[0]);
		selected = new Division(regions[1]);
		
		Label label = new Label(title,Assets.fontStyle);
		label.setFontScale(1.35f);
		// A second Label is needed because a scene2d actor can have only one parent.
		Label label1 = new Label(title,Assets.fontStyle);
		label1.setFontScale(1.35f);
		noSelected.add(label).padLeft(10);
		selected.add(label1).padLeft(10);
		
		addActor(noSelected);
		// Both layers stay visible until setSelected is first called; TitleBar calls it on every
		// item it adds.
		addActor(selected);
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if(this.isSelected){
			selected.setVisible(true);
			noSelected.setVisible(false);
		}else{
			selected.setVisible(false);
			noSelected.setVisible(true);
		}
	}
}
