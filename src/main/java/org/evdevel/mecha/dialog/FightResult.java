/*
 * Builds the end-of-battle dialog in its constructor: a pass or fail image in a 700 by 400
 * Division spanning six columns, a 30 px gap, then details chosen by fightType. On a win, type 1
 * lists the optional finished task, level, gained experience and gold, and type 2 shows one energy
 * line. On a loss, only type 3 shows kills, elapsed time and gold. show() plays the victory or
 * failure sound before showing.
 */
package org.evdevel.mecha.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseDialog;

import java.util.List;

import org.evdevel.mecha.Division;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadFightingAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.vo.TaskInfo;

/**
 * 战斗结果
 */
public class FightResult extends BaseDialog {

	private List<String> rewardGoods;
	/**
	 * Kept so that show() can pick between the victory and failure sounds.
	 */
	boolean result;

	public FightResult(boolean result,int golds,int exp,int fightType,int deadCount,long deadTimes,int taskId,int gainedExp,int level) {
		this.result = result;
		Division imageDiv = new Division(700, 400);
		if (result) {
			imageDiv.add(new Image(LoadFightingAssets.pass));
			add(imageDiv).colspan(6);
			row().padTop(30);
			Division mainDiv = new Division();
			switch (fightType) {
			case 1:
				// A taskId of 0 means no task; any other value is looked up in the shared task
				// map.
				if (taskId != 0) {
					TaskInfo newtask= PubAssets.tasks.getTasksMap().get(taskId);
					mainDiv.add(new Label(newtask.getTaskname() + "   已完成",Assets.fontStyle), true).colspan(6).row();
					mainDiv.add(new Label("奖励已发送至背包",Assets.fontStyle), true).colspan(6).row().padTop(20);
				}
				Label label1 = new Label("当前等级:"+level,Assets.fontStyle);
				Label label2 = new Label("获得经验:"+gainedExp ,Assets.fontStyle);
				Label label3 = new Label("获得金币: " + golds,Assets.fontStyle);
				mainDiv.add(label1, true).colspan(6).row();
				mainDiv.add(label2, true).colspan(6).row();
				mainDiv.add(label3, true).colspan(6);
				break;
			case 2:
				// This branch is inside the result == true block, so the ternary always yields
				// "能源X1".
				mainDiv.add(result ? new Label("能源X1",Assets.skin)
						: new Label("能源X0",Assets.skin), true).colspan(6);
				break;
			default:
				break;
			}
			add(mainDiv).colspan(6);
		} else {
			imageDiv.add(new Image(LoadFightingAssets.nopass));
			add(imageDiv).colspan(6);
			row().padTop(30);
			// For a loss, only fightType 3 adds a detail block; other types show just the failure
			// image.
			if(fightType==3){
				System.out.println("33333333333333333");
				Division mainDiv3 = new Division();
				mainDiv3.add(new Label("杀戮数量: " + deadCount,Assets.skin), true).expand().colspan(6).row();
				// deadTimes is printed unchanged with the seconds suffix, with no unit conversion.
				mainDiv3.add(new Label("累计时间: " + deadTimes + "秒",Assets.skin), true).expand().colspan(6).row();
				mainDiv3.add(new Label("获得金币: " + golds,Assets.skin), true).expand().colspan(6);
				add(mainDiv3).colspan(6);
			}
		}
	}

	@Override
	public void build() {

		super.build();
	}
	
	
	
	@Override
	public void hide() {
		super.hide();
	}
	
	@Override
	public Dialog show(Stage stage) {
		// The sound plays on every show call, before super.show.
		if(result){
			PubAssets.soundPool.play(PubAssets.sound_shengli);
		}else{
			PubAssets.soundPool.play(PubAssets.sound_shibai);
		}
		return super.show(stage);
	}

}
