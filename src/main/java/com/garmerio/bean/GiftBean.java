/*
 * Read-only holder of one gift: id, name, points price and image, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One gift that can be exchanged for points.
 */
public class GiftBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int giftId;
	private String giftName;
	private int pointsValue;
	private String giftImg;
	/**
	 * Read through isWhetherExchange; an unset value reads as false.
	 */
	private boolean whetherExchange;
	public int getGiftId() {
		return giftId;
	}
	public String getGiftName() {
		return giftName;
	}
	public int getPointsValue() {
		return pointsValue;
	}
	public String getGiftImg() {
		return giftImg;
	}
	public boolean isWhetherExchange() {
		return whetherExchange;
	}
}
