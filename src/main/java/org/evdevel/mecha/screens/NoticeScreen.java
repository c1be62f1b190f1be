/*
 * Shows server notices in a scrolling list. loadData() sends the "notice" action. onReceived turns
 * the reply's data array into Notice objects and gives them to a new NoticeAdapter on the list
 * view that build() made.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseHomeScreen;

import java.util.List;

import org.evdevel.adapter.NoticeAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Notice;
import org.evdevel.mecha.utils.Tools;

public class NoticeScreen extends BaseHomeScreen{
	private ListView listView;
	private List notices;
	private Label noticeContext;

	protected void build() {
		super.build();
		setTitle(LoadHomeAssets.notice_font);
		new NinePatch(PubAssets.frame,10, 10, 10, 10);
		Division division = new Division();
		division.setSize(853, 448);
		// Same size as the holding division, so the list fills the 853 by 448 area placed at (60,
		// 35).
		listView = new ListView(853, 448, -2);
		division.add(listView);
		division.setPosition(60, 35);
		gameLayout.addActor(division);
		
	}
	
	@Override
	protected void loadData() {
		new JSONObject();
		try {
			GameManager.getIntance().send("notice");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceived(String action, JSONObject object) {
		System.out.println(object.toString());
		if(action.equals("notice")){
			try {
				NoticeAdapter noticeAdapter = new NoticeAdapter();
				// Replaces the whole list on each reply. Any failure while converting is caught
				// and printed, leaving the list as it was.
				notices = (List) Tools.getObjectByList(object.getJSONArray("data"), Notice.class);
				noticeAdapter.setItems(notices);
				listView.setAdapter(noticeAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
