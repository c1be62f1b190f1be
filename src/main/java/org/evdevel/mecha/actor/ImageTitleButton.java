/*
 * Layers a title over an ImageButton inside a Table; the title is a Division holding either an
 * image or a Label. Constructors build the button and the title, then init sizes the table and
 * places the title. Listeners and the name are passed on to the inner button, so
 * event.getListenerActor() in a listener is the button, not this table.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;

/**复合button
 * <ul>
 * <li>back背景图片
 * <li>title前景图片
 * <li>title也可以是Label
 */
public class ImageTitleButton extends Table {

	private ImageButton backButton;
	public Division title;
	private Label label;
	/**
	 * Stays false unless the centered constructor sets it, so every other constructor gets the
	 * 10-unit right shift.
	 */
	private boolean centered;
	
	public ImageTitleButton(TextureRegion back,TextureRegion pressed,TextureRegion front) {
		backButton=new ImageButton(new TextureRegionDrawable(back), new TextureRegionDrawable(pressed));
		
		title=new Division(front);
		init();
	}
	public ImageTitleButton(TextureRegion back,TextureRegion pressed,String title) {
		backButton=new ImageButton(new TextureRegionDrawable(back), new TextureRegionDrawable(pressed));
		this.title=new Division();
		label = new Label(title, Assets.fontStyle);
		this.title.add(label);
		this.title.pack();
		init();
	}
	public ImageTitleButton(TextureRegion back,TextureRegion pressed,String title,int width,int height) {
		// The 10-unit borders on each side keep the corners unstretched while the middle grows to
		// the requested width.
		NinePatch ninePatch=new NinePatch(back,10,10,10,10);
		NinePatch ninePatch2=new NinePatch(pressed,10,10,10,10);
		NinePatchDrawable up=new NinePatchDrawable(ninePatch);
		up.setMinWidth(width);
		NinePatchDrawable down=new NinePatchDrawable(ninePatch2);
		down.setMinWidth(width);
		backButton=new ImageButton(up, down);
		backButton.setSize(width, height);
		this.title=new Division();
		this.title.add(new Label(title, Assets.fontStyle));
		this.title.pack();
		// This path sizes the table from the given width and height instead of from the button's
		// own size.
		init(width,height);
	}
	/**自定义标题文字
	 * @param back
	 * @param pressed
	 * @param title
	 * @param centered 为true时标题水平居中，否则向右偏移10
	 */
	public ImageTitleButton(TextureRegion back,TextureRegion pressed,String title,boolean centered) {
		backButton=new ImageButton(new TextureRegionDrawable(back), new TextureRegionDrawable(pressed));
		this.title=new Division();
		label = new Label(title, Assets.fontStyle);
		this.title.add(label);
		this.title.pack();
		this.centered = centered;
		init();
	}
	/**
	 * The Table takes the button's size and the title is centred over it, shifted 10 right unless
	 * centered. E.g. a 200x60 button with an 80x20 title puts the title at (70,20), or (60,20)
	 * when centered.
	 */
	private void init(){
		add(backButton);
		setWidth(backButton.getWidth());
		setHeight(backButton.getHeight());
		if(centered){
			title.setPosition((backButton.getWidth()-title.getWidth())/2,
					(backButton.getHeight()-title.getHeight())/2);
		}else{
		title.setPosition((backButton.getWidth()-title.getWidth())/2+10,
				(backButton.getHeight()-title.getHeight())/2);
		}
		// Without this the title would take touches meant for the back button under it.
		title.setTouchable(Touchable.disabled);
		addActor(title);
	}
	private void init(int width,int height){
		setWidth(width);
		setHeight(height);
		add(backButton);
		// Unlike init(), there is no centered option here; the title is shifted 10 right.
		title.setPosition((backButton.getWidth()-title.getWidth())/2+10,
				(backButton.getHeight()-title.getHeight())/2);
		title.setTouchable(Touchable.disabled);
		addActor(title);
	}
	@Override
	public boolean addListener(EventListener listener) {
		// Listeners never reach the table itself, and the return value is the button's.
		return backButton.addListener(listener);
	}

	/**获取backButton
	 * @return the backButton
	 */
	public ImageButton getBackButton() {
		return backButton;
	}

	/**获取title
	 * @return the title
	 */
	public Division getTitle() {
		return title;
	}
	
	@Override
	public void setName(String name) {
		// The table's own name is left unset; finding this widget by name returns the inner
		// button.
		backButton.setName(name);
	}
	
	/**设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		// label is stored only by the two constructors that take a title string and no size; the
		// image and sized constructors leave it null, so this call needs one of those two.
		label.setText(title);
	}
	public void setTitlePosition(float x,float y){
		// Coordinates are relative to this table and replace the placement made by init.
		title.setPosition(x,y);
	}
	

}
