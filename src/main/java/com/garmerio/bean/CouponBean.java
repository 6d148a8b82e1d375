/*
 * Read-only holder of one offered coupon: its id, face value, points price and end time, with no
 * setters, so values can only arrive by reflection or deserialization.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One coupon a fishing site offers in exchange for points.
 */
public class CouponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int counponId;
	private int denominationNumber;
	private int pointsAmount;
	private String endTime;
	public int getCounponId() {
		return counponId;
	}
	public int getDenominationNumber() {
		return denominationNumber;
	}
	public int getPointsAmount() {
		return pointsAmount;
	}
	public String getEndTime() {
		return endTime;
	}
}
