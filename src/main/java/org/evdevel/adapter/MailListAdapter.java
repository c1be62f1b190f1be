/*
 * Builds one row per MailList message in a conversation, laid out like a chat line: a
 * "[time]sender说:" title and a wrapping 500-wide content label. The row is laid out and packed
 * before it is returned.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.entity2.MailList;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;

public class MailListAdapter extends Adapter<MailList> {
	/**
	 * The other party's nickname, shown for every message not sent by the logged-in user.
	 */
	private String userNickname;

	public MailListAdapter(String userNickname) {
		this.userNickname = userNickname;
	}

	@Override
	public Actor getView(int position) {
		MailList item = items.get(position);
		Division layout = new Division();
		String content = item.getMessage();
		
		
		// The sender id is compared with the logged-in user's id. A match shows "我", and any other
		// id shows the nickname given to the constructor.
		String chater = item.getUser_id_from()==Singleton.getIntance().getUserInfo().getUser_id()?"我":userNickname;
		long chattime = item.getTime();

		Label label_title = new Label("[" + Tools.getDateFormat(chattime)
				+ "]" + chater + "说:", style);
		label_title.setAlignment(Align.left);
		Label label_content = new Label(content, Assets.fontStyle);
		label_content.setAlignment(Align.left);
		label_content.setWrap(true);
		layout.add(label_title).padLeft(10f).top();
		layout.add(label_content).top().left().width(500);

		layout.layout();
		layout.pack();
		
		return layout;
	}
}
