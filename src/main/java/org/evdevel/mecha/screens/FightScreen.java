/*
 * Runs a multi-wave stage fight and reports its outcome to the server. build reads the chosen map
 * and section, then render drives a small state machine: the hero walks in (GOIN), fights (FIGHT),
 * and after a cleared wave walks out (GOOUT) while a fade hides the swap to the next wave from
 * loadEnemys. destroyEnemy tallies kills, gold and experience. After the last wave, unlockNext
 * advances the saved progress and sends "fightover". onReceived handles the reply by updating the
 * level, optionally playing a task dialogue, then showing the result via getGameOver.
 */
package org.evdevel.mecha.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.transition.FadeTransition;

import org.evdevel.mecha.actor.TalkPanel;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.dialog.FightResult;
import org.evdevel.mecha.role.EnemyAction;
import org.evdevel.mecha.utils.CheckpointsData;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.utils.Tools;
import org.evdevel.mecha.vo.TaskInfo;

public class FightScreen extends GenFightScreen {
protected int stageId, sectionId;//关，节
protected int wave;//波
/**
 * Compared with deadCount in destroyEnemy; loadEnemys sets it from the wave data and adds one when
 * a boss is spawned.
 */
protected int enemyCount;//该波敌人数量，用于判断结束
protected int deadCount;//死亡数量
/**
 * Row of the wave table for the current stage, section and wave: index 1 holds the enemy count, 2
 * the groups, 3 the boss.
 */
protected String[] data;

private FadeTransition transition;//转场动画
/**
 * Guards GOOUT so the fade transition starts once per wave, even though render keeps seeing the
 * hero at the exit on every frame.
 */
private boolean ischange;
private int obtainGold;//获得的金币
private int obtainExp;//获得的经验奖励
int temprole;//头像动作

/**
 * Progress in the form (map+1)*100+(section+1)*10, which unlockNext computes and sends.
 */
private int tempProgress;//进行到第几关还是第几节了
/**
 * 0 means no task dialogue or reward; unlockNext may set 1 to 6, which onReceived and the result
 * dialog read.
 */
private int tempTask;//一个真实任务的id一般在发布任务表中定死了，引导任务需要进行计算

