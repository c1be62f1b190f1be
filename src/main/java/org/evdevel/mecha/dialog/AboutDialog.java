/*
 * Shows an about dialog: a wrapped intro label in a 300 by 480 Division is added to the base
 * dialog's background panel, and content() supplies the title region.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;

/**
 * 关于界面
 */
public class AboutDialog extends BaseUIDialog {

	String introString = "武装银河系";
	public AboutDialog() {
		setContent();
	}
	private void setContent() {
		Division mainDiv = new Division(300, 480);
		Label introLabel = new Label(introString, Assets.fontStyle);
		introLabel.setSize(650, 250);
		// libGDX Align values: 2 for top plus 8 for left gives 10.
		introLabel.setAlignment(10);//top | left
		introLabel.setWrap(true);
		mainDiv.add(introLabel, true).row();
		mainDiv.pack();
		backgroud.add(mainDiv);
		backgroud.layout();
	}

	@Override
	public void content() {
		setTitle(PubAssets.back_font);
	}

}
