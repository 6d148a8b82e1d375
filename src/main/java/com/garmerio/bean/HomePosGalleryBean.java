package com.garmerio.bean;

import java.io.Serializable;

/**
 * One picture of the home gallery and the post it opens.
 */
public class HomePosGalleryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int postId;
	private String imgUrl;
	public int getPostId() {
		return postId;
	}
	public void setPostId(int postId) {
		this.postId = postId;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
