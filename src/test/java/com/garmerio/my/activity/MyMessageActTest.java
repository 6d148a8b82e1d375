/*
 * Tests the message list in both modes. With a user logged in, it pages that user's messages and
 * marks the unread ones. A row opens a detail page whose URL is built from the login name and
 * message id, and fetching that page marks the message read. Logged out, it lists the public
 * notices. The last test checks a failed pull.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

public class MyMessageActTest extends MyTabTest {

	@Test
	public void listsTheMessagesPagedAndARowOpensTheUsersMessagePage() throws Exception {
		Store.User user = login("13700001101");
		for (int i = 1; i <= 10; i++) {
			JsonObject message = new JsonObject();
			message.addProperty("messageId", 100 + i);
			message.addProperty("messageType", "订单消息");
			message.addProperty("messageTitle", "订单" + i + "已支付");
			message.addProperty("messageTime", "2026-12-20 10:" + (10 + i));
			message.addProperty("messageImg", "");
			message.addProperty("content", "您的订单" + i + "已支付成功");
			// Only message 10 is left unread.
			message.addProperty("read", i < 10);
			// Each message is inserted at index 0, so the last one added, number 10 with id 110,
			// ends up first.
			Store.messages(user.loginName).add(0, message);
		}
		MyMessageAct activity = Robolectric.buildActivity(MyMessageAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.message_list);
		// The first page holds ten rows.
		waitForRows(list, 10);
		View first = row(list, 0);
		assertEquals("订单消息", text(first, R.id.title));
		assertEquals("订单10已支付", text(first, R.id.content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.message_new).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_new).getVisibility());
		// With a full first page, pull-up loading is on. Pulling from the end fetches the next
		// page, which brings the total to 13, three more than the ten added here.
		assertEquals(Mode.PULL_FROM_END, list.getMode());
		pull(list, false);
		waitForRows(list, 13);

		click(row(list, 0).findViewById(R.id.myMessage));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(110, started.getExtras().getInt("messageId"));
		MessageDetailsAct details = Robolectric.buildActivity(MessageDetailsAct.class, started).setup().get();
		// The detail screen only loads a page, so the test reads back the URL it loaded rather
		// than any content.
		String url = loadedUrl(details);
		assertEquals("https://www.appserver.example:8080/appInterface/message/13700001101/110.html", url);
		int unread = Store.unread(user.loginName);
		// Fetching the page, as the web view would, is what drops the unread count by one from the
		// value taken just before.
		assertTrue(fetch(url).contains("您的订单10已支付成功"));
		assertEquals(unread - 1, Store.unread(user.loginName));
	}

	@Test
	public void loggedOutItListsTheNoticesAndOpensTheirPages() throws Exception {
		MyMessageAct activity = Robolectric.buildActivity(MyMessageAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.message_list);
		waitForRows(list, 3);
		// Notices carry no new marker, and their page URL uses only the notice id.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.message_new).getVisibility());
		click(row(list, 0).findViewById(R.id.myMessage));
		MessageDetailsAct details = Robolectric.buildActivity(MessageDetailsAct.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		String url = loadedUrl(details);
		assertEquals("https://www.appserver.example:8080/appInterface/message/3.html", url);
		assertTrue(fetch(url).contains("东湖垂钓中心冬季优惠"));
	}

	@Test
	public void aFailedPullStopsRefreshingAndSaysSo() throws Exception {
		MyMessageAct activity = Robolectric.buildActivity(MyMessageAct.class).setup().get();
		PullToRefreshListView list = activity.findViewById(R.id.message_list);
		waitForRows(list, 3);
		failedPull(list, false);
	}
}
