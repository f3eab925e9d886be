/*
 * Projectile actor whose setPosition also moves the rectangle returned by getBound. shoot raises
 * the screen's isMoveObject flag and sends the bullet over one second to x 800 if the shot point
 * lies left of the screen's anchor, or to x -400 otherwise. The y comes from the screen's getY for
 * that x. On arrival the bullet is removed from the stage and from currentBullets, the screen is
 * asked to changeBullet, and the flag is cleared.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.view.MainScreen;

public class Bullet extends Image {
	public static enum typeBullet {
		MotTia, BaTia, Xoay
	};

	public typeBullet type = typeBullet.MotTia;
	private TextureRegion region;
	private MainScreen screen;
	private Rectangle bound;

	public Bullet(TextureRegion region, typeBullet type, MainScreen screen) {
		super(region);
		this.region = region;
		this.screen = screen;
		bound = new Rectangle(getX(), getY(), getWidth(), getHeight());
		this.type = type;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Only the position is updated; the rectangle keeps the size taken at construction.
		bound.setX(x);
		bound.setY(y);

	}

	public Rectangle getBound() {
		return bound;
	}

	public void shoot(int currentX, int currentY) {
		screen.isMoveObject = true;
		float x;
		// ở bên trái anchor
		if (currentX < screen.anchor.x)
			x = 800;
			// ở bên phải anchor
		else
			x = -400;
		addAction(Actions.sequence(Actions.moveTo(x, screen.getY(x, currentX, currentY), 1), Actions.run(new Runnable() {

			public void run() {
				remove();
				screen.currentBullets.remove(Bullet.this);
				screen.changeBullet();
				screen.isMoveObject = false;

			}
		})));
	}
}
