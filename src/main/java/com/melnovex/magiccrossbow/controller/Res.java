/*
 * Static screen identifier numbers and a play-time value.
 */
package com.melnovex.magiccrossbow.controller;

public class Res {
	/******* KIỂM TRA SCREEN *********/
	public static int timePlay = 100;
	public static int menuScreen = 1;
	public static int levelScreen = 2;
	public static int gameScreen = 3;
}
