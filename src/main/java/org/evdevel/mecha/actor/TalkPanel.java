/*
 * Dialogue box that types out a list of lines one character at a time. say() takes a portrait
 * choice, a side and a String[] of lines, then shows the first line. act() reveals one more
 * character every 20 ms and switches talkType to END once the line is complete. A click while
 * RUNNING shows the whole line at once; a click at END moves to the next line or, after the last
 * one, calls talkFinish. talkType and isDraw are shared between act() and the click listener,
 * which hand control back and forth through them.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Singleton;

/**
 *@说明:剧情人物说话框
 */
public class TalkPanel extends Group{
	private int npc,index,cutIndex,dir;
	private String drawContent = "",drawString = "";
	private String[] content;
	private TextureRegion region;
	private long lastTime;
	private TalkType talkType;
	private NinePatch backgroud;
	private TalkCallbackListener talkCallbackListener;
	private boolean isDraw;
	
	public void say(Object...args){
		isDraw = true;
		talkType = TalkType.RUNNING;
		index = 0;
		lastTime = System.currentTimeMillis();
		// args are read as text and parsed: args[0] of 0 picks portrait "13", any other number
		// picks "14"; args[1] of 0 puts the portrait at the left edge, any other number at the
		// right; args[2] must be a String[].
		npc = Integer.parseInt(args[0].toString());
		dir = Integer.parseInt(args[1].toString());
		region = PubAssets.atlas_public.findRegion(npc==0?"13":"14");
		content = (String[]) args[2];
		drawString = content[index];
		
		this.setVisible(true);
	}
	
	ClickListener clickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			switch(talkType){
			case TURNING:break;
			case RUNNING:
				// Clearing isDraw sends act() into its else branch, which keeps the state at END.
				isDraw = false;
				drawContent = drawString;
				talkType = TalkType.END;
				break;
			case END:
				index++;
				// After the last line, index stays past the end and the text is cleared, but the
				// panel is not hidden here.
				if(index<content.length){
					drawString = content[index];
					drawContent = "";
					isDraw = true;
					cutIndex = 0;
					talkType = TalkType.RUNNING;
				}else{//对话结束
					drawContent = "";
					cutIndex = 0;
					if(talkCallbackListener!=null)	
						talkCallbackListener.talkFinish();
				}
				break;
			default:break;
			}
		}
	};
	
	public TalkPanel(){
		this.addListener(clickListener);
		backgroud = new NinePatch(Assets.transition, 960,0,890, 0);
		// Alpha 0.9 lets a little of what lies behind show through the background.
		backgroud.getColor().a = 0.9f;
		this.setSize(960, 150);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(Singleton.getIntance().isPause()) return;
		// substring(0, cutIndex) runs before the increment, so "Hi" shows "", then "H", then "Hi",
		// and at that point the lengths match.
		if(drawContent.length() != drawString.length()&&isDraw){		
			long now = System.currentTimeMillis();
			if(now-lastTime>20){
				drawContent = drawString.substring(0, cutIndex);
				cutIndex++;
				lastTime = now;
			}
		}else{
			// This runs on every idle frame, so the state stays END until a click starts the next
			// line.
			isDraw = false;
			talkType = TalkType.END;
		}
 	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(this.isVisible()){
			if(region!=null)
				batch.draw(region,dir==0?0:getWidth()-region.getRegionWidth(),120, region.getRegionWidth(),region.getRegionHeight());
			backgroud.draw(batch, getX(),getY(), getWidth(),getHeight());
			// Text starts 30 px in from the left and 30 px below the top, wrapping at 900 px.
			Assets.font.drawWrapped(batch,drawContent,30,getHeight()-30,900,BitmapFont.HAlignment.LEFT);
		}
	}

	public void setTalkCallbackListener(TalkCallbackListener talkCallbackListener){
		this.talkCallbackListener = talkCallbackListener;
	}
	
	public static enum TalkType{
		RUNNING,TURNING,END;
	}
	
	public static interface TalkCallbackListener{
		public void talkFinish();
	}
}
