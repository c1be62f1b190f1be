/*
 * Lists shop equipment in a paged grid of cells beside a detail panel, and applies purchase
 * replies from the server. The caller sets the shop type and equipment list, then build creates
 * the lists, the detail panel and the floating box. setLeftInfo, which fills those lists, adds the
 * tab bars, the grid and the page turner, and loadData selects the first tab. Choosing a tab fills
 * titleEquipments and the page count, and refreshEquipMent, also run by forward and backward,
 * copies one page of it into the cells. goodIndex and currentGood track the chosen cell for the
 * detail panel.
 */
package com.evdevel.gdx.core.base;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.actor.FloatingBox;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.GoodsDiv;
import org.evdevel.mecha.actor.TitleBar;
import org.evdevel.mecha.actor.TitleBarItem;
import org.evdevel.mecha.actor.TurnPage;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;

public abstract class BaseShopScreen extends BaseHomeScreen implements TitleBar.TitleBarListener,TurnPage.TurnPageListener{
	/** TitleBar      Items*/
	private List<TitleBarItem> items;
	private List<GoodsDiv> goods;
	private List<Equipment> titleEquipments;
	private List<Equipment> weaponGuns; //枪
	private List<Equipment> weaponMelees; //刺
	private int index; //单前选中
	/** 商店类型*/
	private int shopType;    
	/** 商品信息面板*/
	public ShopDetail shopDetail;    
	/** 当前商品格子*/
	private GoodsDiv currentGood;
	/** 当前选中商品索引*/
	private int goodIndex = 0;
	/** 商品面板*/
	private Division shopDetailFrame;
	/**浮动信息框*/
	private FloatingBox fbox;
	/**对话弹框*/
	public MessageDialog testDialog;
	/** 商店装备列表*/
	public Equipments<Equipment> equipmentList;    
	
	/** 翻页*/
	private TurnPage leftTurnPage;
	/** 总页数*/
	private int totalSize;

