/*
 * Drives ControllerLogic from the mocked touch, where the 800x480 scale makes world and touch
 * coordinates match.
 */
package com.melnovex.magiccrossbow.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.melnovex.magiccrossbow.GameTest;

public class ControllerLogicTest extends GameTest {

	@Test
	public void aimPointsAwayFromThePullAndGrowsWithItUntilTheTouchEnds() {
		Controller controller = new Controller();
		ControllerLogic logic = new ControllerLogic(controller, new Vector2(150, 215));
		// Pull (150, 215) - (110, 175) = (40, 40): 45 degrees.
		press(110, 175);
		logic.update(0);
		assertTrue(controller.charging);
		assertEquals(45, controller.angle, .01f);
		float power = controller.power;
		// Pull (80, 80): the same direction at twice the length.
		drag(70, 135);
		logic.update(0);
		assertEquals(45, controller.angle, .01f);
		assertEquals(2 * power, controller.power, .01f);
		// Pull (-40, 40) points up and left: 135 degrees.
		drag(190, 175);
		logic.update(0);
		assertEquals(135, controller.angle, .01f);
		release();
		logic.update(0);
		assertFalse(controller.charging);
		assertEquals(135, controller.angle, .01f);
	}
}
