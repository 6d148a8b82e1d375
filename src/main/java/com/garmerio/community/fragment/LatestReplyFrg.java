/*
 * Paged post list from PostListFrg, requested with sort "answe" and its own layout.
 */
package com.garmerio.community.fragment;

import com.garmerio.R;

/**
 * 最新回复
 */
public class LatestReplyFrg extends PostListFrg {

	public LatestReplyFrg() {
		super(R.layout.fragment_latest_reply, R.id.latestReplyPostList, "answe");
	}
}
