/*
 * Shows an Adapter's views as rows in a vertical group inside a scroll pane of fixed size.
 * setAdapter rebuilds every row, and the adapter's add and remove notifications then keep the rows
 * in step. A click on a row marks it selected, clears the others and passes the row's index to the
 * ListViewSelectedIndex callback. Rows are cast to Division, so getView must return Division
 * instances.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class ListView extends Group {
	private boolean isScrollY;
	private ScrollPane scrollPane;
	private VerticalGroup table;
	private Adapter<?> adapter;
	private boolean isSelect;
	private boolean selectModel;
	private boolean isClick;
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			// The row index is found by identity among the group's children, so it matches the
			// adapter position only while both stay in the same order.
			Array<Actor> array = table.getChildren();
			int i = array.indexOf(event.getListenerActor(), true);
			for (int m = 0; m < array.size; m++) {
				if (m == i)
					((Division) event.getListenerActor()).setSelect(true);
				else
					((Division) array.get(m)).setSelect(false);
			}

			if (listViewSelectedIndex != null)
				listViewSelectedIndex.click(i);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			System.out.println(selectModel);
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {

			super.touchUp(event, x, y, pointer, button);
		}

	};

	public ListView(float width, float height, float margin) {
		table = new VerticalGroup();
		table.setGravity(VerticalGroup.TOP | VerticalGroup.LEFT);
		table.setMargin(margin);

		isScrollY = false;
		scrollPane = new ScrollPane(table);
		scrollPane.setWidth(width);
		scrollPane.setHeight(height);
		setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
	}

	public Adapter<?> getAdapter() {
		return adapter;
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	public boolean isScrollY() {
		return isScrollY;
	}

	public boolean isSelect() {
		return isSelect;
	}

	Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {

		@Override
		public void add(int index) {
			// Adapter.addItem always reports the last index, so appending to the group keeps rows
			// and items aligned; the click listener is attached only once setListViewSelectedIndex
			// has been called.
			Actor view = adapter.getView(index);
			if (isClick)
				view.addListener(clickListener);
			table.addActor(view);
			// Scrolling to getMaxY after a layout brings the newly added last row into view.
			if (isScrollY) {
				scrollPane.layout();
				scrollPane.setScrollY(scrollPane.getMaxY());
			}

		}

		@Override
		public void remove(int index) {
			Array<Actor> array = table.getChildren();
			// Out-of-range indexes, such as -1, are ignored.
			if (index > -1 && index < array.size)
				array.get(index).remove();
		}
	};

	/**
	 * The old adapter stops notifying this list before the new one is wired in; setSelect must be
	 * called before this to preselect the first row.
	 */
	public void setAdapter(Adapter<?> adapter) {
		if (this.adapter != null)
			this.adapter.setAdapterListener(null);
		if (adapter != null) {
			this.adapter = adapter;
			this.adapter.setAdapterListener(adapterListener);

			table.clear();
			table.setSize(getWidth(), getHeight());
			for (int i = 0; i < adapter.getCount(); i++) {
				Actor view = adapter.getView(i);
				// Rows built here are named by position and always get the click listener, unlike
				// rows added later through the listener.
				view.setName(i + "");
				view.addListener(clickListener);
				table.addActor(view);
				if (i == 0 && isSelect) {
					((Division) view).setSelect(true);
					continue;
				}
				((Division) view).setSelect(false);
			}
			scrollPane.layout();
		} else {
			this.adapter = null;
			table.clear();
			scrollPane.layout();
		}
	}

	public void setListViewSelectedIndex(
			ListViewSelectedIndex listViewSelectedIndex) {
		this.listViewSelectedIndex = listViewSelectedIndex;
		isClick = true;
	}

	public void setScrollY(boolean isScrollY) {
		this.isScrollY = isScrollY;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSelectModel(boolean selectModel) {
		this.selectModel = selectModel;
	}

	private ListViewSelectedIndex listViewSelectedIndex;

	public interface ListViewSelectedIndex {
		void click(int index);
	}

}
