package com.garmerio.my.fragment;

import com.garmerio.R;

/**
 * "@我的" posts: posts where someone mentioned the user. Rows with an unread mention show the
 * message_new marker.
 */
public class MyByPostFrg extends MyPostListFrg {

	public MyByPostFrg() {
		super(R.layout.fragment_my_by_post, "3", true);
	}
}
