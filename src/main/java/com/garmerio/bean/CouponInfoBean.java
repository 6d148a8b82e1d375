/*
 * Read-only holder of one held coupon: state, face value, owning site's id and name, end time and
 * orderMinSmount, with no setters; an unset state reads as 0, which matches none of the states
 * listed above.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One coupon the user holds; couponState is 1 usable, 2 used, 3 expired.
 */
public class CouponInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int couponState;
	private int denominationNumber;
	private int sitesId;
	private String sitesName;
	private String endTime;
	private int orderMinSmount;
	public int getCouponState() {
		return couponState;
	}
	public int getDenominationNumber() {
		return denominationNumber;
	}
	public int getSitesId() {
		return sitesId;
	}
	public String getSitesName() {
		return sitesName;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getOrderMinSmount() {
		return orderMinSmount;
	}
}
