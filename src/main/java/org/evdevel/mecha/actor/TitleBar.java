/*
 * Row of TitleBarItem tabs with at most one tab selected. The first item added is selected. When
 * isClicked is set, clicking another item moves the selection to it and notifies the
 * TitleBarListener. With repeatedlyClicked, a click on the item that is already selected also
 * fires the listener again.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.mecha.Division;

/**
 *@说明:标题条,包裹标题条目
 */
public class TitleBar extends Division {
	private int paddingLeft;
	private boolean isClicked;
	private boolean repeatedlyClicked;
	
	private TitleBarListener titleBarListener;
	private TitleBarItem currentTitleBar;
	
	public TitleBar(){}
	public TitleBar(boolean isClicked){
		this(isClicked,0,false);
	}
	public TitleBar(boolean isClicked,int paddingLeft,boolean repeatedlyClicked){
		this.isClicked = isClicked;
		this.paddingLeft = paddingLeft;
		this.repeatedlyClicked = repeatedlyClicked;
	}
	
	public void addTitleBarItem(TitleBarItem titleBarItem,int index){
		// Only the first item added becomes current; every later item starts unselected.
		if(currentTitleBar==null){//当前无选中
			currentTitleBar = titleBarItem;
			currentTitleBar.setSelected(true);
		}else{
			titleBarItem.setSelected(false);//添加的item未选中
			if(!isClicked)
				titleBarItem.setSelected(false);
		}

		this.add(titleBarItem,true).padLeft(getPaddingLeft()).expand();
		// The item's name is its index as text, so 2 becomes "2".
		titleBarItem.setName(String.valueOf(index));
		titleBarItem.addListener(clickListener);
	}
	
	ClickListener clickListener = new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(!isClicked) return;
			// The same listener is attached to every item, so the listener actor is the item that
			// was clicked.
			TitleBarItem item = (TitleBarItem)event.getListenerActor();
			// A click on the selected item is ignored unless repeatedlyClicked is set; if it is
			// set, that item is deselected, selected again and reported again.
			if(item.isSelected()&&!repeatedlyClicked)
					return;
			// currentTitleBar cannot be null here, because the listener is added only after
			// addTitleBarItem has set it.
			currentTitleBar.setSelected(false);
			currentTitleBar = item;
			currentTitleBar.setSelected(true);
			if(titleBarListener != null)
				titleBarListener.changeTitleBarItem(item);
		}
	};
	public TitleBarItem getCurrentTitleBar() {
		return currentTitleBar;
	}
	public int getPaddingLeft() {
		return paddingLeft;
	}
	public boolean isClicked() {
		return isClicked;
	}
	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}
	public static interface TitleBarListener{
		public void changeTitleBarItem(Actor current);
	}
}