	@Override
	protected void build() {
		// The map and section stay fixed for this fight; loadEnemys indexes the wave table with
		// them.
		stageId=Singleton.getIntance().getCurMapIndex();
		sectionId=Singleton.getIntance().getCurSectionIndex();
		super.build();
		transition=new FadeTransition(1);
		role.setAuto(true);
		stated=GOIN;
		tempTask=0;//表示不是任务
	}
	@Override
	public void destroyEnemy(EnemyAction action) {
		super.destroyEnemy(action);
		deadCount++;
		obtainExp+=action.getObtainExp();
		obtainGold+=action.getObtainGold();
		// Uses >= so that kills beyond the count still end the wave.
		if (deadCount>=enemyCount) {
			//英雄不能在移动了
			if(role!=null){
				role.allStop();
				role.setAuto(true);
			}
			wave++;
			// wave is bumped first, so a value above 3 means the wave with index 3 has just been
			// cleared and no further row is loaded.
			if (wave>3) {
				unlockNext();
			}else
				gameLayout.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
					public void run() {
						stated=GOOUT;
					}
				})));
			
		}
	}
	
	@Override
	protected Runnable getGameOver(final boolean iswin) {
		return new Runnable() {
			public void run() {
				FightResult result=new FightResult(iswin, obtainGold, 0, 1, 0, 0, tempTask, obtainExp, Singleton.getIntance().getUserInfo().getUser_level());
				result.show(gameStage);
				role=null;
				result.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// A click on the result dialog returns to section selection.
						BaseGame.getIntance().change(new SectionSelectScreen(), false);
					}
				});
			}
		};
	}

	@Override
	public void loadEnemys() {
		// Locks enemys for the whole wave build, so code synchronizing on the same list never sees
		// it half filled.
		synchronized (enemys) {
		data=CheckpointsData.data[stageId][sectionId][wave];
		enemyCount=Integer.parseInt(data[1]);
		// Groups are separated by "_" and each is "id,petType,count"; for example "3,12,2" spawns
		// two enemies with id 3 and pet type 12.
		String[] groups=data[2].split("_");
		for (String group : groups) {
			String[] fields=group.split(",");
			int num=Integer.parseInt(fields[2]);
			for (int i = 0; i < num; i++) {
				int petType=Integer.parseInt(fields[1]);
				// Each enemy picks a side at random: left gives x from -500 to -101, right gives x
				// from 1060 to 1459.
				int flag=random.nextInt(2)==0?1:-1;
				float x = 0;
				switch (flag) {
				case -1:
					x=random.nextInt(400)-500;
					break;
				case 1:
					x=random.nextInt(400)+1060;
					break;
				}
				int id=Integer.parseInt(fields[0]);
				String sid="", petid="";
				// Pads to two digits to build the asset names, e.g. id 7 gives "rw07" and 12 gives
				// "rw12".
				if(id<10){
					sid = "0"+id;
				}else{
					sid = id+"";
				}
				if(petType<10){
					petid= "0"+petType;
				}else{
					petid = petType+"";
				}
				EnemyAction action;
				action=new EnemyAction("rw"+sid,petid);
				action.setPosition(x, 170);
				action.setWorldListener(this);
				enemys.add(action);
				combatArea.addActor(action);
			}

		}
		// The boss entry is "id,type"; an id of "-1" means the wave has no boss.
		String[] boss=data[3].split(",");
		String bossid=boss[0];
		int bosstype=Integer.parseInt(boss[1]);
		if(!bossid.equals("-1")){
			int bid=Integer.parseInt(bossid);
			String sid="", petid="";
			if(bid<10){
				sid = "0"+bid;
			}else{
				sid = bid+"";
			}
			if(bosstype<10){
				petid= "0"+bosstype;
			}else{
				petid = bosstype+"";
			}
			EnemyAction endAction=new EnemyAction("rw"+sid, petid);
			// The boss always enters from the right side.
			endAction.setPosition(random.nextInt(400)+1060, 170);
			endAction.setWorldListener(this);
			enemys.add(endAction);
			combatArea.addActor(endAction);
			// Counts the boss on top of the table's count, so the wave ends only after it dies
			// too.
			enemyCount++;
		}
		}
	}
	
	
	@Override
	public void onReceived(String action, JSONObject jo) {
		super.onReceived(action, jo);
		if (action.equals("fightover")) {
			try {
				// Only a fighttype 1 reply, the kind unlockNext asks for, updates the level and
				// ends the fight.
				if (jo.getInt("fighttype")==1) {//改变等级当前进度
					int level=jo.getInt("level");
					Singleton.getIntance().getUserInfo().setUser_level(level);
					Singleton.getIntance().getHero().setUser_level(level);
					if (jo.has("user_max_task")) {
						int  user_max_task=jo.getInt("user_max_task");
						Singleton.getIntance().getUserInfo().setUser_max_task(user_max_task);
					}
					// Story tasks 1 to 5 play a line from Tools.talkContent before the result; 0
					// (no task) and 6 go straight to the result.
					if (tempTask!=0&&tempTask!=6) {
						if (tempTask==2||tempTask==4||tempTask==5) {
							// Tasks 2, 4 and 5 speak with portrait 0; tasks 1 and 3 use portrait
							// 1.
							temprole=0;
							final TalkPanel talkPanel=new TalkPanel();
							talkPanel.setVisible(false);
							talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {
								
								@Override
								public void talkFinish() {
									talkPanel.setVisible(false);
									gameLayout.addAction(Actions.delay(1, Actions.run(getGameOver(true))));
								}
							});
							gameStage.addActor(talkPanel);
							talkPanel.say(temprole, 1, new String[]{Tools.talkContent[tempTask]});
						}else if(tempTask==1||tempTask==3) {
							temprole=1;
							final TalkPanel talkPanel2=new TalkPanel();
							talkPanel2.setVisible(false);
							talkPanel2.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {
								
								@Override
								public void talkFinish() {
									talkPanel2.setVisible(false);
									gameLayout.addAction(Actions.delay(1, Actions.run(getGameOver(true))));
								}
							});
							gameStage.addActor(talkPanel2);
							talkPanel2.say(temprole, 1, new String[]{Tools.talkContent[tempTask]});
						}
					}else {
						gameLayout.addAction(Actions.delay(1, Actions.run(getGameOver(true))));
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void render(float delta) {
		super.render(delta);
		switch (stated) {
		case GOIN:
			// autoWalk returns true on arrival at the centre; control then returns to the player.
			if(role.autoWalk(gameStage.getWidth()/2)){
				stated=FIGHT;
				ischange=false;
				role.setAuto(false);
			}
			break;
		case GOOUT:
			if (role.autoWalk(gameStage.getWidth()-100)) {
				if (!ischange) {
					ischange=true;
					transition.hidden(new Runnable() {
						@Override
						public void run() {
							// Runs while the screen is faded out: the hero goes back to the start
							// position, the kill count is reset and the next wave is loaded, then
							// the screen fades in and the hero walks in again.
							role.setPosition(roleX, roleY);
							deadCount=0;
							loadEnemys();
							transition.show(new Runnable() {
								@Override
								public void run() {
									stated=GOIN;
								}
							});
						}
					});
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	public void unlockNext(){//进行小节解锁
		try {
			int curMapIndex=Singleton.getIntance().getCurMapIndex();
			int curSectionIndex=Singleton.getIntance().getCurSectionIndex();
			int progress=Singleton.getIntance().getUserInfo().getUser_progress();//当前进度
			// Decodes the saved progress, e.g. 230 gives map index 1 and section index 2, matching
			// the zero-based indices from Singleton.
			int curPro_map=(progress/100-1);//当前地图ID
			int curPro_sec=((progress-(curPro_map+1)*100)/10-1);//当前最大节ID
			// Progress only advances when the section just cleared is the furthest unlocked one;
			// replaying earlier sections keeps it.
			if (curMapIndex==curPro_map&&curSectionIndex==curPro_sec) {
				//达到相同进度种类进行大小进度进行提升
				if (curMapIndex<5||curSectionIndex<7) {
					if (curSectionIndex==7) {//小节溢出进行大节提升
						curMapIndex++;
						curSectionIndex=0;
					}else {
						curSectionIndex++;//用以解锁下一个小节
					}
					tempProgress=(curMapIndex+1)*100+(curSectionIndex+1)*10;
					Singleton.getIntance().getUserInfo().setUser_progress(tempProgress);
				}else if (curMapIndex==5&&curSectionIndex==7) {
					// 680 is the same encoding for map 5 section 7, so progress stays at the last
					// section.
					tempProgress=680;
					Singleton.getIntance().getUserInfo().setUser_progress(tempProgress);
				}
			}else {
				tempProgress=progress;
			}
			
			//当tempProgress>progress时候才进行任务判定
			if (tempProgress>progress) {
				int temp_map=tempProgress/100;
				int temp_sec=(tempProgress-temp_map*100)/10;
				// A new progress that opens the first section of maps 2 to 6 triggers story task
				// map-1, e.g. 310 gives task 2, whose gold reward is added and whose goods id is
				// sent.
				if (temp_map<7&&temp_map>1&&temp_sec==1) {//剧情进度任务，注意更改最大地图数量
					tempTask=temp_map-1;
					TaskInfo dbinfo=PubAssets.tasks.getTasksMap().get(tempTask);
					int rgold=dbinfo.getReward();
					int goodId=dbinfo.getReward_good();
					//进行解锁之解鎖
					BaseGame.getIntance().send("fightover", 
							new String[]{"fighttype", "obtainGold", "obtainExp", "tempProgress", "obtainGood"},
								new Object[]{1, obtainGold+rgold, obtainExp, tempProgress,goodId});
				}else {
					//进行解锁之解鎖
					BaseGame.getIntance().send("fightover", 
							new String[]{"fighttype", "obtainGold", "obtainExp", "tempProgress"},
								new Object[]{1, obtainGold, obtainExp, tempProgress});
				}
			}else if (tempProgress==680&&progress==680&&Singleton.getIntance().getUserInfo().getUser_max_task()!=6) {//最后任务
				tempTask=6;
				TaskInfo dbinfo=PubAssets.tasks.getTasksMap().get(tempTask);
				int rgold=dbinfo.getReward();
				int goodId=dbinfo.getReward_good();
				//进行解锁之解鎖
				BaseGame.getIntance().send("fightover", 
						new String[]{"fighttype", "obtainGold", "obtainExp", "tempProgress", "obtainGood"},
							new Object[]{1, obtainGold+rgold, obtainExp, tempProgress,goodId});
			}else {//进行解锁之解鎖
				// Plain report with only this battle's gold and experience.
				BaseGame.getIntance().send("fightover", 
						new String[]{"fighttype", "obtainGold", "obtainExp", "tempProgress"},
							new Object[]{1, obtainGold, obtainExp, tempProgress});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
