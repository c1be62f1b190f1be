/*
 * Lists six tasks on the left and shows the selected task's name, description, target and reward
 * on the right. build loads taskMap first. getLeft then reads keys 1 to 6 into tasks and the list
 * adapter in the same order, and getRight fills the detail labels from task 0, so the three must
 * run in that order. A row click passes its index to updateTaskInfo, which reads tasks and
 * taskRewards at that index.
 */
package org.evdevel.mecha.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseHomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.adapter.TaskAdapter;
import org.evdevel.mecha.Division;
import org.evdevel.mecha.ListView;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.entity2.Task;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.mecha.vo.TaskInfo;

/**
 * 任务界面
 */
public class TaskScreen extends BaseHomeScreen{
	private List<TaskInfo> tasks;
	private TaskAdapter adapter;
	private Label nameLabel,descLabel,targetLabel,rewardLabel;;
	/**
	 * Keyed from 1, so list row n shows the task stored under key n + 1.
	 */
	private Map<Integer,TaskInfo> taskMap;
	private Division currentTask;
	private void getLeft(){
		NinePatch np = new NinePatch(PubAssets.frame,20,20,20,20);
		Division task=new Division(np);
		task.setPosition(40, 25);
		task.setSize(400, 455);
		tasks=new ArrayList<TaskInfo>();
		ListView listView=new ListView(374,442,-2);
		
		listView.setSelect(true);//设置List可点击时,请同时设置
		
		adapter=new TaskAdapter();
		// Tasks below user_max_task are marked done: with a value of 2, rows 0 and 1 are done and
		// rows 2 to 5 are not.
		int userMax=Singleton.getIntance().getUserInfo().getUser_max_task();
		for(int i=0;i<6;i++){
			Task t=new Task();
			// Each key from 1 to 6 must be present; a missing one makes the next line throw
			// NullPointerException.
			TaskInfo taskInfo=taskMap.get(i+1);
			t.setContent(taskInfo.getTaskname());
			if(i<userMax){
				t.setStated("已完成");
			}else{
				t.setStated("未完成");
			}
			adapter.addItem(t);
			tasks.add(taskInfo);
		}
		listView.setAdapter(adapter);
		task.add(listView);
		listView.setSelectModel(true);//设置可多选listivew
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			
			@Override
			public void click(int index) {
				System.out.println(index);
				updateTaskInfo(index);
			}
		});
		gameLayout.addActor(task);
	}
	private void getRight(){
		NinePatch np = new NinePatch(PubAssets.frame,10,10,10,10);
		// Rows are {x, y, width, height}, stacked from y 426 down to 35. The 33-high rows 1, 3 and
		// 5 hold header images, and rows 0, 2, 4 and 6 hold the text.
		int[][] pos= {{432,426,490,51},{432,395,490,33},{432,256,490,141},
				{432,225,490,33},{432,145,490,82},{432,114,490,33},{432,35,490,81}};
		Division[] rights=new Division[pos.length];
		for(int i=0;i<pos.length;i++){
			Division right=new Division();
			right.setPosition(pos[i][0], pos[i][1]);
			right.setSize(pos[i][2],pos[i][3]);
			rights[i]=right;
			gameLayout.addActor(rights[i]);
		}
		// The detail side starts on task 0, which getLeft must already have added.
		nameLabel=new Label(tasks.get(0).getTaskname(),Assets.fontStyle);
		rights[0].add(nameLabel);
		
		rights[1].add(new Image(new TextureRegionDrawable(LoadHomeAssets.task_image[0])),true);
		rights[1].setBackground(new TextureRegionDrawable(LoadHomeAssets.blue_background));
		
		rights[3].add(new Image(new TextureRegionDrawable(LoadHomeAssets.task_image[1])),true);
		rights[3].setBackground(new TextureRegionDrawable(LoadHomeAssets.blue_background));
		
		rights[5].add(new Image(new TextureRegionDrawable(LoadHomeAssets.task_image[2])),true);
		rights[5].setBackground(new TextureRegionDrawable(LoadHomeAssets.blue_background));
		
		descLabel=new Label(tasks.get(0).getTaskdesc(),Assets.fontStyle);
		descLabel.setWidth(450);
		descLabel.setWrap(true);
		
		targetLabel=new Label(tasks.get(0).getTasktarget(),Assets.fontStyle);
		targetLabel.setWrap(true);
		
		rewardLabel=new Label(taskRewards[0],Assets.fontStyle);
		rewardLabel.setWrap(true);
		
		rights[2].add(descLabel,true);
		rights[4].add(targetLabel,true);
		rights[6].add(rewardLabel,true);
		
	}
	
	/**
	 * Parallel to tasks: entry n is the reward for row n.
	 */
	private String[] taskRewards={"3200金币 破坏力芯片1个",
								  "5400金币 破坏力芯片1个",
								  "8000金币 机动性芯片1个",
								  "10800金币 灵活性芯片1个",
								  "12200金币 防护芯片1个",
								  "23000金币 均衡性芯片1个"};
	@Override
	protected void build() {
		super.build();
		taskMap = PubAssets.tasks.getTasksMap();
		this.setTitle(LoadHomeAssets.task_font);
		getLeft();
		getRight();
	}
	@Override
	protected void loadData() {
	}
	
	/**
	 * index must be from 0 to 5, the range of both tasks and taskRewards.
	 */
	private void updateTaskInfo(int index){
		nameLabel.setText(tasks.get(index).getTaskname());
		descLabel.setText(tasks.get(index).getTaskdesc());
		targetLabel.setText(tasks.get(index).getTasktarget());
		rewardLabel.setText(taskRewards[index]);
	}

}
