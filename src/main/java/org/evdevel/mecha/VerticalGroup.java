/*
 * Stacks its children in one column, spaced by margin units and placed by a gravity made of bit
 * flags. layout reruns whenever a child is added or removed or the width or height is set. It
 * grows the group to fit the widest child and the total content height but never shrinks it, then
 * places the children bottom-up, so the first child ends up on top. Drawing paints an optional
 * background tinted by the group's colour and then the children, skipping any outside the culling
 * area when one is set.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * 以垂直列表形式展示自身的Group
 *
 */
public class VerticalGroup extends Group {
	/**
	 * Each flag is a single bit so flags can be ORed; layout matches only the exact combinations
	 * in its switch, and any other value falls to the default bottom-left placement.
	 */
	static public final int CENTER = 1;
	static public final int LEFT = 1 << 1;
	static public final int RIGHT = 1 << 2;
	static public final int TOP = 1 << 3;
	static public final int BOTTOM = 1 << 4;

	/**
	 * Changing gravity or margin does not trigger layout; a new value applies at the next layout
	 * call.
	 */
	protected int gravity;
	protected float margin;
	/**
	 * Kept alongside the superclass's copy so drawChildren can read it; setCullingArea updates
	 * both.
	 */
	Rectangle cullingArea;
	private Drawable background;
	
	
	public VerticalGroup() {
		gravity = CENTER;
		margin = 5;
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * begin and end on the snapshot array let children be added or removed during drawing without
	 * disturbing this loop; every begin is paired with the end at the bottom.
	 */
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {
			// Draw children only if inside the culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			// The culling test compares each child's local bounds with the rectangle and counts
			// touching edges as inside.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child==null || !child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft
						&& cy + child.getHeight() >= cullBottom)
						child.draw(batch, parentAlpha);
				}
				// Flushes so these draws are issued under this group's transform before that
				// transform is reset.
				batch.flush();
			} else {
				// Without a transform, each child is shifted by the group's position, drawn and
				// moved back, while the group's own position is zeroed for the duration and
				// restored afterwards.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++){
					Actor child = actors[i];
					if(child.isVisible()){
						float cx = child.getX(), cy = child.getY();
						if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
							child.setX(cx + offsetX);
							child.setY(cy + offsetY);
							child.draw(batch, parentAlpha);
							child.setX(cx);
							child.setY(cy);
						}
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			// No culling, draw all children.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++){
					Actor child = actors[i];
					if (!child.isVisible())
						continue;
					child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++){
					Actor child = actors[i];
					if (!child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}

	public int getGravity() {
		return gravity;
	}

	public float getMargin() {
		return margin;
	}
	
	/**
	 * Example with margin 5, children of heights 20 and 30 in that order, and a group 100 high:
	 * allHeight is 55. Under CENTER, offsetY starts at (100-55)/2 = 22.5, the second child goes to
	 * y 22.5 and the first to 22.5+30+5 = 57.5, leaving 22.5 free above it.
	 */
	public void layout(){
		Array<Actor> children = getChildren();
		// An empty group keeps its size and nothing is placed.
		if (children.size == 0)
			return;
		float thisWidth = this.getWidth(), thisHeight = this.getHeight();
		float maxWidth = thisWidth, allHeight = 0;
		for (Actor actor : children) {
			if (actor.getWidth() > maxWidth)
				maxWidth = actor.getWidth();
			// Each child adds its height plus one margin; the one extra trailing margin is removed
			// after the loop.
			allHeight += actor.getHeight() + margin;
		}

		allHeight -= margin;
		maxWidth = Math.max(maxWidth, thisWidth);
		// the group grows to fit its children, the content height stays in allHeight
		float groupHeight = Math.max(allHeight, thisHeight);

		// Calls the superclass setters directly because this class's own setWidth and setHeight
		// would call layout again.
		super.setWidth(maxWidth);
		super.setHeight(groupHeight);

		float offsetY = 0;
		switch (gravity) {
		case CENTER|LEFT:
			offsetY = (groupHeight - allHeight) / 2;
			// Walking from the last child to the first puts the last child at the bottom of the
			// stack.
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin;
			}
			break;
		case CENTER|RIGHT:
			offsetY = (groupHeight - allHeight) / 2;
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				// Right alignment puts each child's right edge on the group's right edge.
				actor.setX(maxWidth - actor.getWidth());
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin;
			}
			break;
		case CENTER:
			offsetY = (groupHeight - allHeight) / 2;
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX((maxWidth - actor.getWidth()) / 2);
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		case TOP:
		case TOP|LEFT:
			// Top gravities start at the leftover space so the top of the stack meets the top of
			// the group.
			offsetY = groupHeight - allHeight;
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		case TOP|RIGHT:
			offsetY = groupHeight - allHeight;
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX(maxWidth - actor.getWidth());
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		case TOP|CENTER:
			offsetY = groupHeight - allHeight;
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX((maxWidth - actor.getWidth()) / 2);
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		// Bottom-anchored cases keep offsetY at 0, so the stack starts at the group's lower edge.
		case RIGHT:
		case RIGHT|BOTTOM:
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX(maxWidth - actor.getWidth());
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		case BOTTOM|CENTER:
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX((maxWidth - actor.getWidth()) / 2);
				actor.setY(offsetY);
				offsetY += actor.getHeight()  + margin ;
			}
			break;
		// Covers LEFT, BOTTOM, BOTTOM|LEFT and every unlisted combination: left-aligned and
		// stacked from the bottom.
		default:
			for (int i = children.size - 1; i > -1; --i) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(offsetY);
				offsetY += actor.getHeight() + margin ;
			}
			break;
		}
	}
	
	@Override
	public boolean removeActor(Actor actor) {
		// Lays out again only when the child was actually removed.
		if (super.removeActor(actor)) {
			layout();
			return true;
		} else
			return false;
	}
	
	public void setBackground(Drawable background) {
		this.background = background;
	}

	@Override
	public void setCullingArea(Rectangle cullingArea) {
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public void setHeight(float height) {
		// A height below the content height does not stick while children exist, because layout
		// grows the group back to fit them.
		super.setHeight(height);
		layout();
	}
	
	public void setMargin(float margin) {
		this.margin = margin;
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}
}
