/*
 * Read-only holder of one shop's name, image, phone, contact, city, county, address, coordinates,
 * introduction, main products and five flags; with no setters, values can only arrive by
 * reflection or deserialization.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * Details of one fishing shop.
 */
public class ShopDeailsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopName;
	private String shopImg;
	private String telephone;
	private String contactsPerson;
	private String cityName;
	private String countyName;
	private String address;
	/**
	 * Coordinates stay strings; a map or distance use must parse them, and null or malformed text
	 * fails only there.
	 */
	private String longitude;
	private String latitude;
	private String introduction;
	private String mainProducts;
	/**
	 * The five flags below are independent booleans, each false when unset; nothing here stops
	 * several, none included, from being true together.
	 */
	private boolean cooperative;
	private boolean certificated;
	private boolean diaoyou;
	private boolean call;
	private boolean none;
	public String getShopName() {
		return shopName;
	}
	public String getShopImg() {
		return shopImg;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getContactsPerson() {
		return contactsPerson;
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
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getMainProducts() {
		return mainProducts;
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
