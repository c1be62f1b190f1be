/*
 * Builds the home screen's top bar: a 962x96 Division holding a two-line energy table and one
 * clickable item for each menubar_font region. Each item is named by its index. One shared
 * ClickListener parses that name and switches to the matching screen through BaseGame. The energy
 * label fields are created by getMenuBar and replaced on every call, so the getters return null
 * until it has run.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.screens.BagScreen;
import org.evdevel.mecha.screens.ChatRoomScreen;
import org.evdevel.mecha.screens.FriendScreen;
import org.evdevel.mecha.screens.GroundScreen;
import org.evdevel.mecha.screens.NoticeScreen;
import org.evdevel.mecha.screens.OptionScreen;
import org.evdevel.mecha.screens.RankScreen;
import org.evdevel.mecha.screens.ShoppingScreen;
import org.evdevel.mecha.screens.TaskScreen;

/**
 * 按钮：背包， 宇宙， 商店， 设置
 * 图片：核能。能源
 * 
 */
public class MenuBar{
	/**
	 * Callers update these through the getters to change the numbers shown in the bar.
	 */
	private Label energyLabel;
	private Label henengLabel;
	
	public Label getEnergyLabel() {
		return energyLabel;
	}

	public Label getHenengLabel() {
		return henengLabel;
	}



	// 点击item菜单事件
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Item names are their index as a string, set in getMenuBar. A non-numeric name throws
			// NumberFormatException. Cases 0 to 8 follow the order of menubar_font.
			int index = Integer.valueOf(event.getListenerActor().getName());
			System.out.println("name" + index);
			switch (index) {
			case 0:
				BaseGame.getIntance().change(new BagScreen(), false);
				break;
			case 1:
				BaseGame.getIntance().change(new TaskScreen(), false);
				break;
			case 2:
				BaseGame.getIntance().change(new ShoppingScreen(false), false);
				break;
			case 3:
				BaseGame.getIntance().change(new OptionScreen(), false);
				break;
			case 4:
				BaseGame.getIntance().change(new FriendScreen(), false);
				break;
			case 5:
				BaseGame.getIntance().change(new RankScreen(), false);
				break;
			case 6:
				BaseGame.getIntance().change(new NoticeScreen(), false);
				break;
			case 7:
				BaseGame.getIntance().change(new ChatRoomScreen(), false);
				break;
			case 8:
				BaseGame.getIntance().change(new GroundScreen(), false);
				break;
			// Indexes above 8 do nothing, so extra regions in menubar_font draw but have no
			// action.
			default:
				break;
			}

		};
	};

	/**
	 * 获取菜单条
	 */
	public Division getMenuBar() {
		
		Division menuBar=new Division(LoadHomeAssets.menubar_background);
		// The absolute item positions below assume this fixed size.
		menuBar.setSize(962, 96);
		// 能源 核能显示
		Division table = new Division(160,90);
		henengLabel = new Label("核能:0", Assets.fontStyle);
		energyLabel = new Label("能源:0", Assets.fontStyle);
		// Energy goes on the first row and nuclear energy on the second.
		table.add(energyLabel).row();
		table.add(henengLabel);
		TextureAtlas.AtlasRegion atlasRegions[] = LoadHomeAssets.menubar_font;
		// x is a base plus 90*(i+2): i=0 gives 185, i=1 gives 285, i=2 gives 585 and i=3 gives
		// 685. Indexes 4 to 8 are 180x46 titles drawn at half size (90x23), stacked in the free
		// space at both ends: 4-6 at x=47, 7-8 at x=825.
		for (int i = 0; i < atlasRegions.length; i++) {
			HorizontalGroup item = new HorizontalGroup();
			item.setSize(90, 37);
			item.addActor(new Image(atlasRegions[i]));
			item.setName(String.valueOf(i));
			// One listener instance serves every item; it tells them apart only by the name set
			// just above.
			item.addListener(clickListener);
			if (i == 2) {
				item.setPosition(225 + 90 * (i + 2), 5);
				menuBar.addActor((item));
			} else if (i == 3) {
				item.setPosition(235 + 90 * (i + 2), 5);
				menuBar.addActor((item));
			} else if (i > 3) {
				item.setScale(0.5f);
				// y = 67 - 30*((i-4)%3), so i=4 and i=7 sit at 67, i=5 and i=8 at 37, and i=6 at
				// 7.
				item.setPosition(i < 7 ? 47 : 825, 67 - 30 * ((i - 4) % 3));
				menuBar.addActor((item));
			} else if (i == 0) {
				item.setPosition(5 + 15 * 0 + 90 * (i + 2), 5);
				menuBar.addActor((item));
			} else {
				item.setPosition(15 + 90 * (i + 2), 5);
				menuBar.addActor((item));
			}

		}
		// The table goes into the Division's own layout with 7 units of top padding, while the
		// items above keep their absolute positions.
		menuBar.add(table).padTop(7);
		return menuBar;
	}

	/**
	 * Replacing the label here does not add it to the bar; the old label stays on screen.
	 */
	public void setEnergyLabel(Label energyLabel) {
		this.energyLabel = energyLabel;
	}

	public void setHenengLabel(Label henengLabel) {
		this.henengLabel = henengLabel;
	}
	
}
