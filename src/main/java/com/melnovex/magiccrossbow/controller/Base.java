/*
 * Holds one lazily created shared object with the current level, a sound on/off flag and a
 * random-number helper.
 */
package com.melnovex.magiccrossbow.controller;

import java.util.Random;

public class Base {
	public static Base instance;
	public int currentLevel = 1;
	public boolean enableSound = true;

	public static Base GI() {
		if (instance == null)
			instance = new Base();
		return instance;
	}

	public int random(int n) {
		return new Random().nextInt(n);
	}

}
