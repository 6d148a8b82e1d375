/*
 * Read-only list row of one order: id, date, site name and two whole-number amounts, one paid and
 * one for the coupon, with no unit stated in the class.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One order in the user's order list.
 */
public class OrderInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int orderId;
	private String orderDate;
	private String siteName;
	private int payAmount;
	private int couponAmount;
	public int getOrderId() {
		return orderId;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getSiteName() {
		return siteName;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public int getCouponAmount() {
		return couponAmount;
	}
}
