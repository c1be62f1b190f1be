/*
 * Builds one leaderboard row per TrainingRoom item in a 490×50 padded Division. Columns run left
 * to right: a 1-based rank from the list position, the nickname, the kill count, and the survival
 * time shown as a duration.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.TrainingRoom;

public class GroundAdapter extends Adapter<TrainingRoom> {
	@Override
	public Actor getView(int position) {
		TrainingRoom item = items.get(position);
		
		NinePatch np = new NinePatch(PubAssets.frame, 10, 10, 10, 10);
		Division layout = new Division();
		layout.setSize(490, 50);
		layout.pad(10, 10, 10, 10);

		Label l1 = new Label(String.valueOf(position + 1), Assets.fontStyle);
		layout.add(l1).padLeft(20).width(60);


		Label l2 = new Label(item.getUser_nickname(), Assets.fontStyle);
		layout.add(l2).left().padLeft(20).width(150);

		Label l3 = new Label(item.getKill_count() + "", Assets.fontStyle);
		layout.add(l3).left().width(120);

		long time = item.getSurvival_time();

		// Survival time is treated as milliseconds and formatted in GMT, so the result is an
		// elapsed duration rather than a local clock time: 3,725,000 ms gives 01:02:05. HH wraps
		// at 24 hours, so 90,000,000 ms also shows 01:00:00.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String timeStr = formatter.format(time);

		Label l4 = new Label(timeStr + "", Assets.fontStyle);
		layout.add(l4).left().expand();
		
		return layout;
	}

}
