/*
 * Keeps at most 50 non-null items in insertion order, dropping the oldest (index 0) before adding
 * once the cap is reached.
 */
package org.evdevel.mecha.entity;

import java.util.ArrayList;
import java.util.List;

public class ChatContainer<E> {
	private int maxCount = 50;	//消息的最大条目
	private List<E> list = new ArrayList<E>();

	public void add(E e){
		if(e == null)
			return;
		if(getCount() >= maxCount){
			remove(0);
		}
		list.add(e);
	}

	public List<E> getAllItems(){
		return list;
	}
	public int getCount(){
		return list.size();
	}
	public void remove(int i){
		list.remove(i);
	}
	
	public void remove(E e){
		list.remove(e);
	}
}
