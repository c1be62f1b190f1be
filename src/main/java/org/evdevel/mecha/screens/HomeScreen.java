/*
 * Shows the home screen: a menu bar, a centred row of clickable buildings and a top bar with
 * nickname, level, gold and crystal labels. Clicking a building switches to the reform shop, the
 * skill shop or map select, chosen by the index stored in its actor name. loadData sends
 * "updatehome", and the reply is parsed into a UserInfo in Singleton, sets the hero's level and
 * recomputes its stats, then fills the top bar and the menu bar's energy labels. If the reply has
 * "update_teach", a yes/no dialog offers the tutorial or starts a short talk panel.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.VerticalGroup;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.MenuBar;
import org.evdevel.mecha.actor.TalkPanel;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.Constant;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.dialog.HelpDialog;
import org.evdevel.mecha.entity2.UserInfo;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

public class HomeScreen extends GameScreen {


	/**
	 * Kept as a field so onReceived can update its energy and nuclear-energy labels.
	 */
	private MenuBar bar;
	private Label nickNameLabel;
	private Label lvLabel;
	private Label mCoinLabel;
	private Label hCoinLabel;

	// 点击监听事件
	ClickListener clickListener = new ClickListener() {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// The name is the building index set in getBuildings. 0 opens the reform shop, 1 the
			// skill shop and 2 map select; other values do nothing.
			int index = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(index);
			switch (index) {
			case 0:
				GameManager.getIntance().change(new ReformShoppingScreen(),
						false);
				break;
			case 1:
				GameManager.getIntance().change(new SkillShoppingScreen(),
						false);
				break;
			case 2:
				GameManager.getIntance().change(new MapSelectScreen(), false);
				break;
			}

		}
	};

	// 建造
	private Division getBuildings() {
		// Outer 863×300 frame with background; inner 600×300 row that spreads the buildings out.
		Division container = new Division(863, 300);
		Division subContainer = new Division(600, 300);

		container.setBackground(new TextureRegionDrawable(
				LoadHomeAssets.build_background));

		TextureAtlas.AtlasRegion[] images = LoadHomeAssets.build_img;
		TextureAtlas.AtlasRegion[] title = LoadHomeAssets.build_font;
		// 循环添加
		for (int i = 0; i < images.length; i++) {
			Division div = getBuilding(images[i], title[i], i);
			subContainer.add(div,true).expand();
			// The index stored as the name is what clickListener parses to choose a screen.
			div.setName(String.valueOf(i));
			div.addListener(clickListener);
		}

		container.add(subContainer,true);
		return container;
	}

	// 建筑
	private Division getBuilding(TextureAtlas.AtlasRegion region, TextureAtlas.AtlasRegion title,
			int index) {
		Division container = new Division(145, 220);

		Division subContainer = new Division(120, 124);
		subContainer.setBackground(new TextureRegionDrawable(
				LoadHomeAssets.build_frame));
		Image image = new Image(region);
		// 根据实际情况，调整到合适的位置
		switch (index) {
		case 0:
			image.setPosition(-10, 0);
			break;
		case 1:
			image.setPosition(-5, 0);
			break;
		case 2:
			image.setPosition(+10, 0);
			break;
		}

		subContainer.addActor(image);

		VerticalGroup subGroup = new VerticalGroup();
		subGroup.setSize(134, 42);
		subGroup.addActor(new Image(title));

		// row() puts the title group on the next line below the framed image.
		container.add(subContainer,true).padTop(55).row();
		container.add(subGroup,true).padTop(15);
		return container;
	}

	// 天空
	private Division getTitle() {
		// Top bar, full base width and 53 high, using atlas region "102" as background.
		Division container = new Division();
		container.setBackground(new TextureRegionDrawable(
				LoadHomeAssets.home_atlas.findRegion("102")));
		container.setSize(Constant.BASE_WIDTH, 53);
		return container;
	}

	@Override
	protected void build() {
		super.build();
		bar = new MenuBar();
		Division menubar = bar.getMenuBar();
		gameStage.addActor(menubar);

		// 建筑
		Division buildings = getBuildings();
		// Centres the buildings; for example, on a 960-wide stage x = (960−863)/2 = 48.5.
		buildings.setPosition((gameStage.getWidth() - buildings.getWidth()) / 2,
				(gameStage.getHeight() - buildings.getHeight()) / 2);
		gameStage.addActor(buildings);

		// 天空
		Division title = getTitle();
		title.setColor(Color.WHITE);
		Division subContainer = new Division();
		subContainer.setSize(title.getWidth() - 10, 53);
		nickNameLabel = new Label("", Assets.skin);
		// 居中对齐
		nickNameLabel.setAlignment(Align.center);
		lvLabel = new Label("LV:", Assets.skin);
		mCoinLabel = new Label("金币:", Assets.skin);
		hCoinLabel = new Label("水晶:", Assets.skin);

		// Level and coin labels get a sixth of the bar width, the nickname a tenth.
		lvLabel.setSize(subContainer.getWidth() / 6, subContainer.getHeight());
		nickNameLabel.setSize(subContainer.getWidth() / 10,
				subContainer.getHeight());
		mCoinLabel.setSize(subContainer.getWidth() / 6, subContainer.getHeight());
		hCoinLabel.setSize(subContainer.getWidth() / 6, subContainer.getHeight());

		subContainer.add(nickNameLabel,true).expand();
		// The opposite ±40 pads shift the level label right and pull the gold label left.
		subContainer.add(lvLabel,true).padLeft(40).padRight(-40).expand();
		subContainer.add(mCoinLabel,true).padLeft(-40).expand();
		subContainer.add(hCoinLabel,true).expand();
		title.add(subContainer).padRight(-10);
		// Places the bar so its top edge meets the top of the stage.
		title.setPosition(0, gameStage.getHeight() - title.getHeight());
		gameStage.addActor(title);
	}

	@Override
	protected void loadData() {
		try {
			// The reply is handled in onReceived under the same "updatehome" action.
			BaseGame.getIntance().send("updatehome");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReceived(String action, JSONObject data) {
		super.onReceived(action, data);

		if (action.equals("updatehome")) {
			try {
				// The UserInfo is stored first, so the getters below read the new values.
				JSONObject object = data.getJSONObject("data");
				UserInfo userInfo = (UserInfo) Tools.getObjectByMap(object,UserInfo.class);
				Singleton.getIntance().setUserInfo(userInfo);

				String nickName = Singleton.getIntance().getUserInfo()
						.getUser_nickname();// 昵称
				Singleton.getIntance().getUserInfo().getUser_lose();// 负
				Singleton.getIntance().getUserInfo().getUser_win();// 胜
				int mCoin = Singleton.getIntance().getUserInfo().getUser_mcoin();// 金币
				int hCoin = Singleton.getIntance().getUserInfo().getUser_hcoin();// 水晶
				int hengneng = Singleton.getIntance().getUserInfo().getUser_energy();// 核能
				// Level is read from the raw object and set on the hero before init, so the energy
				// read afterwards reflects the new level.
				int lv = object.getInt("user_level");
				Singleton.getIntance().getHero().setUser_level(lv);
				Singleton.getIntance().getHero().init();// 初始化属性
				Singleton.getIntance().getHero().getAttack();// 攻击力
				int nengyuan = Singleton.getIntance().getHero().getEnergy();// 能源

				lvLabel.setText("LV:" + object.getInt("user_level"));
				nickNameLabel.setText(nickName);
				mCoinLabel.setText("金币:" + mCoin);
				hCoinLabel.setText("水晶:" + hCoin);
				bar.getEnergyLabel().setText("能源:" + nengyuan);
				bar.getHenengLabel().setText("核能:" + hengneng);

				// 新手
				if (data.has("update_teach")) {
					MessageDialog dialog = MessageDialog.make("是", "否", "您是否进入教学!");
					dialog.show(gameStage);
					dialog.setLeftClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							// "是" (yes) opens the help dialog in tutorial mode.
							new HelpDialog(true, gameStage).show(gameStage);
						}
					});

					dialog.setRightClickListener(new OnClickListener() {
						
						@Override
						public void onClick(Actor actor) {
							// "否" (no) adds a full-screen group holding a talk panel that starts
							// hidden.
							final Group say = new Group();
							say.setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
							
							final TalkPanel talkPanel = new TalkPanel();
							talkPanel.setVisible(false);
							
							talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {
								
								@Override
								public void talkFinish() {
									// When the talk finishes, the panel and its group are hidden,
									// not removed from the stage.
									talkPanel.setVisible(false);
									say.setVisible(false);
								}
							});
							
							say.addActor(talkPanel);
							
							gameStage.addActor(say);
							
							
							// After 0.8 seconds the panel says the first entry of
							// Tools.talkContent.
							talkPanel.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
								
								@Override
								public void run() {
									talkPanel.say(0,1, new String[]{Tools.talkContent[0]});
								
								}
							})));
							
							
						}
					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected Image setBackgroud() {
		// Supplies the home background image to the base screen.
		return new Image(new TextureRegionDrawable(LoadHomeAssets.background));
	}


	
}
