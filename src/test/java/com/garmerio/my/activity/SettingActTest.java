/*
 * Tests the settings screen: the version label, the help, introduction and feedback entries, and
 * the update check against the stub. It also tests the login button, whose text and action follow
 * the login state.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.login.LoginAct;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.my.MyTabTest;

public class SettingActTest extends MyTabTest {

	@Test
	public void showsTheVersionOpensTheTextsAndFeedbackAndChecksForUpdates() throws Exception {
		SettingAct activity = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertEquals("当前版本:1.0", text(activity, R.id.versionText));
		click(activity.findViewById(R.id.help));
		// next takes the intent started for the given class, which is used here to build the help
		// screen showing the help string resource.
		Activity help = Robolectric.buildActivity(MyHelpAct.class, next(activity, MyHelpAct.class)).setup().get();
		assertEquals(activity.getString(R.string.my_help), text(help, R.id.help));
		click(activity.findViewById(R.id.introduce));
		Activity introduce = Robolectric.buildActivity(MyIntroduceAct.class, next(activity, MyIntroduceAct.class)).setup().get();
		assertEquals(activity.getString(R.string.my_introduce), text(introduce, R.id.platform));
		click(activity.findViewById(R.id.feedback));
		next(activity, MySuggestionAct.class);
		// The stub reports no newer version.
		click(activity.findViewById(R.id.version_update));
		waitForToast("当前版本为最新版");
	}

	@Test
	public void logsInWhenLoggedOutAndOutWhenLoggedIn() throws Exception {
		SettingAct activity = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertEquals("登录", text(activity, R.id.logout));
		// While logged out, the button starts the login screen.
		click(activity.findViewById(R.id.logout));
		next(activity, LoginAct.class);

		login("13700000501");
		activity = Robolectric.buildActivity(SettingAct.class).setup().get();
		// Saving the user to the preferences first lets the test show that logging out clears
		// them.
		PreferenceUtil.writeUser(activity, MyApplication.getUserbean(activity));
		assertEquals("退出登录", text(activity, R.id.logout));
		click(activity.findViewById(R.id.logout));
		// Logging out clears both the app's login state and the saved user, and the button goes
		// back to its login text.
		assertFalse(MyApplication.isUserLogin(activity));
		assertNull(PreferenceUtil.readUser(activity));
		assertEquals("登录", text(activity, R.id.logout));
	}
}
