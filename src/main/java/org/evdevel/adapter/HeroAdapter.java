/*
 * Builds one Hero row whose columns depend on the mode passed to the constructor: win count,
 * ground record with win rate, total games, friend name, or a mail preview. Every row is a
 * touchable 490×50 padded Division. The first row is marked selected and all others unselected, so
 * a freshly built list highlights its top entry.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.mecha.Adapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.enums.HeroAdapterType;
import org.evdevel.mecha.utils.Tools;

public class HeroAdapter extends Adapter<Hero> {
	/**
	 * Fixed for the adapter's lifetime; every getView call branches on it to pick the columns.
	 */
	private HeroAdapterType adaptertype;
	
	public HeroAdapter(HeroAdapterType adaptertype){
		this.adaptertype = adaptertype;
	}
	
	@Override
	public Actor getView(int position) {
		Hero hero = items.get(position);
		
		NinePatch np = new NinePatch(PubAssets.frame, 20, 20, 20, 20);

		Division layout = new Division();
		layout.setSize(490, 50);
		layout.pad(10, 10, 10, 10);
		layout.setTouchable(Touchable.enabled);
		switch (adaptertype) {
		case WIN:
			Label l1 = new Label(String.valueOf(position + 1), Assets.fontStyle);
			layout.add(l1).padLeft(60).width(100);

			Label l2 = new Label(hero.getUser_nickname(), Assets.fontStyle);
			layout.add(l2).left().width(200);

			Label l3 = new Label(String.valueOf(hero.getUser_win()), Assets.fontStyle);
			layout.add(l3).left().expand();
			break;
		case GROUND:
			Label l4 = new Label(String.valueOf(position + 1), Assets.fontStyle);
			layout.add(l4).padLeft(60).width(60);

			Label l5 = new Label(hero.getUser_nickname(), Assets.fontStyle);
			layout.add(l5).left().width(180);

			Label l6 = new Label(String.valueOf(hero.getUser_win()), Assets.fontStyle);
			layout.add(l6).left().width(100);
			
			// The win rate is an integer percentage truncated toward zero, and zero games gives 0%
			// instead of dividing by zero. For example, 7 wins and 3 losses give 70, and 2 wins
			// and 1 loss give 66.
			int games = hero.getUser_win()+hero.getUser_lose();
			int p = games==0?0:hero.getUser_win()*100/(hero.getUser_win()+hero.getUser_lose());
			Label l7 = new Label(p+"%", Assets.fontStyle);
			layout.add(l7).left().expand();
			break;
		case PK:
			Label l8 = new Label(String.valueOf(position + 1), Assets.fontStyle);
			layout.add(l8).padLeft(60).width(100);

			Label l9 = new Label(hero.getUser_nickname(), Assets.fontStyle);
			layout.add(l9).left().width(200);

			// PK mode shows total games played, which is wins plus losses, rather than wins alone.
			Label l10 = new Label(String.valueOf(hero.getUser_win()+hero.getUser_lose()), Assets.fontStyle);
			layout.add(l10).left().expand();
			break;
		case FRIEND:
			Label l11 = new Label(hero.getUser_nickname(), Assets.fontStyle);
			layout.add(l11).padLeft(20).left();
			break;
		case MAIL:
			Label l12 = new Label(hero.getUser_nickname()+":", Assets.fontStyle);
			layout.add(l12).left().padLeft(20);
			
			String message = hero.getMessage();
			// Only the first 10 characters of the message are kept, so the preview fits the
			// 200-wide column. The date label then sits at the right edge.
			if(message.length()>10){
				message =  message.substring(0, 10);
			}
			Label l13 = new Label(message, Assets.fontStyle);
			layout.add(l13).width(200).left().expand();
			
			String date = Tools.getDateFormat(hero.getTime());
			Label l14 = new Label(date, Assets.fontStyle);
			layout.add(l14).right();
			break;

		// Any other mode adds no columns, leaving an empty but still selectable row.
		default:
			break;
		}

		// Selection is set explicitly on every row, so a Division built for position 0 is never
		// left in an unknown state.
		if (position == 0) {
			layout.setSelect(true);
		} else
		layout.setSelect(false);

		return layout;
	}


}
