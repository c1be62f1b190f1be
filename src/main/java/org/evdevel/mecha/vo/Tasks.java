/*
 * Indexes TaskInfo objects by id; add ignores null and other types, and a repeated id replaces the
 * earlier task.
 */
package org.evdevel.mecha.vo;

import java.util.HashMap;
import java.util.Map;

public class Tasks<T> {
	private Map<Integer, TaskInfo> tasksMap;

	{
		tasksMap = new HashMap<Integer, TaskInfo>();
	}

	public void add(T t) {
		if (t == null || !(t instanceof TaskInfo)) {
			return;
		}

		TaskInfo task = (TaskInfo) t;
		tasksMap.put(task.getId(), task);
	}

	public Map<Integer, TaskInfo> getTasksMap() {
		return tasksMap;
	}
}
