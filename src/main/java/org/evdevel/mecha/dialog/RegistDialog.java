/*
 * Shows a registration form with user name, nickname, password and repeated password fields. A
 * shared ClickListener sends a "regist" request with the name, nickname and password once all
 * checks pass, and shows a toast naming the first check that fails. Any button not named "login",
 * including cancel, hides the dialog.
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
import org.evdevel.mecha.utils.Tools;

public class RegistDialog extends BaseDialog{

	private EditView loginNameEV ,nickNameEV, passwordEV , rePasswordEV;
	ClickListener clickListener  = new ClickListener(){

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Any other source actor falls to the else branch and hides the dialog.
			if(event.getListenerActor().getName()=="login"){
				String  loginName = loginNameEV.getText().trim();
				String  nickName = nickNameEV.getText().trim();
				String	password = passwordEV.getText().trim();
				String  rePassword = rePasswordEV.getText().trim();
				System.out.println("loginName"+loginName);
				// The checks run in order and stop at the first failure: empty name, empty
				// password, nickname length, special characters, then password match.
				if(null==loginName || "".equals(loginName))
					BaseGame.getIntance().getListener().showToast("用户名不能为空");
				else if(null==password||"".equals(password))
					BaseGame.getIntance().getListener().showToast("密码不能为空");
				
				
				else if(nickName.matches("[0-9a-zA-Z]*") && (nickName.getBytes().length > 7 || nickName.getBytes().length< 2))
					BaseGame.getIntance().getListener().showToast("昵称长度应是2-7位英文或数字,或者1-5位汉字");
				else if(!nickName.matches("[0-9a-zA-Z]*") && (nickName.getBytes().length > 15 || nickName.getBytes().length< 2))
					BaseGame.getIntance().getListener().showToast("昵称长度应是2-7位英文或数字,或者1-5位汉字");
				else if(Tools.isSpecialChar(nickName))
					BaseGame.getIntance().getListener().showToast("昵称只能为英文、数字或者汉字");
				else if(!password.equals(rePassword))
					BaseGame.getIntance().getListener().showToast("密码不一致，请重新输入");
				else
					try {
						// Keys and values pair by index; the repeated password is not sent. A
						// JSONException is only printed.
						BaseGame.getIntance().send("regist", new String[]{"user_loginname","user_nickname","user_password"}, new Object[]{loginName,nickName,password});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
			}else{
				hide();
			}
		}
		
	};
	public RegistDialog(){
		NinePatch r = new NinePatch(PubAssets.messageBackGroud,10,10,10,10);
		Division panel = new Division(r);
		panel.setSize(450, 450);
		
		Division nameRow  = new Division();
		Image logo  = new Image(LoadMenuAssets.menuButton2[3]);
		
		Label nameLabel = new Label("用户名: ", Assets.skin);
		loginNameEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		loginNameEV.setStyle(EditViewStyleRe.getEditViewStyle());
		loginNameEV.size(100, 0);
		loginNameEV.setHint("请输入用户名");
		nameRow.add(nameLabel,true);
		nameRow.add(loginNameEV,true);
		
		
		Division nickRow  = new Division();
		Label nickLabel = new Label("昵  称: ", Assets.skin);
		nickNameEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		nickNameEV.setStyle(EditViewStyleRe.getEditViewStyle());
		nickNameEV.size(100, 0);
		nickNameEV.setHint("请输入昵称");
		nickRow.add(nickLabel,true);
		nickRow.add(nickNameEV,true);
		
		Division passwordRow  = new Division();
		Label passwordLabel = new Label("密  码: ", Assets.skin);
		passwordEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		passwordEV.setStyle(EditViewStyleRe.getEditViewStyle());
		passwordEV.size(100, 0);
		passwordEV.setHint("请输入密码");
		passwordEV.setPasswordCharacter('*');
		passwordEV.setPasswordMode(true);
		passwordRow.add(passwordLabel,true);
		passwordRow.add(passwordEV,true);
		
		Division rePasswordRow  = new Division();
		Label rePasswordLabel = new Label("密  码: ", Assets.skin);
		rePasswordEV = new EditView("", Assets.skin,GameManager.getIntance().keyBoardInterface);
		rePasswordEV.setStyle(EditViewStyleRe.getEditViewStyle());
		rePasswordEV.size(100, 0);
		rePasswordEV.setHint("请重复输入密码");
		rePasswordEV.setPasswordCharacter('*');
		rePasswordEV.setPasswordMode(true);
		rePasswordRow.add(rePasswordLabel,true);
		rePasswordRow.add(rePasswordEV,true);
		
		Division buttonRow = new Division();
		ImageTitleButton loginButton = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1], "注册");
		ImageTitleButton cancelButton = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1], "取消");
		// The register button keeps the name "login" because the listener tests for that string.
		loginButton.setName("login");
		loginButton.addListener(clickListener);
		cancelButton.setName("cancel");
		cancelButton.addListener(clickListener);
		buttonRow.add(loginButton).padRight(40);
		buttonRow.add(cancelButton).padLeft(40);
		
		panel.add(logo).padTop(-10).row();
		panel.add(nameRow).padTop(15).row();
		panel.add(nickRow).padTop(15).row();
		panel.add(passwordRow).padTop(15).row();
		panel.add(rePasswordRow).padTop(15).row();
		panel.add(buttonRow).padTop(15);
		
		// The panel is placed at a fixed position at 450 by 450, taller than the login panel to
		// fit its two extra rows.
		panel.setPosition(300, 80);
		addActor(panel);
	}
}
