/*
 * Supplies four community tabs to a pager, pairing each title in TITLE with the fragment created
 * for the same index. The count and the titles both come from TITLE, so a new tab needs both a
 * title here and a matching case in getItem.
 */
package com.garmerio.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.garmerio.community.fragment.AllCategroyFrg;
import com.garmerio.community.fragment.EssencePostFrg;
import com.garmerio.community.fragment.LatestReplyFrg;
import com.garmerio.community.fragment.NewPostFrg;

public class CommunityPagerAdapter extends FragmentStatePagerAdapter {
	private String[] TITLE = { "所有版块", "最新帖子", "精华帖子","最新回复"};
	private EssencePostFrg essencePostFrg;
	private AllCategroyFrg allCategroyFrg;
	private NewPostFrg newPostFrg;
	private LatestReplyFrg latestReplyFrg;

	public CommunityPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// The modulo keeps any non-negative position inside the array; with four titles, position
		// 2 gives "精华帖子".
		return TITLE[position % TITLE.length];
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment, and the field only holds the latest instance. Positions
		// outside 0 to 3 fall through to null.
		switch (position) {
		case 0:
			allCategroyFrg = new AllCategroyFrg();
			return allCategroyFrg;
		case 1:
			newPostFrg = new NewPostFrg();
			return newPostFrg;
		case 2:
			essencePostFrg = new EssencePostFrg();
			return essencePostFrg;
		case 3:
			latestReplyFrg = new LatestReplyFrg();
			return latestReplyFrg;
		}
		return null;
	}

	@Override
	public int getCount() {

		return TITLE.length;
	}

}
