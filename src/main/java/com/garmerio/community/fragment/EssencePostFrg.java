/*
 * Paged post list from PostListFrg, requested with sort "elite" and its own layout.
 */
package com.garmerio.community.fragment;

import com.garmerio.R;

/**
 * 精华帖子
 */
public class EssencePostFrg extends PostListFrg {

	public EssencePostFrg() {
		super(R.layout.fragment_essence_post, R.id.essencePostList, "elite");
	}
}
