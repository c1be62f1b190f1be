/*
 * Forwards a click to onClicked only when it came from pointer 0; clicked is final, so subclasses
 * implement onClicked instead.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class SingleClickListener extends ClickListener{

	public SingleClickListener() {
		super();
	}
	
	public SingleClickListener(int button) {
		super(button);
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		 if ((event.getPointer()==0)) {
			 onClicked(event,x,y);
		 }
	}
	
	/**
	 * 当有且只有一个触屏点点击
	 * @param event
	 * @param x
	 * @param y
	 */
	public abstract void onClicked(InputEvent event, float x, float y);
	
}
