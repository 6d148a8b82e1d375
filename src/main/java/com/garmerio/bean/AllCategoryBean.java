package com.garmerio.bean;

import java.io.Serializable;

/**
 * One post category shown on the community tab, passed between screens as an extra.
 */
public class AllCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int categoryId;
	private String categoryName;
	private String categoryImg;
	private String categoryUpdateTime;
	public int getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getCategoryImg() {
		return categoryImg;
	}
	public String getCategoryUpdateTime() {
		return categoryUpdateTime;
	}
}
