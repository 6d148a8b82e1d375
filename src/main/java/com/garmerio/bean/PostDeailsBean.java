/*
 * Mutable holder of one post's details, with a setter on every field so the details can be copied
 * in one value at a time and read back through the getters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * Details of one post, filled by hand from the details reply.
 */
public class PostDeailsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int postId;
	private String title;
	private String content;
	private String nickName;
	private String headImg;
	private String userGrade;
	private String postImg;
	/**
	 * praise and elite read through isPraise and isElite; unset values read as false.
	 */
	private boolean praise;
	/**
	 * The praiser nickname and its suffix are kept apart; nothing here joins them, so a display
	 * has to put them together.
	 */
	private String praiseNickName;
	private String praiseNickNameSuffix;
	private boolean elite;
	/**
	 * Longitude and latitude stay strings; a numeric use must parse them, and a null or malformed
	 * value fails only at that point.
	 */
	private String longitude;
	private String latitude;
	/**
	 * postId and postImg have setters only, so nothing can read them back through this class.
	 */
	public void setPostId(int postId) {
		this.postId = postId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}
	public void setPostImg(String postImg) {
		this.postImg = postImg;
	}
	public boolean isPraise() {
		return praise;
	}
	public void setPraise(boolean praise) {
		this.praise = praise;
	}
	public String getPraiseNickName() {
		return praiseNickName;
	}
	public void setPraiseNickName(String praiseNickName) {
		this.praiseNickName = praiseNickName;
	}
	public String getPraiseNickNameSuffix() {
		return praiseNickNameSuffix;
	}
	public void setPraiseNickNameSuffix(String praiseNickNameSuffix) {
		this.praiseNickNameSuffix = praiseNickNameSuffix;
	}
	public boolean isElite() {
		return elite;
	}
	public void setElite(boolean elite) {
		this.elite = elite;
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
}
