/*
 * Provides a table-based panel that can carry a background drawable with a transition image
 * stretched over it, and that can be marked selected by swapping in a blue background. Its
 * drawChildren follows scene2d's group drawing but reads the culling rectangle kept by its own
 * setCullingArea. It skips hidden children and, when a rectangle is set, children whose box lies
 * wholly outside it. ListView relies on setSelect to highlight the clicked row.
 */
package org.evdevel.mecha;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.tablelayout.Cell;

import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.LoadHomeAssets;

public class Division extends Table implements Disposable {

	public Division() {

	}

	public Division(float width, float height)
	{
		this();
		setSize(width, height);

	}
	public Division(NinePatch nine) {
		init(new NinePatchDrawable(nine));
	}

	public Division(Sprite sprite) {
		init(new SpriteDrawable(sprite));
	}

	public Division(TextureRegion textureRegion) {
		init(new TextureRegionDrawable(textureRegion));
	}

	/**
	 * With fit, the cell is fixed to the actor's current size, so the table neither stretches nor
	 * shrinks it; otherwise the cell gets default sizing.
	 */
	public Cell<?> add(Actor actor, boolean fit)
	{
		return fit ? super.add(actor).width(actor.getWidth())
				.height(actor.getHeight()) : super.add(actor);
	}

	@Override
	public void dispose() {
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {

		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		// begin() returns a snapshot, so children may be added or removed while drawing; it is
		// paired with children.end().
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {

			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;

			boolean transform = isTransform();

			if (transform) {
				for (int i = 0, n = children.size; i < n; i++) {

					Actor actor = actors[i];
					if (actor == null)
						return;
					if (!actor.isVisible())
						continue;
					// Local child coordinates are compared with the culling rectangle; for
					// example, with cullRight 100, a child at x 120 is skipped, while one at x 90
					// and width 20 still draws.
					float offsetX = actor.getX();
					float offsetY = actor.getY();
					// Cull outside scissor area.
					if (offsetX > cullRight || offsetY > cullTop
							|| offsetX + actor.getWidth() < cullLeft
							|| offsetY + actor.getHeight() < cullBottom)
						continue;
					actor.draw(batch, parentAlpha);
				}
				// Flushes what the children drew while the group's transform is still applied.
				batch.flush();
			} else {
				// Without a transform, this group's own position is zeroed and each child is
				// shifted by it for its draw, then both are restored, so children land at the
				// right place in parent space.
				float offsetX = getX();
				float offsetY = getY();
				setX(0);
				setY(0);

				for (int i = 0, n = children.size; i < n; i++) {

					Actor actor = actors[i];
					if (!actor.isVisible())
						continue;
					float cx = actor.getX();
					float cy = actor.getY();
					if (cx > cullRight || cy > cullTop
							|| cx + actor.getWidth() < cullLeft
							|| cy + actor.getHeight() < cullBottom)
						continue;
					actor.setX(cx + offsetX);
					actor.setY(cy + offsetY);
					actor.draw(batch, parentAlpha);
					actor.setX(cx);
					actor.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			// No culling, draw all children.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {

					Actor actor = actors[i];
					if (!actor.isVisible())
						continue;
					actor.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				float offsetX = getX();
				float offsetY = getY();
				setX(0);
				setY(0);

				for (int i = 0, n = children.size; i < n; i++) {

					Actor actor = actors[i];
					if (!actor.isVisible())
						continue;
					float cx = actor.getX();
					float cy = actor.getY();
					actor.setX(cx + offsetX);
					actor.setY(cy + offsetY);
					actor.draw(batch, parentAlpha);
					actor.setX(cx);
					actor.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}

	/**
	 * The table is sized to its preferred size, which here comes from the background, and the
	 * transition image is added as a plain actor rather than a cell, so it stays at the origin and
	 * covers the whole panel.
	 */
	public void init(Drawable drawable) {
		setBackground(drawable);
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.transition2);
		image.setSize(getWidth(), getHeight());
		addActor(image);
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	
	/**
	 * Keeps a copy of the rectangle so drawChildren can read it.
	 */
	public void setCullingArea(Rectangle cullingArea) {
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}

	/**
	 * Selection replaces any background, including one from init, with a blue one at least as wide
	 * as the panel; deselecting removes the background entirely.
	 */
	public void setSelect(boolean isSelect) {
		if (isSelect) {
			TextureRegionDrawable drawable = new TextureRegionDrawable(LoadHomeAssets.blue_background);
			drawable.setMinWidth(getWidth());
			setBackground(drawable);
		} else {
			setBackground((Drawable)null);
		}
		this.isSelect = isSelect;
	}

	public boolean isSelect;

	Rectangle cullingArea;
}
