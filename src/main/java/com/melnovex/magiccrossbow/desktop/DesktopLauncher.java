/*
 * Desktop start: an 800x480 window, the size the game's touch scaling treats as its world, running
 * MainGame with DesktopInterface as its platform services.
 */
package com.melnovex.magiccrossbow.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melnovex.magiccrossbow.MainGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Magic Crossbow");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MainGame(new DesktopInterface()), config);
	}
}