	/** 中间灵石面板*/
	private Division lingshiDiv;
	/**
	 * refreshEquipMent names each cell by its position on the page, so the parsed name is a
	 * page-relative index. Clicking the cell that is already selected returns without a redraw;
	 * any other cell takes over the selection and the detail panel is reloaded.
	 */
	ClickListener goodsClickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			GoodsDiv gd = (GoodsDiv)event.getListenerActor();
			goodIndex = Integer.valueOf(event.getListenerActor().getName());
			System.out.println("goodIndex=="+goodIndex);
			if(currentGood != null){
				if(currentGood.getName().equals(gd.getName()))return;
				currentGood.setSelect(false);
			}
			currentGood = gd;
			currentGood.setSelect(true);
			refresh();
		}
	};
	/**
	 * Shop type 1 has two tab bars that both report to this screen: items 0 and 1 sit in the first
	 * bar and items 2 onward in the second. Choosing a tab clears the other bar, so index 3
	 * unselects items 0 and 1.
	 */
	public void changeSelected(int index){
		if(index >1){
			for(int i=0; i<2; i++){
				items.get(i).setSelected(false);
			}
		}else{
			for(int i=2; i<items.size(); i++){
				items.get(i).setSelected(false);
			}
		}
	}
	
	/** 
	 * 更新详情面板
	 * */
	public void refresh(){
		// Needs currentGood to be set; refreshEquipMent sets it to the first cell before any call
		// here.
		shopDetail.setGoodsIndex(goodIndex);
		shopDetail.updateEquipment(currentGood.getEquipment());
		System.out.println("currentGood.getEquipment() = " + currentGood.getEquipment());
	}

	/**
	 * Each base and max pair is an inclusive range of five ids, for example 201 through 205, the
	 * same count as the five cells in each section of the type 2 grid.
	 */
	public static final int DRUGBASE = 201; //药瓶BASE
	public static final int DRUGMAX = 205; //药瓶最大id
	public static final int STOPTIMEBASE = 212; //停时卡BASE
	public static final int STOPTIMEMAX = 216; //停时卡最大id
	public static final int ALLHURTBASE = 217; //全屏杀伤BASE
	public static final int ALLHURTMAX = 221; //全屏杀伤最大id
	
	/**
	 * These three are read from the hero only when shopType is 2, and refreshEquipMent handles a 0
	 * as nothing owned in that section.
	 */
	private int curDrug; //当前拥有最高药瓶id
	private int curStoptime; //当前拥有最高停时卡id
	private int curAllhurt; //当前拥有最高全屏杀伤id
	/**
	 * Rebuilds the cells for the current page on the render thread. Every cell is cleared and
	 * unhooked first, so a rebuild never leaves a cell with its listener attached twice.
	 */
	public void refreshEquipMent(){
		// The rebuild is posted to the render thread, so it runs after the caller returns and
		// reads titleEquipments and the page index as they are then. In changeTitleBarItem, for
		// example, the page total is set before the rebuild runs.
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				for(int i=0; i<goods.size(); i++){
					goods.get(i).clear();
					goods.get(i).setSelect(false);
					goods.get(i).removeListener(goodsClickListener);
				}
				shopDetailFrame.setVisible(true);

				// Every rebuild makes the first cell the selection, so each page and each tab
				// opens with its first item in the detail panel.
				currentGood = goods.get(0);
				goodIndex = 0;
				currentGood.setSelect(true);
				List<Equipment> list = titleEquipments;
				
				if(shopType == 2){
					curDrug = Singleton.getIntance().getHero().getDrug();
					curStoptime = Singleton.getIntance().getHero().getStoptime();
					curAllhurt = Singleton.getIntance().getHero().getAllhurt();
				}
				
				// Takes the full-page branch when at least one page of items remains past the
				// offset; the page index is treated as 1-based. With 10 cells and 23 items, page 2
				// has offset 10 and 13 items left, so items 10 to 19 fill every cell. Page 3 has
				// offset 20 and only 3 left, so the else branch fills cells 0 to 2 from items 20
				// to 22.
				if(goods.size() <= titleEquipments.size() - (leftTurnPage.getIndex()-1)*goods.size()){
					list = list.subList((leftTurnPage.getIndex()-1)*goods.size(), goods.size()+(leftTurnPage.getIndex()-1)*goods.size());
					for(int i=0; i<goods.size(); i++){
						GoodsDiv gd = goods.get(i);
						gd.setName(i+"");
						gd.setEquipment(list.get(i));
						int id = list.get(i).getId();
						// In shop type 2 the 15 cells form three sections of five: cells 0 to 4
						// are checked against curDrug, 5 to 9 against curStoptime, and 10 onward
						// against curAllhurt. A cell gets the faded overlay image when nothing in
						// its section is owned or its id is above the highest owned id. If curDrug
						// is 202, a cell holding 203 gets the overlay and one holding 202 does
						// not.
						if(shopType == 2){
							Image image = new Image(LoadHomeAssets.home_atlas.findRegion("112"));
							image.setPosition(10, 10);
							image.getColor().a = 0.8f;
							image.setScale(0.8f);
							if(i<5){
								if(curDrug == 0){
									gd.addActor(image, true);
								}else if(id >curDrug){
									gd.addActor(image,true);
								}
							}else if(i>=5&&i<10){
								if(curStoptime == 0){
									gd.addActor(image, true);
								}else if(id >curStoptime){
									gd.addActor(image,true);
								}
							}else {
								if(curAllhurt == 0){
									gd.addActor(image, true);
								}else if(id >curAllhurt){
									gd.addActor(image,true);
								}
							}
						}
						gd.addListener(goodsClickListener);
						// refresh reads currentGood, which stays on cell 0, so each call here
						// shows that first cell's equipment.
						refresh();
					}
				}else{
					// On a short last page, only the cells up to the remaining count get an item
					// and a listener. Later cells stay cleared with no listener, so they cannot be
					// picked.
					list = list.subList((leftTurnPage.getIndex()-1)*goods.size(),titleEquipments.size());
					System.out.println("titleEquipments.size()-(leftTurnPage.getIndex()-1)*goods.size()"+(titleEquipments.size()-(leftTurnPage.getIndex()-1)*goods.size()));
					for(int i=0; i<titleEquipments.size()-(leftTurnPage.getIndex()-1)*goods.size(); i++){
						GoodsDiv gd = goods.get(i);
						gd.setName(i+"");
						gd.setEquipment(list.get(i));
						gd.addListener(goodsClickListener);
						refresh();
					}
				}
			}
		});
	}

	/** 生成中间面板*/
	private Division getleftGoodsDiv(){
		Division div ;
		// Shop type 1 uses a 505 by 200 grid of ten cells in two rows of five; every other type
		// uses fifteen cells in three rows.
		if(shopType == 1){
			div = new Division(505, 200);
			for (int i = 0; i < 10; i++) {
				GoodsDiv gd = new GoodsDiv(PubAssets.squares1);
				div.add(gd,true).expand();
				if (i % 5 == 4)
					div.row();
				goods.add(gd);
			}
		} else{
			// Type 2 is taller to fit a heading label above the grid and one label after each of
			// the first two rows, which splits the three rows into labelled sections; m stops the
			// labels after two.
			if(shopType == 2){
				div = new Division(505, 430);
				div.add(new Label("能源体", Assets.fontStyle), true).colspan(5).row();
			}else{
				div = new Division(505, 300);
			}
			int m = 0;
			String [] str = new String[]{"时间停止","力量源"};
			for(int i=0; i<15; i++){
				GoodsDiv gd = new GoodsDiv(PubAssets.squares1);
				div.add(gd,true).expand();
				if(i % 5 == 4){
					if(shopType == 2&&m<2){
						div.row();
						Label la = new Label(str[m],Assets.fontStyle);
						m++;
						div.add(la).colspan(5).row();
					}else{
						div.row();
					}
					
				}
		
				// goods keeps the cells in layout order, so a cell's position in the list equals
				// its position on the page.
				goods.add(gd);
			}
		}
		System.out.println(goods.size());
		return div;
	}
	/**
	 * Both page-turn callbacks only rebuild, because refreshEquipMent reads the current page from
	 * leftTurnPage itself.
	 */
	@Override
	public void backward() {
		refreshEquipMent();
	}
	@Override
	protected void build() {
		super.build();
		// equipmentList must be given through setEquipmentList before build() runs. Missiles are
		// appended to a copy of the list that getWeaponGuns returns.
		weaponGuns = new ArrayList<Equipment>(equipmentList.getWeaponGuns());
		weaponGuns.addAll(equipmentList.getWeaponMissiles());
		// Places the floating box 50 left of and 50 above the layout's centre.
		fbox = new FloatingBox(gameLayout.getWidth()/2-50, gameLayout.getHeight()/2+50);
		index = 0;
		items = new ArrayList<TitleBarItem>();
		goods = new ArrayList<GoodsDiv>();
		titleEquipments = new ArrayList<Equipment>();

		// shopType has to be read before setShopDetail is given it to build the detail frame,
		// which then sits on the right at (563, 35).
		shopType = getShopType();
		shopDetail = new ShopDetail(fbox, gameStage);
		shopDetailFrame = shopDetail.setShopDetail(shopType);
		shopDetailFrame.setPosition(563, 35);
		gameLayout.addActor(shopDetailFrame);

		gameLayout.addActor(fbox);
		/** 第一个触点按下时隐藏浮动框*/
		gameStage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0){
					if(fbox.isVisible()){
						fbox.hidden();
					}
				}
				// Passing the event on to the base touchDown keeps the touch's normal handling
				// after the box is hidden.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

	}

	/** 切换标签*/
	@Override
	public void changeTitleBarItem(Actor curTitleBarItem) {  //装备信息切换
		// The tab actor's name must parse as an integer, or Integer.valueOf throws. Every tab
		// change returns paging to page 1.
		index = Integer.valueOf(curTitleBarItem.getName());
		leftTurnPage.setIndex(1);
		leftTurnPage.refreshLabel();
		Equipments<Equipment> eqs = getEquipmentList();
		switch(shopType){
		case 0:
			break;
		// Shop type 1 tabs: 0 is melee, 1 is the guns-plus-missiles list built in build, 2 is
		// heads, 3 is clothes and 4 is shoes.
		case 1:
			switch (index) {
			case 0:
				weaponMelees =  eqs.getWeaponMelees();
				titleEquipments = weaponMelees ;
				break;
			case 1:
				titleEquipments = weaponGuns;
				break;
			case 2:
				titleEquipments = eqs.getArmorHeads();
				break;
			case 3:
				titleEquipments = eqs.getArmorClotheses();
				break;
			case 4:
				titleEquipments = eqs.getArmorShoe();
				break;
			default:
				break;
			}
			break;
		// Shop type 2 always shows the drug energies, whichever tab is reported.
		case 2:
			System.out.println("shopType"+shopType);
			titleEquipments = eqs.getDrugEnergys();  //能源
			break;
		// Shop type 3 puts buyButton2 into the buy area on every tab change. Tabs 0 and 1 show
		// paging and buyButton, while tabs 2 and 3 hide both and show buyButton2 instead.
		case 3:
			shopDetail.buyButton2.setPosition(100, 0);
			shopDetail.buyDiv.addActor(shopDetail.buyButton2);
			shopDetail.buyButton2.setVisible(false);
			shopDetail.setTitleBarItemIndex(index);
			switch (index) {
			case 0:
				// Tab 0 copies every equipment category into a fresh list, so these additions
				// leave the lists from eqs untouched.
				List<Equipment> equis = new ArrayList<Equipment>();
				equis.clear();
				equis.addAll(eqs.getWeaponMelees());
				equis.addAll(eqs.getWeaponGuns());
				equis.addAll(eqs.getWeaponMissiles());
				equis.addAll(eqs.getArmorHeads());
				equis.addAll(eqs.getArmorClotheses());
				equis.addAll(eqs.getArmorShoe());
				titleEquipments = equis;
				shopDetail.turnpage.setVisible(true);
				shopDetail.buyButton.setVisible(true);
				shopDetail.buyButton2.setVisible(false);
				break;
			case 1:
				titleEquipments = eqs.getDrugChips();
				// Shows at most the first five, without changing the shop's own list.
				if(titleEquipments.size()>5){
					titleEquipments = titleEquipments.subList(0, 5);
				}
				shopDetail.turnpage.setVisible(true);
				shopDetail.buyButton.setVisible(true);
				shopDetail.buyButton2.setVisible(false);
				break;
			case 2:
				titleEquipments = eqs.getGifts();
				shopDetail.turnpage.setVisible(false);
				shopDetail.buyButton.setVisible(false);
				shopDetail.buyButton2.setVisible(true);
				break;
			case 3:
				titleEquipments = eqs.getCrystalGifts();
				shopDetail.turnpage.setVisible(false);
				shopDetail.buyButton.setVisible(false);
				shopDetail.buyButton2.setVisible(true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		refreshEquipMent();
		if(shopType == 1){
			changeSelected(index);
		}
		
		// The page count is a ceiling division. For example, 23 items over 10 cells gives 2 with
		// remainder 3, so 3 pages; 20 items gives exactly 2; an empty list gives 0. goods is
		// filled by setLeftInfo, so that must have run first.
		if(titleEquipments.size()%goods.size() == 0){
			totalSize = titleEquipments.size()/goods.size();
		}else{
			totalSize = titleEquipments.size()/goods.size()+1;
		}
		
		leftTurnPage.setTotal(totalSize);
	}
	
	@Override
	public void forward() {
		refreshEquipMent();
	}
	
	public Equipments<Equipment> getEquipmentList() {
		return equipmentList;
	}

	public int getShopType() {
		return shopType;
	}
	/**
	 * Selects the first tab, so setLeftInfo must already have added at least one item.
	 */
	@Override
	protected void loadData() {
		/** 初次进入商店面板时, 第一个选中*/
		changeTitleBarItem(items.get(0));
	}
	@Override
	public void onReceived(String type, JSONObject data) {
		super.onReceived(type, data);
		// For buyitem replies, shoptype 0 updates the crystal balance (user_hcoin), 2 also raises
		// one hero item level, and any other kind updates the gold balance (user_mcoin). A
		// non-zero code only shows the server's info text.
		if(type.equals("buyitem")){
			// getInt and getString throw JSONException when a key is absent. The exception is
			// caught and printed, so any updates made before the missing key stay applied.
			try {
				int shopkind = data.getInt("shoptype");
				int code = data.getInt("code");
				if(shopkind == 0){
					if(code == 0){
						int userHcoin  = data.getInt("user_hcoin");
						Singleton.getIntance().getUserInfo().setUser_hcoin(userHcoin);
						shopDetail.userMoneyLabel.setText("水晶:"+ userHcoin);
						shopDetail.dialog.hide();
						BaseGame.getIntance().getListener().showToast("购买成功");
					}else{
						BaseGame.getIntance().getListener().showToast(data.getString("info"));
					}
				}else if(shopkind==2){
					if(code == 0){
						// Only the first key found among drug, stoptime and allhurt is applied.
						// The rebuild that follows re-reads the hero's levels, so the overlays
						// change on the next render.
						if(data.has("drug")){
							Singleton.getIntance().getHero().setDrug(data.getInt("drug"));
						}else if(data.has("stoptime")){
							Singleton.getIntance().getHero().setStoptime(data.getInt("stoptime"));
						}else if(data.has("allhurt")){
							Singleton.getIntance().getHero().setAllhurt(data.getInt("allhurt"));
						}
						int userHcoin  = data.getInt("user_hcoin");
						Singleton.getIntance().getUserInfo().setUser_hcoin(userHcoin);
						shopDetail.userMoneyLabel.setText("水晶:"+ userHcoin);
						shopDetail.dialog.hide();
						BaseGame.getIntance().showProgress();
						refreshEquipMent();
						BaseGame.getIntance().hiddenProgress();
						BaseGame.getIntance().getListener().showToast("购买成功");
					}else{
						BaseGame.getIntance().getListener().showToast(data.getString("info"));
					}
				}else {
					if(code == 0){
						
						int userMcoin  = data.getInt("user_mcoin");
						Singleton.getIntance().getUserInfo().setUser_mcoin(userMcoin);
						shopDetail.userMoneyLabel.setText("金币:"+ userMcoin);
						shopDetail.dialog.hide();
						BaseGame.getIntance().getListener().showToast("购买成功");
					}else{
						BaseGame.getIntance().getListener().showToast(data.getString("info"));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type.equals("requestSMS")){
			try {
				
				int code = data.getInt("code");
				if(code == 0 ){
					
					String cpParam = data.getString("cpparam");
					
					String billIndex= data.getString("billingIndex");
					System.out.println("这里发送短信");
					// The billing index and cpparam from the reply go straight to the platform
					// listener's doBilling.
					GameManager.getIntance().getListener().doBilling(billIndex, cpParam);
				}else{
					BaseGame.getIntance().getListener().showToast(data.getString("info"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if(type.equals("buyresult")){
			try {
				int code = data.getInt("code");
				// Both balances are stored, but the same label is written twice, so it ends up
				// showing the crystal balance.
				if(code == 0 ){
					String pid = data.getString("pid");
					String cpParam = data.getString("cpparam");
					BaseGame.getIntance().getListener().showToast("购买成功");
					GameManager.getIntance().hiddenProgress();
					int userMcoin  = data.getInt("user_mcoin");
					int userHcoin  = data.getInt("user_hcoin");
					Singleton.getIntance().getUserInfo().setUser_mcoin(userMcoin);
					shopDetail.userMoneyLabel.setText("金币:"+ userMcoin);
					Singleton.getIntance().getUserInfo().setUser_hcoin(userHcoin);
					shopDetail.userMoneyLabel.setText("水晶:"+ userHcoin);
				}else{
					BaseGame.getIntance().getListener().showToast(data.getString("info"));	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type.equals("chongzhiitem")){
			try {
				int code = data.getInt("code");
				// Applies the same balance handling as buyresult, with the label again ending on
				// the crystal balance.
				if(code == 0 ){
					String pid = data.getString("pid");
					GameManager.getIntance().hiddenProgress();
					int userMcoin  = data.getInt("user_mcoin");
					int userHcoin  = data.getInt("user_hcoin");
					Singleton.getIntance().getUserInfo().setUser_mcoin(userMcoin);
					shopDetail.userMoneyLabel.setText("金币:"+ userMcoin);
					Singleton.getIntance().getUserInfo().setUser_hcoin(userHcoin);
					shopDetail.userMoneyLabel.setText("水晶:"+ userHcoin);
					BaseGame.getIntance().getListener().showToast("自三楼huluxia.com....示例用户机修的破解");
				}else{
					BaseGame.getIntance().getListener().showToast(data.getString("info"));	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type.equals("requestResult")){
			try {
				int code = data.getInt("code");
				// Any successful reply shows its info text. testDialog is hidden only when result
				// is 0, so it must be set before such a reply arrives.
				if(code == 0 ){
					int result = data.getInt("result");
					BaseGame.getIntance().getListener().showToast(data.getString("info"));	
					if(result==0){
						testDialog.hide();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	public void setEquipmentList(Equipments<Equipment> equipmentList) {
		this.equipmentList = equipmentList;
	}

	
	/**
	 * Builds the left panel: tab bars by shop type, the goods grid and the page turner. It fills
	 * items and goods, which build creates, so it must run after build and before loadData.
	 */
	public void setLeftInfo(String titles[]) {
		NinePatch blueblank = new NinePatch(PubAssets.frame, 10, 10, 10, 10);
		Division centerDiv = new Division(blueblank);
		centerDiv.setSize(525, 470);

		/** 根据商店类型增加面板*/
		TitleBar titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);
		switch(shopType){
		case 0:
			break;
		// Type 1 needs at least two titles: titles 0 and 1 become large tabs in the first bar, and
		// the rest become small tabs in a second bar that start unselected.
		case 1:
			titleBar.setPaddingLeft(60);
			for(int i=0; i<2; i++){
				TitleBarItem titleBarItem = new TitleBarItem(titles[i], LoadHomeAssets.normal_button);
				titleBar.addTitleBarItem(titleBarItem, i);
				items.add(titleBarItem);
			}
			centerDiv.add(titleBar).padLeft(-50).colspan(5).expand().row();
			TitleBar titleBar2 = new TitleBar(true);
			titleBar2.setTitleBarListener(this);
			titleBar2.setPaddingLeft(50);
			for(int i=2; i<titles.length; i++){
				TitleBarItem titleBarItem = new TitleBarItem(titles[i], LoadHomeAssets.small_button);
				titleBar2.addTitleBarItem(titleBarItem, i);
				titleBarItem.setSelected(false);
				items.add(titleBarItem);
			}
			centerDiv.add(titleBar2).padLeft(-50).colspan(5).expand().row();
			break;
		// Type 2 adds a single hidden tab, so loadData still has a first tab to select.
		case 2:
			titleBar.setPaddingLeft(20);
			TitleBarItem titleBarItem = new TitleBarItem(titles[0], LoadHomeAssets.normal_button);
			titleBar.addTitleBarItem(titleBarItem, 0);
			items.add(titleBarItem);
			centerDiv.add(titleBar).padTop(-50).row();
			titleBar.setVisible(false);
			break;
		case 3:
			titleBar.setPaddingLeft(10);
			for(int i=0; i<titles.length; i++){
				TitleBarItem titleBarItem2 = new TitleBarItem(titles[i], LoadHomeAssets.small_button);
				titleBar.addTitleBarItem(titleBarItem2, i);
				items.add(titleBarItem2);
			}
			centerDiv.add(titleBar).colspan(5).padBottom(-20).expand().row();
			break;
		}

		Division div = getleftGoodsDiv();

		HorizontalGroup pageBar = new HorizontalGroup();
		 pageBar.setSize(515, 60);
		// leftTurnPage is created for every type because refreshEquipMent reads its index, even
		// where the bar is not shown.
		leftTurnPage = new TurnPage(TurnPage.TurnPageStyle.ADDSTYLE);
		leftTurnPage.setTurnPageListener(this);
		pageBar.addActor(leftTurnPage);
	
		if(shopType == 3){
			centerDiv.add(div,true).colspan(5).padTop(15).padBottom(-15).padLeft(8).expand().row();
		}else if(shopType == 2){
			centerDiv.add(div,true).colspan(5).padTop(15).padLeft(8).expand().row();
		}else{
			centerDiv.add(div,true).colspan(5).padTop(15).expand().padLeft(8).row();
		}
		// Type 2 leaves the page bar out of the panel, so its grid is never paged by the user.
		if(shopType!= 2)
			centerDiv.add(pageBar).padBottom(10);
		centerDiv.setPosition(55, 25);
		gameLayout.addActor(centerDiv);
	}
	/**
	 * Must be called before build, which reads shopType back through getShopType.
	 */
	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
}
