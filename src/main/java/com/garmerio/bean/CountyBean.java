package com.garmerio.bean;

import java.io.Serializable;

/**
 * One county, or one distance option when letter is "距离", from the county list.
 */
public class CountyBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String county;
	private String letter;
	private boolean selected;
	public int getId() {
		return id;
	}
	public String getCounty() {
		return county;
	}
	public String getLetter() {
		return letter;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
