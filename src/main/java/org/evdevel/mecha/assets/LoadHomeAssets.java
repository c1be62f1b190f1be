/*
 * Loads the home screen's single atlas, img/home.pack, and exposes its regions as static fields
 * and arrays for the home screen widgets. loadAssets queues the file, getTextures fetches it with
 * linear filtering once the manager has finished, and loadTextures fills the regions from
 * home_atlas, so getTextures has to run first. Several fields share regions: the last five
 * menubar_font entries are the same regions as friend_font, rank_font, notice_font, chatroom_font
 * and ground_font, so menu-bar titles and the matching button labels show the same image.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadHomeAssets extends LoadObjectAssets {

	public LoadHomeAssets(AssetManager assetManager) {
		super(assetManager);
	}
	
	public static TextureAtlas home_atlas;

	public static TextureAtlas.AtlasRegion search;
	public static TextureAtlas.AtlasRegion notice_font;
	public static TextureAtlas.AtlasRegion option_font;
	public static TextureAtlas.AtlasRegion background;
	public static TextureAtlas.AtlasRegion shopping_font;
	public static TextureAtlas.AtlasRegion task_font;
	public static TextureAtlas.AtlasRegion build_background;
	public static TextureAtlas.AtlasRegion build_font_background;
	public static TextureAtlas.AtlasRegion build_frame;
	public static TextureAtlas.AtlasRegion[] build_img;
	public static TextureAtlas.AtlasRegion blue_background;
	public static TextureAtlas.AtlasRegion[] build_font;
	public static TextureAtlas.AtlasRegion[] menubar_font;
	public static TextureAtlas.AtlasRegion ground_font;
	public static TextureAtlas.AtlasRegion bag_font;
	public static TextureAtlas.AtlasRegion back_font;
	public static TextureAtlas.AtlasRegion friend_font;
	public static TextureAtlas.AtlasRegion delfriend_font;
	public static TextureAtlas.AtlasRegion mail_font;
	public static TextureAtlas.AtlasRegion chatroom_font;
	public static TextureAtlas.AtlasRegion arrow;
	public static TextureAtlas.AtlasRegion menubar_background;
	public static TextureAtlas.AtlasRegion rank_font;
	public static TextureAtlas.AtlasRegion reformshopping_font;
	public static TextureAtlas.AtlasRegion repairshopping_font;
	public static TextureAtlas.AtlasRegion[] small_button;
	public static TextureAtlas.AtlasRegion[] normal_button;
	public static TextureAtlas.AtlasRegion[] big_button;
	public static TextureAtlas.AtlasRegion[] vertic_button;
	public static TextureAtlas.AtlasRegion[] task_image;


	@Override
	protected void getTextures() {
			// Fetching through the manager needs the file fully loaded; every later findRegion
			// reads this atlas.
			home_atlas = assetManager.get("img/home.pack", TextureAtlas.class);
			for(Texture t:home_atlas.getTextures()){
				t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		
	}
	@Override
	public void loadAssets() {
		assetManager.load("img/home.pack", TextureAtlas.class);
	}

	@Override
	protected void loadTextures() {
		menubar_background = home_atlas.findRegion("003");
		 // Nine entries read by index: four titles first, then the five named in the comment
		 // below.
		 menubar_font = new TextureAtlas.AtlasRegion[]{
				 home_atlas.findRegion("036"),
				 home_atlas.findRegion("038"),
				 home_atlas.findRegion("034"),
				 home_atlas.findRegion("032"),
				 // 好友 排行 公告 聊天 训练场 (the titles friend_font .. ground_font below)
				 home_atlas.findRegion("050"),
				 home_atlas.findRegion("068"),
				 home_atlas.findRegion("062"),
				 home_atlas.findRegion("060"),
				 home_atlas.findRegion("049")
		 };
		 
		 build_background = home_atlas.findRegion("069");
		 build_frame = home_atlas.findRegion("070");
		 // Three building images, indexed 0 to 2 in the listed order; build_font below follows the
		 // same three-entry layout.
		 build_img = new TextureAtlas.AtlasRegion[]{
				 home_atlas.findRegion("075"),
				 home_atlas.findRegion("074"),
				 home_atlas.findRegion("072")
		 };
		build_font = new TextureAtlas.AtlasRegion[]{
			home_atlas.findRegion("028"),
			home_atlas.findRegion("129"),
			home_atlas.findRegion("030")
		};
		blue_background = home_atlas.findRegion("lantiao");
		build_font_background = home_atlas.findRegion("071");
		shopping_font = home_atlas.findRegion("056");
		
		//button
		notice_font = home_atlas.findRegion("062");
		option_font = home_atlas.findRegion("024");
		bag_font = home_atlas.findRegion("048");
		back_font = home_atlas.findRegion("077");
		 friend_font = home_atlas.findRegion("050");
		 rank_font = home_atlas.findRegion("068");
		 ground_font = home_atlas.findRegion("049");
		 task_font = home_atlas.findRegion("066");
		 delfriend_font = home_atlas.findRegion("051");
		 chatroom_font = home_atlas.findRegion("060");
		 mail_font = home_atlas.findRegion("059");
		 arrow = home_atlas.findRegion("017");
		 search = home_atlas.findRegion("111");
		 
		 // findRegion returns null for a name missing from the atlas, so a renamed region shows up
		 // as a null field here rather than as a load error.
		 background = home_atlas.findRegion("1");
		 
		build_font_background = home_atlas.findRegion("071");
		shopping_font = home_atlas.findRegion("056");
		reformshopping_font = home_atlas.findRegion("076");
		repairshopping_font = home_atlas.findRegion("157");
		
		arrow = home_atlas.findRegion("017");
		
		//button
		small_button = new TextureAtlas.AtlasRegion[]{
				home_atlas.findRegion("044"),
				home_atlas.findRegion("045")
		};
		// normal_button, big_button and vertic_button each hold two regions, indexed 0 and 1 in
		// the listed order.
		normal_button = new TextureAtlas.AtlasRegion[]{
				home_atlas.findRegion("053"),
				home_atlas.findRegion("052")
		};
		big_button = new TextureAtlas.AtlasRegion[]{
				home_atlas.findRegion("055"),
				home_atlas.findRegion("054")
		};
		vertic_button= new TextureAtlas.AtlasRegion[]{
				home_atlas.findRegion("047"),
				home_atlas.findRegion("046")
		};
		
		// Three task images, indexed 0 to 2 in the listed order.
		task_image = new TextureAtlas.AtlasRegion[]{
				 home_atlas.findRegion("065"),
				 home_atlas.findRegion("064"),
				 home_atlas.findRegion("063")
		};
	}
	@Override
	public void unloadAssets() {
		// Checks isLoaded by file name only, then unloads, so a second call or one made before
		// loading does nothing.
		if(assetManager.isLoaded("img/home.pack")){
			assetManager.unload("img/home.pack");
		}
	}

}
