/*
 * Mutable holder of one site's name, image, address, city, county and fish categories, each with a
 * getter and setter, plus an id that can only be set.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * The fishing site shown above its coupons, filled by hand.
 */
public class SitesCouponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * sitesId has a setter but no getter, so it cannot be read back through this class.
	 */
	private int sitesId;
	private String sitesName;
	private String sitesImg;
	private String address;
	/**
	 * cityName and countyName are kept apart from address, so a full location has to be joined by
	 * the reader.
	 */
	private String cityName;
	private String countyName;
	private String fishesCategory;
	public void setSitesId(int sitesId) {
		this.sitesId = sitesId;
	}
	public String getSitesName() {
		return sitesName;
	}
	public void setSitesName(String sitesName) {
		this.sitesName = sitesName;
	}
	public String getSitesImg() {
		return sitesImg;
	}
	public void setSitesImg(String sitesImg) {
		this.sitesImg = sitesImg;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCountyName() {
		return countyName;
	}
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	public String getFishesCategory() {
		return fishesCategory;
	}
	public void setFishesCategory(String fishesCategory) {
		this.fishesCategory = fishesCategory;
	}
}
