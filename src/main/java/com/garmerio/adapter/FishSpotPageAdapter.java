/*
 * Supplies three reference tabs to a pager, pairing each title in TITLE with the fragment at the
 * same index. The count and the titles both come from TITLE, so a new tab needs both a title and a
 * matching case.
 */
package com.garmerio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garmerio.community.fragment.FishSpotPageFrgA;
import com.garmerio.community.fragment.FishSpotPageFrgB;
import com.garmerio.community.fragment.FishSpotPageFrgC;

public class FishSpotPageAdapter extends FragmentPagerAdapter {
	private String[] TITLE = { "渔具百科", "鱼类百科", "水域资料" };
	private FishSpotPageFrgA fishSpotPageFrgA;
	private FishSpotPageFrgB fishSpotPageFrgB;
	private FishSpotPageFrgC fishSpotPageFrgC;

	public FishSpotPageAdapter(FragmentManager fm) {
		super(fm);	
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		return TITLE[position % TITLE.length];
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment is created on first request and kept in its field, so later calls for the
		// same position return the same instance. For example, position 1 gives FishSpotPageFrgB
		// under "鱼类百科". Positions outside 0 to 2 return null.
		Fragment fragment = null;
		switch (position) {
		case 0:
			if(fishSpotPageFrgA == null){
			fishSpotPageFrgA = new FishSpotPageFrgA();
			}
			fragment = fishSpotPageFrgA;
			break;
		case 1:
			if(fishSpotPageFrgB == null){
			fishSpotPageFrgB = new FishSpotPageFrgB();
			}
			fragment = fishSpotPageFrgB;
			break;
		case 2:
			if(fishSpotPageFrgC == null){
			fishSpotPageFrgC = new FishSpotPageFrgC();
			}
			fragment = fishSpotPageFrgC;
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}

}
