/*
 * Full-screen dialog with an empty title whose default background is a dimmed sprite; subclasses
 * fill it by overriding build.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.evdevel.mecha.assets.Assets;

public class BaseDialog extends Dialog {


	public BaseDialog() {
		this(getBackgroud());
	}

	public BaseDialog(Drawable background) {
		super("", new Window.WindowStyle(Assets.font, Color.BLUE, background));
		init();
	}

	public static Drawable getBackgroud() {
		// Tinting black at alpha 0.6 and sizing to the screen makes a translucent overlay across
		// the display.
		Sprite sprite = new Sprite(Assets.transition);
		sprite.setColor(new Color(0, 0, 0, 0.6f));
		sprite.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_HEIGHT);
		return new SpriteDrawable(sprite);
	}

	public void build() {
	}

	public void init() {
		setFillParent(true);
		// clear() removes the children the Dialog constructor added, so build starts from an empty
		// table.
		clear();
		build();// 使用让子类去构造
	}
}
