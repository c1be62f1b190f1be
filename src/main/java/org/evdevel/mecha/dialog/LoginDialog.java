/*
 * Shows a login form with a user name field, a masked password field, and login and cancel buttons
 * on a nine-patch panel. One shared ClickListener serves both buttons and picks its action from
 * the actor name each button is given in the constructor. Login trims both fields, shows a toast
 * if either is empty, and otherwise sends a "login" request through BaseGame; cancel hides the
 * dialog.
 */
package org.evdevel.mecha.dialog;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.actor.EditViewStyleRe;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadMenuAssets;
import org.evdevel.mecha.assets.PubAssets;

public class LoginDialog extends BaseDialog{

	private EditView loginNameEV , passwordEV;
	/**
	 * Shared by both buttons; the name set on each button decides which branch runs.
	 */
	ClickListener clickListener  = new ClickListener(){

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(event.getListenerActor().getName()=="login"){
				// Both values are trimmed, so input made only of spaces counts as empty.
				String  loginName = loginNameEV.getText().trim();
				String	password = passwordEV.getText().trim();
				System.out.println("loginName"+loginName);
				// The user name is checked before the password, so only one toast appears even
				// when both fields are empty.
				if(null==loginName || "".equals(loginName))
					BaseGame.getIntance().getListener().showToast("用户名不能为空");
				else if(null==password||"".equals(password))
					BaseGame.getIntance().getListener().showToast("密码不能为空");
				else
					try {
						// Keys and values pair by index: user_loginname to the name, user_password
						// to the password, and ischongzhi to false. A JSONException is only
						// printed and no toast is shown.
						BaseGame.getIntance().send("login",new String[]{"user_loginname","user_password","ischongzhi"},new Object[]{loginName,password,false});
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}if(event.getListenerActor().getName()=="cancel"){
				hide();
			}
		}
		
	};
	public LoginDialog(){
		// The 10-pixel borders on each side keep the frame edges from stretching when the panel is
		// resized to 420 by 300.
		NinePatch r = new NinePatch(PubAssets.messageBackGroud,10,10,10,10);
		Division panel = new Division(r);
		panel.setSize(420, 300);
		
		Division nameRow  = new Division();
		Image logo  = new Image(LoadMenuAssets.menuButton[0]);
		
		Label nameLabel = new Label("用户名:", Assets.skin);
		loginNameEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		loginNameEV.setStyle(EditViewStyleRe.getEditViewStyle());
		loginNameEV.size(100, 0);
		loginNameEV.setHint("请输入用户名");
		nameRow.add(nameLabel,true);
		nameRow.add(loginNameEV,true);
		
		Division passwordRow  = new Division();
		Label passwordLabel = new Label("密  码:", Assets.skin);
		passwordEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		passwordEV.setStyle(EditViewStyleRe.getEditViewStyle());
		passwordEV.size(100, 0);
		passwordEV.setHint("请输入密码");
		// Mask mode shows each typed character as '*'.
		passwordEV.setPasswordCharacter('*');
		passwordEV.setPasswordMode(true);
		passwordRow.add(passwordLabel,true);
		passwordRow.add(passwordEV,true);
		
		Division buttonRow = new Division();
		ImageTitleButton loginButton = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1], "登陆");
		ImageTitleButton cancelButton = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1], "取消");
		// These names must match the strings the listener checks.
		loginButton.setName("login");
		loginButton.addListener(clickListener);
		cancelButton.setName("cancel");
		cancelButton.addListener(clickListener);
		buttonRow.add(loginButton).padRight(25);
		buttonRow.add(cancelButton).padLeft(25);
		
		// The negative top padding pulls the logo up toward the panel's top edge.
		panel.add(logo).padTop(-10).row();
		panel.add(nameRow).padTop(15).row();
		panel.add(passwordRow).padTop(15).row();
		panel.add(buttonRow).padTop(15);
		
		panel.setPosition(300, 120);
		addActor(panel);
	}
}
