/*
 * Both offsets are zero at t = 0, and y bends by half of gravity times t squared, so a negative
 * gravity makes the path fall.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.math.Vector2;

/**
 * Offset from the launch point after time t, for startVelocity under gravity.
 */
public class ProjectileEquation {
	public float gravity;
	public Vector2 startVelocity = new Vector2();

	public float getX(float t) {
		return startVelocity.x * t;
	}

	public float getY(float t) {
		return 0.5f * gravity * t * t + startVelocity.y * t;
	}
}
