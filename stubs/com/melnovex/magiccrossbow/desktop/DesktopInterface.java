package com.melnovex.magiccrossbow.desktop;

import com.badlogic.gdx.Gdx;
import com.melnovex.magiccrossbow.controller.Interface;

/**
 * Stand-in for the phone services behind Interface (banner and full-screen ads, sharing, the
 * leaderboard), which the desktop start does not have: each call is only logged.
 */
public class DesktopInterface implements Interface {
	private static final String TAG = "Interface";

	public void onEnable() {
		Gdx.app.log(TAG, "onEnable: show banner");
	}

	public void onDisable() {
		Gdx.app.log(TAG, "onDisable: hide banner");
	}

	public void onShow() {
		Gdx.app.log(TAG, "onShow: full-screen ad");
	}

	public void shareScore(String content) {
		Gdx.app.log(TAG, "shareScore: " + content);
	}

	public void submitScore(int score) {
		Gdx.app.log(TAG, "submitScore: " + score);
	}
}
