/*
 * Runs the friends screen: the left side shows a player's equipment and the right side has four
 * tabs (friends, recommended, mail, search), a selectable list and three action buttons. Picking a
 * tab either reuses the cached friend list or sends a server request, and the reply arriving in
 * onReceived builds a fresh adapter, makes that list currentList and selects its first row through
 * selectOne. Action buttons carry their action id in their actor name, which the shared
 * clickListener parses. changeTitleBarItem and selectOne rename buttons 1 and 2, so the same
 * button runs different actions on different tabs. loadData must fill friendList before the
 * friends tab can show it.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.core.interfaces.OnClickListener;
import com.evdevel.gdx.gui.EditView;

import java.util.List;

import org.evdevel.adapter.HeroAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.actor.EditViewStyleRe;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.actor.PlayerEquipInfo;
import org.evdevel.mecha.actor.TitleBar;
import org.evdevel.mecha.actor.TitleBarItem;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.MailDialog;
import org.evdevel.mecha.dialog.SendMailDialog;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.HeroAdapterType;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.MinGanCi;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

public class FriendScreen extends BaseHomeScreen implements TitleBar.TitleBarListener {

	private PlayerEquipInfo playerEquipInfo;
	private ListView listView;
	private EditView searchEditView;
	private ImageButton searchButton;
	private TitleBar titleBar;
	private ImageTitleButton[] button;

	/**
	 * Each list holds the last server reply for its tab; currentList points at whichever one the
	 * list view shows, and mailList is compared by reference in selectOne.
	 */
	private List<Hero> recommentList;
	private List<Hero> friendList;
	private List<Hero> mailList;
	private List<Hero> searchList;
	private List<Hero> currentList;
	private HeroAdapter recommentAdapter;
	private HeroAdapter friendAdapter;
	private HeroAdapter mailAdapter;
	private HeroAdapter searchAdapter;
	/**
	 * Selected row in currentList; -1 means nothing is selected, which disables every row action
	 * in clickListener.
	 */
	private int index = -1;

	/**
	 * Indices 0–3 label the tabs and 4–8 are the action-button titles that changeTitleBarItem and
	 * selectOne swap in.
	 */
	private String[] strings = { "好友 ", "推荐 ", "邮箱 ", "搜索 ", "PK  ", "发信  ", "添加  ", "查看  ", "删除  " };

	private void getLeft() {
		playerEquipInfo = new PlayerEquipInfo(getGameStage());

		gameLayout.addActor(playerEquipInfo);

	}

	private void getRight() {
		NinePatch patch = new NinePatch(PubAssets.frame, 10, 10, 10, 10);

		// Panel rectangles, top to bottom: the tab bar, the list area and the button row.
		int[][] values = {// x y w h
				{ 432, 398, 490, 79 }, { 432, 112, 490, 288 }, { 432, 35, 490, 79 } };

		Division[] panels = new Division[values.length];
		for (int i = 0; i < 3; i++) {
			Division panel = new Division();
			panel.setPosition(values[i][0], values[i][1]);
			panel.setSize(values[i][2], values[i][3]);

			panels[i] = panel;
			gameLayout.addActor(panels[i]);
		}
		titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);
		titleBar.setPaddingLeft(5);
		for (int i = 0; i < 4; i++) {
			TitleBarItem item = new TitleBarItem(strings[i], LoadHomeAssets.small_button);
			titleBar.addTitleBarItem(item, i);
		}
		panels[0].add(titleBar);

		listView = new ListView(490, 288, -2);
		listView.setSelect(true);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {

			@Override
			public void click(int index) {
				selectOne(index);

			}
		});
		panels[1].add(listView).colspan(4);
		/**
		 * 好友界面内容
		 */
		searchEditView = new EditView("", EditViewStyleRe.getEditViewStyle(),BaseGame.getIntance().keyBoardInterface);
		searchEditView.setSize(380, 50);
		searchEditView.setPosition(20, 210);
		searchButton = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.search));
		// Name "5" routes this button to the search case of clickListener.
		searchButton.setName("5");
		searchButton.addListener(clickListener);
		searchButton.setPosition(410, 200);
		searchEditView.setVisible(false);
		searchButton.setVisible(false);
		panels[1].addActor(searchEditView);
		panels[1].addActor(searchButton);
		button = new ImageTitleButton[3];
		for (int i = 0; i < 3; i++) {
			button[i] = new ImageTitleButton(LoadHomeAssets.small_button[0], LoadHomeAssets.small_button[1], strings[i + 4]);
			// Initial names 0, 1 and 2 select PK, send mail and add friend; tab changes and
			// selection rename them to 3, 4 or 6.
			button[i].setName(String.valueOf(i));
			button[i].addListener(clickListener);
			panels[2].add(button[i]).pad(0, 20, 0, 20);
		}
	}
	
	@Override
	protected void build() {
		super.build();
		setTitle(LoadHomeAssets.friend_font);
		getLeft();
		getRight();
	}

	ClickListener clickListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {

			int id = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(id);
			// && binds tighter than ||, so row actions need a valid selection while search (id 5)
			// runs without one.
			if (index != -1 && currentList.size() > index || id == 5) {

				switch (id) {
				case 0:
					// 打开PK界面
					Singleton.getIntance().pickRandomIndex();
					GameManager.getIntance().push(new DataPKScreen(currentList.get(index)), LoadType.NODISS_LOAD, Assets.STATED_FIGHT, true);
					break;
				case 1:
					// 打开消息界面
					try {
						// The dialog is kept in a field so onReceived can hand it the
						// "sendmaillist" reply requested just below.
						sendMailDialog = new SendMailDialog(currentList.get(index));
						sendMailDialog.show(getGameStage());
						GameManager.getIntance().send("sendmaillist", new String[] { "data" },
								new Object[] { currentList.get(index).getUser_id() });
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						// A player cannot add themself: matching user ids stop here with a toast.
						if (currentList.get(index).getUser_id() == (Singleton.getIntance().getUserInfo().getUser_id())) {
							GameManager.getIntance().getListener().showToast("不能添加自己");
							break;
						}
						// 添加好友
						GameManager.getIntance().send("addfriend", new String[] { "data" },
								new Object[] { currentList.get(index).getUser_id() });
						// The hero is marked as a friend and put at the front of friendList, so
						// the friends tab shows it without a reload, then its row leaves the
						// visible list and the first row is reselected.
						Hero hero = currentList.get(index);
						hero.isFriend = 1;
						friendList.add(0, hero);
						if (listView.getAdapter() != null) {
							listView.getAdapter().removeItem(index);
						}
						selectOne(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					// 查看信息
					try {
						// 传入好友id
						mailDialog = new MailDialog(currentList.get(index));
						mailDialog.show(getGameStage());
						GameManager.getIntance().send("usermaillist", new String[] { "data" },
								new Object[] { currentList.get(index).getUser_id() });
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 4:
					// 删除好友
					if (currentList.get(index).getUser_id() == (Singleton.getIntance().getUserInfo().getUser_id())) {
						GameManager.getIntance().getListener().showToast("不能删除自己");
						break;
					}
					// Nothing is deleted unless the left ("yes") button of this confirmation is
					// clicked.
					final MessageDialog messageDialog = MessageDialog.make("是", "否", LoadHomeAssets.delfriend_font);
					messageDialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
					messageDialog.setLeftClickListener(new OnClickListener() {

						@Override
						public void onClick(Actor actor) {
							try {
								GameManager.getIntance().send("delfriend", new String[] { "data" },
										new Object[] { currentList.get(index).getUser_id() });
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The hero is read before its row is removed so its user id is still
							// available afterwards.
							Hero hero = currentList.get(index);
							if (listView.getAdapter() != null) {
								listView.getAdapter().removeItem(index);
							}
							selectOne(0);
							// On the search tab (id 3) the deleted user is also taken out of
							// friendList, matching by user id and stopping at the first match.
							if (Integer.valueOf(titleBar.getCurrentTitleBar().getName()) == 3) {
								for (int i = 0; i < friendList.size(); i++) {
									if (friendList.get(i).getUser_id() == hero.getUser_id()) {
										friendList.remove(i);
										break;
									}
								}
							}
						}

					});
					break;
				case 5:
					// Empty input gives a toast; text with sensitive words is replaced in the box
					// and not sent; anything else goes out as a "searchlist" request.
					String str = searchEditView.getText().trim();
					if (str == null || "".equals(str)) {
						BaseGame.getIntance().getListener().showToast("内容不能为空!");
					} else {
						if (MinGanCi.isMinGan(str)) {
							BaseGame.getIntance().getListener().showToast("您的消息含有敏感词！");
							searchEditView.setText(MinGanCi.tihuanMinGan(str));
							return;
						} else {
							try {
								BaseGame.getIntance().send("searchlist", new String[] { "data" }, new Object[] { str });
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					break;

				case 6:
					// Mail deletion sends the entry's own id, not a user id, and also waits for
					// confirmation.
					final MessageDialog mailMessageDialog = MessageDialog.make("是", "否", "确定删除该邮件！");
					mailMessageDialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
					mailMessageDialog.setLeftClickListener(new OnClickListener() {

						@Override
						public void onClick(Actor actor) {
							try {
								GameManager.getIntance().send("delmail", new String[] { "data" },
										new Object[] { currentList.get(index).getId() }, false);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							listView.getAdapter().removeItem(index);
							selectOne(0);
						}

					});

					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The tab actor's name is parsed as its number, 0–3.
		int id = Integer.valueOf(actor.getName());
		// Every tab starts from the same state (search box hidden, button 1 sending mail), and the
		// cases below change only what differs.
		searchButton.setVisible(false);
		searchEditView.setVisible(false);
		button[1].setTitle(strings[5]);
		button[1].setName("1");
		JSONObject parms = new JSONObject();
		try {
			System.out.println(id);
			switch (id) {
			case 0:
				// The friends tab reuses the list and adapter from the last "friendlist" reply
				// without asking the server again.
				currentList = friendList;
				listView.setAdapter(friendAdapter);
				button[2].setTitle(strings[8]);
				button[2].setName("4");
				
				selectOne(0);
				break;
			case 1:
				// The list changes only when the reply reaches onReceived; until then the old list
				// and selection stay on screen.
				GameManager.getIntance().showProgress();
				GameManager.getIntance().send("recommendlist", false);
				button[2].setTitle(strings[6]);
				button[2].setName("2");
				break;

			case 2:
				GameManager.getIntance().showProgress();
				GameManager.getIntance().send("maillist", false);
				// On the mail tab button 1 views a mail (id 3) and button 2 deletes it (id 6).
				button[1].setTitle(strings[7]);
				button[1].setName("3");
				button[2].setTitle(strings[8]);
				button[2].setName("6");
				break;
			case 3:
				// The list is emptied, and nothing is selected, until a search reply fills it.
				listView.setAdapter(null);
				selectOne(-1);
				searchButton.setVisible(true);
				searchEditView.setVisible(true);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void loadData() {
		JSONObject parms = new JSONObject();
		try {
			GameManager.getIntance().showProgress();
			GameManager.getIntance().send("friendlist", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceived(String type, JSONObject data) {
		// Every reply hides the progress indicator, whatever its type; each list reply replaces
		// the adapter, the list and currentList, then selects row 0.
		System.out.println(data.toString());
		GameManager.getIntance().hiddenProgress();
		try {
			if (type.equals("friendlist")) {
				friendAdapter = new HeroAdapter(HeroAdapterType.FRIEND);
				friendList = (List<Hero>) Tools.getObjectByList(data.getJSONArray("data"), Hero.class);
				friendAdapter.setItems(friendList);
				listView.setAdapter(friendAdapter);
				currentList = friendList;
				selectOne(0);
			} else if (type.equals("recommendlist")) {
				recommentAdapter = new HeroAdapter(HeroAdapterType.FRIEND);
				recommentList = (List<Hero>) Tools.getObjectByList(data.getJSONArray("data"), Hero.class);
				recommentAdapter.setItems(recommentList);
				listView.setAdapter(recommentAdapter);
				currentList = recommentList;
				selectOne(0);
			} else if (type.equals("maillist")) {
				mailAdapter = new HeroAdapter(HeroAdapterType.MAIL);
				mailList = (List<Hero>) Tools.getObjectByList(data.getJSONArray("data"), Hero.class);
				System.out.println("mailList == "+mailList);
				mailAdapter.setItems(mailList);
				listView.setAdapter(mailAdapter);
				currentList = mailList;

				selectOne(0);
			} else if (type.equals("searchlist")) {
				searchAdapter = new HeroAdapter(HeroAdapterType.FRIEND);
				searchList = (List<Hero>) Tools.getObjectByList(data.getJSONArray("data"), Hero.class);
				// An empty search result leaves the search box and the previous list in place and
				// only shows a toast.
				if (searchList.size() > 0) {
					searchEditView.setVisible(false);
					searchButton.setVisible(false);
					searchAdapter.setItems(searchList);
					listView.setAdapter(searchAdapter);
					currentList = searchList;

					selectOne(0);
				} else {
					BaseGame.getIntance().getListener().showToast("您搜索的用户不存在!");
					System.out.println("您搜索的用户不存在!");
				}

			} else if (type.equals("usermaillist")) {
				// Mail-detail replies go to the dialogs opened by actions 3 and 1.
				mailDialog.onReceived(type, data);
			} else if (type.equals("sendmaillist")) {
				sendMailDialog.onReceived(type, data);
			} else if (type.equals("receivemail")) {
				// Incoming mail is passed to whichever of the two dialogs has been opened.
				if (sendMailDialog != null) {
					sendMailDialog.onReceived(type, data);
				}
				if (mailDialog != null) {
					mailDialog.onReceived(type, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected MailDialog mailDialog;
	protected SendMailDialog sendMailDialog;

	/**
	 * Out-of-range input such as selectOne(0) on an empty list (size 0 ≤ 0) shows the player's own
	 * hero and sets index to -1.
	 */
	public void selectOne(int index) {
		if (index == -1 || currentList.size() <= index) {
			playerEquipInfo.clear();
			playerEquipInfo.updata(Singleton.getIntance().getHero());
			this.index = -1;
		} else {
			this.index = index;
			playerEquipInfo.updata(currentList.get(this.index));
			// Outside the mail list, button 2 follows the selected hero: isFriend 1 makes it
			// delete (id 4), anything else makes it add (id 2).
			if (currentList != mailList) {
				if (currentList.get(this.index).getIsFriend() == 1) {
					button[2].setTitle(strings[8]);
					button[2].setName("4");
				} else {
					button[2].setTitle(strings[6]);
					button[2].setName("2");
				}
			}
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
