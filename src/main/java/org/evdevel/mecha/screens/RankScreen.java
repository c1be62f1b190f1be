/*
 * Shows a ranking of players as two switchable lists, with the selected player's equipment on the
 * left. loadData sends "ranklist", and onReceived turns the reply's win and pk arrays into Hero
 * lists, each wrapped in its own adapter. It then shows the win list with its first entry
 * selected. Switching tabs swaps the list, column header and adapter and selects entry 0, while
 * tapping a row updates the left panel. currentList is kept pointing at the list behind the shown
 * adapter, so row indices can be used on it directly.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseHomeScreen;

import java.util.List;

import org.evdevel.adapter.HeroAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.actor.PlayerEquipInfo;
import org.evdevel.mecha.actor.TitleBar;
import org.evdevel.mecha.actor.TitleBarItem;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.HeroAdapterType;
import org.evdevel.mecha.utils.Tools;

/**
 * 排行榜界面
 */
public class RankScreen extends BaseHomeScreen implements TitleBar.TitleBarListener{
	/**
	 * currentList aliases winList or pkList; all three stay null until the ranklist reply arrives.
	 */
	private List<Hero> currentList,winList,pkList;
	private Label label;
	/**
	 * Index of the selected entry; -1 until a row is selected.
	 */
	private int index=-1;
	private PlayerEquipInfo playerEquipInfo;
	//Listview
	private ListView listView;
	private HeroAdapter winAdapter,pkAdapter;
	
	private void getLeft(){
		playerEquipInfo=new PlayerEquipInfo(getGameStage());
		
		gameLayout.addActor(playerEquipInfo);
	}
	
	private void getRight(){
		NinePatch np = new NinePatch(PubAssets.frame,10,10,10,10);
		// Each row is {x, y, width, height}; the last, 490 by 336 at (432, 35), holds the ListView
		// built with the same size.
		int[][] pos= {{432,417,490,60},{432,369,490,50},{432,35,490,336}};
		Division[] rights=new Division[pos.length];
		for(int i=0;i<pos.length;i++){
			Division right=new Division();
			right.setPosition(pos[i][0], pos[i][1]);
			right.setSize(pos[i][2],pos[i][3]);
			rights[i]=right;
			gameLayout.addActor(rights[i]);
		}
		//right0
		String[] titles = {"PK胜利场次","总PK场次"};
		TitleBar tb = new TitleBar(true);
		tb.setTitleBarListener(this);
		tb.setPaddingLeft(40);
		for(int i=0;i<titles.length;i++){
			tb.addTitleBarItem(new TitleBarItem(titles[i],LoadHomeAssets.big_button), i);
		}
		rights[0].add(tb).padLeft(-30f);
		
		//right1
		label=new Label("名次     玩家名称      胜利场次",Assets.fontStyle);
		rights[1].add(label);
		
		
		//right2
		listView = new ListView(490,336,-2);
		listView.setSelect(true);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			@Override
			public void click(int index) {
				// The row index is used on currentList, which matches the adapter being shown.
				playerEquipInfo.updata(currentList.get(index));
				RankScreen.this.index=index;
			}
		});
		
		rights[2].add(listView);
	}
	
	
	@Override
	protected void build() {
		super.build();
		this.setTitle(LoadHomeAssets.rank_font);
		getLeft();
		getRight();
	}
	
	@Override
	public void changeTitleBarItem(Actor actor) {
		// The tab's name is its index: 0 shows wins, 1 shows total PK counts, and any other value
		// changes nothing.
		int index = Integer.valueOf(actor.getName());
		System.out.println(index);
		switch (index) {
		case 0:
			currentList=winList;
			label.setText("名次     玩家名称      胜利场次");
			listView.setAdapter(winAdapter);
			this.selectOne(0);
			break;
		case 1:
			currentList=pkList;
			label.setText("名次     玩家名称      总PK场次");
			listView.setAdapter(pkAdapter);
			this.selectOne(0);
			break;
		}
	}

	@Override
	protected void loadData() {
		new JSONObject();
		try {
			GameManager.getIntance().send("ranklist");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onReceived(String action, JSONObject data) {
		System.out.println(data.toString());
		// The if covers the whole try block, so replies to other actions are only printed.
		if(action.equals("ranklist"))
		try {
			pkAdapter=new HeroAdapter(HeroAdapterType.PK);
			winAdapter=new HeroAdapter(HeroAdapterType.WIN);
			// Both arrays sit under the reply's data object; if either is missing, the exception
			// is printed and nothing gets selected.
			winList=(List<Hero>)Tools.getObjectByList(data.getJSONObject("data").getJSONArray("win"), Hero.class);
			pkList=(List<Hero>)Tools.getObjectByList(data.getJSONObject("data").getJSONArray("pk"), Hero.class);
			pkAdapter.setItems(pkList);
			winAdapter.setItems(winList);
			listView.setAdapter(winAdapter);
			currentList=winList;
			this.selectOne(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Does nothing before the "ranklist" reply or when the list is shorter than index+1, e.g. an
	 * empty list with index 0.
	 */
	public void selectOne(int index){
		if(currentList!=null&&currentList.size()>index){
			playerEquipInfo.updata(currentList.get(index));
			this.index=index;
		}
	}
	
}
