/*
 * Holds the full details of one site as a serializable data object: name, image, price, contact,
 * location, notices, a nested SitesInfoBean and a set of boolean flags. It has no logic of its
 * own; every getter returns its field and every setter overwrites it without checks, so null or
 * empty strings pass through unchanged. Most fields are public and can also be read or written
 * directly, while diaoyou, call and none are reachable only through their accessors.
 */
package com.garmerio.bean;

import java.io.Serializable;

public class SitesDeailsBean implements Serializable {
	/**
	 * Fixed at 1, so serialized instances stay readable after any class change that Java
	 * serialization treats as compatible; change it only when old serialized forms must be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L;
	public int sitesId;
	public String sitesName;
	public String sitesImg;
	/**
	 * Kept as a string, as are telephone, longitude and latitude, so no numeric parsing or range
	 * check happens here; any conversion is left to the code that reads the value.
	 */
	public String price;
	public String telephone;
	public String contactsPerson;
	/**
	 * Like every boolean field in this class, false until its setter is called or it is assigned
	 * directly.
	 */
	public boolean coupon;
	public String cityName;
	public String countyName;
	public String address;
	public String longitude;
	public String latitude;
	public String siteNotices;
	/**
	 * Holds a single SitesInfoBean, which also implements Serializable, so it is written out
	 * together with this bean; it stays null until set.
	 */
	public SitesInfoBean sitesInfoBeans;
	public String fishesCategoryInfo;
	public boolean cooperative;
	public boolean certificated;
	public boolean error;
	public boolean order;
	public boolean other;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getContactsPerson() {
		return contactsPerson;
	}
	public void setContactsPerson(String contactsPerson) {
		this.contactsPerson = contactsPerson;
	}
	public boolean isCoupon() {
		return coupon;
	}
	public void setCoupon(boolean coupon) {
		this.coupon = coupon;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getSiteNotices() {
		return siteNotices;
	}
	public void setSiteNotices(String siteNotices) {
		this.siteNotices = siteNotices;
	}
	public SitesInfoBean getSitesInfoBeans() {
		return sitesInfoBeans;
	}
	public void setSitesInfoBeans(SitesInfoBean sitesInfoBeans) {
		this.sitesInfoBeans = sitesInfoBeans;
	}
	public String getFishesCategoryInfo() {
		return fishesCategoryInfo;
	}
	public void setFishesCategoryInfo(String fishesCategoryInfo) {
		this.fishesCategoryInfo = fishesCategoryInfo;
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
	public boolean isError() {
		return error;
	}
	public void setError(boolean error) {
		this.error = error;
	}
	public boolean isOrder() {
		return order;
	}
	public void setOrder(boolean order) {
		this.order = order;
	}
	public boolean isOther() {
		return other;
	}
	public void setOther(boolean other) {
		this.other = other;
	}
	/**
	 * These accessors are the only way to reach the private flags diaoyou, call and none from
	 * outside the class.
	 */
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
