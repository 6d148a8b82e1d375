/*
 * Read-only list row of one shop: id, name, image, phone, distance, city, county, address,
 * products text and the same five flags as ShopDeailsBean, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * Summary of one fishing shop in a list.
 */
public class ShopManageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int shopId;
	private String shopName;
	private String shopImg;
	private String telephone;
	/**
	 * A double with no unit stated here; an unset value reads as 0.0, the same as a shop at zero
	 * distance.
	 */
	private double distance;
	private String cityName;
	private String countyName;
	private String address;
	/**
	 * Field and getter both use the name mianProducts, unlike mainProducts in ShopDeailsBean, so
	 * name-based mapping treats them as different keys.
	 */
	private String mianProducts;
	private boolean cooperative;
	private boolean certificated;
	private boolean diaoyou;
	private boolean call;
	private boolean none;
	public int getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopImg() {
		return shopImg;
	}
	public String getTelephone() {
		return telephone;
	}
	public double getDistance() {
		return distance;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCountyName() {
		return countyName;
	}
	public String getAddress() {
		return address;
	}
	public String getMianProducts() {
		return mianProducts;
	}
	public boolean isCooperative() {
		return cooperative;
	}
	public boolean isCertificated() {
		return certificated;
	}
	public boolean isDiaoyou() {
		return diaoyou;
	}
	public boolean isCall() {
		return call;
	}
	public boolean isNone() {
		return none;
	}
}
