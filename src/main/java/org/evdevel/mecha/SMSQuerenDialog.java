/*
 * Builds a purchase confirmation dialog: a title, a question containing productName and a price
 * line containing points are stacked left-aligned above up to two buttons. The button and click
 * flow follow MessageDialog: a null button string omits that button, and a click hides the dialog
 * before the matching listener receives it. The show and hide overrides keep isShow current.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;

public class SMSQuerenDialog extends BaseDialog {
	private OnClickListener leftClickListener,rightClickListener;
	/**
	 * init reads isNormalButton to pick between the normal_button and small_button textures;
	 * isShow tracks the last show or hide.
	 */
	private boolean isShow,isNormalButton;
	
	private SMSQuerenDialog() {
		super(getBackgroud());
		setFillParent(true);
	}
	
	/**
	 * productName and points are joined into the label text as given, so a null shows up as the
	 * text null through string concatenation.
	 */
	public SMSQuerenDialog(String leftString,String rightString,String productName,String points) {
		init(leftString, rightString, productName, points);
	}
	
	public static SMSQuerenDialog make(String leftString,String rightString,String productName,String points){
		return new SMSQuerenDialog(leftString, rightString, productName, points);
	}
	
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}
	
	public void init(String leftString,String rightString,String productName,String points){
		TextureAtlas.AtlasRegion reg = PubAssets.messageBackGroud;
		// The background region is wrapped in a Sprite scaled by 1.5 before the Division receives
		// it.
		Sprite sp = new Sprite(reg);
		sp.setScale(1.5f);
		Division div = new Division(sp);
		add(div);
		Division renwu = new Division();
		ImageTitleButton bt1 = null;
		
		ImageTitleButton bt2 = null; 
		if(leftString!=null){
			if(isNormalButton){
				bt1 = new ImageTitleButton(PubAssets.normal_button[0], PubAssets.normal_button[1], leftString);
			}else{
				bt1 = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1],leftString);
			}
		}
		if(rightString!=null){
			if(isNormalButton){
				bt2 = new ImageTitleButton(PubAssets.normal_button[0], PubAssets.normal_button[1], rightString);
			}else{
				bt2 = new ImageTitleButton(PubAssets.small_button[0], PubAssets.small_button[1], rightString);
			}
		}
		
		// A lone button is added without padding; with both, 30 units on each side leave 60
		// between them.
		if(bt1 == null)
			renwu.add(bt2);
		else if(bt2 == null)
			renwu.add(bt1);
		else{
			renwu.add(bt1).padRight(30);
			renwu.add(bt2).padLeft(30);
		}
		
		Label l = new Label("充值购买", Assets.fontStyle);
		l.setFontScale(1.5f);
		Label l1 = new Label("是否确定购买"+productName +"?", Assets.fontStyle);
		l1.setFontScale(1.2f);
		Label l2 = new Label("价格:"+points +"点(即1元等于100点)", Assets.fontStyle);
		l2.setFontScale(1.2f);
		// The title's negative top padding of 45 raises it toward the top edge, and each row call
		// ends a line so the three labels stack vertically.
		div.add(l).left().padTop(-45).padBottom(35).row();
		div.add(l1).left().padBottom(20).row();
		div.add(l2).left().padBottom(20).row();
		// The negative bottom padding pushes the button row 35 units past the lower content edge.
		div.add(renwu).padBottom(-35);
		if(bt1!=null){
			bt1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Hides first, so the listener sees isShow already false.
					SMSQuerenDialog.this.hide();
					if(leftClickListener!=null)
						leftClickListener.onClick(SMSQuerenDialog.this);
				}
			});
		}
		if(bt2!=null){
			bt2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SMSQuerenDialog.this.hide();
					if(rightClickListener!=null)
						rightClickListener.onClick(SMSQuerenDialog.this);
				}
			});
		}
	}

	public boolean isShow() {
		return isShow;
	}

	public void setLeftClickListener(OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setRightClickListener(OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
	
	/**
	 * Changes only the flag; no showing or hiding happens here.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	@Override
	public Dialog show(Stage stage) {
		isShow = true;
		return super.show(stage);
	}
}
