package com.melnovex.magiccrossbow.controller;

/**
 * Plain mutable aim state. It starts at power 50 and angle 0, not charging.
 */
public class Controller {
	public float power = 50; // lực
	public float angle = 0; // góc quay
	public boolean charging = false; // có nạp tên ko
	public boolean fixedHorizontalDistance = true; // giữ khoảng cách góc quay

}
