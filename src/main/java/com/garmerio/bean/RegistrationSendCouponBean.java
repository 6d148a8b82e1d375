/*
 * Read-only pair of a site name and a coupon's face value, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One coupon given on registration.
 */
public class RegistrationSendCouponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sitesName;
	private int denominationNumber;
	public String getSitesName() {
		return sitesName;
	}
	public int getDenominationNumber() {
		return denominationNumber;
	}
}
