package com.garmerio.my.fragment;

import com.garmerio.R;

/** 我参与的帖子: posts the user has replied to */
public class MyJoinInPostFrg extends MyPostListFrg {

	public MyJoinInPostFrg() {
		super(R.layout.fragment_my_join_in_post, "2", false);
	}
}
