/*
 * Read-only holder of one article's id, image, title and text; values can only arrive by
 * reflection or deserialization, as there are no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One fishing skill or encyclopedia article in a list.
 */
public class FishingManageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int fishingId;
	private String image;
	private String title;
	private String content;
	public int getFishingId() {
		return fishingId;
	}
	public String getImage() {
		return image;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
}
