/*
 * Shows the mail list in a framed ListView and fills it from server messages passed to onReceived.
 * A "usermaillist" message replaces the adapter with one built from the full data array. A
 * "receivemail" message appends one item only after such a list exists and only when the sender id
 * matches this dialog's hero. Both paths scroll to the bottom so the newest mail is visible, and
 * content() must have run first because onReceived uses the ListView it creates.
 */
package org.evdevel.mecha.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.evdevel.adapter.MailListAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.entity2.MailList;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

/**
 * 邮件对话框
 *
 */
public class MailDialog extends BaseUIDialog{

	private ListView listView;
	private MailListAdapter adapter;
	/**
	 * The hero whose mail is shown; its nickname is passed to the adapter and its id filters
	 * incoming mail.
	 */
	private Hero hero;

	public MailDialog(Hero hero) {
		this.hero = hero;
	}
	
	@Override
	public void content() {
		setTitle(LoadHomeAssets.mail_font);
		NinePatch patch = new NinePatch(PubAssets.frame, 10, 10, 10, 10);
		Division listFrame = new Division(patch);
		listFrame.setPosition(50, 35);
		listFrame.setSize(868, 442);
		backgroud.addActor(listFrame);
		
		listView = new ListView(868, 420+2, 10);
		listFrame.add(listView);
	}
	
	
	/**
	 * JSON errors and any other exception are only printed, so a bad message leaves the list
	 * unchanged.
	 */
	public void onReceived(String type, JSONObject json) {
		try {
			if(type.equals("usermaillist")){
				// Each full list gets a fresh adapter, so earlier items are dropped.
				adapter = new MailListAdapter(hero.getUser_nickname());
				List<MailList> results = (List<MailList>) Tools.getObjectByList(json.getJSONArray("data"), MailList.class);
				adapter.setItems(results);
				listView.setAdapter(adapter);
				//最新消息显示
				listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
			}else if(type.equals("receivemail")&& adapter != null){
				if(json.getJSONObject("data").getInt("user_id")==hero.getUser_id()){
					MailList ml = new MailList();
					ml.setMessage(json.getJSONObject("data").getString("message"));
					// The time is taken from the local clock when the mail arrives, not from the
					// message.
					ml.setTime(new Timestamp(new Date().getTime()));
					ml.setUser_id_from(json.getJSONObject("data").getInt("user_id"));
					ml.setUser_id_to(Singleton.getIntance().getUserInfo().getUser_id());
					adapter.addItem(ml);
					// Laying out first lets the scroll maximum include the new row before it is
					// scrolled to.
					listView.getScrollPane().layout();
					listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
