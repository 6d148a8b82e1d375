/*
 * Mutable pair of a label and an int type, plus a selection mark that can only be set.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One choice of a sort or filter list, built by hand.
 */
public class SortBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sortName;
	private int sortType;
	/**
	 * Set through setSelected but never readable through this class; an unset mark is false.
	 */
	private boolean selected;
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public int getSortType() {
		return sortType;
	}
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
