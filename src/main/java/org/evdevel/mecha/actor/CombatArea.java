/*
 * Holds fighters, bullets and explosions and redraws them in its own order. Each frame
 * drawChildren sorts the children by display level, highest first, so lower levels end up drawn on
 * top. After sorting, it draws the children the way a plain group does, with an optional culling
 * rectangle and with transform or offset drawing. getDisplayLevel reads the public displaylevel
 * field of the five known actor types.
 */
package org.evdevel.mecha.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Comparator;

import org.evdevel.mecha.role.EnemyAction;
import org.evdevel.mecha.role.RoleAction;
import org.evdevel.mecha.screens.DataPKScreen;

/**
 * 放置角色 和弹孔 
 * 本类目的在于重写 group 的 drawChildren 方法 做自己想要 的排序方法
 * **/
public class CombatArea extends Group{
	private Rectangle cullingArea;

	/**
	 * Orders actors by getDisplayLevel in descending order.
	 */
	private Comparator<Actor> comparator;				// 按显示征程排序
	public CombatArea (float width,float height){ 
			setSize(width, height);
			comparator = new Comparator<Actor>() {

				@Override
				public int compare(Actor actor0, Actor actor1) {
					/**
					 * 根据显示级别排序
					 * 
					 **/
					int dis0 = getDisplayLevel(actor0);
					int dis1 = getDisplayLevel(actor1);	
					// A Bullet at level 2 sorts before an Explode at level 1, so the explosion is
					// drawn over the bullet.
					if(dis0 > dis1)
						return -1;
					else if(dis0 < dis1){
						return 1;
					}else {
						return 0;
					}
				}
				
			};
			
	}
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		// The sort runs on the live children every frame, before begin() takes the snapshot that
		// the loops read.
		children.sort(comparator);
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		// With a culling rectangle, only children whose bounds overlap it in group-local
		// coordinates are drawn.
		if (cullingArea != null) {
			// Draw children only if inside culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom)
						child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// Without transform, each child is shifted by the group position while it draws
				// and then put back, and the group's own position is zeroed for that time.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(cx);
						child.setY(cy);
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {

			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible())
						continue;
						child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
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

		// Releases the snapshot taken by begin(); the two calls must stay paired.
		children.end();
	}
	/**
	 * Every child must be one of these five types, because any other actor reaches the EnemyAction
	 * cast and throws ClassCastException.
	 */
	public int getDisplayLevel(Actor actor){
		if(actor instanceof Explode)
			return ((Explode)actor).displaylevel ;
		else if(actor instanceof Bullet)
			return ((Bullet)actor).displaylevel ;
		else if(actor instanceof RoleAction)
			return ((RoleAction)actor).displaylevel ;
		else if(actor instanceof DataPKScreen.Player)
			return ((DataPKScreen.Player)actor).displaylevel ;
		else 
			return ((EnemyAction)actor).displaylevel ;
	}
	/**
	 * Keeps its own copy of the rectangle for drawChildren while still passing it to the group.
	 */
	@Override
	public void setCullingArea(Rectangle cullingArea) {
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}
}
