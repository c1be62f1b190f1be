/*
 * Equipment subtype holding an item id and item count as public int fields with plain getters and
 * setters.
 */
package org.evdevel.mecha.vo;

public class Gift extends Equipment {
	public int item_count;
	public int item_id;

	public int getItem_count() {
		return item_count;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_count(int item_count) {
		this.item_count = item_count;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

}
