/*
 * Drives the community screens against posts held in PostApi.POSTS. Tests add posts and replies
 * there, build the activities or the tab, wait for replies, and read rows back as titles. Row
 * order reveals the server's sorting, paging and search rules. Post ids come from a shared counter
 * and category ids are distinct per test, so posts left by earlier tests do not land in another
 * test's lists. The newest and search lists are the exception, since they span categories.
 */
package com.garmerio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.bean.PostManageBean;
import com.garmerio.community.activity.FishspotDetailAct;
import com.garmerio.community.activity.FishtechDetailAct;
import com.garmerio.community.activity.PostCategoryListAct;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.community.activity.PostFishingSpotsAct;
import com.garmerio.community.activity.PostFishingTechAct;
import com.garmerio.community.activity.PostShareListAct;
import com.garmerio.community.activity.SearchPostAct;
import com.garmerio.community.fragment.AllCategroyFrg;
import com.garmerio.community.fragment.EssencePostFrg;
import com.garmerio.community.fragment.LatestReplyFrg;
import com.garmerio.community.fragment.NewPostFrg;
import com.garmerio.fragment.CommunityFrg;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.login.LoginAct;

import stubserver.PostApi;

/** The community tab, category lists, encyclopedia, techniques and the post search. */
public class CommunityListsTest extends CommunityTest {

	@Test
	public void tabShowsWeatherScoreAndItsFourPagesWhoseRowsOpenThePost() throws Exception {
		// Eleven old posts plus the answered one give twelve in category 301, more than one page
		// of ten.
		for (int i = 1; i <= 11; i++) {
			post(301, "旧帖" + i, "2025-01-01 08:00");
		}
		PostApi.Post answered = post(301, "刚有人回复", "2025-01-01 08:00");
		reply(answered, "13800000002", "我也想去");
		NavigationFragAct activity = tab(R.id.community);
		View tab = page(activity, CommunityFrg.class);
		assertEquals("90分", text(tab, R.id.weatherPoint));
		assertEquals(4, ((ImageView) tab.findViewById(R.id.weatherImg)).getDrawable().getLevel());
		// The grid holds five category tiles, and the first is the fishing-point share.
		GridView categories = page(activity, AllCategroyFrg.class).findViewById(R.id.postCategoryGrid);
		assertEquals(5, adapter(categories).getCount());
		assertEquals("钓点分享", text(row(categories, 0), R.id.categoryName));
		List<String> essence = titles(page(activity, EssencePostFrg.class).findViewById(R.id.essencePostList));
		// The essence list shows an elite post from the server's own data but not an ordinary
		// post.
		assertTrue(essence.contains("东湖连竿大鲫鱼"));
		assertFalse(essence.contains("周末约钓汤逊湖"));
		// The post that just got a reply heads the latest-reply list even though its issue time is
		// old.
		assertEquals("刚有人回复",
				titles(page(activity, LatestReplyFrg.class).findViewById(R.id.latestReplyPostList)).get(0));

		PullToRefreshListView newest = page(activity, NewPostFrg.class).findViewById(R.id.newPostList);
		assertEquals(10, titles(newest).size());
		assertTrue(titles(newest).contains("周末约钓汤逊湖"));
		pull(newest, false);
		// pull(list, false) is a pull up and appends the next page. It reaches twenty rows only
		// when the server holds that many posts, hence the min.
		assertEquals(Math.min(20, PostApi.POSTS.size()), titles(newest).size());
		pull(newest, true);
		// A pull down reloads from the start and drops back to one page.
		assertEquals(10, titles(newest).size());

		click(row(newest, 0).findViewById(R.id.post));
		// While signed out, a row click opens the login screen instead of the post.
		assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		signIn("13930000001", 0);
		click(row(newest, 0).findViewById(R.id.post));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailAct.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the postId of the adapter's first item, the row that was
		// clicked.
		assertEquals(((PostManageBean) adapter(newest.getRefreshableView()).getItem(0)).getPostId(),
				detail.getIntExtra("postId", 0));
	}

