/*
 * Sets the game up once the platform starts it: the constructor only keeps the platform services,
 * and create builds the preferences, loads every queued asset synchronously and then opens
 * MenuScreen, so the menu is built with all assets already in memory.
 */
package com.melnovex.magiccrossbow;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.melnovex.magiccrossbow.controller.Interface;
import com.melnovex.magiccrossbow.controller.MyPreferences;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.MenuScreen;

/**
 * Loads the assets, then opens the start menu. The platform hands in its ad, share and score
 * services as my_interface.
 */
public class MainGame extends Game {
	/**
	 * Null until create runs; tests read and write the saved level through it.
	 */
	public MyPreferences myPref;
	public Interface my_interface;

	public MainGame(Interface my_interface) {
		this.my_interface = my_interface;
	}

	@Override
	public void create() {
		myPref = new MyPreferences();
		AssetManager assetManager = new AssetManager();
		ResourceManager.shared().load(assetManager);
		assetManager.finishLoading();
		// Only after loading has finished, see ResourceManager.getResource.
		ResourceManager.shared().getResource(assetManager);
		setScreen(new MenuScreen(this));
	}
}
