/*
 * Builds one touchable 374×51 task row per Task item. The content label, 180 wide and
 * left-aligned, and the state label are placed in a centred HorizontalGroup with a 40 margin. The
 * first row is marked selected and the rest unselected.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.HorizontalGroup;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.entity2.Task;

public class TaskAdapter extends Adapter<Task> {
	/**
	 * Holds only the most recently built row, because each getView call replaces it.
	 */
	Division layout;
	public TaskAdapter() {
		layout = new Division();
	}

	@Override
	public Actor getView(int position) {
		Task task = getItem(position);
		TextureRegionDrawable trd_background = new TextureRegionDrawable(
				LoadHomeAssets.blue_background);
		// A fresh Division is built on every call so that rows never share one actor; the Division
		// made in the constructor is discarded on the first call.
		layout = new Division();
		layout.setSize(374f, 51f);
		layout.padLeft(10f).padRight(10f);

		HorizontalGroup horizontalGroup = new HorizontalGroup();
		// The group takes its size from the layout after the layout is sized, so it is 374×51
		// rather than zero.
		horizontalGroup.setSize(layout.getWidth(), layout.getHeight());
		horizontalGroup.setGravity(HorizontalGroup.CENTER);
		horizontalGroup.setMargin(40f);
		Label label_content = new Label(task.getContent(),
				Assets.fontStyle);
		label_content.setWidth(180f);
		label_content.setAlignment(Align.left);
		Label label_stated = new Label(task.getStated(),
				Assets.fontStyle);
		horizontalGroup.addActor(label_content);
		horizontalGroup.addActor(label_stated);

		layout.add(horizontalGroup);
		layout.setTouchable(Touchable.enabled);

		if (position == 0) {
			layout.setSelect(true);
		} else
		layout.setSelect(false);

		return layout;
	}

}
