/*
 * Checks the closed form by hand, with gravity -10 and start velocity (30, 40) traced at t = 0 and
 * t = 2.
 */
package com.melnovex.magiccrossbow.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProjectileEquationTest {

	@Test
	public void startsAtTheLaunchPointAndFallsUnderGravity() {
		ProjectileEquation equation = new ProjectileEquation();
		equation.gravity = -10;
		equation.startVelocity.set(30, 40);
		assertEquals(0, equation.getX(0), 0);
		assertEquals(0, equation.getY(0), 0);
		assertEquals(60, equation.getX(2), 1e-4);
		// At t = 2: 0.5 * -10 * 4 = -20, plus 40 * 2 = 80.
		assertEquals(80 - 20, equation.getY(2), 1e-4);
	}
}
