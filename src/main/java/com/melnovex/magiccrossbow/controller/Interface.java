/*
 * Declares platform callbacks for enable, disable and show events and for sharing or submitting a
 * score.
 */
package com.melnovex.magiccrossbow.controller;

public interface Interface {
	 public void onEnable();
	 public void onDisable();
	 public void onShow();
	 public void shareScore(String content);
	 public void submitScore(int score);
}
