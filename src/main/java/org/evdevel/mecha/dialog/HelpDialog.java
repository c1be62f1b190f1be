/*
 * Builds a help dialog with a column of topic buttons on the left and a wrapped text label on the
 * right that shows the help text for the chosen topic. content() builds the left column first and
 * the right column second, and the right column creates the label and the Division field that the
 * button handlers later resize. When the dialog was opened with the talk flag, hiding it puts a
 * talk overlay on the stage that speaks after a short delay.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.actor.ImageTitleButton;
import org.evdevel.mecha.actor.TalkPanel;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.Constant;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.utils.Tools;

public class HelpDialog extends BaseUIDialog {

	
	/**
	 * Topic titles pair with msg by index, so both arrays must keep the same length and order;
	 * button i shows msg[i].
	 */
	private static String[] titleStrings = {"基本信息 ","系统功能 ","战斗方式 ","素材与技能 ","武器种类 "};
	private static String[] msg = {"1.攻击力:攻击力越高,攻击时对怪物造成的伤害就越高.\n" +
			 					   "2.能源:战斗中,玩家的生命值减少到0时会死亡.\n"+
			 					   "3.货币卡:游戏中的货币,用于购买装备.\n" +
			 					   "4.核能:每次战斗会消耗1个，每过1小时回复1个.\n" +
			 					   "5.背包:能查看您当前拥有的物品和更换装备.\n" +
			 					   "6.任务:显示您完成和正在进行的任务.\n" +
			 					   "7.商城:可以购买到强力的武器和装备.\n",
			 					   "1.改造商店:可以购买身体各部位的装备组建.\n" +
			 							"2.技能强化:用于解锁技能的场所.\n" +
			 							"3.战斗:从这里可以前往其他星球，跟其他星球的敌人进行战斗.",
			 					   "1.点击战斗进入星球地图，先选择所要前往的星球，再选择关卡.\n" +
			 							"2.使用界面左下角的移动键进行移动，点击界面右下角的攻击键进行攻击或者使用维修素材.\n" +
			 							"3.消灭当前一层内的怪物就能从传送点进入下一层，每关有4层.\n" +
			 							"4.消灭关卡内所有的怪物就能通过关卡.",
			 					   "1.能源充能体:战斗中恢复玩家的技能.\n" +
			 							"2.力量源:造成全屏伤害的一种技能.\n" +
			 							"3.时光机:使时间定格，所有怪物无法行动的技能.\n" +
			 							"4.增能芯片:增加玩家的攻击力和能源上限.",
			 					   "1.近战类:攻击力较强的近战武器.\n" +
			 							"2.枪械类:弹药充足，攻击速度快的远程武器.\n" +
			 							"3.辅助武器类:弹药较少，但是攻击范围很大."};
	/**
	 * When true, hide() adds the talk overlay; the no-argument constructor leaves it false.
	 */
	private boolean isTalk;			 							
	private Label context;
	/**
	 * Stage that receives the talk overlay; it is only read when isTalk is true.
	 */
	private Stage stage;
	Division division;
	public HelpDialog(){}
	
	public HelpDialog(boolean isTalk,Stage stage){
		this.isTalk = isTalk;
		this.stage = stage;
	}
	/**
	 * Adds one button per title in a local Division, which is separate from the division field
	 * that holds the right column.
	 */
	private void getLeftContent(){
		Division division  = new Division(300,480);
		for(int i=0;i<titleStrings.length;i++){
			ImageTitleButton button = new ImageTitleButton(PubAssets.normal_button[0], PubAssets.normal_button[1], titleStrings[i]);
			button.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
			      // Reads the index back from the button name set below, so the third button,
			      // named "2", shows msg[2].
			      final int j = Integer.valueOf(event.getListenerActor().getName());
						context.setText(msg[j]);	
						context.setWrap(true);
						context.layout();
						// Packing after wrap is enabled measures the label's height for the new
						// text, and the width is then fixed at 600.
						context.pack();
						context.setWidth(600);
						// Gives the label's cell the packed height so the right column grows or
						// shrinks with the text length.
						HelpDialog.this.division.getCell(context).width(600).height(context.getHeight());
						backgroud.getCell(HelpDialog.this.division).top().left();
						backgroud.layout();
					
				}
				
			});
			// The index is stored as the actor name so the shared handler code can tell the
			// buttons apart.
			button.setName(i+"");
			division.add(button).row().padTop(20).padLeft(-300);
		}
		// Sets the first button's left padding again after the loop.
		division.getCells().get(0).padLeft(-300);
		backgroud.add(division).padLeft(200);
	}
	
	/**
	 * Builds the text label and the division field that the click handlers use, so it must run
	 * before any topic button can be clicked.
	 */
	private void getRightContent(){
		division = new Division();
		context = new Label(msg[0], Assets.fontStyle);
		context.setWidth(600);
		context.setWrap(true);
		division.add(context,true);
		backgroud.add(division).top().left();
		
		// Repeats the same sizing steps the click handler uses, so the first topic is laid out the
		// same way as later selections.
		context.setText(msg[0]);	
		context.setWrap(true);
		context.layout();
		context.pack();
		context.setWidth(600);
		division.getCell(context).width(600).height(context.getHeight());
		backgroud.getCell(division).top().left();
		backgroud.layout();
	}
	@Override
	public void content() {
		setTitle(PubAssets.help_font);
		getLeftContent();
		getRightContent();
	}
	
	/**
	 * Runs the base hide first, then, only in talk mode, adds a full-screen group with a hidden
	 * TalkPanel to the stage.
	 */
	@Override
	public void hide() {
		super.hide();
		if(isTalk){
			final Group group = new Group();
			group.setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
			final TalkPanel talkPanel = new TalkPanel();
			talkPanel.setVisible(false);
			talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {

				@Override
				public void talkFinish() {
					// Hides both the panel and its group when the talk ends.
					talkPanel.setVisible(false);
					group.setVisible(false);

				}
			});
			group.addActor(talkPanel);
			stage.addActor(group);
			// The 0.8 second delay gives the hide step time to run before the first entry of
			// Tools.talkContent is spoken.
			talkPanel.addAction(Actions.delay(0.8f,Actions.run(new Runnable() {
				public void run() {
					  talkPanel.say(0, 1,new String[]{Tools.talkContent[0]});
					
				}
			})));
		}
	}

	
}
