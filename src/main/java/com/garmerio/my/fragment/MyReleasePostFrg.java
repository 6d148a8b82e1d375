/*
 * Lists the posts the user published, with post type 1 and no unread markers.
 */
package com.garmerio.my.fragment;

import com.garmerio.R;

/** 我发布的帖子 */
public class MyReleasePostFrg extends MyPostListFrg {

	public MyReleasePostFrg() {
		super(R.layout.fragment_my_release_post, "1", false);
	}
}
