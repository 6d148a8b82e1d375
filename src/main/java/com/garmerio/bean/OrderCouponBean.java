package com.garmerio.bean;

import java.io.Serializable;

/**
 * One coupon the user can use on an order; selected is the user's pick.
 */
public class OrderCouponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int couponId;
	private int denominationNumber;
	private boolean selected;
	public int getCouponId() {
		return couponId;
	}
	public int getDenominationNumber() {
		return denominationNumber;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
