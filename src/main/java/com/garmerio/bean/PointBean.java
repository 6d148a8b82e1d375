/*
 * Read-only holder of one point-history line: the point value, its date, its type text and an
 * image, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One line of the user's point history.
 */
public class PointBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pointsValue;
	private String pointDate;
	private String pointType;
	private String pointImg;
	public int getPointsValue() {
		return pointsValue;
	}
	public String getPointDate() {
		return pointDate;
	}
	public String getPointType() {
		return pointType;
	}
	public String getPointImg() {
		return pointImg;
	}
}
