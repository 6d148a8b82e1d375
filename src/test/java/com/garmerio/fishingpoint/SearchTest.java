/*
 * Exercises the fishing-spot and fishing-shop search screens: the results for a keyword, the
 * history shown while the box is empty, paging through results and opening a result's detail
 * screen. search types a keyword, presses search and waits. prompts reads the texts of the history
 * list. tapPrompt clicks the row at the index where a text appears in that same list, so it relies
 * on the rows and the texts being in the same order. The history list holds a 历史搜索 header, then
 * the past keywords with the newest first, then a 清空历史记录 row at the end.
 */
package com.garmerio.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.garmerio.R;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.fishingpoint.activity.FishingShopDetailAct;
import com.garmerio.fishingpoint.activity.SearchFishingPointAct;
import com.garmerio.fishingpoint.activity.SearchFishingShopAct;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchTest extends FishingTest {

	private static void search(Activity activity, String keyword) throws Exception {
		type(activity.findViewById(R.id.searchText), keyword);
		click(activity.findViewById(R.id.search));
		waitForReplies();
	}

	private static List<String> prompts(Activity activity) {
		return texts((ListView) activity.findViewById(R.id.promptList), R.id.promptText);
	}

	/** Taps the history row that reads text. */
	private static void tapPrompt(Activity activity, String text) throws Exception {
		ListView prompts = activity.findViewById(R.id.promptList);
		// indexOf gives -1 for a text that is not shown, and get(-1) then throws, so the text must
		// be on screen.
		rows(prompts).get(prompts(activity).indexOf(text)).findViewById(R.id.promptItem).performClick();
		waitForReplies();
	}

	@Test
	public void searchesPointsFromTheBoxAndFromTheHistory() throws Exception {
		SearchFishingPointAct activity = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		PullToRefreshListView points = activity.findViewById(R.id.pointList);
		search(activity, "水库");
		assertEquals(List.of("青菱水库钓点", "九峰水库"), texts(points, R.id.fishingPointName));
		search(activity, "鲫鱼");
		// The second search replaces the two reservoir rows with 7 rows rather than adding to
		// them.
		assertEquals(7, texts(points, R.id.fishingPointName).size());
		type(activity.findViewById(R.id.searchText), "");
		assertEquals(List.of("历史搜索", "鲫鱼", "水库", "清空历史记录"), prompts(activity));
		// Once the box is cleared, the history shows and the result list is hidden.
		assertFalse(shown(points));
		tapPrompt(activity, "水库");
		assertEquals(List.of("青菱水库钓点", "九峰水库"), texts(points, R.id.fishingPointName));
		rows(points.getRefreshableView()).get(0).findViewById(R.id.fishingPoint).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishingPointDetailAct.class.getName(), detail.getComponent().getClassName());
		// Tapping a history keyword runs that search again, and its first row opens the spot with
		// sitesId 8.
		assertEquals(8, detail.getIntExtra("sitesId", 0));
	}

	@Test
	public void searchesShopsWithAHistoryOfTheirOwn() throws Exception {
		SearchFishingPointAct points = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		search(points, "湖");
		SearchFishingShopAct activity = Robolectric.buildActivity(SearchFishingShopAct.class).setup().get();
		// The point screen's search for 湖 leaves the shop screen's history empty, so each screen
		// keeps its own history.
		assertEquals(List.of(), prompts(activity));
		search(activity, "渔具");
		PullToRefreshListView shops = activity.findViewById(R.id.shopList);
		assertEquals(List.of("老王渔具店", "光谷渔具行"), texts(shops, R.id.fishingShopName));
		type(activity.findViewById(R.id.searchText), "");
		assertEquals(List.of("历史搜索", "渔具", "清空历史记录"), prompts(activity));
		tapPrompt(activity, "渔具");
		rows(shops.getRefreshableView()).get(1).findViewById(R.id.fishingShop).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishingShopDetailAct.class.getName(), detail.getComponent().getClassName());
		// The second shop row carries shopId 3.
		assertEquals(3, detail.getIntExtra("shopId", 0));
	}

	@Test
	public void keepsTheTenNewestSearchesOnceEachAndClearsThem() throws Exception {
		SearchFishingPointAct activity = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		PullToRefreshListView points = activity.findViewById(R.id.pointList);
		search(activity, "区");
		assertEquals(10, texts(points, R.id.fishingPointName).size());
		// A first page of 10 rows leaves pulling from the end switched on, and the pull adds 2
		// more rows, 12 in all.
		assertEquals(Mode.PULL_FROM_END, points.getMode());
		pull(points, false);
		assertEquals(12, texts(points, R.id.fishingPointName).size());
		List<String> newest = new ArrayList<String>();
		newest.add("区");
		for (int i = 1; i <= 11; i++) {
			search(activity, "第" + i + "号");
			newest.add(0, "第" + i + "号");
		}
		assertEquals(List.of(), texts(points, R.id.fishingPointName));
		// These keywords find nothing, and paging is then switched off.
		assertEquals(Mode.DISABLED, points.getMode());
		search(activity, "第5号");
		search(activity, " ");
		waitForToast("搜索内容为空!");
		type(activity.findViewById(R.id.searchText), "");
		newest.add(0, "历史搜索");
		// Eleven keywords plus 区 were searched, but only the ten newest survive, 第11号 down to 第2号.
		// Repeating 第5号 neither moves it nor doubles it, and the blank search is refused with a
		// toast and not stored. The size of 12 is the header, ten keywords and the clear row.
		assertEquals(newest.subList(0, 11), prompts(activity).subList(0, 11));
		assertEquals(12, prompts(activity).size());
		tapPrompt(activity, "清空历史记录");
		assertEquals(List.of(), prompts(activity));
		activity = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		// A fresh activity also shows no history, so clearing removes the stored keywords as well
		// as the rows.
		assertEquals(List.of(), prompts(activity));
	}

	@Test
	public void showsOneSearchsRowsWhenSearchIsTappedTwice() throws Exception {
		SearchFishingPointAct activity = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		type(activity.findViewById(R.id.searchText), "水库");
		activity.findViewById(R.id.search).performClick();
		activity.findViewById(R.id.search).performClick();
		waitForReplies();
		// Both clicks happen before any reply is handled, yet the list shows the two rows only
		// once each.
		assertEquals(List.of("青菱水库钓点", "九峰水库"), texts((PullToRefreshListView) activity.findViewById(R.id.pointList), R.id.fishingPointName));
	}

	@Test
	public void endsAFailedPullForMoreResults() throws Exception {
		SearchFishingPointAct points = Robolectric.buildActivity(SearchFishingPointAct.class).setup().get();
		SearchFishingShopAct shops = Robolectric.buildActivity(SearchFishingShopAct.class).setup().get();
		search(points, "区");
		search(shops, "渔具");
		for (PullToRefreshListView list : List.of((PullToRefreshListView) points.findViewById(R.id.pointList),
				(PullToRefreshListView) shops.findViewById(R.id.shopList))) {
			// Each list holds results from a search before failedPull is run on it.
			failedPull(list, false);
		}
	}

	@Test
	public void hidesTheHistoryWhenTypingStarts() throws Exception {
		SearchFishingShopAct activity = Robolectric.buildActivity(SearchFishingShopAct.class).setup().get();
		search(activity, "渔具");
		type(activity.findViewById(R.id.searchText), "");
		ListView list = activity.findViewById(R.id.promptList);
		// The looper is idled before each count so the work posted after the text change has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());
		type(activity.findViewById(R.id.searchText), "渔");
		shadowOf(Looper.getMainLooper()).idle();
		// Any typed text hides the history and leaves no rows.
		assertEquals(0, list.getChildCount());
	}
}
