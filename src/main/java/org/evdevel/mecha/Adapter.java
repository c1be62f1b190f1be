/*
 * Holds an ordered, duplicate-free list of items and turns each position into an Actor through the
 * subclass's getView. Adding or removing an item tells the single registered AdapterListener the
 * affected index, so a view such as a list can mirror the change.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mecha.assets.Assets;

public abstract class Adapter<E> {

	protected List<E> items = new ArrayList<E>();
	protected Label.LabelStyle style = new Label.LabelStyle(Assets.font, null);

	/**
	 * Null items and items already present (by equals) are ignored; an accepted item always goes
	 * at the end, so the listener receives the last index.
	 */
	public void addItem(E item)
	{
		if (item != null && !items.contains(item)) {
			items.add(item);
			if (adapterListener != null) {
				adapterListener.add(items.size() - 1);
			}
		}
	}

	public int getCount() {
		return items.size();
	}

	public int getItem(E item)
	{
		return items.indexOf(item);
	}

	public E getItem(int index) {
		return items.get(index);
	}

	public List<E> getItems() {
		return items;
	}

	public Object getTag() {
		return tag;
	}

	public abstract Actor getView(int position);
	public void removeItem(int index)
	{
		items.remove(index);
		if (adapterListener != null) {
			adapterListener.remove(index);
		}
	}

	/**
	 * The item must be in the list: an absent item gives index -1, and List.remove(-1) throws.
	 */
	public void removeItem(E item)
	{
		int index = items.indexOf(item);
		items.remove(index);
		if (adapterListener != null) {
			adapterListener.remove(index);
		}
	}

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	/**
	 * Replaces the list without notifying the listener.
	 */
	public void setItems(List<E> items) {
		this.items = items;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	//适配器监视器
	public interface AdapterListener
	{
		void add(int index);
		void remove(int index);
	}
	protected AdapterListener adapterListener;


	//自定义标签
	private Object tag;
}
