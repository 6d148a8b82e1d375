/*
 * Supplies three fragment tabs for a user's posts: the titles come from TITLE, and by position the
 * pages are a MyReleasePostFrg, a MyJoinInPostFrg and a MyByPostFrg. Each fragment is created once
 * on first request and kept in a field, so later calls for the same position return the same
 * instance.
 */
package com.garmerio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garmerio.my.fragment.MyByPostFrg;
import com.garmerio.my.fragment.MyJoinInPostFrg;
import com.garmerio.my.fragment.MyReleasePostFrg;

public class MyPostPageAdapter extends FragmentPagerAdapter {

    private String[] TITLE = {"我发布的", "我参与的", "@我的"};
    private MyByPostFrg myByPostFrg;
    private MyJoinInPostFrg myJoinInPostFrg;
    private MyReleasePostFrg myReleasePostFrg;

    public MyPostPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; for example, position 4 gives 4 % 3 = 1,
        // the second title.
        return TITLE[position % TITLE.length];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (myReleasePostFrg == null) {
                    myReleasePostFrg = new MyReleasePostFrg();
                    fragment = myReleasePostFrg;
                } else {
                    fragment = myReleasePostFrg;
                }
                break;
            case 1:
                if (myJoinInPostFrg == null) {
                    myJoinInPostFrg = new MyJoinInPostFrg();
                    fragment = myJoinInPostFrg;
                } else {
                    fragment = myJoinInPostFrg;
                }
                break;
            case 2:
                if (myByPostFrg == null) {
                    myByPostFrg = new MyByPostFrg();
                    fragment = myByPostFrg;
                } else {
                    fragment = myByPostFrg;
                }
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows TITLE, so a new tab needs both a title here and a matching case in
        // getItem, which returns null for any other position.
        return TITLE.length;
    }

}
