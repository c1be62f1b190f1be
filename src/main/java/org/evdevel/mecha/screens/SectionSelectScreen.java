/*
 * Lets the player pick one of eight sections of the current map and start a fight. build works out
 * how many sections the saved progress unlocks and lays out eight section buttons, of which only
 * the unlocked ones get the click listener. A section click stores its index in Singleton and, if
 * energy remains, sends "expend". A reply with code 0 opens FightScreen and lowers the local
 * energy by one. The close button returns to MapSelectScreen.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;

/**
 * 选择小关卡窗口screen
 */
public class SectionSelectScreen extends GameScreen {
	private Image shut;
	/**
	 * Sections 0 to useableSection - 1 are clickable; a value of 8 unlocks all of them.
	 */
	private int useableSection;

	private List<Image> numberImage;
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Only the close button carries the name "shut"; sections are named "0" to "7".
			if (event.getListenerActor().getName() == "shut") {
				BaseGame.getIntance().change(new MapSelectScreen(),
						LoadType.DISS_LOAD, Assets.STATED_HOME, true);
			} else {
				int curSection = Integer.valueOf(event.getListenerActor()
						.getName());
				System.out.println(curSection);
				// The index is stored before the energy check, so it is set even when no request
				// goes out.
				Singleton.getIntance().setCurSectionIndex(curSection);
				if (Singleton.getIntance().getUserInfo().getUser_energy() > 0) {
					try {
						BaseGame.getIntance().send("expend",
								new String[] { "expend_type" },
								new Object[] { 1 });
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					BaseGame.getIntance().getListener()
							.showToast("您的核能不足,选择与好友对战或等待!");
					System.out.println("您的核能不足,请与好友对战或等待!");
				}
			}
		}
	};

	@Override
	protected void build() {
		super.build();
		numberImage = new ArrayList<Image>();
		for (int i = 0; i < 10; i++) {
			// 201 + i is added as ints before the concatenation: i = 0 gives "201" and i = 9 gives
			// "210".
			Image image = new Image(LoadFightingAssets.atlas_core
					.findRegion(201 + i + ""));
			numberImage.add(image);
		}
		// 背景
		gameLayout.setBackground(new TextureRegionDrawable(
				PubAssets.other_background));

		shut = new Image(PubAssets.shut_button);
		shut.setPosition(gameLayout.getWidth() - shut.getWidth(),
				gameLayout.getHeight() - shut.getHeight());
		shut.setName("shut");
		shut.addListener(clickListener);
		gameLayout.addActor(shut);

		int progress = Singleton.getIntance().getUserInfo().getUser_progress();
		int chapter = progress / 100;
		int curMapIndex = Singleton.getIntance().getCurMapIndex() + 1;// 当前游戏进度地图
		int section = (progress - chapter * 100) / 10;
		// Example: progress 235 gives chapter 2 and section 3. With map index 1, curMapIndex is 2,
		// so 3 sections open; with map index 0, all 8 open.
		if (chapter > curMapIndex) {
			this.useableSection = 8;
		} else {
			this.useableSection = section;
		}

		// Needs numberImage and useableSection, both set above.
		createSelectButton();

		Image bg = new Image(LoadFightingAssets.atlas_core.findRegion("061"));
		bg.setPosition((gameLayout.getWidth() - bg.getWidth()) / 2,
				(gameLayout.getHeight() - bg.getHeight()) - 8);
		gameLayout.addActor(bg);
	}

	public void createSelectButton() {
		int padding = 0;
		for (int i = 0; i < 8; i++) {
			if (i > 1) {
				// Padding is 0 for the first two buttons, then grows by 2 each step: i = 2 gives 2
				// and i = 7 gives 12.
				padding += 2;
			}
			Division division = new Division(LoadFightingAssets.section_button);
			division.setSize(
					LoadFightingAssets.section_button.getRegionWidth(),
					LoadFightingAssets.section_button.getRegionHeight());
			Image image = new Image(LoadFightingAssets.atlas_core
					.findRegion("200"));
			Image end = new Image(LoadFightingAssets.atlas_core
					.findRegion("211"));
			division.add(image).padTop(-10).row();
			division.add(numberImage.get(i)).padTop(15).padLeft(-padding)
					.row();
			division.add(end).padTop(15).padBottom(-15);
			// x is 40 + i × (width + 20); y centres the button vertically.
			division.setPosition(
					40 + i * (division.getWidth() + 20),
					(gameLayout.getHeight() - division.getHeight()) / 2);
			division.setName(i + "");
			if (i < useableSection) {
				division.addListener(clickListener);
			} else {
				// Locked sections get no listener and are drawn at half alpha.
				division.addAction(Actions.alpha(0.5f));
			}
			gameLayout.addActor(division);
		}
	}

	public Image getShut() {
		return shut;
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onReceived(String action, JSONObject data) {
		super.onReceived(action, data);
		if (action.equals("expend")) {
			try {
				System.out.println("expend");
				if (data.getInt("code") == 0) {
					System.out.println("expend1");
					// The local energy count drops only after the server answers with code 0.
					BaseGame.getIntance().change(new FightScreen(), false);
					Singleton.getIntance()
							.getUserInfo()
							.setUser_energy(
									Singleton.getIntance().getUserInfo()
											.getUser_energy() - 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected Image setBackgroud() {
		return new Image(new TextureRegionDrawable(
				PubAssets.stage_background));
	}
}
