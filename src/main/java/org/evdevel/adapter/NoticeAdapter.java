/*
 * Builds one 830×66 padded notice row per Notice item, with the notice name on the left and its
 * formatted date on the right.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Notice;
import org.evdevel.mecha.utils.Tools;

public class NoticeAdapter extends Adapter<Notice> {

	@Override
	public Actor getView(int position) {
		Notice item = items.get(position);

		NinePatch np = new NinePatch(PubAssets.frame, 10, 10, 10, 10);

		Division layout = new Division();
		layout.setSize(830, 66);
		layout.pad(10, 10, 10, 10);


		Label l2 = new Label(item.getNotice_name(), Assets.fontStyle);
		// Expand lets the name cell take the spare width, which pushes the date cell against the
		// right edge.
		layout.add(l2).left().expand();

		String dateStr = Tools.getDateFormat(item.getNotice_times());

		Label l3 = new Label(dateStr, Assets.fontStyle);
		layout.add(l3).right();

		return layout;
	}

}
