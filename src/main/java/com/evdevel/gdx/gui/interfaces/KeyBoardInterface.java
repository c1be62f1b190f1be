package com.evdevel.gdx.gui.interfaces;

import com.evdevel.gdx.gui.EditView;

/**
 * 平台输入法, so EditView can take Chinese text.
 */
public interface KeyBoardInterface {

	/**
	 * Opens native input prefilled with view.getText(), honouring isPasswordMode(); the typed text
	 * is written back to the view on the GL thread.
	 */
	void show(EditView view);
}
