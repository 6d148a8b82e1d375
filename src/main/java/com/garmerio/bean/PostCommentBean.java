/*
 * Read-only holder of one comment: the writer's id, avatar, grade and nickname, the nickname it
 * answers, its text and time, and the landlord flag.
 */
package com.garmerio.bean;

import java.io.Serializable;

/**
 * One comment or reply under a post; byNickName is empty for a plain comment.
 */
public class PostCommentBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int userId;
	private String headImg;
	private String userGrade;
	private String nickName;
	/**
	 * TextUtils.isEmpty treats null and empty alike, which covers a plain comment whichever form
	 * this field arrives in.
	 */
	private String byNickName;
	private String content;
	private String contentTime;
	private boolean landlord;
	public int getUserId() {
		return userId;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getUserGrade() {
		return userGrade;
	}
	public String getNickName() {
		return nickName;
	}
	public String getByNickName() {
		return byNickName;
	}
	public String getContent() {
		return content;
	}
	public String getContentTime() {
		return contentTime;
	}
	public boolean isLandlord() {
		return landlord;
	}
}
