/*
 * Base activity whose final onCreate creates an EditInterface, hands it to the subclass in
 * initGame, then adds it over the content at full size; onPause hides the soft keyboard.
 */
package com.evdevel.libgdx.android.Activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.libgdx.android.interfaces.EditInterface;

public abstract class GameActivity extends AndroidApplication{

	private EditInterface editInterface;
	
	public abstract void initGame(Bundle savedInstanceState,EditInterface editInterface);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		editInterface = new EditInterface(this);
		//设置游戏
		initGame(savedInstanceState, editInterface);
		// Added after initGame, so it sits on top of whatever content initGame set.
		addContentView(editInterface, new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT,
		        ViewGroup.LayoutParams.FILL_PARENT));
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		 View focus = getCurrentFocus();
		 // With no focused view there is no window token to hide the keyboard from, so the step is
		 // skipped.
		 if (focus != null) {
		  imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
		 }
	}
}
