/*
 * Loads and holds the shared public assets as static fields: one texture atlas, eight music
 * tracks, animation paths read from arc files, role, equipment and task data fetched through a
 * query listener, and a sound pool. loadAssets only queues files with assetManager and creates the
 * SoundPool with every sound path. getTextures then reads the finished atlas and music, loads
 * pathMap and runs the three queries. loadTextures looks regions up in atlas_public, so it needs
 * getTextures to have run first, and loadSound and unloadAssets both need the pool that loadAssets
 * creates.
 */
package org.evdevel.mecha.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.mecha.SoundPool;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.editor.ArcticAction;
import org.evdevel.mecha.enums.FoundType;
import org.evdevel.mecha.vo.Equipment;
import org.evdevel.mecha.vo.Equipments;
import org.evdevel.mecha.vo.Role;
import org.evdevel.mecha.vo.Roles;
import org.evdevel.mecha.vo.TaskInfo;
import org.evdevel.mecha.vo.Tasks;

/**
 * 公共资源
 */
public class PubAssets extends BaseAssets{
	/**
	 * Stays null until getTextures runs, and every region field below is looked up from it in
	 * loadTextures.
	 */
	public static TextureAtlas atlas_public;
	
	public static TextureAtlas.AtlasRegion gameMusic_font;
	public static TextureAtlas.AtlasRegion gameSounds_font;
	public static TextureAtlas.AtlasRegion setting_font;//设置按钮
	public static TextureAtlas.AtlasRegion help_font;
	public static TextureAtlas.AtlasRegion back_font;
	public static TextureAtlas.AtlasRegion sliderBackgroud;
	public static TextureAtlas.AtlasRegion sliderKnob;
	public static TextureAtlas.AtlasRegion sliderKnobBefore;//调节板前进条
	public static TextureAtlas.AtlasRegion frame;//背景边框
	public static TextureAtlas.AtlasRegion frame_blue;
	public static TextureAtlas.AtlasRegion cursor;//指示光标
	public static TextureAtlas.AtlasRegion messageBackGroud;
	public static TextureAtlas.AtlasRegion backtoMenu;
	public static TextureAtlas.AtlasRegion click_button;
	
	public static TextureAtlas.AtlasRegion stage_background;
	public static TextureAtlas.AtlasRegion select_icon;//关卡选择图标
	public static TextureAtlas.AtlasRegion other_background;
	public static TextureAtlas.AtlasRegion shut_button;//关闭按钮
	/**
	 * Two frames: index 0 is the normal image and index 1 the clicked one, as marked in
	 * loadTextures.
	 */
	public static TextureAtlas.AtlasRegion[] talk_click;
	
	public static TextureAtlas.AtlasRegion[] normal_button;//一般按钮
	public static TextureAtlas.AtlasRegion[] small_button;//小按钮
	
