/*
 * Fades the game's shared transition image with scene2d actions over a fixed duration: hidden
 * raises its alpha to 1 and show lowers it to 0, each then running the given callback.
 */
package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.base.BaseGame;

public class FadeTransition implements BaseTransition {

	private float duration;
	
	public FadeTransition(float duration){
		this.duration = duration;
	}
	

	@Override
	public void hidden(Runnable afterListener) {
		BaseGame.getIntance().getTransitionImage().addAction(hiddenAction(afterListener));
	}

	public Action hiddenAction(Runnable afterListener) {
		// Actions.sequence runs the callback only after the fade has finished.
		return Actions.sequence(Actions.alpha(1, duration),Actions.run(afterListener));
	}
	
	@Override
	public void show(Runnable afterListener) {
		BaseGame.getIntance().getTransitionImage().addAction(showAction(afterListener));
	}

	public Action showAction(Runnable afterListener){
		return Actions.sequence(Actions.alpha(0, duration),Actions.run(afterListener));
	}

}
