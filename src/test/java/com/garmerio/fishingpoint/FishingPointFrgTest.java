/*
 * Robolectric tests of the fishing-point tab in NavigationFragAct: its point and shop lists, the
 * county, distance, sort and type popups, paging by pulls, failed pulls, sort replies that race,
 * and the location client's lifecycle. openTab stores the activity in a field so that intents
 * started from list rows can be read back. Filters are chosen through pick, which taps a popup row
 * by its text and waits for the reload. Rows are read through texts. The point list and the shop
 * list each keep their own filter state, and the tests switch between them with the PointLayout
 * and ShopLayout buttons.
 */
package com.garmerio.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.garmerio.R;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.fishingpoint.activity.FishingShopDetailAct;
import com.garmerio.fragment.FishingPointFrg;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.util.PreferenceUtil;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FishingPointFrgTest extends FishingTest {

	/**
	 * Set by openTab; the tests read started intents from it.
	 */
	private NavigationFragAct activity;

	/** The fishing-point tab, opened after the home tab has saved the location. */
	private View openTab() throws Exception {
		activity = tab(R.id.fishingPoint);
		return page(activity, FishingPointFrg.class);
	}

	@Test
	public void listsPointsAndShopsAndReloadsThemWithTheChosenFilters() throws Exception {
		View tab = openTab();
		PullToRefreshListView points = tab.findViewById(R.id.point_list);
		List<String> names = texts(points, R.id.fishingPointName);
		// The first page holds 10 points.
		assertEquals(10, names.size());
		assertEquals("东湖垂钓中心", names.get(0));
		assertEquals("¥60/场", texts(points, R.id.fishingPointPrice).get(0));
		assertEquals("武汉市/武昌区/东湖路58号", texts(points, R.id.fishingPointLocation).get(0));
		assertEquals("2.0km", texts(points, R.id.fishingPointDistance).get(0));

		// The wait comes before pick, so the county rows the click asks for are there to match.
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "洪山区");
		assertEquals("洪山区", text(tab, R.id.locationText));
		assertEquals(List.of("南湖休闲钓场", "青菱水库钓点", "九峰水库", "严西湖野钓点"), texts(points, R.id.fishingPointName));
		click(tab.findViewById(R.id.sort));
		pick(R.id.SelectSortList, "离我最近");
		// The same four Hongshan points, reordered by distance.
		assertEquals(List.of("南湖休闲钓场", "严西湖野钓点", "青菱水库钓点", "九峰水库"), texts(points, R.id.fishingPointName));
		click(tab.findViewById(R.id.screen));
		pick(R.id.selectScreenList, "水库");
		assertEquals("水库", text(tab, R.id.screenText));
		// The type filter stacks on the county, leaving the two reservoirs.
		assertEquals(List.of("青菱水库钓点", "九峰水库"), texts(points, R.id.fishingPointName));
		// The click goes to the inner fishingPoint view of row 1, not the list item; row 1 is
		// point 9.
		rows(points.getRefreshableView()).get(1).findViewById(R.id.fishingPoint).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishingPointDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(9, detail.getIntExtra("sitesId", 0));

		// the shop tab has its own list and filters, and no type filter
		click(tab.findViewById(R.id.ShopLayout));
		// The shop side has no type filter, and its location label starts at 全部 whatever the point
		// side chose.
		assertFalse(shown(tab.findViewById(R.id.screen)));
		assertEquals("全部", text(tab, R.id.locationText));
		PullToRefreshListView shops = tab.findViewById(R.id.shop_list);
		assertTrue(shops.getRefreshableView().isShown());
		assertEquals(List.of("老王渔具店", "汉阳钓具批发", "光谷渔具行"), texts(shops, R.id.fishingShopName));
		assertEquals("主营商品鱼竿 鱼线 饵料", texts(shops, R.id.fishShopCondition).get(0));
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "汉阳区");
		assertEquals(List.of("汉阳钓具批发"), texts(shops, R.id.fishingShopName));
		// The only shop row left is shop 2.
		rows(shops.getRefreshableView()).get(0).findViewById(R.id.fishingShop).performClick();
		detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishingShopDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("shopId", 0));
		// Back on the point side, the Hongshan county and the reservoir type still apply: two
		// rows.
		click(tab.findViewById(R.id.PointLayout));
		assertEquals("洪山区", text(tab, R.id.locationText));
		assertEquals(2, texts(points, R.id.fishingPointName).size());
	}

	@Test
	public void pagesThePointListAndSendsEitherTheCountyOrTheDistance() throws Exception {
		View tab = openTab();
		PullToRefreshListView points = tab.findViewById(R.id.point_list);
		// BOTH allows pulling from the end, which loads the next page.
		assertEquals(Mode.BOTH, points.getMode());
		// a county chosen on the shop tab leaves the point list's paging as it was
		click(tab.findViewById(R.id.ShopLayout));
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "汉阳区");
		click(tab.findViewById(R.id.PointLayout));
		// The county was chosen on the shop side, so the points stay unfiltered: pulling from the
		// end goes from 10 to 12 rows, a second pull finds no more, and pulling from the start
		// reloads the first 10.
		pull(points, false);
		assertEquals(12, texts(points, R.id.fishingPointName).size());
		pull(points, false);
		assertEquals(12, texts(points, R.id.fishingPointName).size());
		pull(points, true);
		assertEquals(10, texts(points, R.id.fishingPointName).size());

		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "汉阳区");
		assertEquals(List.of("后官湖钓点", "墨水湖钓鱼台"), texts(points, R.id.fishingPointName));
		// a distance replaces the county: every county within 3 km of the saved location
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "3千米");
		// A distance replaces the Hanyang county instead of adding to it.
		assertEquals(List.of("东湖垂钓中心", "沙湖钓鱼池"), texts(points, R.id.fishingPointName));
		click(tab.findViewById(R.id.screen));
		pick(R.id.selectScreenList, "湖泊");
		assertEquals(List.of("东湖垂钓中心"), texts(points, R.id.fishingPointName));
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "1千米");
		// An empty result turns off pulling from the end, and the mode returns to BOTH below once
		// rows come back.
		assertEquals(List.of(), texts(points, R.id.fishingPointName));
		assertEquals(Mode.PULL_FROM_START, points.getMode());
		click(tab.findViewById(R.id.screen));
		pick(R.id.selectScreenList, "全部");
		// Choosing 全部 clears the type filter and resets the label to 筛选.
		assertEquals("筛选", text(tab, R.id.screenText));
		assertEquals(List.of("沙湖钓鱼池"), texts(points, R.id.fishingPointName));
		assertEquals(Mode.BOTH, points.getMode());
		// the distance row with id 0 sends no location filter: all points again
		click(tab.findViewById(R.id.location));
		waitForReplies();
		pick(R.id.selectCountyList, "全部");
		assertEquals(10, texts(points, R.id.fishingPointName).size());
	}

	@Test
	public void endsAFailedPullOnEitherListAndSaysSo() throws Exception {
		View tab = openTab();
		// Each pair holds the button that selects a list and that list's id.
		for (int[] list : new int[][] { { R.id.PointLayout, R.id.point_list }, { R.id.ShopLayout, R.id.shop_list } }) {
			click(tab.findViewById(list[0]));
			PullToRefreshListView rows = tab.findViewById(list[1]);
			failedPull(rows, false);
		}
	}

	@Test
	public void showsOnlyTheLastSortsRowsWhenTwoSortsComeQuickly() throws Exception {
		View tab = openTab();
		PullToRefreshListView points = tab.findViewById(R.id.point_list);
		// 离我最近, then 智能排序 again before the first reply is shown
		for (int sort : new int[] { 1, 0 }) {
			// performClick with no wait in between, so the second sort is asked for before the
			// first reply is drawn.
			tab.findViewById(R.id.sort).performClick();
			AdapterView<?> sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.SelectSortList);
			// Position and id are both the row index: 1 is 离我最近, 0 is 智能排序.
			sorts.performItemClick(null, sort, sort);
		}
		waitForReplies();
		// After both replies the list holds the 10 rows of the last sort, and paging continues
		// from it to 12.
		assertEquals(10, texts(points, R.id.fishingPointName).size());
		pull(points, false);
		assertEquals(12, texts(points, R.id.fishingPointName).size());
	}

	@Test
	public void stopsTheLocationClientItReplacesAndTheOneRunningWhenTheTabGoes() throws Exception {
		phoneState();
		// Built through a controller so the test can later pause, stop and destroy the activity.
		ActivityController<NavigationFragAct> launcher = Robolectric.buildActivity(NavigationFragAct.class).setup();
		waitForReplies();
		click(launcher.get().findViewById(R.id.fishingPoint));
		waitForReplies();
		FishingPointFrg tab = null;
		// Finds the tab's fragment among those the activity holds, so start can be called on it
		// directly.
		for (Fragment fragment : launcher.get().getFragmentManager().getFragments()) {
			if (fragment instanceof FishingPointFrg) {
				tab = (FishingPointFrg) fragment;
			}
		}
		// two pulls down before a fix: one fix is saved, then no client reports a later place
		tab.start();
		// A second start before any fix replaces the client that the first one made.
		tab.start();
		shadowOf(Looper.getMainLooper()).idle();
		// The property gives the stub LocationClient a Hanyang place; the saved district staying
		// 武昌区 shows that no client reported it after the first fix was saved.
		System.setProperty(LocationClient.SETTING, "30.5496,114.2650,武汉市,汉阳区,湖北省武汉市汉阳区");
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("武昌区", PreferenceUtil.readString(RuntimeEnvironment.getApplication(), "district"));
			// leaving before the fix: the destroyed tab gets no report
			tab.start();
			// The activity is torn down while a start is still waiting for its fix; the 3-second
			// idle then must pass with no report reaching the destroyed tab.
			launcher.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		} finally {
			// Cleared in finally, so a failed assertion cannot leave the place set for later
			// tests.
			System.clearProperty(LocationClient.SETTING);
		}
	}
}
