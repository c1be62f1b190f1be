/*
 * A scene2d TextField that forwards its on-screen keyboard request to a platform KeyBoardInterface
 * instead of opening the built-in keyboard. Both constructors install this forwarding right after
 * the superclass has set the field up. EditViewStyle adds a focused background to the usual style
 * fields.
 */
package com.evdevel.gdx.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 输入框. 0.9.9's own Android keyboard cannot enter Chinese, so the onscreen keyboard is the
 * platform's KeyBoardInterface.
 */
public class EditView extends TextField {

	public static class EditViewStyle extends TextFieldStyle {

		public EditViewStyle() {
		}

		public EditViewStyle(BitmapFont font, Color fontColor, Drawable cursor,
				Drawable selection, Drawable background, Drawable focusedBackground) {
			super(font, fontColor, cursor, selection, background);
			// The five-argument super constructor has no focused background parameter, so it is
			// assigned here.
			this.focusedBackground = focusedBackground;
		}
	}

	public EditView(String text, Skin skin, KeyBoardInterface kbi) {
		super(text, skin);
		setKeyBoard(kbi);
	}

	public EditView(String text, EditViewStyle style, KeyBoardInterface kbi) {
		super(text, style);
		setKeyBoard(kbi);
	}

	private void setKeyBoard(final KeyBoardInterface kbi) {
		setOnscreenKeyboard(new OnscreenKeyboard() {
			@Override
			public void show(boolean visible) {
				// Only a show request reaches kbi; a hide request is dropped, so closing the
				// native input is left to the platform implementation.
				if (visible)
					kbi.show(EditView.this);
			}
		});
	}

	/**
	 * 提示文字
	 */
	public void setHint(String hint) {
		setMessageText(hint);
	}
}
