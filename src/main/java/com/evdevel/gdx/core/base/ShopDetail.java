/*
 * Builds and drives a shop item-detail panel on a scene2d Stage, where setShopDetail lays out the
 * labels, a quantity stepper and the buy buttons, and updateEquipment fills them for one item. The
 * TurnPage callbacks recompute the total cost whenever the quantity changes. A single click
 * listener on the buy buttons checks the player's balance or skill level through Singleton and
 * opens a confirmation dialog. The dialog's left button sends a "buyitem" request through BaseGame
 * or, on some tabs of shopType 3, starts SMS billing. setShopDetail must run before
 * updateEquipment, and updateEquipment before any buy click, because those calls create the labels
 * and turnpage and set the equipment field that the listener reads.
 */
package com.evdevel.gdx.core.base;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.interfaces.OnClickListener;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.SMSQuerenDialog;
import org.evdevel.mecha.VerticalGroup;
import org.evdevel.mecha.actor.FloatingBox;
import org.evdevel.mecha.actor.GoodsDiv;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.actor.TurnPage;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.CrystalGift;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Gift;
import org.evdevel.mecha.vo.Weapon;

public class ShopDetail implements TurnPage.TurnPageListener {
	private Stage stage;
	private FloatingBox fbox;
	public TurnPage turnpage;
	/**
	 * shopType picks the layout and purchase flow: 1 is the gold-coin equipment shop, 2 is the
	 * crystal-paid skill shop, and 3 is the point shop. In shopType 3, a titleBarItemIndex above 1
	 * switches pricing and buying to billing codes.
	 */
	public int titleBarItemIndex, shopType;

	public GoodsDiv itemFrame;
	public MessageDialog dialog;
	public SMSQuerenDialog smsdialog;
	public int item_id;
	public String consumeCode;
	/**
	 * All these labels are created by setShopDetail and rewritten by updateEquipment and the
	 * TurnPage callbacks, so they are null until setShopDetail has run.
	 */
	public Label itemCountLabel, itemNameLabel, itemPriceLabel, itmeInfoLabel,
			userMoneyLabel;
	public ImageTitleButton buyButton,buyButton2;
	public Division buyDiv;

	public ShopDetail(FloatingBox fbox, Stage stage) {
		this.stage = stage;
		this.fbox = fbox;

	}

	/**
	 * TurnPage calls this after lowering the quantity, and the total is index times unit price.
	 * For example, index 3 at buy_mcoin 50 shows 150 gold. A buy_mcoin of -1 makes the total use
	 * buy_hcoin instead, and shopType 3 always uses buy_hcoin with the points note.
	 */
	@Override
	public void backward() {
		if(shopType==3){
			itemCountLabel.setText("总计:"
					+ turnpage.getIndex() * equipment.getBuy_hcoin() + "点  (1元=100点)");
		} else if (equipment.getBuy_mcoin() == -1) {
			itemCountLabel.setText("总计水晶:" + turnpage.getIndex()
					* equipment.getBuy_hcoin());
		} else {
			itemCountLabel.setText("总计金币:" + turnpage.getIndex()
					* equipment.getBuy_mcoin());
		}
	}

	/**
	 * Mirrors backward exactly, so any change to the total format must be made in both callbacks.
	 */
	@Override
	public void forward() {
		if(shopType==3){
			itemCountLabel.setText("总计:"
					+ turnpage.getIndex() * equipment.getBuy_hcoin() + "点  (1元=100点)");
		}else if (equipment.getBuy_mcoin() == -1) {
			itemCountLabel.setText("总计水晶:" + turnpage.getIndex()
					* equipment.getBuy_hcoin());
		} else {
			itemCountLabel.setText("总计金币:" + turnpage.getIndex()
					* equipment.getBuy_mcoin());
		}
	}

	public int getTitleBarItemIndex() {
		return titleBarItemIndex;
	}

	/**
	 * goodIndex is the item's position in its list. isBuyGood uses it to choose a skill line (0–4,
	 * 5–9, 10 and up), and the billing branch derives item_id from it, so it must be set before
	 * the buy click.
	 */
	private int goodIndex;
	public void setGoodsIndex(int goodIndex){
		this.goodIndex = goodIndex;
	}

