/*
 * Builds a chat room page with a scrolling message list above a text field and a send button, and
 * exchanges messages with the server. loadData asks for the history. onReceived replaces the list
 * with a history reply, or appends one message when a chat push arrives. The send button's
 * listener rejects empty input, masks sensitive words in the field without sending, and otherwise
 * sends the text and clears the field.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseHomeScreen;
import com.evdevel.gdx.gui.EditView;

import java.util.List;

import org.evdevel.adapter.ChatRoomAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.actor.EditViewStyleRe;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.ChatRoom;
import org.evdevel.mecha.utils.MinGanCi;
import org.evdevel.mecha.utils.Tools;

/**
 *
 * 聊天室
 *  FileName:  ChatRoomScreen.java
 *
 */
public class ChatRoomScreen extends BaseHomeScreen{
	/**
	 * Feeds the ListView; both the history reply and each chat push go through it.
	 */
	private ChatRoomAdapter adapter;
	private List chatroomList;
	private ListView listView;
	private EditView messageEditView;
	@Override
	protected void build() {
		super.build();
		adapter = new ChatRoomAdapter();
		this.setTitle(LoadHomeAssets.chatroom_font);

		NinePatch bg = new NinePatch(PubAssets.frame_blue,10,10,10,10);

		Division division = new Division();
		division.setSize(855, 450);

		//列表
		Division listDivision = new Division();

		//发送按钮
		ImageTitleButton sendButton = new ImageTitleButton(LoadHomeAssets.small_button[0], LoadHomeAssets.small_button[1], "发送  ");
	    sendButton.addListener(clickListener);

	    // Leaves room under the list for the input row: height is 400 minus the button height
	    // minus 10, raised by the button height plus 30.
	    listDivision.setSize(812, 400 - sendButton.getHeight() - 10);
	    listDivision.setPosition(20, sendButton.getHeight() + 30);

	    listView = new ListView(listDivision.getWidth() - 20, listDivision.getHeight()- 20, 10);
	    listView.setScrollY(true);
		listView.setAdapter(adapter);
		listDivision.add(listView).colspan(2);

	    messageEditView = new EditView("", EditViewStyleRe.getEditViewStyle(),BaseGame.getIntance().keyBoardInterface);
	    // Field and button share an 800-wide row: the field takes 800 minus the button width minus
	    // 5, and inputDivision gets the rest plus 14, starting 2 px before the field's right edge.
	    messageEditView.setSize(800 - sendButton.getWidth() - 5, sendButton.getHeight() + 10);
	    messageEditView.setPosition(20, 23);

	    Division inputDivision = new Division();
	    inputDivision.setSize(800 - messageEditView.getWidth() + 14, sendButton.getHeight() + 10);
	    inputDivision.setPosition(20 + messageEditView.getWidth() - 2, 23);
	    inputDivision.add(sendButton);

		division.addActor(listDivision);
		division.addActor(messageEditView);
		division.addActor(inputDivision);
		division.setPosition(50, 35);
		gameLayout.addActor(division);
	}

	@Override
	protected void loadData() {
		try {
			BaseGame.getIntance().send("chathistory");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onReceived(String name, JSONObject jsonObject) {
		super.onReceived(name, jsonObject);
		try {
			if(name.equals("chat")){
				System.out.println("chat"+jsonObject.toString());
				String msg = jsonObject.getString("msg");
				String author = jsonObject.getString("author");
				long time = jsonObject.getLong("time");
				ChatRoom room = new ChatRoom();
				room.setContent(msg);
				room.setName(author);
				room.setTime(time);
				adapter.addItem(room);

			}else{
				// Any message name other than chat is read as a history reply carrying a data
				// array.
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				try {
					System.out.println("JSONArray"+jsonArray.size());
					chatroomList = (List) Tools.getObjectByList(jsonArray,ChatRoom.class);
					// Replaces the whole list instead of appending, so a repeated history reply
					// does not duplicate messages.
					adapter.setItems(chatroomList);
					listView.setAdapter(adapter);

					// Layout runs first so getMaxY counts the new items; scrolling to it shows the
					// newest messages at the bottom.
					listView.getScrollPane().layout();
					listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			String text = messageEditView.getText().trim();
			if(text==null || "".equals(text)){
				BaseGame.getIntance().getListener().showToast("消息不能为空!");
			}else{
				// A flagged message is not sent; the field is rewritten with the masked text, so
				// the user can check it and press send again.
				if(MinGanCi.isMinGan(text)){
					//有敏感词
					BaseGame.getIntance().getListener().showToast("您的消息含有敏感词！");
					messageEditView.setText(MinGanCi.tihuanMinGan(text));
				}else{
					//没有敏感词
					try {
						BaseGame.getIntance().send("chat", new String[]{"msg"}, new Object[]{text});
						// Cleared only after send returns; if it throws, the typed text stays.
						messageEditView.setText("");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}


		}
	};
}
