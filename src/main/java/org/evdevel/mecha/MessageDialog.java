/*
 * Shows a message panel with up to two buttons beneath either a text label or an atlas image.
 * Every constructor path ends in init, which places the content and a button row inside a Division
 * built on the message background. A null button string leaves that button out. Clicking a button
 * first hides the dialog, then passes the dialog to the matching OnClickListener. That listener is
 * read at click time, so it may be set after construction, and the show and hide overrides keep
 * isShow in step with visibility.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.OnClickListener;

import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;

/**
 * 消息对话框
 *
 */
public class MessageDialog extends BaseDialog {
	/**
	 * Callbacks for the left and right buttons; either may stay null, and then a click on that
	 * button only hides the dialog.
	 */
	private OnClickListener leftClickListener,rightClickListener;
	/**
	 * isShow records whether show or hide ran last; isNormalButton selects the normal_button
	 * textures instead of small_button and has to be set before init runs.
	 */
	private boolean isShow,isNormalButton;
	
	/**
	 * Hands the background from getBackgroud to the superclass and makes the dialog fill its
	 * parent; only the image-based constructor chains through here.
	 */
	private MessageDialog() {
		super(getBackgroud());
		setFillParent(true);
	}
	public MessageDialog(String leftString,String rightString,String message) {
		Label label = new Label(message, Assets.fontStyle);
		label.setFontScale(1.5f);
		
		init(leftString, rightString, label);
	}
	/**
	 * 
	 * @param leftString
	 * @param rightString
	 * @param message
	 * @param isNormalButton 按钮是否为正常大小,默认为false
	 */
	public MessageDialog(String leftString,String rightString,String message,boolean isNormalButton) {
		// Assigned ahead of init because init reads it while creating the buttons.
		this.isNormalButton = isNormalButton;
		Label label = new Label(message, Assets.fontStyle);
		label.setFontScale(1.5f);
		init(leftString, rightString, label);
	}
	
	/**
	 * Private, so image dialogs are created through the make factory that takes a region.
	 */
	private MessageDialog(String leftString,String rightString,TextureAtlas.AtlasRegion region) {
		this();
		init(leftString, rightString, new Image(region));
	}
	
	public static MessageDialog make(String leftString,String rightString,TextureAtlas.AtlasRegion region){
		return new MessageDialog(leftString, rightString, region);
	}
	
	public static MessageDialog make(String leftString,String rightString,String message){
		return new MessageDialog(leftString, rightString, message);
	}
	
	public static MessageDialog make(String leftString,String rightString,String message,boolean isNormalButton){
		return new MessageDialog(leftString, rightString, message,isNormalButton);
	}
	
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}
	
	/**
	 * Content goes in the first row, padded 40 from the top, and the buttons go in a second row
	 * fixed at height 140; each button takes index 0 and 1 of the chosen texture array as its two
	 * images.
	 */
	public void init(String leftString,String rightString,Actor  actor){
		Division div = new Division(PubAssets.messageBackGroud);
		add(div);
		Division buttonRow = new Division();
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
		
		// A single button is added without padding; with two, padRight 30 plus padLeft 30 leaves
		// 60 units between them.
		if(bt1 == null)
			buttonRow.add(bt2);
		else if(bt2 == null)
			buttonRow.add(bt1);
		else{
			buttonRow.add(bt1).padRight(30);
			buttonRow.add(bt2).padLeft(30);
		}
		
		div.add(actor).padTop(40);
		div.row().height(140);
		
		// The negative bottom padding lets the button row reach 35 units past the panel's lower
		// content edge.
		div.add(buttonRow).padBottom(-35);
		if(bt1!=null){
			bt1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Hiding comes before the callback, so isShow is already false when the
					// listener runs, and a listener that shows a dialog does so after this one is
					// hidden.
					MessageDialog.this.hide();
					if(leftClickListener!=null)
						leftClickListener.onClick(MessageDialog.this);
				}
			});
		}
		if(bt2!=null){
			bt2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MessageDialog.this.hide();
					if(rightClickListener!=null)
						rightClickListener.onClick(MessageDialog.this);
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
	 * Only sets the flag and neither shows nor hides anything; show and hide maintain it on their
	 * own.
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
