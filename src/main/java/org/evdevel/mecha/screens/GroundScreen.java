/*
 * Shows the training ground. The equipment info is on the left; on the right are a one-button row
 * with the remaining attempts, a ranking list and a column header. loadData asks the server for
 * expend type 3, and the reply fills the list and the count. Clicking the button when attempts
 * remain sends expend type 2 and opens a BattleScreen at once; the type-2 reply only refreshes the
 * remaining count stored in Singleton and shown in the label.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.util.List;

import org.evdevel.adapter.GroundAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.actor.PlayerEquipInfo;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.TrainingRoom;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

/**
 * 训练场场景
 * 
 */
public class GroundScreen extends BaseHomeScreen {
	private ListView listView;
	private Label remainLabel;
	private int index = -1;
	protected List<TrainingRoom> trainingRoom;
	private PlayerEquipInfo playerEquipInfo;

	/**
	 * 获取左部分信息
	 */
	private void getLeft() {
		playerEquipInfo = new PlayerEquipInfo(getGameStage());
		gameLayout.addActor(playerEquipInfo);
	}

	/**
	 * 获取右部分信息
	 */
	private void getRight() {
		NinePatch ninePatch = new NinePatch(PubAssets.frame, 10, 10, 10, 10);
		// Each entry is x, y, width, height. Panel 0 holds the button row, panel 1 the list and
		// panel 2 the header.
		int[][] bounds = { { 432, 35, 490, 60 }, { 432, 93, 490, 336 },
				{ 432, 427, 490, 50 } };
		Division[] panels = new Division[bounds.length];
		for (int i = 0; i < bounds.length; i++) {
			panels[i] = new Division();
			panels[i].setPosition(bounds[i][0], bounds[i][1]);
			panels[i].setSize(bounds[i][2], bounds[i][3]);
			gameLayout.addActor(panels[i]);
		}
		Label title = new Label("名次   玩家名称    杀戮数量    生存时间",
				Assets.fontStyle);
		panels[2].add(title);
		panels[1].add(listView);
		String[] texts = { "进入训练 ", "发信", "添加", "删除" };
		// texts has four entries, so the bound is 1 and only one button is built: "进入训练 ", named
		// "0".
		for (int i = 0; i < texts.length - 3; i++) {
			ImageTitleButton button = new ImageTitleButton(
					LoadHomeAssets.normal_button[0],
					LoadHomeAssets.normal_button[1], texts[i]);
			button.setName(String.valueOf(i));
			if (i == 2) {
				button.setTitle(texts[3]);
			}
			button.addListener(clickListener);
			panels[0].add(button).pad(0, 20, 0, 20);
		}
		// This label is rewritten by onReceived, so getRight must run before any expend reply
		// arrives.
		remainLabel = new Label("剩余次数："+Singleton.getIntance().getRemain_times(),Assets.fontStyle);
		panels[0].add(remainLabel);
	}
	
	@Override
	protected void build() {
		super.build();
		setTitle(LoadHomeAssets.ground_font);
		// Created before getRight, which places it in panel 1.
		listView = new ListView(490, 336, -2);
		getLeft();
		getRight();

	}

	SingleClickListener clickListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// The actor name set in getRight is the button index; only 0 has a case.
			int index = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(index);
			switch (index) {
			case 0:
				int remain_times = Singleton.getIntance().getRemain_times();
				System.out.println("remain_times:"+remain_times);
				if (remain_times > 0) {
					try {
						// The battle screen is pushed right after the send, without waiting for
						// the reply, which later lowers the stored count.
						BaseGame.getIntance().send("expend",
								new String[] { "expend_type" },
								new Object[] { Integer.valueOf(2) });
						GameManager.getIntance().push(new BattleScreen(),LoadType.NODISS_LOAD, Assets.STATED_FIGHT,true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					BaseGame.getIntance().getListener().showToast("您今天的挑战次数不足！请充值！");
					System.out.println("您今天的挑战次数不足！请充值！");
				}
				break;
			}
		}
	};

	@Override
	protected void loadData() {
		try {
			// Type 3 requests the room list and the remaining attempts; handled in onReceived.
			BaseGame.getIntance().send("expend",
					new String[] { "expend_type" },
					new Object[] { Integer.valueOf(3) });
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// playerEquipInfo comes from getLeft, so build must have run first.
		playerEquipInfo.updata(Singleton.getIntance().getHero());
	}

	@Override
	public void onReceived(String action, JSONObject data) {
		System.out.println(data.toString());
		if (action.equals("expend")) {
			try {
				// Replies whose code is not 0 are ignored, and any parse error is only printed.
				switch (data.getInt("expend_type")) {
				case 2:
					if (data.getInt("code") == 0) {
						int remain_times = data.getInt("remain_times");
						Singleton.getIntance().setRemain_times(remain_times);// 剩余次数
						remainLabel.setText("剩余次数："+Singleton.getIntance().getRemain_times());
					}
					break;
				case 3:
					if (data.getInt("code") == 0) {
						int remain_times = data.getInt("remain_times");// 剩余次数
						Singleton.getIntance().setRemain_times(remain_times);
						remainLabel.setText("剩余次数："+remain_times);
						// Converts the JSON array into TrainingRoom items for a new adapter that
						// replaces the list contents.
						trainingRoom = (List) Tools
								.getObjectByList(data.getJSONArray("data"),
										TrainingRoom.class);
						GroundAdapter groundAdapter = new GroundAdapter();
						groundAdapter.setItems(trainingRoom);
						listView.setAdapter(groundAdapter);						
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	

}
