package com.garmerio.bean;

import java.io.Serializable;

/**
 * The user's current points on the point history screen.
 */
public class UserPointBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int currentPoints;
	public int getCurrentPoints() {
		return currentPoints;
	}
	public void setCurrentPoints(int currentPoints) {
		this.currentPoints = currentPoints;
	}
}
