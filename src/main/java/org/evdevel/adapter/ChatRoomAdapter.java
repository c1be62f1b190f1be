/*
 * Builds one chat row per ChatRoom item: a left-aligned title reading "[time]name说:" followed by a
 * wrapping content label fixed at 500 wide, both top-aligned in one Division. The row is laid out
 * and packed before it is returned, so it carries its own size.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.entity2.ChatRoom;
import org.evdevel.mecha.utils.Tools;

public class ChatRoomAdapter extends Adapter<ChatRoom> {

	public ChatRoomAdapter() {

	}

	@Override
	public Actor getView(int position) {
		ChatRoom item = items.get(position);
		Division layout = new Division();
		String chater = item.getName();
		String content = item.getContent();
		long chattime = item.getTime();

		Label label_title = new Label("[" + Tools.getDateFormat(chattime)
				+ "]" + chater + "说:", style);
		label_title.setAlignment(Align.left);
		Label label_content = new Label(content, Assets.fontStyle);
		label_content.setAlignment(Align.left);
		label_content.setWrap(true);
		System.out.println("label_content------" + label_content.getHeight());
		layout.add(label_title).padLeft(10f).top();
		layout.add(label_content).top().left().width(500);

		// Layout runs before pack so the wrapped content's height at the 500 width is known when
		// the row is sized; the list can then stack rows of different heights.
		layout.layout();
		layout.pack();
		
		return layout;
	}
}