	public static TextureAtlas.AtlasRegion squares3;//拼凑背景
	public static TextureAtlas.AtlasRegion squares2;//拼凑背景
	public static TextureAtlas.AtlasRegion squares1;//拼凑背景
	
	
	/**
	 * Assigned in getTextures from music files queued in loadAssets; the same paths are unloaded
	 * in unloadAssets, so all three lists must stay in step.
	 */
	public static Music mmenu,mhome;
	public static Music m0,m1,m2,m3,m4,m5;
	/**
	 * Keys "rw01" to "rw10", each mapped to the Anim array loaded from the arc file of the same
	 * name.
	 */
	public static Map<String,ArcticAction.Anim[]> pathMap;
	/**
	 * Filled in getTextures from a "select * from role" query; the cast checks only the outer
	 * collection class, not its element type.
	 */
	public static Roles<Role> roles;
	public static Equipments<Equipment> equipments;
	public static Tasks<TaskInfo> tasks;
	/**
	 * Created in loadAssets; loadSound and unloadAssets dereference it without a null check.
	 */
	public static SoundPool soundPool;
	@Override
	protected void getTextures() {
		// AssetManager.get throws if the pack has not finished loading, so the queue from
		// loadAssets must be complete before this runs.
		atlas_public=assetManager.get("img/public.pack", TextureAtlas.class);
		
		// Sets linear filtering for shrinking and enlarging on every page of the atlas, so scaled
		// regions are smoothed.
		for(Texture t:atlas_public.getTextures()){
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		// Each track gets true and the volume as read from GameManager at this moment.
		mmenu = setMusic(assetManager.get("music/menu.ogg", Music.class),true, GameManager.getIntance().getVolume());
		mhome = setMusic(assetManager.get("music/home.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m0 = setMusic(assetManager.get("music/m0.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m1 = setMusic(assetManager.get("music/m1.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m2 = setMusic(assetManager.get("music/m2.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m3 = setMusic(assetManager.get("music/m3.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m4 = setMusic(assetManager.get("music/m4.ogg", Music.class),true, GameManager.getIntance().getVolume());
		m5 = setMusic(assetManager.get("music/m5.ogg", Music.class),true, GameManager.getIntance().getVolume());
		
		// A fresh map on every call replaces any map from an earlier load.
		pathMap = new HashMap<String, ArcticAction.Anim[]>();
		pathMap.put("rw01", ArcticAction.load("arc/rw01.arc"));
		pathMap.put("rw02", ArcticAction.load("arc/rw02.arc"));

		pathMap.put("rw03", ArcticAction.load("arc/rw03.arc"));
		pathMap.put("rw04", ArcticAction.load("arc/rw04.arc"));

		pathMap.put("rw05", ArcticAction.load("arc/rw05.arc"));
		pathMap.put("rw06", ArcticAction.load("arc/rw06.arc"));

		pathMap.put("rw07", ArcticAction.load("arc/rw07.arc"));
		pathMap.put("rw08", ArcticAction.load("arc/rw08.arc"));

		pathMap.put("rw09", ArcticAction.load("arc/rw09.arc"));
		
		pathMap.put("rw10", ArcticAction.load("arc/rw10.arc"));
		
		// The FoundType argument selects which collection the listener returns, and it must match
		// the cast.
		roles = (Roles<Role>)GameManager.getIntance().getListener().getObject("select * from role", FoundType.ROLE);
		equipments = (Equipments<Equipment>)GameManager.getIntance().getListener().getObject("select * from equipment", FoundType.EQUIPMENT);
		tasks = (Tasks<TaskInfo>)GameManager.getIntance().getListener().getObject("select * from tasks", FoundType.TASKS);
		
	}

	@Override
	public void loadAssets() {
		// These calls only queue the files; the Music objects can be fetched in getTextures only
		// after loading completes.
		assetManager.load("img/public.pack", TextureAtlas.class);
		assetManager.load("music/menu.ogg",Music.class);
		assetManager.load("music/home.ogg",Music.class);
		assetManager.load("music/m0.ogg",Music.class);
		assetManager.load("music/m1.ogg",Music.class);
		assetManager.load("music/m2.ogg",Music.class);
		assetManager.load("music/m3.ogg",Music.class);
		assetManager.load("music/m4.ogg",Music.class);
		assetManager.load("music/m5.ogg",Music.class);
		// A new pool is built on each call and gets all sixteen sound_ paths; the same strings are
		// later passed to soundPool.play, for example in FightResult.show.
		soundPool = new SoundPool(assetManager);
		soundPool.load(sound_hengheng,sound_anjian,sound_baozha,sound_chiyao,sound_daodanfashe,sound_guaigongji,sound_jinzhan,sound_qiang,sound_shengli,sound_shibai,sound_wuqishengji,sound_xiayiceng,sound_xingzou,sound_zhongdan,sound_zhujueshoushang,sound_zhujuesiwang);
	
	}
	@Override
	protected void loadSound() {
		// Runs after loadAssets has registered the sixteen paths in the pool.
		soundPool.build();
	}
	@Override
	protected void loadTextures() {
		// findRegion returns null for a name that is not in the atlas, and the field then stays
		// null.
		squares1=atlas_public.findRegion("9-1");
		squares2=atlas_public.findRegion("9-2");
		squares3=atlas_public.findRegion("9-3");
		frame=atlas_public.findRegion("9patch");
		frame_blue = atlas_public.findRegion("10");
		
		gameMusic_font=atlas_public.findRegion("8");
		gameSounds_font = atlas_public.findRegion("7");
		sliderBackgroud=atlas_public.findRegion("12");
		sliderKnob=atlas_public.findRegion("6");
		sliderKnobBefore=atlas_public.findRegion("11");
		
		messageBackGroud=atlas_public.findRegion("3");
		backtoMenu=atlas_public.findRegion("5");
		click_button = atlas_public.findRegion("2");
		cursor = atlas_public.findRegion("15");//指示光标
		
		// Index 0 is the normal frame and index 1 the clicked frame.
		normal_button = new TextureAtlas.AtlasRegion[]{
				atlas_public.findRegion("044"), //normal
				atlas_public.findRegion("045")	//click
		};
		small_button = new TextureAtlas.AtlasRegion[]{
				atlas_public.findRegion("144"),
				atlas_public.findRegion("145")
		};
		other_background = atlas_public.findRegion("001");
		shut_button = atlas_public.findRegion("002");
		select_icon = atlas_public.findRegion("100");
		stage_background = atlas_public.findRegion("101");
		
		talk_click= new TextureAtlas.AtlasRegion[]{
				atlas_public.findRegion("13"), //normal
				atlas_public.findRegion("14")	//click
		};
		help_font = atlas_public.findRegion("027");
		back_font = atlas_public.findRegion("026");
		setting_font = atlas_public.findRegion("025");
	}
	@Override
	public void unloadAssets(){
		// Each path is unloaded only if the manager reports it as loaded, so assets that never
		// finished loading are skipped.
		if(assetManager.isLoaded("img/public.pack"))
			assetManager.unload("img/public.pack");
		if(assetManager.isLoaded("music/menu.ogg"))
			assetManager.unload("music/menu.ogg");
		if(assetManager.isLoaded("music/home.ogg"))
			assetManager.unload("music/home.ogg");
		if(assetManager.isLoaded("music/m0.ogg"))
			assetManager.unload("music/m0.ogg");
		if(assetManager.isLoaded("music/m1.ogg"))
			assetManager.unload("music/m1.ogg");
		if(assetManager.isLoaded("music/m2.ogg"))
			assetManager.unload("music/m2.ogg");
		if(assetManager.isLoaded("music/m3.ogg"))
			assetManager.unload("music/m3.ogg");
		if(assetManager.isLoaded("music/m4.ogg"))
			assetManager.unload("music/m4.ogg");
		if(assetManager.isLoaded("music/m5.ogg"))
			assetManager.unload("music/m5.ogg");
		// Unlike the music above, the pool is unloaded without a null or loaded check.
		soundPool.unload();
	}


	 /*音效*/
	public static String sound_hengheng="sound/hengheng.ogg";
	public static String sound_anjian="sound/anjian.ogg";
	public static String sound_baozha="sound/baozha.ogg";
	public static String sound_chiyao="sound/chiyao.ogg";
	public static String sound_daodanfashe="sound/daodanfashe.ogg";
	public static String sound_guaigongji="sound/guaigongji.ogg";
	public static String sound_jinzhan="sound/jinzhan.ogg";
	public static String sound_qiang="sound/qiang.ogg";
	public static String sound_shengli="sound/shengli.ogg";
	public static String sound_shibai="sound/shibai.ogg";
	public static String sound_wuqishengji="sound/wuqishengji.ogg";
	public static String sound_xiayiceng="sound/xiayiceng.ogg";
	public static String sound_xingzou="sound/xingzou.ogg";
	public static String sound_zhongdan="sound/zhongdan.ogg";
	public static String sound_zhujueshoushang="sound/zhujueshoushang.ogg";
	public static String sound_zhujuesiwang="sound/zhujuesiwang.ogg";

}
