/*
 * Read-only holder of one post in a list: author's avatar and nickname, title, issue time, text,
 * category name, reply count and elite flag, with no setters.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One post in a post list.
 */
public class PostManageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int postId;
	private String headImg;
	private String nickName;
	private String title;
	private String issueTime;
	private String content;
	private String categoryName;
	/**
	 * An int count; an unset value reads as 0, the same as a post with no replies.
	 */
	private int postReply;
	private boolean elite;
	public int getPostId() {
		return postId;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getNickName() {
		return nickName;
	}
	public String getTitle() {
		return title;
	}
	public String getIssueTime() {
		return issueTime;
	}
	public String getContent() {
		return content;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public int getPostReply() {
		return postReply;
	}
	public boolean isElite() {
		return elite;
	}
}
