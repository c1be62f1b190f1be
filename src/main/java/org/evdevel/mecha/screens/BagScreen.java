/*
 * Shows the player's bag as pages of twelve slots beside the hero's equipment panel, and lets the
 * player inspect, upgrade, discard, use or drag items onto the hero. Items from the "bag" reply
 * are sorted by type into three maps (types 1–6, type 8, everything else). Each map is keyed by a
 * running slot number, and each value is a stack of items with equal ids. The active tab picks
 * which map the grid shows, and the page index picks which twelve keys. Moves between bag and hero
 * are kept as net id lists and sent with the hero's slots in one "updatebag" message when the
 * screen closes.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.actor.FloatingBox;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.GoodsInfoDiv;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.actor.PlayerEquipInfo;
import org.evdevel.mecha.actor.TitleBar;
import org.evdevel.mecha.actor.TitleBarItem;
import org.evdevel.mecha.actor.TurnPage;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.UpgradeDialog;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.EquipPosition;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;
import org.evdevel.mecha.vo.Drug;
import org.evdevel.mecha.vo.Equipment;

public class BagScreen extends BaseHomeScreen implements TitleBar.TitleBarListener, TurnPage.TurnPageListener {
	/**
	 * The twelve grid cells of the visible page; each cell's index is also the name of its image,
	 * which the listeners parse back.
	 */
	private GoodsInfoDiv[] equipdivs;

	/**
	 * Copy of a slot icon that follows the pointer during a drag and stays hidden otherwise.
	 */
	private static Image tmpImage;
	/**
	 * Pop-up detail box for a clicked item; any first-pointer touch on the stage hides it.
	 */
	private FloatingBox fbox;
	private Map<Integer, List<Equipment>> others;// 其他
	private Map<Integer, List<Equipment>> zujian;// 组件
	private Map<Integer, List<Equipment>> sucai;// 素材
	/**
	 * Points at one of the three maps above, chosen by the active tab; updatebag reads from it,
	 * and emptied keys are removed from it.
	 */
	private Map<Integer, List<Equipment>> currentEquipMap = null;// 当前的
	/**
	 * Highest key handed out in each map. Each bag reply resets it to -1, and after that it only
	 * grows, so keys freed by removals leave gaps and new stacks always append.
	 */
	private int others_max,zujian_max,sucai_max;
	/**
	 * Grid cell (0–11) currently highlighted, or -1 for none; setGridSelect keeps it in step with
	 * the highlight.
	 */
	private int currentPosition = -1;// 当前的格子位置

	private PlayerEquipInfo playerEquipInfo;// 左侧武器信息

	private TurnPage turnPage;
	private ImageTitleButton[] button;
	/**
	 * Ids that entered the bag this session (items taken off the hero) and ids that left it
	 * (discarded or equipped). Each move first cancels one opposite entry, so an item that is
	 * equipped and then unequipped again ends up in neither list.
	 */
	JSONArray addJsonArray = new JSONArray();
	JSONArray delJsonArray = new JSONArray();

	private void getLeft() {
		playerEquipInfo = new PlayerEquipInfo(getGameStage());
		gameLayout.addActor(playerEquipInfo);
	}

	
	/**
	 * Turns a cell index into the map key for the current page, counting pages from 1: page 2,
	 * cell 3 gives 2*12 + 3 - 12 = 15.
	 */
	private int getMapKey(int position){
		return turnPage.getIndex() * 12 + position-12;
	}

	/**
	 * Builds the right panel: three category tabs, the 4-by-3 item grid and the two action
	 * buttons.
	 */
	private void getRight() {
		new NinePatch(PubAssets.frame, 10, 10, 10, 10);
		Division rightFrame = new Division();
		rightFrame.setPosition(432, 35);
		rightFrame.setSize(423, 443);

		String[] barTitles = { "组件", "素材", "其他", "升级 ", "丢弃 " ,};
		TitleBar titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);
		titleBar.setPaddingLeft(20);
		// Only the first three titles become tabs; the last two label the action buttons below.
		for (int i = 0; i < 3; i++) {
			titleBar.addTitleBarItem(new TitleBarItem(barTitles[i],
					LoadHomeAssets.small_button), i);
		}

		Division bagDivision = new Division();
		equipdivs = new GoodsInfoDiv[12];

		for (int j = 0; j < 12; j++) {
			equipdivs[j] = new GoodsInfoDiv(PubAssets.squares1);
			// Storing the index as the name lets the shared click and drag listeners find the cell
			// that fired.
			equipdivs[j].getImage().setName("" + j);
			equipdivs[j].getImage().addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					int i = Integer.valueOf(event.getListenerActor().getName());
					setGridSelect(i, true);
					// Shows the top item of the stack. The panel and grid offsets are added to
					// turn cell coordinates into layout coordinates, so the box's right edge meets
					// the cell's left edge.
					fbox.show(equipdivs[i].getEquips().get(0));
					fbox.setPosition(rightFrame.getX()+ bagDivision.getX() + equipdivs[i].getX() - fbox.getWidth() ,
							bagDivision.getY() + equipdivs[i].getY() + rightFrame.getY() );
				}
			});
			equipdivs[j].getImage().addListener(dragListener);

			bagDivision.add(equipdivs[j]).pad(5);
			// Breaks the row after every fourth cell, giving three rows of four.
			if (j % 4 == 3) {
				bagDivision.row();
			}
		}
		Division bagDivision1 = new Division();
		button = new ImageTitleButton[2];
		for (int i = 3; i < 5; i++) {
			button[i - 3] = new ImageTitleButton(LoadHomeAssets.small_button[0],LoadHomeAssets.small_button[1], barTitles[i]);
			// Names 3 and 4 are the tags the shared click handler switches on; the first button is
			// renamed to 5 while the material tab is open.
			button[i - 3].setName(String.valueOf(i));
			button[i - 3].addListener(clickListener);
			bagDivision1.add(button[i - 3]).pad(0, 40, 0, 40);
		}
		rightFrame.add(titleBar).padLeft(-10).row();
		rightFrame.add(bagDivision).padTop(10).row().colspan(3);
		rightFrame.add(bagDivision1).padTop(10).colspan(3);
		
		Division di = new Division();
		di.setPosition(432,105);
		di.setSize(423, 300);
		gameLayout.addActor(di);
		
		gameLayout.addActor(rightFrame);
	}

	/**
	 * Builds the vertical page turner and the sort button; the starting total of 20 pages is
	 * replaced once the bag reply arrives.
	 */
	private void getRightMenu() {
		Division division = new Division();
		turnPage = new TurnPage(TurnPage.TurnPageStyle.VERTICAL);
		turnPage.setTurnPageListener(this);
		
		turnPage.setTotal(20);
		turnPage.setIndex(1);
		
		division.add(turnPage).padBottom(80).row();

		ImageTitleButton view_h_equip = new ImageTitleButton(
				LoadHomeAssets.vertic_button[0],
				LoadHomeAssets.vertic_button[1], "整\n理", true);
		// Tag 0 has no case in the shared click handler, so it lands in that handler's default
		// branch.
		view_h_equip.setName(String.valueOf(0));

		view_h_equip.addListener(clickListener);
		division.add(view_h_equip);

		division.setPosition(900, 250);
		gameLayout.addActor(division);
	}

	@Override
	protected void loadData() {
		JSONObject jo = new JSONObject();
		try {
			GameManager.getIntance().send("bag");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void build() {
		super.build();

		setTitle(LoadHomeAssets.bag_font);

		getLeft();
		getRight();
		getRightMenu();
		
		tmpImage = new Image(PubAssets.squares1);
		tmpImage.setVisible(false);
		gameLayout.addActor(tmpImage);
		//更新角色信息
		playerEquipInfo.updata(Singleton.getIntance().getHero());

		fbox = new FloatingBox(gameLayout.getWidth()/2 - 50,gameLayout.getHeight()/2 + 50);
		fbox.setPosition(100,200);
		gameLayout.addActor(fbox);
		
		gameStage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touch-down reaches this stage listener before a slot's click completes on
				// touch-up, so a touch closes any open box and a slot click can then reopen it.
				if(pointer == 0 && fbox.isVisible()){
					fbox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		
	}

	/**
	 * Handles the action buttons. The tag comes from the button's name, so renaming button[0] in
	 * changeTitleBarItem switches it between upgrade (3) and use (5).
	 */
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(final InputEvent event, float x, float y) {
			int tag = Integer.valueOf(event.getListenerActor().getName());
			final MessageDialog messageDialog;
			System.out.println(tag);
			switch (tag) {
			case 3: //升级
				// Level 5 is the ceiling. Below it, the item is lifted off its stack while the
				// dialog is open and put back, possibly upgraded, when the dialog closes.
				if(currentPosition != -1){
					final Equipment equipment = equipdivs[currentPosition].getEquips().get(0); 
					if(equipment.getLevel() == 5){
						GameManager.getIntance().getListener().showToast("已经是最高等级");
						break;
					}
					equipdivs[currentPosition].getEquips().remove(0);
					equipdivs[currentPosition].update();
					
					final UpgradeDialog ud = new UpgradeDialog(equipment);
					ud.show(getGameStage());
					ud.setLeftClickListener(new OnClickListener() {
						
						@Override
						public void onClick(Actor actor) {
							//金币升级
							UpgradeDialog u = (UpgradeDialog) actor;
							Equipment upgradeEquipment = u.getEquipment();
							try {
								JSONObject json = new JSONObject();
								// Deducts the gold locally before sending. It then swaps the
								// dialog to the entry keyed by id+1 in the equipment map, so
								// repeated clicks act on the newly shown item.
								Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin() - upgradeEquipment.getLevel_up_mcoin());
								json.put("equip", upgradeEquipment.getId());
								json.put("gold", upgradeEquipment.getLevel_up_mcoin());
								GameManager.getIntance().send("upgradeItem",new String[]{"data"},new Object[]{json});
								u.setEquipment(PubAssets.equipments.getEquipMap().get(upgradeEquipment.getId()+1));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					
					ud.setRightClickListener(new OnClickListener() {
						
						@Override
						public void onClick(Actor actor) {
							//钻石升级
							UpgradeDialog u = (UpgradeDialog) actor;
							Equipment upgradeEquipment = u.getEquipment();
							try {
								JSONObject json = new JSONObject();
								// Same as the gold path, but charges the other currency and sends
								// the amount under shuijing.
								Singleton.getIntance().getUserInfo().setUser_hcoin(Singleton.getIntance().getUserInfo().getUser_hcoin() - upgradeEquipment.getLevel_up_hcoin());
								json.put("equip", upgradeEquipment.getId());
								json.put("shuijing", upgradeEquipment.getLevel_up_hcoin());
								GameManager.getIntance().send("upgradeItem",new String[]{"data"},new Object[]{json});
								u.setEquipment(PubAssets.equipments.getEquipMap().get(upgradeEquipment.getId()+1));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					ud.setCloseClickListener(new OnClickListener() {
						
						@Override
						public void onClick(Actor actor) {
							//背包
							UpgradeDialog u = (UpgradeDialog) actor;
							// Returns the dialog's item to the bag. It goes into the same cell if
							// that cell is now empty, or back onto its old stack if its id is
							// unchanged. Otherwise gotoBag files it under its new id, and the cell
							// is drawn only when that key is on the visible page.
							Equipment u_equipment = u.getEquipment();
							
							if(equipdivs[currentPosition].getEquips().size() == 0){
								equipdivs[currentPosition].getEquips().add(u_equipment);
								equipdivs[currentPosition].update();
								setGridSelect(currentPosition, true);
							}else if(u_equipment.getId() == equipment.getId()){
								equipdivs[currentPosition].getEquips().add(equipment);
								equipdivs[currentPosition].update();
								setGridSelect(currentPosition, true);
							}else{
								int i = gotoBag(u_equipment);
								if(-1 != i)
									equipdivs[i].setEquipment(u_equipment);
								setGridSelect(i, -1 != i);
							}
						}
					});
				}
				break;
			case 4://丢弃
				if(currentPosition != -1){
					messageDialog = MessageDialog.make("确认", "取消", "确认丢弃");
					messageDialog.show(getGameStage());
					messageDialog.setLeftClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							// Discards one item from the stack. Its id first cancels a matching
							// add entry, so an item unequipped and then thrown away in the same
							// session is never reported.
							Equipment equip = equipdivs[currentPosition].getEquips().remove(0);
							if(addJsonArray.contains(equip.getId())){
								addJsonArray.remove((Integer)equip.getId());								
							}else{
								delJsonArray.add(equip.getId());
							}
							
							equipdivs[currentPosition].update();
							// An emptied stack loses its map key, so the cell stays blank on later
							// redraws, and the selection is dropped.
							if(equipdivs[currentPosition].getEquips().size() == 0){
								currentEquipMap.remove(Integer.valueOf(getMapKey(currentPosition)));
								setGridSelect(currentPosition, false);								
								currentPosition = -1;
							}
							
						}
					});
				}
				break;
			case 5://使用
				if(currentPosition != -1){
					messageDialog = MessageDialog.make("确认", "取消", "确认使用");
					messageDialog.show(getGameStage());
					messageDialog.setLeftClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							// Uses one item of the stack as a drug and sends its bonuses; the
							// hero's stats change only when the useItem reply reaches onReceived.
							Drug drug = (Drug) equipdivs[currentPosition].getEquips().remove(0);
							equipdivs[currentPosition].update();
							if(equipdivs[currentPosition].getEquips().size() == 0){
								currentEquipMap.remove(Integer.valueOf(getMapKey(currentPosition)));
								setGridSelect(currentPosition, false);								
								currentPosition = -1;
							}
							
							JSONObject json = new JSONObject();
							try {
								GameManager.getIntance().send("useItem",new String[]{"addenergy","addattack","equip"},new Object[]{drug.getAddfEnergy(),drug.getAddfAttack(),drug.getId()});
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 更新背包
	 */
	public void updatebag() {
		// Clears all cells, then fills them from the twelve keys starting at (page-1)*12; page 2
		// reads keys 12–23 into cells 0–11. Missing keys leave cells empty.
		for (int i = 0; i < 12; i++) {
			equipdivs[i].clear();
		}
		int index = (turnPage.getIndex() - 1) * 12;
		
			for (int i = index; i < index + 12; i++) {
				if(currentEquipMap.get(i) != null)
					equipdivs[i % 12].setEquips(currentEquipMap.get(i));
			}
	}
	
	@Override
	public void close() {
		JSONObject json = new JSONObject();
		JSONObject hero = new JSONObject();
		JSONObject bag = new JSONObject();
		try {
			bag.put("add", addJsonArray);
			bag.put("del",delJsonArray);
			
			json.put("bag", bag);
			json.put("hero", hero);
			Hero h = Singleton.getIntance().getHero();
			hero.put("gun",h.getGun());
			hero.put("missile",h.getMissile());
			hero.put("melees",h.getMelees());
			hero.put("head",h.getHead());
			hero.put("clothes",h.getClothes());
			hero.put("shoe",h.getShoe());	
			
			GameManager.getIntance().send("updatebag",new String[]{"data"},new Object[]{json},false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		super.close();
	}
	
	/**
	 * 
	 * 
	 * @param equipment
	 * 放到背包
	 * @return 当前页中的格子位置，不在当前页则为-1
	 */
	private int gotoBag(Equipment equipment){
		// Types 1–6 go to the component map, type 8 to materials and anything else to others.
		// Within that map the item joins the stack whose first item has its id, or else starts a
		// new stack at the next key. The key becomes a cell index only if it is on the current
		// page: key 14 lies in 12–23 on page 2 and gives cell 2, but on page 1 it gives -1.
		int pos = -1;
		switch(equipment.getType()){
		case 1://组件
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			boolean ishave = false;
			for(Integer k : zujian.keySet()){
				int key = k;
				if(zujian.get(key).get(0).getId() == equipment.getId()){
					zujian.get(key).add(equipment);
					pos = key;
					ishave = true;
					break;
				}
			}
			if(!ishave){
				List<Equipment> list = new ArrayList<Equipment>();
				list.add(equipment);
				zujian.put(++zujian_max, list);
				pos = zujian_max;
			}
			
			break;
		case 8://素材
			boolean isHave = false;
			for(Integer k : sucai.keySet()){
				int key = k;
				if(sucai.get(key).get(0).getId() == equipment.getId()){
					sucai.get(key).add(equipment);
					pos = key;
					isHave = true;
					break;
				}
			}
			if(!isHave){
				List<Equipment> list = new ArrayList<Equipment>();
				list.add(equipment);
				sucai.put(++sucai_max, list);
				pos = sucai_max;
			}
			break;
		default://其他
			
			boolean haved = false;
			for(Integer k : others.keySet()){
				int key = k;
				if(others.get(key).get(0).getId() == equipment.getId()){
					others.get(key).add(equipment);
					pos = key;
					haved = true;
					break;
				}
			}
			if(!haved){
				List<Equipment> list = new ArrayList<Equipment>();
				list.add(equipment);
				others.put(++others_max, list);
				pos = others_max;
			}
			
			break;
		}
				
		// Reads the page from turnPage, so getRightMenu must have run before any call.
		if(pos < turnPage.getIndex() * 12 && pos >= turnPage.getIndex() * 12 -12){
			pos = pos % 12;
		}else{
			pos = -1;
		}
		return pos;
	}
	
	/**
	 * Removes the highlight from the old cell, then either highlights pos and makes it current, or
	 * clears the selection when isSelect is false.
	 */
	private void setGridSelect(int pos,boolean isSelect){
		
		if(currentPosition != -1){
			equipdivs[currentPosition].setSelect(false);
		}
		if(isSelect){
			currentPosition = pos;
			equipdivs[currentPosition].setSelect(true);		
		}else
			currentPosition = -1;
	}

	@Override
	public void onReceived(String interfaceName, JSONObject json) {
		System.out.println(json.toString());
		try {
			if(interfaceName.equals("bag")){
				zujian = new HashMap<Integer, List<Equipment>>();
				sucai = new HashMap<Integer, List<Equipment>>();
				others = new HashMap<Integer, List<Equipment>>();
				
				zujian_max=-1;  sucai_max=-1;  others_max=-1;
				
				try{
					JSONArray array = json.getJSONArray("data");
					
					for (int i = 0; i < array.length(); i++) {
						int eid = array.getJSONObject(i).getInt("equip");
						gotoBag(PubAssets.equipments.getEquipMap().get(eid));
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				currentEquipMap = zujian;
				turnPage.setTotal(zujian_max / 12 + 1);
				
				updatebag();
			}else if(interfaceName.equals("useItem")){
				// Applies the bonuses echoed back in the reply to the local hero and refreshes the
				// stat labels.
				int addEnergy = json.getInt("addenergy");
				int addAttack = json.getInt("addattack");
				Hero h = Singleton.getIntance().getHero();
				h.setAttack(h.getAttack()+addAttack);
				h.setEnergy(h.getEnergy()+addEnergy);
				GameManager.getIntance().getListener().showToast("使用成功,攻击力提升"+addAttack+"能源提升"+addEnergy);
				playerEquipInfo.updateLabel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backward() {
		updatebag();
	}

	@Override
	public void forward() {
		updatebag();
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		int i = Integer.valueOf(actor.getName());
		System.out.println(i);
		turnPage.setIndex(1);
		setGridSelect(currentPosition, false);
		
		button[0].setTitle("升级");
		button[0].setName("3");
		switch (i) {
		case 0: //组件
			currentEquipMap = zujian;
			turnPage.setTotal(zujian_max / 12 + 1);
			break;
		case 1:  //素材
			button[0].setTitle("使用");
			button[0].setName("5");
			currentEquipMap = sucai;
			turnPage.setTotal(sucai_max / 12 + 1);
			break;
		case 2:   //其他
			currentEquipMap = others;
			turnPage.setTotal(others_max / 12 + 1);
			break;

		default:
			break;
		}
		updatebag();
	}
	
	/**
	 * Drags an item from a cell onto the hero panel. Its fields carry the grab offset, the lifted
	 * item, the item the hero now wears in that position, and that position, from dragStart to
	 * dragStop.
	 */
	DragListener dragListener = new DragListener() {
		float bx,by;
		Equipment equipment,tmpEquipment;
		EquipPosition equipPosition;
		
		@Override
		public void dragStart(InputEvent event, float x, float y, int pointer) {
			int i = Integer.valueOf(event.getListenerActor().getName());
			
			 // Layout position of the image minus the touch point, where 432 and 35 are the right
			 // panel's position. Adding the current touch point in drag moves the copy by the
			 // pointer's travel.
			 bx = equipdivs[i].getImage().getX() + equipdivs[i].getX() + equipdivs[i].getParent().getX() + 432 - x;
			 by = equipdivs[i].getImage().getY() + equipdivs[i].getY() + equipdivs[i].getParent().getY() + 35 - y;
			 
			 tmpImage.setDrawable(equipdivs[i].getImage().getDrawable());
			 tmpImage.setVisible(true);
			 tmpImage.setPosition(bx, by);
			// The item leaves its stack at once, so during the drag the cell shows what remains.
			equipment = equipdivs[i].getEquips().remove(0);
			tmpEquipment = playerEquipInfo.getEquipment(equipment);
			
			equipPosition = Tools.getEquipPosition(equipment);

			
			equipdivs[i].update();
			playerEquipInfo.setSelect(equipPosition);
			setGridSelect(currentPosition, false);
		}

		@Override
		public void drag(InputEvent event, float x, float y, int pointer) {
			tmpImage.setPosition(bx + x, by + y);
		}

		@Override
		public void dragStop(InputEvent event, float x, float y, int pointer) {
			int i = Integer.valueOf(event.getListenerActor().getName());
			
			tmpImage.setVisible(false);
			tmpImage.setPosition(0, 0);
			
			// The drop counts as onto the hero only inside x 30–380, y 10–360 of the layout;
			// anywhere else the item goes back on its stack.
			if(bx+ x  > 30 && bx + x<380 && by + y > 10 && by + y < 360){
				if(equipPosition == EquipPosition.INVALID_POSITION || equipPosition == EquipPosition.GENE){
					//不能装备的物品
					GameManager.getIntance().getListener().showToast("该物品不能装备");
					equipdivs[i].getEquips().add(equipment);
					equipdivs[i].update();
					playerEquipInfo.cancelSelect(equipPosition);
					return ;
				}
				// Equipping takes the item out of the bag and is recorded the same way as a
				// discard.
				if(addJsonArray.contains(equipment.getId())){
					addJsonArray.remove((Integer)equipment.getId());								
				}else{
					delJsonArray.add(equipment.getId());
				}
				
				playerEquipInfo.setEquipment(equipment);
				// The item previously worn in that position comes back into the bag by the same
				// rules as the upgrade dialog's close. It is recorded as entering the bag unless
				// it cancels a del entry.
				if(tmpEquipment != null){
					if(equipdivs[i].getEquips().size() == 0){
						equipdivs[i].getEquips().add(tmpEquipment);
						equipdivs[i].update();
						setGridSelect(i, true);
					}else if(tmpEquipment.getId() == equipment.getId()){
						equipdivs[i].getEquips().add(equipment);
						equipdivs[i].update();
						setGridSelect(i, true);
					}else{
						int in = gotoBag(tmpEquipment);
						if(-1 != in)
							equipdivs[in].setEquipment(tmpEquipment);
						setGridSelect(in, -1 != in);
					}
					
					
					if(delJsonArray.contains(tmpEquipment.getId())){
						delJsonArray.remove((Integer)tmpEquipment.getId());								
					}else{
						addJsonArray.add(tmpEquipment.getId());
					}
				}
				
			} else {
				equipdivs[i].getEquips().add(equipment);
				equipdivs[i].update();

			}
			
			// A stack emptied by the drag loses its map key.
			if(equipdivs[i].getEquips().size() == 0){
				currentEquipMap.remove(getMapKey(i));
			}
			
			playerEquipInfo.cancelSelect(equipPosition);
		}
	};
}
