/*
 * Read-only holder of one of the user's posts: id, author's avatar and nickname, issue time and
 * title, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One post in the user's own post lists.
 */
public class MyPostBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int postId;
	private String headImg;
	private String nickName;
	private String issueTime;
	private String title;
	/**
	 * Read through isNewMessage; an unset value reads as false.
	 */
	private boolean newMessage;
	public int getPostId() {
		return postId;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getNickName() {
		return nickName;
	}
	public String getIssueTime() {
		return issueTime;
	}
	public String getTitle() {
		return title;
	}
	public boolean isNewMessage() {
		return newMessage;
	}
}
