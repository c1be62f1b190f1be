/*
 * Pager with a left and a right arrow around a number, laid out in a row or, for VERTICAL, in a
 * column. index runs from 1 to total. The left arrow lowers index and calls forward(), the right
 * arrow raises it and calls backward(), and each arrow acts only within those bounds and refreshes
 * the label first. The label shows "index/total" for PAGESTYLE, a two-digit index for ADDSTYLE and
 * the plain index for VERTICAL.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;

/**
 *@说明: 翻页
 */
public class TurnPage extends Table {
	public static enum TurnPageStyle{PAGESTYLE,ADDSTYLE,VERTICAL};
	private TurnPageStyle style;

	private Label middleLabel;
	private int index,total;//n:1 2:06
	private TurnPageListener turnPageListener;
	
	public TurnPage(TurnPageStyle style){
		this.style = style;
		init();
		// init() builds the label before index and total are set, so refreshLabel() then replaces
		// its text with the "1/1"-style start.
		index = 1;
		total = 1;
		refreshLabel();
	}
	
	private void init(){
		TextureAtlas.AtlasRegion arrow = LoadHomeAssets.arrow;
		// Splits the arrow image into two halves side by side: regions[0] is the left half and
		// regions[1] the right half.
		TextureRegion[] regions = arrow.split(arrow.getRegionWidth()/2,arrow.getRegionHeight())[0];
		SpriteDrawable[] drawables = getSpriteDrawable(regions);
		// ImageButton(up, down): the left arrow uses half 0 when up and mirrored half 1 when
		// pressed; the right arrow uses mirrored half 0 when up and half 1 when pressed.
		ImageButton left = new ImageButton(drawables[0], drawables[1]);
		ImageButton right = new ImageButton(drawables[2],drawables[3]);
		Division l = new Division();
		Division r = new Division();
		
		left.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stops at the first page; a click on page 1 does nothing and sends no notice.
				if(index>1){
					index--;
					refreshLabel();
					if(turnPageListener!=null)
						turnPageListener.forward();
				}
			}
		});
		right.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stops at total; a click on the last page does nothing.
				if(index<total){
					index++;
					refreshLabel();
					if(turnPageListener!=null)
						turnPageListener.backward();
				}
			}
		});
		// The middle cell is 60 px wide and as tall as the left arrow button.
		Division m = new Division(60,left.getHeight());
		switch(style){
		case PAGESTYLE:middleLabel = new Label("0/0",Assets.fontStyle);break;
		case ADDSTYLE:middleLabel = new Label("0",Assets.fontStyle);break;
		case VERTICAL:middleLabel = new Label("0",Assets.fontStyle);break;
		}
		middleLabel.setFontScale(1.5f);
		m.add(middleLabel);
		if(style == TurnPageStyle.VERTICAL){
			l.add(left,true).padBottom(20);
			r.add(right,true).padTop(20);
			add(l).row();
			add(m).row();
			add(r).row();
		}else{
			l.add(left,true).padRight(20);
			r.add(right,true).padLeft(20);
			add(l);
			add(m);
			add(r);
		}
	}
	
	/**
	 * 
	 * @param i
	 * @return 10位以下翻页用
	 */
	public String changeNumber(int i){
		// Keeps the last two characters of "0" plus i: 7 gives "07", 12 gives "12", and 123 gives
		// "23".
		int l = String.valueOf(i).length();
		String s = "0"+String.valueOf(i);
		return s.substring(l-1, l+1);
	}
	
	public int getIndex() {
		return index;
	}
	public SpriteDrawable[] getSpriteDrawable(TextureRegion[] mTextureRegion){
		Sprite sl_up = new Sprite(mTextureRegion[0]);
		Sprite sl_down = new Sprite(mTextureRegion[0]);
		sl_down.setOrigin(sl_down.getWidth()/2, sl_down.getHeight()/2);
		sl_down.flip(true, false);
		Sprite sr_up = new Sprite(mTextureRegion[1]);
		sr_up.setOrigin(sr_up.getWidth()/2, sr_up.getHeight()/2);
		sr_up.flip(true, false);
		Sprite sr_down = new Sprite(mTextureRegion[1]);
		if(style == TurnPageStyle.VERTICAL){
			// The VERTICAL style turns all four sprites by 270 degrees.
			sl_up.setRotation(270);
			sl_down.setRotation(270);
			sr_up.setRotation(270);
			sr_down.setRotation(270);
		}
		// Array order is left-up, right-up, left-down, right-down, which is the order init()
		// passes to the two buttons.
		return new SpriteDrawable[]{new SpriteDrawable(sl_up),new SpriteDrawable(sr_up),new SpriteDrawable(sl_down),new SpriteDrawable(sr_down)};
	}
	
	/**
	 * 刷新翻页数字
	 */
	public void refreshLabel(){
		switch(style){
		case PAGESTYLE:middleLabel.setText(index+"/"+total);middleLabel.setFontScale(1.5f);break;
		case ADDSTYLE:middleLabel.setText(changeNumber(index));middleLabel.setFontScale(1.5f);break;
		case VERTICAL:middleLabel.setText(index+"");middleLabel.setFontScale(1.5f);break;
		}
	}
	/**
	 * Neither setter clamps its value; only the arrow handlers keep index within 1..total.
	 */
	public void setIndex(int index) {
		this.index = index;
		refreshLabel();
	}
	public void setTotal(int total) {
		this.total = total;
		refreshLabel();
	}
	
	public void setTurnPageListener(TurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}
	public static interface TurnPageListener{
		public void backward();
		public void forward();
	}
}
