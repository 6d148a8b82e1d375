package com.garmerio.bean;

import java.io.Serializable;

/**
 * One category a new post can be filed under.
 */
public class PostCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int categoryId;
	private String categoryName;
	public int getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
}
