/*
 * Each screen gets valid input first, so the press gets past its input checks and only the missing
 * user can explain the login screen. The helper does the press and the check.
 */
package com.garmerio.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.garmerio.R;
import com.garmerio.login.LoginAct;
import com.garmerio.my.MyTabTest;

/** Without a user, the screens that would save something for one open the login screen instead. */
public class LoggedOutTest extends MyTabTest {

	@Test
	public void savingANicknamePasswordOrFeedbackOpensLogin() throws Exception {
		Activity activity = Robolectric.buildActivity(ChangeNicknameAct.class).setup().get();
		type(activity.findViewById(R.id.nickname), "钓鱼佬");
		opensLogin(activity, R.id.button);
		// The variable is reused for each screen, and each screen gets a freshly built activity.
		activity = Robolectric.buildActivity(MyModifyPwdAct.class).setup().get();
		type(activity.findViewById(R.id.password), "123456");
		opensLogin(activity, R.id.button);
		activity = Robolectric.buildActivity(MySuggestionAct.class).setup().get();
		type(activity.findViewById(R.id.content), "很好用");
		opensLogin(activity, R.id.send);
	}

	private static void opensLogin(Activity activity, int button) throws Exception {
		click(activity.findViewById(button));
		// Waiting for replies first lets any request started by the press finish, so the started
		// activity is read after all asynchronous work.
		waitForReplies();
		assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
