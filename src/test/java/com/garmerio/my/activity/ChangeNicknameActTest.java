/*
 * Robolectric tests of the nickname editor. The first test reaches the editor from the profile
 * screen through a started-for-result intent, then hands the editor's result back to the profile
 * screen by hand. The second test checks that the length and empty checks stop the save before the
 * stored name changes.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.garmerio.R;
import com.garmerio.my.MyTabTest;

import stubserver.Store;

public class ChangeNicknameActTest extends MyTabTest {

	@Test
	public void savesTheNicknameAndMyInformationShowsIt() throws Exception {
		Store.User user = login("13700000301");
		MyInfomationAct information = Robolectric.buildActivity(MyInfomationAct.class).setup().get();
		click(information.findViewById(R.id.changeNickname));
		IntentForResult change = shadowOf(information).getNextStartedActivityForResult();
		assertEquals(ChangeNicknameAct.class.getName(), change.intent.getComponent().getClassName());

		ChangeNicknameAct activity = Robolectric.buildActivity(ChangeNicknameAct.class, change.intent).setup().get();
		// The surrounding spaces are typed on purpose: the saved nickname must come back trimmed.
		type(activity.findViewById(R.id.nickname), " 东湖老钓手 ");
		click(activity.findViewById(R.id.button));
		waitForToast("昵称修改成功");
		assertTrue(activity.isFinishing());
		assertEquals("东湖老钓手", user.nickName);
		ShadowActivity result = shadowOf(activity);
		assertEquals(1, result.getResultCode());
		// The editor finishes with result code 1, not RESULT_OK. Feeding that result back to the
		// profile screen is what refreshes its nickname label.
		shadowOf(information).receiveResult(change.intent, result.getResultCode(), result.getResultIntent());
		assertEquals("东湖老钓手", text(information, R.id.nickName));
	}

	@Test
	public void refusesALongOrEmptyNickname() throws Exception {
		Store.User user = login("13700000302");
		ChangeNicknameAct activity = Robolectric.buildActivity(ChangeNicknameAct.class).setup().get();
		// Eleven characters is one over the limit of ten, so the length check refuses it.
		type(activity.findViewById(R.id.nickname), "一二三四五六七八九十一");
		click(activity.findViewById(R.id.button));
		waitForToast("昵称长度不能大于10个字");
		// Whitespace only counts as empty, so the input is trimmed before the empty check.
		type(activity.findViewById(R.id.nickname), "   ");
		click(activity.findViewById(R.id.button));
		waitForToast("昵称不能为空");
		// Waiting for outstanding replies first means that any request sent despite the refusals
		// would already have changed the stored name.
		waitForReplies();
		assertEquals("钓友0302", user.nickName);
	}
}