	/**
	 * Builds the 350x450 panel for the given shop type and stores that type for later use by
	 * updateEquipment and the click listener. It replaces every label and button field, so it must
	 * be called once before any item is shown.
	 */
	public Division setShopDetail(int shopType) {
		this.shopType = shopType;
		NinePatch patch = new NinePatch(PubAssets.frame_blue, 10, 10, 10, 10);
		Division panel = new Division();
		panel.setSize(350, 450);

		Division top = new Division();
		itemNameLabel = new Label("物品名称", Assets.fontStyle);
		top.add(itemNameLabel);

		itemFrame = new GoodsDiv(PubAssets.squares1);
		itemFrame.setSize(88, 88);

		HorizontalGroup content = new HorizontalGroup();
		content.setSize(320, 92);

		VerticalGroup right = new VerticalGroup();
		right.setSize(200, 100);

		VerticalGroup middle = new VerticalGroup();
		middle.setSize(120, 100);

		VerticalGroup bottom = new VerticalGroup();
		bottom.setBackground(new NinePatchDrawable(patch));
		bottom.setSize(300, 120);
		itmeInfoLabel = new Label("", Assets.fontStyle);
		itmeInfoLabel.setSize(270, 110);
		itmeInfoLabel.setWrap(true);
		bottom.addActor(itmeInfoLabel);
		

		Division countDiv = new Division();
		buyDiv = new Division();

		
		HorizontalGroup money = new HorizontalGroup();
		money.setSize(350, 30);

		itemPriceLabel = new Label("", Assets.fontStyle);
		itemPriceLabel.setSize(100, 30);
		middle.addActor(itemPriceLabel);

		// 右边
		right.setGravity(3);
		right.addActor(middle);



		
		itemCountLabel = new Label("", Assets.fontStyle);
		itemCountLabel.setFontScale(0.9f);
		countDiv.add(itemCountLabel);

		// The initial cap of 20 is only a starting bound, because updateEquipment replaces it with
		// the affordable count.
		turnpage = new TurnPage(TurnPage.TurnPageStyle.ADDSTYLE);
		turnpage.setTurnPageListener(this);
		turnpage.setTotal(20);

		// The skill shop's button is labelled as an unlock, and every other shop's button as a
		// purchase.
		if(shopType==2){
			buyButton = new ImageTitleButton(
					LoadHomeAssets.small_button[0],
					LoadHomeAssets.small_button[1], "解锁 ", 100, 49);
		}else{
			buyButton = new ImageTitleButton(
					LoadHomeAssets.small_button[0],
					LoadHomeAssets.small_button[1], "购买 ", 100, 49);
		}
		
		buyButton2 = new ImageTitleButton(LoadHomeAssets.small_button[0],
				LoadHomeAssets.small_button[1], "购买 ", 100, 49);
		buyButton2.setName("buy");
		buyButton2.addListener(clickListener);
		// Both buttons share one listener and the name "buy", so either triggers the same shopType
		// dispatch.
		buyButton.setName("buy");
		buyButton.addListener(clickListener);
		// The skill shop leaves the stepper out, so its quantity stays at the 1 that
		// updateEquipment sets. That 1 is also the equip_count its request sends.
		if (shopType == 2) {
			buyDiv.add(buyButton).padLeft(20);
		} else {
			buyDiv.add(turnpage);
			buyDiv.add(buyButton).padLeft(20);
		}

		userMoneyLabel = new Label("", Assets.fontStyle);
		userMoneyLabel.setSize(90, 30);
		money.addActor(userMoneyLabel);

		content.addActor(itemFrame);
		content.addActor(right);

		panel.add(top).padTop(5).row();
		panel.add(content, true).colspan(2).padTop(5).row().expand();
		panel.add(bottom, true).padTop(-40).row();
	
		// In the skill shop, buyDiv is added as a free actor at (250,100) rather than as a table
		// cell. The negative top padding pulls countDiv up against the info box.
		if (shopType == 2) {
			panel.add(countDiv, true).left().padLeft(90).padTop(-40).padBottom(20).row();
			buyDiv.setPosition(250, 100);
			panel.addActor(buyDiv);
			panel.add(money, true).padTop(15).padBottom(15).row();
		}else{
			panel.add(countDiv, true).padTop(-15).row();
			panel.add(buyDiv).padTop(35).row();
			panel.add(money, true).padTop(15).row();
		}
		return panel;
	}

	public void setTitleBarItemIndex(int titleBarItemIndex) {
		this.titleBarItemIndex = titleBarItemIndex;
		System.out.println(titleBarItemIndex);
		
	}

	private Equipment equipment;

