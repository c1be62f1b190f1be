/*
 * Presents an equipment upgrade: name and level, an icon, current and next-level stats, and two
 * pay buttons. The constructor runs content, which builds the widgets in a centered 400x300 panel
 * and then fills them through setEquipment. A pay button checks the user's balance and the level-5
 * cap, and only then hands the dialog to the left or right listener. The dialog itself changes no
 * equipment or currency. Listeners are read at click time, so they may be set after construction.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.GoodsDiv;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.Constant;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.Armor;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Weapon;

/**
 * 升级界面
 */
public class UpgradeDialog extends BaseDialog {
	/**
	 * Created in content; every widget of the dialog lives inside it.
	 */
	public Division backgroud;
	public Equipment equipment;
	private GoodsDiv goodsDiv;
	private Label nameLabel;
	private Label statLabel;
	/**
	 * gold checks mcoin and calls the left listener; shuijing checks hcoin and calls the right
	 * listener.
	 */
	private ImageTitleButton gold, shuijing;

	public UpgradeDialog(Equipment equipment) {
		super();
		this.equipment = equipment;
		// Running content here means every widget exists once the constructor returns.
		content();
	}
	/**
	 * 绘制关闭按钮 方法
	 */
	private void drawShut() {
		Image shut_button = new Image(PubAssets.shut_button);
		shut_button.setSize(40, 40);
		// Top-right corner with a 5-pixel inset: for the 400x300 panel the button lands at (355,
		// 255).
		shut_button.setPosition(backgroud.getWidth() - shut_button.getWidth()-5,
				backgroud.getHeight()-shut_button.getHeight()-5);
		shut_button.setName("shut");
		shut_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (event.getListenerActor().getName() == "shut") {
					hide();
				}
				// The close listener is told after hide, on each click of the button.
				if (closeClickListener != null)
					closeClickListener.onClick(UpgradeDialog.this);
			}
		});

		backgroud.addActor(shut_button);
	}

	/**
	 * Each of these may stay null, in which case the matching click ends after its checks.
	 */
	private OnClickListener closeClickListener;// 关闭对话框事件
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;

	public Equipment getEquipment() {
		return equipment;
	}

	public void setCloseClickListener(OnClickListener closeClickListener) {
		this.closeClickListener = closeClickListener;
	}

	public void content() {
		// Provisional titles; setEquipment rewrites them.
		gold = new ImageTitleButton(LoadHomeAssets.normal_button[0], LoadHomeAssets.normal_button[1], "金币(" + equipment.getLevel_up_mcoin() + ")");
		shuijing = new ImageTitleButton(LoadHomeAssets.normal_button[0], LoadHomeAssets.normal_button[1], "水晶(" + equipment.getLevel_up_hcoin() + ")");

		gold.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The balance is checked before the level cap, so a maxed item with too few coins
				// shows the shortage toast.
				if (Singleton.getIntance().getUserInfo().getUser_mcoin() < equipment.getLevel_up_mcoin()) {
					GameManager.getIntance().getListener().showToast("金币不足");
				} else if (equipment.getLevel() == 5) {
					GameManager.getIntance().getListener().showToast("已经是最高等级");
				} else if (leftClickListener != null)
					leftClickListener.onClick(UpgradeDialog.this);
			};
		});

		shuijing.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (Singleton.getIntance().getUserInfo().getUser_hcoin() < equipment.getLevel_up_hcoin()) {
					GameManager.getIntance().getListener().showToast("水晶不足");
				} else if (equipment.getLevel() == 5) {
					GameManager.getIntance().getListener().showToast("已经是最高等级");
				} else if (rightClickListener != null)
					rightClickListener.onClick(UpgradeDialog.this);
			};
		});

		// Panel x is (BASE_WIDTH - 400) / 2, centering it horizontally; y is centered the same
		// way.
		NinePatch squares = new NinePatch(PubAssets.messageBackGroud, 10, 10, 10, 10);

		backgroud = new Division(squares);
		backgroud.setSize(400, 300);
		backgroud.setPosition((Constant.BASE_WIDTH - backgroud.getWidth()) / 2, (Constant.BASE_HEIGHT - backgroud.getHeight()) / 2);

		addActor(backgroud);

		nameLabel = new Label("", Assets.fontStyle);
		goodsDiv = new GoodsDiv(PubAssets.squares1);
		// Placeholder text, replaced when setEquipment runs.
		statLabel = new Label("dddddddd", Assets.fontStyle);
		// Table rows: the name across two columns, then the icon and stats, then both buttons.
		backgroud.add(nameLabel).colspan(2).padBottom(20).row();
		backgroud.add(goodsDiv);
		backgroud.add(statLabel).row();
		backgroud.add(gold).padTop(20);
		backgroud.add(shuijing).padTop(20);
		
		// This must follow creation of nameLabel, goodsDiv, statLabel and both buttons, because
		// setEquipment writes into all of them.
		setEquipment(equipment);

		// Must run after the panel is sized, since the button's position uses its width and
		// height.
		drawShut();
	}
	
	/**
	 * Can be called again to show another item; it refreshes every widget content built.
	 */
	public void setEquipment(Equipment equipment){
		this.equipment = equipment;
		nameLabel.setText(equipment.getEquipName() + "  当前等级：" + equipment.getLevel());
		
		// Clearing first removes the previous item's contents from the icon.
		goodsDiv.clear();
		goodsDiv.setEquipment(equipment);
		if (equipment instanceof Armor) {
			if(equipment.getLevel()<5){
			// The next level is taken to be map entry id+1; for example, id 1003 at level 2 is
			// compared with entry 1004, so that entry must exist for any item below level 5.
			statLabel.setText("当前等级提供能源:" + ((Armor) equipment).getAddEnergy() + "\n下级提供能源:"+ ((Armor) PubAssets.equipments.getEquipMap().get(equipment.getId()+1)).getAddEnergy());
			}else{
			    statLabel.setText("当前等级提供能源:" + ((Armor) equipment).getAddEnergy());
			}
		}
		// Only Armor and Weapon rewrite statLabel; other types keep the previous text.
		if (equipment instanceof Weapon) {
			if(equipment.getLevel()<5){
				statLabel.setText("当前攻击力:" + ((Weapon) equipment).getAttack() + "\n下级攻击力:"+ ((Weapon) PubAssets.equipments.getEquipMap().get(equipment.getId()+1)).getAttack());
				}else{
			statLabel.setText("当前攻击力:" + ((Weapon) equipment).getAttack());
				}
		}
		
		// Below level 5 the titles show the cost; at level 5 they show only the currency names.
		if(equipment.getLevel()<5){
			gold.setTitle("金币(" + equipment.getLevel_up_mcoin()  + ")");
			shuijing.setTitle("水晶(" + equipment.getLevel_up_hcoin() + ")");
		}else{
			gold.setTitle("金币");
			shuijing.setTitle("水晶");
		}
	}

	/**
	 * 设置左键事件监听
	 */
	public void setLeftClickListener(OnClickListener leftClickListener) {
		// Reached only from the gold button, after the balance and level checks pass.
		this.leftClickListener = leftClickListener;
	}

	/**
	 * 设置右键事件监听
	 */
	public void setRightClickListener(OnClickListener rightClickListener) {
		// Reached only from the shuijing button, after the balance and level checks pass.
		this.rightClickListener = rightClickListener;
	}

}
