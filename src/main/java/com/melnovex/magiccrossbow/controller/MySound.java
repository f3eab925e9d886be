/*
 * Shared holder for the click and shoot effects and the looping background music, filled in by
 * ResourceManager.getResource. Each start call does nothing while its asset is unset or while
 * sound is disabled in Base.
 */
package com.melnovex.magiccrossbow.controller;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MySound {
	public static MySound instance;
	public Sound s_click, s_shoot;
	public Music m_bg;

	public static MySound GI() {
		if (instance == null)
			instance = new MySound();
		return instance;
	}

	public void startBg() {
		if (m_bg != null)
			if (Base.GI().enableSound) {
				m_bg.setLooping(true);
				m_bg.play();
			}

	}

	public void startClick() {
		if (s_click != null)
			if (Base.GI().enableSound)
				s_click.play();
	}
	public void startShoot() {
		if (s_shoot != null)
			if (Base.GI().enableSound)
				s_shoot.play();
	}

}
