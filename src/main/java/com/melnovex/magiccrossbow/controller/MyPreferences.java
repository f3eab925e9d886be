/*
 * Reads and writes game progress in one libGDX Preferences store: the high score, per-level scores
 * keyed by the level index as text, the player's score and the current level. Scores are stored as
 * strings, and every put flushes at once.
 */
package com.melnovex.magiccrossbow.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPreferences {
	final String NAME = "com.melnovex.magiccrossbow";
	private Preferences pref;

	public MyPreferences() {
		pref = Gdx.app.getPreferences(NAME);
	}

	public String getHighScore() {
		return pref.getString("highscore", "0");
	}

	public void putHighScore(int n) {
		pref.putString("highscore", n + "");
		pref.flush();
	}
	
	public String getScoreLevel(int index) {
		return pref.getString(index+"", "0");
	}

	public void putScoreLevel(int index, int n) {
		pref.putString(index+"", n + "");
		pref.flush();
	}

	public String getMyScore() {
		return pref.getString("myscore", "0");
	}

	public void putMyScore(int n) {
		pref.putString("myscore", n + "");
		pref.flush();
	}

	public int getLevel() {
		// A missing key and a stored 0 both read as 0 here, so either one comes back as level 1.
		int level = pref.getInteger("level");
		if (level == 0)
			level++;
		return level;
	}

	public void putLevel(int n) {
		pref.putInteger("level", n);
		pref.flush();
	}
}
