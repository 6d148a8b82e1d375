/*
 * Tests the feedback screen. Sent feedback lands as the newest entry of the stub server's feedback
 * list, with the login name. Whitespace-only text is refused and adds no entry.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;

import stubserver.MyApi;

public class MySuggestionActTest extends MyTabTest {

	@Test
	public void sendsTheFeedbackToTheServer() throws Exception {
		login("13700000601");
		MySuggestionAct activity = Robolectric.buildActivity(MySuggestionAct.class).setup().get();
		type(activity.findViewById(R.id.content), "希望多加几个汉阳的钓场");
		click(activity.findViewById(R.id.send));
		waitForToast("感谢您的反馈");
		waitFor(activity::isFinishing);
		assertEquals("13700000601", MyApi.FEEDBACK.get(MyApi.FEEDBACK.size() - 1).get("loginName").getAsString());
		assertEquals("希望多加几个汉阳的钓场", MyApi.FEEDBACK.get(MyApi.FEEDBACK.size() - 1).get("content").getAsString());
	}

	@Test
	public void refusesEmptyFeedback() throws Exception {
		login("13700000602");
		// The feedback list is shared by all tests, so its size is taken first and compared
		// afterwards.
		int sent = MyApi.FEEDBACK.size();
		MySuggestionAct activity = Robolectric.buildActivity(MySuggestionAct.class).setup().get();
		type(activity.findViewById(R.id.content), "  ");
		click(activity.findViewById(R.id.send));
		waitForToast("反馈意见为空");
		// Waiting for replies makes sure that any request sent despite the refusal would already
		// be counted.
		waitForReplies();
		assertEquals(sent, MyApi.FEEDBACK.size());
	}
}
