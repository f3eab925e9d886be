/*
 * Works in two steps each frame: act turns Controller's power and angle into the start velocity,
 * and draw samples that equation from the actor's position, so the row shows the aim from the
 * latest act.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melnovex.magiccrossbow.controller.Controller;
import com.melnovex.magiccrossbow.view.MainScreen;

/**
 * Shows, while the player aims with the spinning bullet, the path that bullet will take: a row of
 * the sprite from this actor's position, until it leaves the screen.
 */
public class TrajectoryActor extends Actor {
	public ProjectileEquation projectileEquation;
	private Controller controller;
	private Sprite trajectorySprite;
	private MainScreen screen;
	private int maxPoints = 30;
	// Points are 20 apart on x with fixedHorizontalDistance, or one unit of time apart otherwise.
	private float pointDistance = 20;
	private float timeSeparation = 1;

	public TrajectoryActor(Controller controller, float gravity, Sprite trajectorySprite, MainScreen screen) {
		this.controller = controller;
		this.trajectorySprite = trajectorySprite;
		this.screen = screen;
		projectileEquation = new ProjectileEquation();
		projectileEquation.gravity = gravity;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The velocity keeps the pull's length and direction: a pull of (60, 75) gives power 96.05
		// at 51.34 degrees, which turns back into (60, 75).
		projectileEquation.startVelocity.set(controller.power * MathUtils.cosDeg(controller.angle),
				controller.power * MathUtils.sinDeg(controller.angle));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!controller.charging || screen.typeBullet != 3)
			return;
		float step = timeSeparation;
		float vx = Math.abs(projectileEquation.startVelocity.x);
		// 20 / |vx| keeps the points 20 apart on x, so vx 60 gives a step of 1/3; a vertical shot
		// (vx 0) would divide by zero, so it keeps the step of 1.
		if (controller.fixedHorizontalDistance && vx > 0)
			step = pointDistance / vx;
		float t = 0;
		for (int i = 0; i < maxPoints; i++) {
			float x = getX() + projectileEquation.getX(t);
			float y = getY() + projectileEquation.getY(t);
			// Only the right edge and the bottom end the row; points heading left or up stop only
			// at maxPoints.
			if (x > 800 || y < -10)
				break;
			batch.draw(trajectorySprite, x, y, getWidth(), getHeight());
			t += step;
		}
	}
}
