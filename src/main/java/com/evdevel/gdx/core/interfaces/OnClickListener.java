/*
 * One callback that receives the scene2d actor that was clicked.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface OnClickListener {

	void onClick(Actor actor);
}
