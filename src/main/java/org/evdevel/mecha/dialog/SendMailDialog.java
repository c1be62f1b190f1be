/*
 * Shows a mail conversation with one hero and sends new messages to that hero. content lays out
 * six framed panels: a caption, the partner's nickname, the message list, the text input and the
 * send button. The send handler checks the text, then issues a "sendmail" request and appends a
 * local copy to the list. onReceived fills the list from a "sendmaillist" response and appends
 * "receivemail" notifications from this hero. onReceived relies on listView and
 * user_nicknameLabel, which only content creates.
 */
package org.evdevel.mecha.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.gui.EditView;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.evdevel.adapter.MailListAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.actor.EditViewStyleRe;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.entity2.MailList;
import org.evdevel.mecha.utils.MinGanCi;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

/**
 * 发送邮件对话框
 * 
 *
 */
public class SendMailDialog extends BaseUIDialog {
	
	/**
	 * The conversation partner: its user id is the recipient of every send and the filter for
	 * incoming notifications, and its nickname fills the header and the adapter.
	 */
	private Hero hero;

	public SendMailDialog(Hero hero) {
		super();
		this.hero = hero;
	}

	/**
	 * Null until a "sendmaillist" response arrives; the send and receive paths both check for
	 * that.
	 */
	private MailListAdapter adapter;
	private ListView listView;
	private EditView messageEditView;
	private Label user_nicknameLabel;
	
	@Override
	public void content() {
		setTitle(LoadHomeAssets.mail_font);//标题
		// Each row is x, y, width, height of one panel. Later code reaches panels by index: 0 is
		// the outer frame enclosing the rest (50..918 by 35..477), 1 the caption, 2 the nickname,
		// 3 the list, 4 the input, 5 the button.
		int[][] poss = {
				{50,35,868,442},
				{72,399,168,59},
				{237,399,659,59},
				{72,111,824,292},
				{72,53,695,60},
				{764,53,132,60},
		};
		// One nine-patch with 10-pixel borders is shared by all six panels, so corners stay
		// unstretched at any size.
		NinePatch ninePatch = new NinePatch(PubAssets.frame,10, 10, 10, 10); 
		Division[] divs = new Division[poss.length];
		for (int i = 0; i < divs.length; i++) {
			Division  divTemp = new Division(ninePatch);
			divTemp.setPosition(poss[i][0], poss[i][1]);
			divTemp.setSize(poss[i][2], poss[i][3]);
			divs[i] = divTemp;
			backgroud.addActor(divs[i]);
		}
		
		divs[1].add(new Label("发送对象: ", Assets.fontStyle));
		// Stays empty until the "sendmaillist" response sets the hero's nickname.
		user_nicknameLabel = new Label("", Assets.fontStyle);
		divs[2].add(user_nicknameLabel);
		
		// The 824x272 list fits inside panel 3, which is 824x292.
		listView = new ListView(824,272,10);
		divs[3].add(listView);
		
		// Sized by hand to panel 4's 695x60, since it is added as a plain actor.
		messageEditView = new EditView("", EditViewStyleRe.getEditViewStyle(), BaseGame.getIntance().keyBoardInterface);
		messageEditView.setSize(695,60);
		divs[4].addActor(messageEditView);
		
		ImageTitleButton sendButton = new ImageTitleButton(LoadHomeAssets.small_button[0], LoadHomeAssets.small_button[1],"发送 ");
		sendButton.addListener(new ClickListener() {
			/**
			 * 点击发送邮件button事件快调方法
			 */
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Trimming makes a whitespace-only message count as empty.
				String message = messageEditView.getText().trim();
				if(message == null || "".equals(message)){
					BaseGame.getIntance().getListener().showToast("消息不能为空!");
					return;
				}
				// A message with sensitive words is not sent; the box is refilled with the
				// replaced text so the user can review it and press send again.
				if(MinGanCi.isMinGan(message)){
					BaseGame.getIntance().getListener().showToast("您的消息含有敏感词！");
					messageEditView.setText(MinGanCi.tihuanMinGan(message));
				}else{
					try {
						// Sends the message text and the recipient id; the JSONException this may
						// throw is caught below, and then the box is not cleared.
						BaseGame.getIntance().send("sendmail", new String[]{"message","user_id_to"}, new Object[]{message,hero.getUser_id()}, false);
						messageEditView.setText("");
						//发送邮件后，向自己的邮件列表中添加发送记录
						org.evdevel.mecha.entity2.MailList mail = new org.evdevel.mecha.entity2.MailList();
						mail.setMessage(message);
						// The local record is stamped with the device clock.
						mail.setTime(new Timestamp(new Date().getTime()));
						mail.setUser_id_from(Singleton.getIntance().getUserInfo().getUser_id());
						mail.setUser_id_to(hero.getUser_id());
						// Until a "sendmaillist" response has created the adapter there is no list to
						// add the record to.
						if(adapter != null)
							adapter.addItem(mail);
						// layout runs first so that getMaxY includes the new row, then the list
						// scrolls to the bottom.
						listView.getScrollPane().layout();
						listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		});
		divs[5].add(sendButton);
	}
	
	/**
	 * 邮件接口返回数据解析
	 */
	public void onReceived(String resultCode, JSONObject result) {
		try {
			if(resultCode.equals("sendmaillist")){
				// A new adapter is built on every list response, discarding any records appended
				// locally before it.
				adapter = new MailListAdapter(hero.getUser_nickname());
				
				// Turns the "data" array into MailList objects.
				List<MailList> items = (List<org.evdevel.mecha.entity2.MailList>) Tools.getObjectByList(result.getJSONArray("data"), org.evdevel.mecha.entity2.MailList.class);
				adapter.setItems(items);
				listView.setAdapter(adapter);
				listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
				user_nicknameLabel.setText(hero.getUser_nickname());
			}else if(resultCode.equals("receivemail")){//接收消息通知
				// Notifications arriving before the list is loaded, or from any other user, are
				// dropped.
				if(adapter == null || result.getJSONObject("data").getInt("user_id") != hero.getUser_id()) return;
				org.evdevel.mecha.entity2.MailList mail = new org.evdevel.mecha.entity2.MailList();
				mail.setMessage(result.getJSONObject("data").getString("message"));
				mail.setTime(new Timestamp(new Date().getTime()));
				mail.setUser_id_from(result.getJSONObject("data").getInt("user_id"));
				mail.setUser_id_to(Singleton.getIntance().getUserInfo().getUser_id());
				adapter.addItem(mail);
				listView.getScrollPane().layout();
				listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
