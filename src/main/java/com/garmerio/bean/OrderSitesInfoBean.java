package com.garmerio.bean;

import java.io.Serializable;

/**
 * One site of a fishing point that can be booked on the order screen.
 */
public class OrderSitesInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int sitesId;
	private String siteName;
	private boolean selected;
	public int getSitesId() {
		return sitesId;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