	@Test
	public void categoryTilesOpenTheirListsAndTheSortPopupReloadsInThatOrder() throws Exception {
		NavigationFragAct activity = tab(R.id.community);
		GridView categories = page(activity, AllCategroyFrg.class).findViewById(R.id.postCategoryGrid);
		// Tiles 0 to 4 open these screens with category ids 1 to 5. The last two categories both
		// use the generic category list.
		Class<?>[] screens = { PostShareListAct.class, PostFishingSpotsAct.class, PostFishingTechAct.class,
				PostCategoryListAct.class, PostCategoryListAct.class };
		for (int i = 0; i < screens.length; i++) {
			click(row(categories, i).findViewById(R.id.categoryLayout));
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(i + 1, ((AllCategoryBean) opened.getSerializableExtra("allCategoryBean")).getCategoryId());
		}

		sortedPosts(302);
		PostCategoryListAct list = Robolectric.buildActivity(PostCategoryListAct.class,
				new Intent().putExtra("allCategoryBean", category(302, "排序"))).setup().get();
		waitForReplies();
		assertEquals("排序", text(list, R.id.postCategory));
		// The default order is newest issue first: 02-03, then 02-02, then 02-01.
		assertEquals(Arrays.asList("最新无回复", "较新早回复", "精华晚回复"), titles(list.findViewById(R.id.postList)));
		sort(list, "精华帖子");
		// The essence sort keeps only the post marked elite.
		assertEquals(Arrays.asList("精华晚回复"), titles(list.findViewById(R.id.postList)));
	}

