/*
 * Tests the user's post screen, a pager of three lists: posts the user wrote, posts the user
 * replied to, and replies addressed to the user. Posts and replies are first made in the stub so
 * that each list gets one row. The test then checks the first row of each page and opens the at-me
 * row.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmerio.R;
import com.garmerio.adapter.MyPostPageAdapter;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.my.MyTabTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.PostApi;
import stubserver.Store;

public class MyPostActTest extends MyTabTest {

	@Test
	public void listsMineJoinedAndAtMePostsAndARowOpensThePost() throws Exception {
		Store.User user = login("13700001201");
		Store.User other = account("13700001202", "123456");
		PostApi.Post mine = post(user, "我的鲫鱼窝子");
		reply(mine, other, null);
		PostApi.Post joined = post(other, "汉阳哪里好钓");
		reply(joined, user, null);
		PostApi.Post atMe = post(other, "周末约钓");
		// The other user replies on their own post, naming this user as the addressee, which puts
		// the post on the third page.
		reply(atMe, other, user);

		MyPostAct activity = Robolectric.buildActivity(MyPostAct.class,
				new Intent().putExtra("byUser", true).putExtra("replyUser", false)).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_new).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.post_new).getVisibility());
		waitForReplies();
		View[] pages = new View[3];
		MyPostPageAdapter adapter = (MyPostPageAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		for (int i = 0; i < 3; i++) {
			// Each page's list is found through its fragment's view, after waitForReplies has let
			// the fragments load.
			PullToRefreshListView list = (PullToRefreshListView) adapter.getItem(i).getView().findViewById(R.id.postList);
			waitForRows(list, 1);
			pages[i] = row(list, 0);
		}
		assertEquals("我的鲫鱼窝子", text(pages[0], R.id.postTitle));
		assertEquals("汉阳哪里好钓", text(pages[1], R.id.postTitle));
		// The third page shows the replier, hence the other user's default name.
		assertEquals("钓友1202", text(pages[2], R.id.posterName));
		assertEquals(View.GONE, pages[0].findViewById(R.id.message_new).getVisibility());
		// Only the at-me row carries the new marker.
		assertEquals(View.VISIBLE, pages[2].findViewById(R.id.message_new).getVisibility());

		click(pages[2].findViewById(R.id.myPostLayout));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailAct.class.getName(), started.getComponent().getClassName());
		assertEquals(atMe.postId, started.getExtras().getInt("postId"));
	}
}
