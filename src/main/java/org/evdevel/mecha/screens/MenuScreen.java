/*
 * Runs the main menu and the login and registration exchange. A carousel of menu images moves with
 * the last and next arrows, and clicking the centre image runs the entry at index. The login
 * entries and the recharge entry start a network action, and onReceived chains the replies. A
 * quickregist reply sends regist with a random password, a successful regist sends login, and a
 * successful login stores the user and hero in Singleton, then leaves for HomeScreen or
 * ShoppingScreen depending on ischongzhi. The account submenu (menu2) and the back button swap
 * visibility with the carousel (menu1).
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.security.SecureRandom;

import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.VerticalGroup;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadMenuAssets;
import org.evdevel.mecha.dialog.AboutDialog;
import org.evdevel.mecha.dialog.HelpDialog;
import org.evdevel.mecha.dialog.LoginDialog;
import org.evdevel.mecha.dialog.RegistDialog;
import org.evdevel.mecha.dialog.SettingDialog;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.entity2.UserInfo;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

public class MenuScreen extends GameScreen {
	/**
	 * Position in the carousel, used both to pick the image shown and to choose the entry run on
	 * click. It stays within 0 to menuButton.length - 1.
	 */
	private int index;
	/**
	 * Set by the carousel click and read later in onReceived, once the login reply arrives.
	 */
	private boolean ischongzhi;
	private String uid;
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (event.getListenerActor().getName() == "button") {
				switch (index) {
				case 0:
				case 7:
					 // Entry 0 keeps ischongzhi false so that a later login reply leads to HomeScreen;
					 // entry 7 (recharge) sets it so that the reply opens ShoppingScreen(true).
					 ischongzhi = index == 7;
					System.out.println("登陆游戏");
					// When present, a String array holding the login name at [0] and the password
					// at [1]. Null means no stored account.
					Object info = BaseGame.getIntance().getListener().getInfo();
					if(info == null){
						try {
							// With no stored account, a new one is made through the quickregist →
							// regist → login chain in onReceived.
							BaseGame.getIntance().send("quickregist");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						String userName = ((String[])info)[0];

							try {
								BaseGame.getIntance().send2("loginyidong", new String[]{"user_loginname"},
										new Object[]{userName});
							} catch (Exception e) {
								e.printStackTrace();
							}
							
					}
					
					break;
				case 1:
					ischongzhi = false;
					GameManager.getIntance().getListener().openURL("http://game.10086.cn/a");
					System.out.println("更多游戏");
					break;
				case 2:
					ischongzhi = false;
					new SettingDialog().show(getGameStage());
					break;
				case 3:
					ischongzhi = false;
					new HelpDialog().show(getGameStage());
					break;
				case 4:
					ischongzhi = false;
					new AboutDialog().show(getGameStage());
					break;
				case 5:
					ischongzhi = false;
					GameManager.getIntance().getListener().closeActivity();
					break;
				case 6:
					ischongzhi = false;
					// Swaps the carousel for the account submenu; the back branch below reverses
					// all three visibility flags.
					menu1.setVisible(false);
					menu2.setVisible(true);
					backButton.setVisible(true);
					break;

				default:
					break;
				}
			} else if (event.getListenerActor().getName() == "next") {
				index++;
				System.out.println(index);
				// Wraps both ways. With eight entries, next from 7 goes to 0 and last from 0 goes to
				// 7.
				if (index > menuButton.length - 1) {
					index = 0;
				}
				refresh();
				
			} else if (event.getListenerActor().getName() == "last") {
				index--;
				System.out.println("index:"+index);
				if (index < 0) {
					index = menuButton.length - 1;
				}
				refresh();
			} else if (event.getListenerActor().getName() == "back") {
				menu1.setVisible(true);
				menu2.setVisible(false);
				backButton.setVisible(false);
			}else{
				// The submenu backgrounds are named "0", "1" and so on in getMenu2, so the name is
				// the entry's position in LoadMenuAssets.menuButton2.
				int menu2Index = Integer.valueOf(event.getListenerActor().getName());
				switch (menu2Index) {
				case 0:
					// Desktop runs send the login given by the system properties user_loginname and
					// user_password and return early, skipping the stored device info below.
					if(Gdx.app.getType()==Application.ApplicationType.Desktop){
						try {
							BaseGame.getIntance().send("login", new String[]{"user_loginname", "user_password", "ischongzhi"}, 
									new Object[]{System.getProperty("user_loginname", ""), System.getProperty("user_password", ""), false});
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return;
					}
					Object info = BaseGame.getIntance().getListener().getInfo();
					if(info == null){
						BaseGame.getIntance().getListener().showToast("未获得您的用户名密码，请选择切换账号登陆!");
					}else{
						String userName = ((String[])info)[0];
						String passWord = ((String[])info)[1];
						try {
							BaseGame.getIntance().send("login", new String[]{"user_loginname", "user_password", "ischongzhi"}, 
									new Object[]{userName, passWord, false});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					try {
						BaseGame.getIntance().send("quickregist");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					new LoginDialog().show(gameStage);
					break;
				case 3:
					new RegistDialog().show(gameStage);
					break;
				default:
					break;
				}
			}
		}

		// Changes the drawable of the image field, which is only set for the carousel centre
		// (which == 1 in getMenuBackground), so only the carousel changes.
		private void refresh() {
			image.setDrawable(new TextureRegionDrawable(
					menuButton[index]));
		}
	};
	private HorizontalGroup menu1, backButton;
	private VerticalGroup menu2;
	private Image image;
	private TextureAtlas.AtlasRegion[] menuButton;

	private HorizontalGroup getMenu1() {
		HorizontalGroup group = new HorizontalGroup();
		// Both arrows use the same texture; the second copy is flipped horizontally to point the
		// other way. They sit left and right of the centre image.
		TextureRegion tr = new TextureRegion(LoadMenuAssets.next);
		Image next = new Image(tr);
		next.setName("next");
		next.addListener(clickListener);
		
		tr = new TextureRegion(LoadMenuAssets.next);
		tr.flip(true, false);
		Image last = new Image(tr);
		last.setName("last");
		last.addListener(clickListener);
		menuButton = LoadMenuAssets.menuButton;
		HorizontalGroup menuBackground = getMenuBackground(menuButton[index], 1);
		menuBackground.setName("button");
		menuBackground.addListener(clickListener);
		
		group.addActor(last);
		group.addActor(menuBackground);
		group.addActor(next);
		return group;
	}

	private VerticalGroup getMenu2() {
		VerticalGroup group = new VerticalGroup();
		HorizontalGroup btnBackground;
		TextureAtlas.AtlasRegion[] menuButton2 = LoadMenuAssets.menuButton2;
		for (int i = 0; i < menuButton2.length; i++) {
			btnBackground = getMenuBackground(menuButton2[i], 2);
			btnBackground.setName(i + "");
			btnBackground.addListener(clickListener);
			group.addActor(btnBackground);
		}

		return group;
	}

	/**
	 * Wraps a region in the shared 206 by 82 menu background. Only which == 1 keeps the inner
	 * image in the image field for refresh(). Submenu entries pass 2 and the back button passes 0,
	 * so neither replaces it.
	 */
	private HorizontalGroup getMenuBackground(TextureAtlas.AtlasRegion region, int which) {
		HorizontalGroup group = new HorizontalGroup();
		group.setBackground(new TextureRegionDrawable(
				LoadMenuAssets.menu_background));
		group.setSize(206, 82);

		if (which == 1) {
			image = new Image(new TextureRegionDrawable(region));
			group.addActor(image);// 第一个菜单------------------
		} else {
			group.addActor(new Image(new TextureRegionDrawable(region)));
		}
		return group;

	}

	@Override
	protected void build() {
		super.build();
		// Must be set before getMenu1(), which reads menuButton[index] for the first image shown.
		index = 0;
		uid = Singleton.getIntance().getUID();
		menu1 = getMenu1();
		
		menu1.setPosition(495, 180);
		gameStage.addActor(menu1);

		menu2 = getMenu2();
		// Centres the submenu horizontally, 15 units above the bottom of the stage.
		menu2.setPosition((gameStage.getWidth() - menu2.getWidth()) / 2, 15);
		gameStage.addActor(menu2);
		menu2.setVisible(false);

		backButton = getMenuBackground(LoadMenuAssets.back_menu, 0);
		// Depends on menu1 already existing, since its width sets the back button's x.
		backButton.setPosition(gameStage.getWidth() - menu1.getWidth() + 100,
				10);
		backButton.setVisible(false);
		backButton.setName("back");
		backButton.addListener(clickListener);
		gameStage.addActor(backButton);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onReceived(String action, JSONObject object) {
		super.onReceived(action, object);
		try {
			System.out.println(object.toString());
			if (action.equals("login")) {//登录action
				GameManager.getIntance().hiddenProgress();//loginyidong 的回复类型也是 login
				if (object.getInt("code") == 0) {
					object.getJSONObject("data");
					JSONObject heroJson = object.getJSONObject("hero");
					// The data object is mapped field by field onto UserInfo. The hero object
					// becomes a Hero, which is initialised before being stored, so later screens
					// read a ready hero from Singleton.
					UserInfo userInfo = (UserInfo) Tools.getObjectByMap(object.getJSONObject("data"), UserInfo.class);
					Singleton.getIntance().setUserInfo(userInfo);
					Hero hero = (Hero) Tools.getObjectByMap(heroJson,
							Hero.class);
					hero.init();
					Singleton.getIntance().setHero(hero);
					BaseGame.getIntance().getListener()
							.setInfo(object.getString("user_loginname"), object.optString("user_password", null));
				} else {
					BaseGame.getIntance().getListener()
							.showToast(object.getString("info"));
				}
				// Only a successful login leaves the menu.
				if(object.getInt("code") != 0)
					return;
				if(!ischongzhi)
				GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD, Assets.STATED_HOME, true);
				else
					GameManager.getIntance().change(new ShoppingScreen(true),LoadType.DISS_LOAD, Assets.STATED_HOME, true);
			} else if (action.equals("regist")) {//注册action
				if (object.getInt("code") == 0) {
					// Logs in with the name and password the regist reply echoes back. If either
					// key is missing, getString throws and the catch below ends the chain.
					BaseGame.getIntance().send(
							"login",
							new String[] { "user_loginname", "user_password",
									"ischongzhi" },
							new Object[] { object.getString("user_loginname"),
									object.getString("user_password"), false });
				} else {
					BaseGame.getIntance().getListener()
							.showToast(object.getString("info"));
				}
			} else if (action.equals("quickregist")) {//快速注册action
				// The server supplies the name, used as both login name and nickname. The password
				// is a random long in hex, for example 255 gives "ff" and a negative value gives
				// 16 digits.
				String u = object.getString("user_loginname");
				BaseGame.getIntance().send(
						"regist",
						new String[] { "user_loginname", "user_nickname",
								"user_password" },
						new Object[] { u, u, Long.toHexString(new SecureRandom().nextLong()) });
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Image setBackgroud() {
		return new Image(LoadMenuAssets.background);
	}
}
