/*
 * Launches the main activity on its home tab against the stub server and checks what the home page
 * shows and where its taps lead: adverts, the post gallery, hot posts with pull to refresh, the
 * user's head image, the location fix and the weather score. Several tests change the stub data
 * from Data.get(), by removing an advert or the wuhan weather or by swapping in a copy. They put
 * it back in a finally block, so the change ends with the test even if an assert fails. Each test
 * first calls phone with an id string of its own. user builds the UserBean that tests set on
 * MyApplication to switch between a normal user, a third-party user and no user.
 */
package com.garmerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.garmerio.AppTest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.community.activity.PostAct;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.home.activity.AdvertAct;
import com.garmerio.home.activity.WeatherAct;
import com.garmerio.login.LoginAct;
import com.garmerio.login.RegisterAct;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.widget.AutoScrollViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import stubserver.Data;
import stubserver.PostApi;

public class HomeFrgTest extends AppTest {

	@Test
	public void showsTheServersAdvertsGalleryAndHotPosts() throws Exception {
		phone("imei-home-1");
		account("13900007777", "pass123").headImg = "images/head1.png";
		MyApplication.setUserbean(user("13900007777", "images/head1.png", false));
		Activity activity = launch();
		// the adverts, each opening its page
		assertEquals(List.of("春季钓鱼节", "新手课堂", "台钓调漂一学就会", "渔具特惠", "鱼竿鱼线八折起"), texts(activity,
				R.id.advert_1_title, R.id.advert_2_title, R.id.advert_2_content, R.id.advert_3_title, R.id.advert_3_content));
		ImageView advertImage = activity.findViewById(R.id.advert_1_image);
		// The image counts as loaded only once the rounded displayer's drawable is set, which
		// comes later than the titles.
		waitFor(() -> advertImage.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		Set<Integer> opened = new HashSet<Integer>();
		Intent toAdvert = null;
		for (int advert : new int[] { R.id.advert_1_layout, R.id.advert_2_layout, R.id.advert_3_layout }) {
			click(activity.findViewById(advert));
			toAdvert = shadowOf(activity).getNextStartedActivity();
			assertEquals(AdvertAct.class.getName(), toAdvert.getComponent().getClassName());
			// Only each started intent's advertId is kept, and the set ignores the order in which
			// the three layouts were clicked.
			opened.add(toAdvert.getIntExtra("advertId", 0));
		}
		assertEquals(Set.of(1, 2, 3), opened);
		opened.clear();
		// After the loop, toAdvert is the third advert's intent, so its page must hold that
		// advert's title and content.
		AdvertAct advert = Robolectric.buildActivity(AdvertAct.class, toAdvert).setup().get();
		String page = fetch(loadedUrl(advert));
		// The page is passed as the failure message, so a mismatch prints what was fetched.
		assertTrue(page, page.contains("<h1>渔具特惠</h1>") && page.contains("鱼竿鱼线八折起"));
		// the gallery: three pages, three dots, a page opening its post
		AutoScrollViewPager pager = activity.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Three pages light three of the five dots, and the other two are gone.
		assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
				visibilities(activity, R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4));
		for (int i = 0; i < pager.getChildCount(); i++) {
			click(pager.getChildAt(i));
			opened.add(shadowOf(activity).getNextStartedActivity().getIntExtra("postId", 0));
		}
		// Together the gallery pages open only posts 1 and 2.
		assertEquals(Set.of(1, 2), opened);
		// turning by itself 0, 1, 2 and back to 0: the pages out of range leave the pager
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(List.of(0, 2), List.of(pager.getCurrentItem(), pager.getChildCount()));
		// the hot posts, a row opening its post, or the login screen when logged out
		ListView posts = activity.findViewById(R.id.postList);
		// The hot list shows at most five posts, and fewer when the server has fewer.
		assertEquals(Math.min(5, PostApi.POSTS.size()), posts.getAdapter().getCount());
		View row = posts.getAdapter().getView(0, null, posts);
		// The post is found by the title shown in the first row, because the row order need not
		// match POSTS.
		PostApi.Post first = PostApi.POSTS.stream()
				.filter(p -> p.title.equals(text(row, R.id.postTitle))).findFirst().get();
		// A row shows the category name for the post's categoryId and its reply count followed by
		// 回复.
		assertEquals(List.of(PostApi.categoryName(first.categoryId), first.replies.size() + "回复"),
				List.of(text(row, R.id.postCategory), text(row, R.id.postReply)));
		click(row.findViewById(R.id.post));
		Intent toPost = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailAct.class.getName(), toPost.getComponent().getClassName());
		assertEquals(first.postId, toPost.getIntExtra("postId", 0));
		MyApplication.setUserbean(null);
		click(row.findViewById(R.id.post));
		// With the user cleared, the same row opens the login screen, so login is checked at every
		// tap.
		assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// pull to refresh: the list is fetched again
		PullToRefreshScrollView scroll = activity.findViewById(R.id.scrollview);
		ListAdapter before = posts.getAdapter();
		drag(scroll, true);
		assertTrue(scroll.isRefreshing());
		// Right after the drag the list is refreshing and already has a new adapter, before any
		// reply arrives.
		assertNotSame(before, posts.getAdapter());
		waitForReplies();
		assertEquals(before.getCount(), posts.getAdapter().getCount());
		// After the replies the new list has as many rows as before, and refreshing has ended.
		assertFalse(scroll.isRefreshing());
		// the logged-in user's head image
		String head = "http://www.app.example:8181/manage/images/head1.png";
		ImageView userIcon = activity.findViewById(R.id.userIcon);
		// The head image must be a bitmap that sits in the image loader's memory cache under the
		// server address joined with the account's headImg path.
		waitFor(() -> userIcon.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils
				.findCachedBitmapsForImageUri(head, ImageLoader.getInstance().getMemoryCache())
				.contains(((BitmapDrawable) userIcon.getDrawable()).getBitmap()));
	}

	@Test
	public void savesTheLocationFixAndShowsTheWeatherScore() throws Exception {
		phone("imei-home-2");
		// The property gives the location client a fixed position. It is cleared in finally so
		// that later tests get no fix.
		System.setProperty(LocationClient.SETTING, "30.5928,114.3055,武汉市,江岸区,湖北省武汉市江岸区沿江大道");
		Activity activity;
		try {
			activity = launch();
			// The fix is saved as strings in preferences under latitude, longitude and addrStr.
			waitFor(() -> "30.5928".equals(PreferenceUtil.readString(activity, "latitude")));
		} finally {
			System.clearProperty(LocationClient.SETTING);
		}
		assertEquals("114.3055", PreferenceUtil.readString(activity, "longitude"));
		assertEquals("湖北省武汉市江岸区沿江大道", PreferenceUtil.readString(activity, "addrStr"));
		// pressure 1021 (20) + 东北 (25) + scale 2 (25) + 多云 (20)
		assertEquals(List.of("90分"), texts(activity, R.id.weatherPoint));
		ImageView weather = activity.findViewById(R.id.weatherImg);
		// For this weather, the weather image's drawable is set to level 4.
		assertEquals(4, weather.getDrawable().getLevel());
		click(weather);
		Intent toWeather = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeatherAct.class.getName(), toWeather.getComponent().getClassName());
		assertEquals(List.of("1021", "68", "12", "10.0", "东北", "2"), List.of(toWeather.getStringExtra("pressure"),
				toWeather.getStringExtra("humidity"), toWeather.getStringExtra("temperature"),
				toWeather.getStringExtra("visibility"), toWeather.getStringExtra("wind_direction"),
				toWeather.getStringExtra("wind_scale")));
		// The score reaches the weather screen as pointFish, and the raw weather values travel as
		// string extras.
		assertEquals(90, toWeather.getIntExtra("pointFish", 0));
	}

	@Test
	public void anUnknownWeatherLocationLeavesTheScoreBlank() throws Exception {
		phone("imei-home-3");
		JsonObject weather = Data.get().getAsJsonObject("weather");
		JsonElement wuhan = weather.remove("wuhan");
		try {
			Activity activity = launch();
			assertEquals(List.of(""), texts(activity, R.id.weatherPoint));
			click(activity.findViewById(R.id.weatherImg));
			Intent toWeather = shadowOf(activity).getNextStartedActivity();
			// Because the default is -1, reading 0 shows the extra is still sent, as 0, when no
			// score could be made.
			assertEquals(0, toWeather.getIntExtra("pointFish", -1));
			WeatherAct forecast = Robolectric.buildActivity(WeatherAct.class, toWeather).setup().get();
			waitForReplies();
			// The weather screen then shows 0 and leaves the date and the weather text blank.
			assertEquals(List.of("0", "", ""), texts(forecast, R.id.isOkToFish, R.id.todayDate, R.id.weatherDay));
		} finally {
			weather.add("wuhan", wuhan);
		}
	}

	@Test
	public void aDecimalPressureScoresByItsBandOnTheHomeAndCommunityTabs() throws Exception {
		phone("imei-home-5");
		// wuhan's weather with the pressure 1016.5 instead of 1021: the same band, so the same score
		JsonObject weather = Data.get().getAsJsonObject("weather");
		JsonObject wuhan = weather.getAsJsonObject("wuhan");
		// deepCopy lets the pressure change without touching the original object, which finally
		// puts back.
		JsonObject decimal = wuhan.deepCopy();
		decimal.getAsJsonObject("now").addProperty("pressure", "1016.5");
		weather.add("wuhan", decimal);
		try {
			NavigationFragAct activity = launch();
			assertEquals(List.of("90分"), texts(activity, R.id.weatherPoint));
			click(activity.findViewById(R.id.community));
			waitForReplies();
			// The community tab shows the same score, so both tabs place the decimal pressure in
			// the same band.
			assertEquals("90分", text(page(activity, CommunityFrg.class), R.id.weatherPoint));
		} finally {
			weather.add("wuhan", wuhan);
		}
	}

	@Test
	public void twoAdvertsFillTwoSlotsAndTheEmptyThirdOpensNothing() throws Exception {
		phone("imei-home-6");
		JsonArray adverts = Data.get().getAsJsonArray("adverts");
		// remove(2) drops the third advert, and finally appends it again.
		JsonElement third = adverts.remove(2);
		try {
			Activity activity = launch();
			assertEquals(List.of("春季钓鱼节", "新手课堂", ""),
					texts(activity, R.id.advert_1_title, R.id.advert_2_title, R.id.advert_3_title));
			click(activity.findViewById(R.id.advert_3_layout));
			// The empty third slot starts no activity when clicked.
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			adverts.add(third);
		}
	}

	@Test
	public void aFailedHotPostPullEndsOnTheNoNetworkViewWhoseRetryReloads() throws Exception {
		phone("imei-home-7");
		Activity activity = launch();
		PullToRefreshScrollView scroll = activity.findViewById(R.id.scrollview);
		// The drag runs inside offline. Afterwards refreshing has ended and the no-network view,
		// which is the retry button's parent, is shown. The lambda returns null only because
		// offline takes a lambda that yields a value.
		offline(() -> {
			drag(scroll, true);
			return null;
		});
		assertFalse(scroll.isRefreshing());
		View noNetwork = (View) activity.findViewById(R.id.exception_button).getParent();
		assertEquals(View.VISIBLE, noNetwork.getVisibility());
		click(activity.findViewById(R.id.exception_button));
		waitForReplies();
		// The retry reloads the page and hides the no-network view again.
		assertEquals(View.GONE, noNetwork.getVisibility());
	}

	@Test
	public void leavingBeforeTheFirstLocationFixStopsItsClient() throws Exception {
		phone("imei-home-8");
		// The activity runs from create to destroy with no wait for replies in between, so it is
		// torn down before any location fix. The test passes if nothing afterwards throws.
		Robolectric.buildActivity(NavigationFragAct.class).create().start().resume().pause().stop().destroy();
		waitForReplies();
	}

	@Test
	public void theNewPostButtonLeadsByWhoIsLoggedIn() throws Exception {
		phone("imei-home-4");
		Activity activity = launch();
		// the button, not a hot-post row (their rows' id is "post" too)
		ViewGroup box = activity.findViewById(R.id.loadingLayout);
		View post = null;
		for (int i = 0; i < box.getChildCount(); i++) {
			// Each child of loadingLayout whose id is post overwrites post, so the last such child
			// is used. If none matches, post stays null.
			post = box.getChildAt(i).getId() == R.id.post ? box.getChildAt(i) : post;
		}
		click(post);
		assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MyApplication.setUserbean(user("QQ-OPENID-HOME", "", true));
		click(post);
		// A third-party user gets a dialog asking them to register instead of reaching the post
		// screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("第三方登录，注册后才能发帖\n是否注册？", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(RegisterAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MyApplication.setUserbean(user("13900007778", "", false));
		click(post);
		// A normal logged-in user reaches the post screen.
		assertEquals(PostAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * third sets the third-party login flag that decides which branch the new-post button takes.
	 */
	private static UserBean user(String name, String headImg, boolean third) {
		UserBean user = new UserBean();
		user.setUserName(name);
		user.setHeadImg(headImg);
		user.setThirdLogin(third);
		return user;
	}
}
