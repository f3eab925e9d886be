/*
 * Polls the touch every frame instead of taking events: while a finger is down, the vector from
 * the touch to position sets power and angle, and on release only charging is cleared.
 */
package com.melnovex.magiccrossbow.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * Turns the touch into the aim kept in Controller: the pull from position, in the 800x480 world,
 * gives the power and an angle pointing the other way.
 */
public class ControllerLogic {
	private Controller controller;
	private Vector2 position;
	private Vector2 pull = new Vector2();

	public ControllerLogic(Controller controller, Vector2 position) {
		this.controller = controller;
		this.position = position;
	}

	public void update(float delta) {
		if (Gdx.input.isTouched()) {
			controller.charging = true;
			// Same scaling as MainScreen's touch handlers, with y flipped (screen y = 0 is at the top).
			float x = Gdx.input.getX() * 800f / Gdx.graphics.getWidth();
			float y = 480 - Gdx.input.getY() * 480f / Gdx.graphics.getHeight();
			pull.set(position).sub(x, y);
			controller.power = pull.len();
			// angleDeg runs from 0 to 360 anticlockwise from +x; position (150, 215) and a touch
			// at (110, 175) give pull (40, 40), power 56.57 and angle 45.
			controller.angle = pull.angleDeg();
		} else {
			// The last aim stays for the shot.
			controller.charging = false;
		}
	}
}
