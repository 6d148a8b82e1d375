/*
 * Read-only holder of one order's details: site image, name, address and phone, paid amount, order
 * date and the state code listed above; an unset state reads as 0, outside that list.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * Details of one order; orderState is 1 to pay, 2 paid, 3 done, 4 cancelled, 5 expired.
 */
public class OrderDeailsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int orderId;
	private String siteImg;
	private String siteName;
	/**
	 * A whole int, so the class cannot hold a fractional amount.
	 */
	private int payAmount;
	private int orderState;
	private String orderDate;
	private String telephone;
	private String siteAddress;
	public int getOrderId() {
		return orderId;
	}
	public String getSiteImg() {
		return siteImg;
	}
	public String getSiteName() {
		return siteName;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public int getOrderState() {
		return orderState;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getSiteAddress() {
		return siteAddress;
	}
}
