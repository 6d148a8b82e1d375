/*
 * Checks the main activity that hosts the four tabs: that it is the launcher, which fragment each
 * tab shows, the automatic login with the saved user at start, and the checks it makes on resume.
 * saved writes a UserBean into preferences the way the app keeps its last login. shown applies
 * pending fragment transactions and then finds the single visible fragment of the content area.
 * Tests set up stub accounts, tokens and messages in Store before building the activity, because
 * start-up and resume read them.
 */
package com.garmerio.fragmentact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.fragment.CommunityFrg;
import com.garmerio.fragment.FishingPointFrg;
import com.garmerio.fragment.HomeFrg;
import com.garmerio.fragment.MyFrg;
import com.garmerio.login.LoginAct;
import com.garmerio.util.PreferenceUtil;
import com.google.gson.JsonObject;

import stubserver.Store;

public class NavigationFragActTest extends AppTest {

	@Test
	public void opensOnHomeAndEachTabShowsItsFragment() throws Exception {
		phoneState();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent for the app's own package must resolve to this activity.
		assertEquals(NavigationFragAct.class.getName(), launcher.getComponent().getClassName());
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class, launcher).setup().get();
		waitForReplies();
		// getInstance returns the very activity that was built.
		assertSame(activity, NavigationFragAct.getInstance());
		assertEquals(HomeFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.fishingPoint));
		assertEquals(FishingPointFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.community));
		assertEquals(CommunityFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.my));
		assertEquals(MyFrg.class, shown(activity).getClass());
		click(activity.findViewById(R.id.home));
		assertEquals(HomeFrg.class, shown(activity).getClass());
		waitForReplies();
	}

	@Test
	public void logsTheSavedUserInAgainAtStart() throws Exception {
		phone("imei-nav-1");
		account("13900006666", "pass123");
		saved("13900006666", "pass123");
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class).setup().get();
		waitFor(() -> MyApplication.isUserLogin(activity));
		assertEquals("钓友6666", MyApplication.getUserbean(activity).getNickName());
		assertFalse(MyApplication.getUserbean(activity).isThirdLogin());
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(NavigationFragAct.class.getName(), again.getComponent().getClassName());
		// After the automatic login the activity restarts itself with type 4, and the server
		// records the phone's id as the user's token.
		assertEquals(4, again.getIntExtra("type", 0));
		assertEquals("imei-nav-1", Store.user("13900006666").token);
		waitForReplies();
	}

	@Test
	public void autoLoginStoresAThirdPartyUserAndShowsARefusal() throws Exception {
		phone("imei-nav-2");
		Store.User qq = account("13900006667", "a123456");
		qq.third = true;
		saved("13900006667", "a123456");
		NavigationFragAct activity = Robolectric.buildActivity(NavigationFragAct.class).setup().get();
		waitFor(() -> MyApplication.isUserLogin(activity));
		assertTrue(MyApplication.getUserbean(activity).isThirdLogin());
		// The server's third-party flag is kept both in memory and in the preferences.
		assertTrue(PreferenceUtil.readUser(activity).isThirdLogin());
		assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
		waitForReplies();

		phone("imei-nav-2");
		// A wrong saved password is refused: a toast appears, no user is set and no restart
		// follows.
		saved("13900006667", "changed1");
		NavigationFragAct refused = Robolectric.buildActivity(NavigationFragAct.class).setup().get();
		waitForReplies();
		// other start-up toasts (an update listener set on the settings screen) may come after it
		assertTrue(ShadowToast.showedToast("用户名或密码错误"));
		assertFalse(MyApplication.isUserLogin(refused));
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void onResumeShowsNewMessagesAndEndsASessionTakenOverElsewhere() throws Exception {
		phone("imei-nav-3");
		Store.User user = account("13900006668", "pass123");
		user.token = "imei-nav-3";
		JsonObject unread = new JsonObject();
		unread.addProperty("read", false);
		// One unread message for this user makes the badge show.
		Store.MESSAGES.put("13900006668", new CopyOnWriteArrayList<JsonObject>(List.of(unread)));
		MyApplication.setUserbean(saved("13900006668", "pass123"));
		ActivityController<NavigationFragAct> controller = Robolectric.buildActivity(NavigationFragAct.class).setup();
		NavigationFragAct activity = controller.get();
		View badge = activity.findViewById(R.id.message_new);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		unread.addProperty("read", true);
		// Once the message is read, a pause and resume check the messages again and hide the badge
		// without logging out.
		controller.pause().resume();
		waitFor(() -> badge.getVisibility() == View.GONE);
		assertTrue(MyApplication.isUserLogin(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		user.token = "another-phone";
		controller.pause().resume();
		// When the server's token no longer matches this phone, the next resume logs out with a
		// toast and opens the login screen.
		waitForToast("您的账号已在其他设备登录，请重新登录");
		assertNull(MyApplication.getUserbean(activity));
		assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		waitForReplies();
	}

	/** The user the app keeps from the last login. */
	private static UserBean saved(String phone, String password) {
		UserBean user = new UserBean();
		user.setUserName(phone);
		user.setPassword(password);
		// The head image is set empty so the stored user has no picture to load.
		user.setHeadImg("");
		PreferenceUtil.writeUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** The one fragment of the content area that is not hidden. */
	private static Fragment shown(NavigationFragAct activity) {
		// Pending transactions run first so the last tab click has taken effect.
		activity.getFragmentManager().executePendingTransactions();
		Fragment shown = null;
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (!fragment.isHidden() && fragment.getId() == R.id.content) {
				// A second fragment in the content area that is not hidden fails here, and the
				// shown fragment's view must also be visible.
				assertTrue("one tab at a time", shown == null);
				shown = fragment;
				assertEquals(View.VISIBLE, fragment.getView().getVisibility());
			}
		}
		// Returns null if every fragment in the content area is hidden.
		return shown;
	}
}
