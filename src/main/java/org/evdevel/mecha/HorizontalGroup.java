/*
 * Lays its children out in one row, left to right with a fixed margin between them, and grows
 * itself to fit the row and its tallest child. A gravity bit mask picks where the row starts
 * horizontally and how each child aligns vertically. Adding or removing a child and setting the
 * width or height relayout at once. The gravity, margin, offset and wrap setters do not, so they
 * need a later layout call or size change.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class HorizontalGroup extends Group {

	protected float margin = 5;// 内部元素边距
	protected int gravity = CENTER;// 重力
	private float offx = 0;// 初始坐标
	private boolean wrapcontent = false;

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	/**
	 * Adds without relayout, so many children can be added and then laid out once.
	 */
	public void addActor(Actor actor, boolean unused) {
		super.addActor(actor);
	}

	private Drawable background;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	public int getGravity() {
		return gravity;
	}

	public float getMargin() {
		return margin;
	}

	public void layout() {
		Array<Actor> children = getChildren();
		if (children.size == 0)
			return;
		// 布局控件宽度//与childrens不同
		float width = getWidth();
		// 布局控件的高
		float height = getHeight();
		float oldh = getHeight();
		// 内部元素的总宽度
		float cwidth = offx;
		for (Actor actor : children) {
			if (actor.getHeight() > height) {// 我们控件高度小于children的高度？
				height = actor.getHeight();
			}
			cwidth += actor.getWidth() + margin;
		}
		cwidth -= margin;
		// Without wrap, the group only grows; with wrap, its width becomes exactly the row width,
		// while the height still never drops below the old value.
		if (wrapcontent == false) {
			width = Math.max(cwidth, width);
			height = Math.max(height, oldh);
		} else {
			width = cwidth;
		}
		// The super setters skip the overridden setWidth and setHeight, which would call layout
		// again and recurse.
		super.setWidth(width);
		super.setHeight(height);

		// 初始坐标
		float x = offx;
		// gravity bits: CENTER=1, LEFT=2, RIGHT=4, TOP=8, BOTTOM=16
		switch (gravity) {
		case TOP:
		case TOP|LEFT:
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		// Right alignment starts at width - cwidth; with width 100 and the 75-wide row above,
		// children sit at 25 and 60, so the row ends at 100 minus offx.
		case BOTTOM|RIGHT:
		case RIGHT: {
			// 右对齐布局
			x = width - cwidth;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
		}
		case CENTER|RIGHT: {
			// 右对齐布局
			x = width - cwidth;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				x += actor.getWidth() + margin;
			}
			break;
		}
		case TOP|RIGHT: {
			// 右对齐布局
			x = width - cwidth;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		}
		// Centering starts at half the spare width: (100 - 75) / 2 = 12.5 in the same example.
		case CENTER:
			// 居中重力布局
			x = (width - cwidth) / 2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER|TOP:
			// 居中重力布局
			x = (width - cwidth) / 2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER|BOTTOM:
			// 居中重力布局
			x = (width - cwidth) / 2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
		case CENTER|LEFT: {
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				x += actor.getWidth() + margin;
			}
			break;
		}
		// Any other mask, including LEFT, BOTTOM and BOTTOM|LEFT, starts at offx and aligns
		// children to the bottom.
		default:
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				x += actor.getWidth() + margin;
			}
			break;
		}
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setOffx(float offx) {
		this.offx = offx;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}

	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}

	/**
	 * Removes a child without relayout, unlike removeActor.
	 */
	public void superRemoveActor(Actor actor) {
		super.removeActor(actor);
	}

	public static final int LEFT = 2;
	public static final int RIGHT = 4;
	public static final int CENTER = 1;
	public static final int TOP = 8;
	public static final int BOTTOM = 16;
}
