/*
 * Carries one site's summary as a serializable data object: identity, type, image, price,
 * distance, address parts, fish category and status flags. Every accessor only reads or overwrites
 * its field, with no validation and no defaults beyond Java's own, so strings may be null and
 * distance is 0.0 until set.
 */
package com.garmerio.bean;

import java.io.Serializable;

public class SitesManageBean implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay compatible across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	
	private int sitesId;
	/**
	 * This field and the three below it are public and can be changed without their setters, while
	 * the rest of the fields are private.
	 */
	public String sitesName;
	public String sitesType;
	public String sitesImg;
	public String price;
	/**
	 * The only floating-point field; nothing here sets its unit or origin, and it stays 0.0 until
	 * setDistance is called.
	 */
	private double distance;
	private String address;
	private String cityName;
	private String countyName;
	/**
	 * Stored as one string; nothing in this class parses or checks it.
	 */
	private String fishesCategory;
	private boolean cooperative;
	private boolean certificated;
	private boolean diaoyou;
	private boolean call;
	private boolean none;
	public int getSitesId() {
		return sitesId;
	}
	public void setSitesId(int sitesId) {
		this.sitesId = sitesId;
	}
	public String getSitesName() {
		return sitesName;
	}
	public void setSitesName(String sitesName) {
		this.sitesName = sitesName;
	}
	public String getSitesType() {
		return sitesType;
	}
	public void setSitesType(String sitesType) {
		this.sitesType = sitesType;
	}
	public String getSitesImg() {
		return sitesImg;
	}
	public void setSitesImg(String sitesImg) {
		this.sitesImg = sitesImg;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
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
	public boolean isCooperative() {
		return cooperative;
	}
	public void setCooperative(boolean cooperative) {
		this.cooperative = cooperative;
	}
	public boolean isCertificated() {
		return certificated;
	}
	public void setCertificated(boolean certificated) {
		this.certificated = certificated;
	}
	public boolean isDiaoyou() {
		return diaoyou;
	}
	public void setDiaoyou(boolean diaoyou) {
		this.diaoyou = diaoyou;
	}
	public boolean isCall() {
		return call;
	}
	public void setCall(boolean call) {
		this.call = call;
	}
	public boolean isNone() {
		return none;
	}
	public void setNone(boolean none) {
		this.none = none;
	}
	
	
}
