/*
 * Read-only holder of one advert's id, title, image URL and text, with no setters, so values can
 * only arrive by reflection or deserialization.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One advert on the home tab.
 */
public class HomeAdvertisingActBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int advertId;
	private String title;
	private String imgUrl;
	private String content;
	public int getAdvertId() {
		return advertId;
	}
	public String getTitle() {
		return title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getContent() {
		return content;
	}
}