	/**
	 * Resets the quantity to 1 and caps the stepper at how many units the balance covers, using
	 * integer division. For example, 1000 gold at 300 per item gives a cap of 3. Shops 1 and 2
	 * both divide user_mcoin by buy_mcoin. In shopType 3, a titleBarItemIndex above 1 fixes the
	 * cap at 1, because billing buys a single unit.
	 */
	public void updateEquipment(Equipment equipment) {
		this.equipment = equipment;
		turnpage.setIndex(1);
		turnpage.refreshLabel();
		if (shopType == 3) {
			if (titleBarItemIndex > 1) {
				turnpage.setTotal(1);
			} else {
				int user_hcoin = Singleton.getIntance().getUserInfo().getUser_hcoin();
				turnpage.setTotal(user_hcoin / equipment.getBuy_hcoin());
			}
		} else {
			int user_mcoin = Singleton.getIntance().getUserInfo().getUser_mcoin();
			turnpage.setTotal(user_mcoin / equipment.getBuy_mcoin());
		}
		// The frame is cleared before the new equipment is set, so that only the current item is
		// displayed.
		itemFrame.clear();
		itemFrame.setEquipment(equipment);
		// Tapping the item image lifts the floating box to z-index 99 so it draws above the panel,
		// then shows this equipment's details.
		itemFrame.getImage().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				fbox.setZIndex(99);
				fbox.show(equipment);
			}
		});
		// The info text depends on the runtime subclass. A Weapon with bullet -1 or type 2 shows
		// only attack and attack speed; any other Weapon also lists its bullet count.
		if (equipment instanceof Weapon) {
			Weapon weapon = (Weapon) equipment;
			if(weapon.getBullet() == -1) {
				itmeInfoLabel.setText("攻击力:" + weapon.getAttack()
						+"\n攻击速度:" + weapon.getAttSpeed());
			}else {
				if(weapon.getType() == 2) {
					itmeInfoLabel.setText("攻击力:" + weapon.getAttack()
							+"\n攻击速度:" + weapon.getAttSpeed());
				}else {
					itmeInfoLabel.setText("攻击力:" + weapon.getAttack()
							+"\n攻击速度:" + weapon.getAttSpeed()
							+"\n子弹数量:" + weapon.getBullet());
				}
			}
		} else if (equipment instanceof Armor) {
			Armor armor = (Armor) equipment;
			// addAttSpeed is a fraction, which is scaled by 100 and shown with one decimal. For
			// example, 0.05 becomes "5.0%".
			DecimalFormat df = new DecimalFormat("0.0");
			itmeInfoLabel.setText("能源增加:" + armor.addEnergy 
					+ "\n攻速增加:" + df.format(armor.addAttSpeed.multiply(new BigDecimal(100))) + "%");
		} else if (equipment instanceof Drug) {
			Drug drug = (Drug) equipment;
			itmeInfoLabel.setText(drug.getDesc());
		} else if (equipment instanceof Gift) {
			Gift gift = (Gift) equipment;
			itmeInfoLabel.setText(gift.getDesc());
		} else if (equipment instanceof CrystalGift) {
			CrystalGift gift = (CrystalGift) equipment;
			itmeInfoLabel.setText(gift.getDesc());
		}

		itemNameLabel.setText(equipment.getEquipName());
		// Price, total and balance labels follow the shop currency. On shopType 3 tabs above 1,
		// the total label is replaced by the points conversion note.
		if(shopType==2){
			itemPriceLabel.setText("水晶:" + equipment.getBuy_hcoin());
			itemCountLabel.setText("总计水晶:" + equipment.getBuy_hcoin()
					* turnpage.getIndex());
			userMoneyLabel.setText("水晶:" + Singleton.getIntance().getUserInfo().getUser_hcoin());
		}else if (shopType == 1) {
			itemPriceLabel.setText("金币:" + equipment.getBuy_mcoin());
			itemCountLabel.setText("总计金币:" + equipment.getBuy_mcoin()
					* turnpage.getIndex());
			userMoneyLabel.setText("金币:" + Singleton.getIntance().getUserInfo().getUser_mcoin());
		} else if (shopType == 3) {
			if(titleBarItemIndex > 1){
				itemPriceLabel.setText("价格:" + equipment.getBuy_hcoin()+ "点");
				itemCountLabel.setText("(1元=100点)" );
			}else{
				itemPriceLabel.setText("水晶:" + equipment.getBuy_hcoin());
				itemCountLabel.setText("总计水晶:" + equipment.getBuy_hcoin()
						* turnpage.getIndex());
			}	
			userMoneyLabel.setText("水晶:" + Singleton.getIntance().getUserInfo().getUser_hcoin());
		}

	}
	/**
	 * Holds the last isBuyGood result computed during a skill-shop click.
	 */
	private int skill_buy_code;
	/**
	 * Reads the equipment, goodIndex and turnpage state at click time, so it always acts on the
	 * item most recently passed to updateEquipment.
	 */
	SingleClickListener clickListener = new SingleClickListener() {

		// Returns 1 when affordable, -1 when gold is short in shop 1, and -2 when crystals are
		// short on shopType 3 tabs up to 1. Any other shop type gets 0. The check compares only
		// the unit price, not the stepper total, and billing tabs are never blocked.
		public int canBuy(Equipment equipment) {
			int result = 1;
			if (shopType == 1) {// 装备商店
				if (Singleton.getIntance().getUserInfo().getUser_mcoin() < equipment.getBuy_mcoin()) {
					result = -1;
				}
			} else if (shopType == 3) { // 点券
				if (titleBarItemIndex <= 1
						&& Singleton.getIntance().getUserInfo().getUser_hcoin() < equipment.getBuy_hcoin()) {
					result = -2;
				}
			} else { // 技能
				result = 0;
			}
			return result;
		}
		// Compares the item id with the hero's current level in the chosen skill line. It returns
		// 1 when no level is owned and the id is within the line's base, 2 when the id is the next
		// level, -1 when the level is already owned, and -2 when a level would be skipped. For
		// example, with drug 3, id 4 gives 2, id 3 gives -1, and id 6 gives -2.
		public int isBuyGood(Equipment equipment){
			int result = -2;
			int drug = Singleton.getIntance().getHero().getDrug();
			int stoptime = Singleton.getIntance().getHero().getStoptime();
			int allhurt = Singleton.getIntance().getHero().getAllhurt();
			int id = equipment.getId();
			if (goodIndex < 5) {
				if(drug == 0){
					if(id>BaseShopScreen.DRUGBASE){
						return result;
					}else{
						return 1;
					}
				}else if(drug + 1 == id){
					return 2;
				}else if(id <= drug){
					return -1;
				}else if(id - drug > 1){ 
					return result;
				}
			} else if (goodIndex >= 5 && goodIndex < 10) {
				if(stoptime == 0){
					if(id>BaseShopScreen.STOPTIMEBASE){
						return result;
					}else{
						return 1;
					}					
				}else if(stoptime + 1 == id){
					return 2;
				}else if(id <= stoptime){
					return -1;
				}else if(id - stoptime > 1){
					return result;
				}
			}else {
				if(allhurt == 0){
					if(id>BaseShopScreen.ALLHURTBASE){
						return result;
					}else{
						return 1;
					}
				}else if(allhurt + 1 == id){
					return 2;
				}else if(id <= allhurt){
					return -1;
				}else if(id - allhurt > 1){
					return result;
				}
			}
			return 0;
		}

		@Override
		public void onClicked(InputEvent event, float x, float y) {

			// Both a first unlock (1) and a next level (2) go through the crystal check and a
			// confirmation dialog. The other codes only show a toast.
			if (shopType == 2) {	//技能商店

				skill_buy_code = isBuyGood(equipment);
				switch (skill_buy_code) {
				case -2:
					BaseGame.getIntance().getListener()
							.showToast("无法越级购买技能!");
					System.out.println("无法越级购买技能!");
					break;
				case -1:
					BaseGame.getIntance()
							.getListener()
							.showToast("技能已经解锁,无法重复购买！");
					System.out.println("技能已经解锁,无法重复购买！");
					break;
				case 1:
				case 2:
					if (Singleton.getIntance().getUserInfo().getUser_hcoin() >= equipment
							.getBuy_hcoin()) {
						// 发送操作
						dialog = new MessageDialog("确定", "取消", "是否解锁"
								+ equipment.getEquipName());
						dialog.show(stage);
						dialog.setLeftClickListener(new OnClickListener() {
							@Override
							public void onClick(Actor actor) {

								try {
									// This request includes good_index as well, so the skill line
									// travels with shoptype 2, the crystal price, the quantity and
									// the id.
									BaseGame.getIntance()
											.send("buyitem",
													new String[] { "shoptype","buy_hcoin",
															"equip_count",
															"equip_id","good_index" },
													new Object[] {
															2,equipment.getBuy_hcoin(),
															turnpage.getIndex(),
															equipment.getId(),goodIndex});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						BaseGame.getIntance().getListener().showToast("您的水晶不足,请充值!");
					}
					break;
				default:
				}
			} else if (shopType == 1) {
				// The request is sent only from the dialog's left button, and it sends the
				// quantity as chosen when that button is pressed.
				int isBuy = canBuy(equipment);
				switch (isBuy) {
				case 1:
					// 发送操作
					dialog = new MessageDialog("确定", "取消", "是否购买"
							+ equipment.getEquipName());
					dialog.show(stage);
					dialog.setLeftClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							try {
								BaseGame.getIntance().send(
										"buyitem",
										new String[] { "shoptype", "buy_mcoin",
												"equip_count", "equip_id" },
										new Object[] { 1,equipment.getBuy_mcoin(),
												turnpage.getIndex(),
												equipment.getId() });
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					break;
				case 2:
					BaseGame.getIntance().getListener().showToast("您的水晶不够,请充值!");
					break;
				case -1:
					BaseGame.getIntance().getListener().showToast("您的金币不够,请充值!");
					break;
				}

			} else if (shopType == 3) {
				int isBuy = canBuy(equipment);
					switch (isBuy) {
					case 1:
						// On tabs above 1, the purchase goes through the platform's doBilling
						// instead of a server request. The break below leaves the switch, so the
						// crystal dialog never opens.
						if(titleBarItemIndex > 1){

							item_id = 0;
							int type = 1;
							String name = null;
							int price = 0;
							if(equipment instanceof Gift){
								System.out.println("equipment instanceof Gift");
								Gift gift = (Gift) equipment;
								// item_id is offset from goodIndex by 5 for a Gift and by 1 for a
								// CrystalGift. For example, goodIndex 2 gives 7 or 3.
								item_id = goodIndex + 5;
								System.out.println("item_id ="+item_id);
								name = gift.getEquipName();
								price = gift.getBuy_hcoin();
								type = gift.getId();
							}else if(equipment instanceof CrystalGift){
								System.out.println("equipment instanceof CrystalGift");
								CrystalGift gift = (CrystalGift) equipment;
								item_id = goodIndex + 1;
								System.out.println("item_id = ="+item_id);
								name = gift.getEquipName();
								price = gift.getBuy_hcoin();
								type = gift.getId();
							}
							System.out.println(item_id);
							String item_code = "";
							// The gift id picks a three-digit billing code. Ids outside the listed
							// cases leave the code empty, so no SMS dialog appears and the click
							// does nothing.
							switch (type) {
							case 226:
								item_code = "001";
								break;
							case 227:
								item_code = "002";
								break;
							case 228:
								item_code = "003";
								break;
							case 229:
								item_code = "004";
								break;
							case 222:
								item_code = "005";
								break;
							case 223:
								item_code = "006";
								break;
							case 224:
								item_code = "007";
								break;
							default:
								break;
							}
							if(!item_code.equals("")){
								// A final copy is needed because the anonymous listener below
								// captures it.
								final String code = item_code;
								smsdialog = new SMSQuerenDialog("确定", "取消", name, String.valueOf(price));
								smsdialog.show(stage);
								smsdialog.setLeftClickListener(new OnClickListener() {
									@Override
									public void onClick(Actor actor) {
										BaseGame.getIntance().getListener().doBilling(code,"1234567812345678");
									}
								});
							}
							break;
						}
						
						// 发送操作
						dialog = new MessageDialog("确定", "取消", "是否购买"
								+ equipment.getEquipName());
						dialog.show(stage);
						dialog.setLeftClickListener(new OnClickListener() {
							@Override
							public void onClick(Actor actor) {
								try {
									BaseGame.getIntance().send(
											"buyitem",
											new String[] { "shoptype","buy_hcoin",
													"equip_count", "equip_id" },
											new Object[] { 0,equipment.getBuy_hcoin(),
													turnpage.getIndex(),
													equipment.getId() });
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						break;
					case -2:
						BaseGame.getIntance().getListener().showToast("您的水晶不够,请充值!");
						break;
					case -1:
						BaseGame.getIntance().getListener().showToast("您的金币不够,请充值!");
						break;
					}

			}
		}
	};
}