	@Test
	public void encyclopediaPagesListTheirArticlesAndARowShowsItsArticle() throws Exception {
		PostFishingSpotsAct activity = Robolectric.buildActivity(PostFishingSpotsAct.class).setup().get();
		waitForReplies();
		// The fishing-spot screen is a three-page pager, and page 1 is titled the fish
		// encyclopedia. Each page lists two articles.
		FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.<ViewPager>findViewById(R.id.pager).getAdapter();
		assertEquals("鱼类百科", pages.getPageTitle(1));
		assertEquals(Arrays.asList("鱼竿的长度", "浮漂的种类"), titles(pages.getItem(0).getView().findViewById(R.id.postList)));
		assertEquals(Arrays.asList("鲫鱼", "鲤鱼"), titles(pages.getItem(1).getView().findViewById(R.id.postList)));
		assertEquals(Arrays.asList("东湖", "汤逊湖"), titles(pages.getItem(2).getView().findViewById(R.id.postList)));
		click(row(pages.getItem(1).getView().<PullToRefreshListView>findViewById(R.id.postList), 0).findViewById(R.id.post));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishspotDetailAct.class.getName(), opened.getComponent().getClassName());
		// FishspotDetailAct can be passed to assertArticle only because it is a FishtechDetailAct.
		assertArticle(Robolectric.buildActivity(FishspotDetailAct.class, opened).setup().get(), "鲫鱼");
	}

	@Test
	public void techniquesPageOnPullUpAndARowShowsItsArticle() throws Exception {
		PostFishingTechAct activity = Robolectric.buildActivity(PostFishingTechAct.class).setup().get();
		waitForReplies();
		PullToRefreshListView list = activity.findViewById(R.id.postList);
		assertEquals(10, titles(list).size());
		// The techniques list starts in PULL_FROM_END, so only pull up is offered. A pull up
		// brings the twelfth article.
		assertEquals(Mode.PULL_FROM_END, list.getMode());
		pull(list, false);
		assertEquals(12, titles(list).size());
		assertEquals("开饵的比例", titles(list).get(11));
		click(row(list, 0).findViewById(R.id.post));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishtechDetailAct.class.getName(), opened.getComponent().getClassName());
		assertArticle(Robolectric.buildActivity(FishtechDetailAct.class, opened).setup().get(), "台钓调漂入门");
	}

	@Test
	public void searchRefusesABlankQueryAndListsMatchesWithinTheCategory() throws Exception {
		post(303, "搜索鳜鱼甲", "2025-01-01 08:00");
		post(304, "搜索鳜鱼乙", "2025-01-02 08:00");
		// An empty AllCategoryBean stands for a search opened from the tab, which is not limited
		// to a category.
		SearchPostAct fromTab = search(new AllCategoryBean());
		click(fromTab.findViewById(R.id.search));
		// Searching with an empty box is refused by a toast, and no request is awaited.
		waitForToast("搜索内容为空!");
		type(fromTab.findViewById(R.id.searchText), "搜索鳜鱼");
		click(fromTab.findViewById(R.id.search));
		waitForReplies();
		// 乙 was issued a day after 甲, so it is listed first.
		assertEquals(Arrays.asList("搜索鳜鱼乙", "搜索鳜鱼甲"), titles(fromTab.findViewById(R.id.postList)));
		// a new search before the last one's reply lists only its own matches
		type(fromTab.findViewById(R.id.searchText), "搜索鳜鱼乙");
		fromTab.findViewById(R.id.search).performClick();
		type(fromTab.findViewById(R.id.searchText), "搜索鳜鱼甲");
		click(fromTab.findViewById(R.id.search));
		waitForReplies();
		// Only 甲 matches the later query. The result of the earlier 乙 query must not show up.
		assertEquals(Arrays.asList("搜索鳜鱼甲"), titles(fromTab.findViewById(R.id.postList)));

		PostCategoryListAct list = Robolectric.buildActivity(PostCategoryListAct.class,
				new Intent().putExtra("allCategoryBean", category(303, "搜索"))).setup().get();
		waitForReplies();
		click(list.findViewById(R.id.searchLayout));
		SearchPostAct inCategory = Robolectric.buildActivity(SearchPostAct.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		type(inCategory.findViewById(R.id.searchText), "搜索鳜鱼");
		click(inCategory.findViewById(R.id.search));
		waitForReplies();
		// The same query run from category 303 finds only 甲, because 乙 sits in category 304.
		assertEquals(Arrays.asList("搜索鳜鱼甲"), titles(inCategory.findViewById(R.id.postList)));
	}

	// rules

	@Test
	public void eachSortNameSendsItsSort() throws Exception {
		sortedPosts(305);
		PostCategoryListAct list = Robolectric.buildActivity(PostCategoryListAct.class,
				new Intent().putExtra("allCategoryBean", category(305, "排序"))).setup().get();
		waitForReplies();
		sort(list, "最新回复");
		// Latest-reply sort lists only answered posts, with the most recent reply first. Both
		// replies carry the same contentTime, so this order follows the order sortedPosts added
		// them.
		assertEquals(Arrays.asList("精华晚回复", "较新早回复"), titles(list.findViewById(R.id.postList)));
		sort(list, "精华帖子");
		assertEquals(Arrays.asList("精华晚回复"), titles(list.findViewById(R.id.postList)));
		sort(list, "最新帖子");
		// Switching back to newest posts restores all three rows.
		assertEquals(Arrays.asList("最新无回复", "较新早回复", "精华晚回复"), titles(list.findViewById(R.id.postList)));
	}

	@Test
	public void pagingAppendsOnPullUpReloadsOnPullDownAndSetsThePullModes() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// %02d pads the day, so post i is issued on 2025-01-0i or 2025-01-1i, and 分页12 is the
			// newest.
			post(306, "分页" + i, String.format("2025-01-%02d 08:00", i));
		}
		PostCategoryListAct activity = Robolectric.buildActivity(PostCategoryListAct.class,
				new Intent().putExtra("allCategoryBean", category(306, "分页"))).setup().get();
		waitForReplies();
		PullToRefreshListView list = activity.findViewById(R.id.postList);
		// A full first page of ten leaves both pull directions open.
		assertEquals(Mode.BOTH, list.getMode());
		assertEquals("分页12", titles(list).get(0));
		assertEquals(10, titles(list).size());
		pull(list, false);
		assertEquals(12, titles(list).size());
		// The second page adds the remaining two, ending with the oldest, 分页1.
		assertEquals("分页1", titles(list).get(11));
		pull(list, false);
		// A further pull up finds no more posts and adds nothing.
		assertEquals(12, titles(list).size());
		pull(list, true);
		assertEquals(10, titles(list).size());

		PostCategoryListAct empty = Robolectric.buildActivity(PostCategoryListAct.class,
				new Intent().putExtra("allCategoryBean", category(307, "空"))).setup().get();
		waitForReplies();
		// A category with no posts allows only pull down.
		assertEquals(Mode.PULL_FROM_START, empty.<PullToRefreshListView>findViewById(R.id.postList).getMode());

		SearchPostAct search = search(new AllCategoryBean());
		type(search.findViewById(R.id.searchText), "分页1");
		click(search.findViewById(R.id.search));
		waitForReplies();
		// "分页1" matches 分页1, 分页10, 分页11 and 分页12. A search with results allows pull up only.
		assertEquals(Mode.PULL_FROM_END, search.<PullToRefreshListView>findViewById(R.id.postList).getMode());
		type(search.findViewById(R.id.searchText), "没有这样的帖子");
		click(search.findViewById(R.id.search));
		waitForReplies();
		// A search with no matches disables pulling.
		assertEquals(Mode.DISABLED, search.<PullToRefreshListView>findViewById(R.id.postList).getMode());
	}

	@Test
	public void historyListsTheLastTenSearchesNewestFirstOnceEachUntilCleared() throws Exception {
		SearchPostAct activity = search(new AllCategoryBean());
		ListView prompts = activity.findViewById(R.id.promptList);
		assertEquals(0, adapter(prompts).getCount());
		String[] words = { "鲫鱼", "鲤鱼", "草鱼", "青鱼", "鲢鱼", "鳙鱼", "鳊鱼", "鲈鱼", "黑鱼", "翘嘴", "黄颡", "鳜鱼" };
		for (String word : words) {
			type(activity.findViewById(R.id.searchText), word);
			click(activity.findViewById(R.id.search));
		}
		type(activity.findViewById(R.id.searchText), "鲫鱼");
		click(activity.findViewById(R.id.search));
		waitForReplies();
		type(activity.findViewById(R.id.searchText), "");
		assertEquals(View.VISIBLE, prompts.getVisibility());
		// The ten entries sit between a header row and a clear-history row, so the adapter holds
		// twelve rows.
		assertEquals(Arrays.asList("历史搜索", "鳜鱼", "黄颡", "翘嘴", "黑鱼", "鲈鱼", "鳊鱼", "鳙鱼", "鲢鱼", "青鱼", "草鱼",
				"清空历史记录"), prompts(prompts));
		// typing drops the prompt rows from the list itself
		type(activity.findViewById(R.id.searchText), "鲫");
		assertEquals(0, prompts.getCount());
		type(activity.findViewById(R.id.searchText), "");

		// Row 3 is 翘嘴, after the header, 鳜鱼 and 黄颡. Clicking it fills the box, searches, and hides
		// the prompts.
		click(row(prompts, 3).findViewById(R.id.promptItem));
		waitForReplies();
		assertEquals("翘嘴", text(activity, R.id.searchText));
		assertEquals(View.GONE, prompts.getVisibility());

		type(activity.findViewById(R.id.searchText), "");
		// The last row is the clear action. After it, a freshly built search screen also shows no
		// history, so history outlives the activity.
		click(row(prompts, adapter(prompts).getCount() - 1).findViewById(R.id.promptItem));
		assertEquals(0, adapter(prompts).getCount());
		assertEquals(0, adapter(search(new AllCategoryBean()).<ListView>findViewById(R.id.promptList)).getCount());
	}

	@Test
	public void aFailedPageEndsThePullOfEachListAndSaysSo() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Eleven posts give the category lists a second page to fail on.
			post(308, "断网" + i, "2025-01-01 08:00");
		}
		Intent intent = new Intent().putExtra("allCategoryBean", category(308, "断网"));
		SearchPostAct search = search(category(308, "断网"));
		type(search.findViewById(R.id.searchText), "断网");
		click(search.findViewById(R.id.search));
		List<PullToRefreshListView> lists = Arrays.asList(
				Robolectric.buildActivity(PostCategoryListAct.class, intent).setup().get().findViewById(R.id.postList),
				Robolectric.buildActivity(PostShareListAct.class, intent).setup().get().findViewById(R.id.postList),
				Robolectric.buildActivity(PostFishingTechAct.class).setup().get().findViewById(R.id.postList),
				search.findViewById(R.id.postList),
				page(tab(R.id.community), NewPostFrg.class).findViewById(R.id.newPostList));
		waitForReplies();
		List<String> outcomes = new ArrayList<String>();
		for (PullToRefreshListView list : lists) {
			// The toast record is reset per list, so the latest toast belongs to this list's pull.
			ShadowToast.reset();
			offline(() -> {
				// Lists that only allow pull up, techniques and search, are pulled up. The rest
				// are pulled down.
				pull(list, list.getMode() != Mode.PULL_FROM_END);
				return null;
			});
			// Each outcome should read "false" (no longer refreshing) plus the network-error
			// toast. Five lists give five such strings.
			outcomes.add(list.isRefreshing() + " " + ShadowToast.getTextOfLatestToast());
		}
		assertEquals(Collections.nCopies(5, "false 网络连接出错"), outcomes);
	}

	@Test
	public void aFailedFirstLoadLeavesPullDownToTryAgain() throws Exception {
		post(309, "重试", "2025-01-01 08:00");
		Intent intent = new Intent().putExtra("allCategoryBean", category(309, "重试"));
		List<PullToRefreshListView> lists = new ArrayList<PullToRefreshListView>();
		// All four first loads run offline. The callable must return a value, so the last add's
		// result is returned.
		offline(() -> {
			lists.add(Robolectric.buildActivity(PostCategoryListAct.class, intent).setup().get().findViewById(R.id.postList));
			lists.add(Robolectric.buildActivity(PostShareListAct.class, intent).setup().get().findViewById(R.id.postList));
			NavigationFragAct tab = tab(R.id.community);
			lists.add(page(tab, EssencePostFrg.class).findViewById(R.id.essencePostList));
			return lists.add(page(tab, NewPostFrg.class).findViewById(R.id.newPostList));
		});
		for (PullToRefreshListView list : lists) {
			// Back online, one pull down must fill each list with at least one row.
			pull(list, true);
			assertFalse(titles(list).isEmpty());
		}
	}

	/**
	 * Reads each prompt row's text, header and clear rows included.
	 */
	private static List<String> prompts(ListView prompts) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter(prompts).getCount(); i++) {
			shown.add(text(row(prompts, i), R.id.promptText));
		}
		return shown;
	}

	/** Three posts of a category: newest without replies, one answered first, an essence post answered last. */
	private static void sortedPosts(int categoryId) {
		// The elite post is issued first but answered last. The later reply calls set which post
		// counts as answered most recently, since both replies share one timestamp.
		PostApi.Post elite = post(categoryId, "精华晚回复", "2025-02-01 08:00");
		elite.elite = true;
		PostApi.Post older = post(categoryId, "较新早回复", "2025-02-02 08:00");
		post(categoryId, "最新无回复", "2025-02-03 08:00");
		reply(older, "13800000002", "先回复的");
		reply(elite, "13800000002", "后回复的");
	}

	/** Picks a sort from the list's sort popup. */
	private static void sort(PostCategoryListAct activity, String sortName) throws Exception {
		// Opens the sort popup and looks up its list in the latest popup window. Every row whose
		// name equals sortName is clicked with the row index as both position and id. An unknown
		// name clicks nothing, yet replies are still awaited.
		click(activity.findViewById(R.id.selectCategory));
		ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.SelectSortList);
		for (int i = 0; i < adapter(sorts).getCount(); i++) {
			if (text(row(sorts, i), R.id.sortName).equals(sortName)) {
				sorts.performItemClick(row(sorts, i), i, i);
			}
		}
		waitForReplies();
	}

	private static SearchPostAct search(AllCategoryBean category) {
		return Robolectric.buildActivity(SearchPostAct.class, new Intent().putExtra("allCategoryBean", category))
				.setup().get();
	}

	private static void assertArticle(FishtechDetailAct activity, String title) throws Exception {
		// The activity is expected to have loaded a URL whose fetched body contains the article's
		// title.
		String url = loadedUrl(activity);
		assertTrue(fetch(url).contains(title));
	}
}
