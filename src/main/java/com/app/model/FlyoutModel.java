/*
 * Stores a drawable resource id. The default of 0 names no resource.
 */
package com.app.model;

/**
 * One row of the side menu: the drawable it shows.
 */
public class FlyoutModel {

	private int fly_image;

	public int getFly_image() {
		return fly_image;
	}

	public void setFly_image(int fly_image) {
		this.fly_image = fly_image;
	}
}
