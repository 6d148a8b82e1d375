/*
 * Exercises a post's detail screen, new posts and fishing-point shares against posts and users
 * held by PostApi and Store. Each test signs in a distinct phone account, builds the activity with
 * Robolectric, and waits for replies. It then checks both the screen and the server-side records:
 * reply targets, praises, points, uploads and stored content. Dialogs, toasts and started intents
 * are read through Robolectric shadows. Results of started activities are fed back by hand with
 * receiveResult.
 */
package com.garmerio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.community.activity.GetCategroyAct;
import com.garmerio.community.activity.PostAct;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.community.activity.PostShareListAct;
import com.garmerio.community.activity.ShareFishpointPostAct;
import com.garmerio.community.fragment.NewPostFrg;
import com.garmerio.fragmentact.NavigationFragAct;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import stubserver.PostApi;
import stubserver.Store;

/** A post's details, replies, praise, sharing and route; new posts and shared fishing points. */
public class PostTest extends CommunityTest {

	@Test
	public void readsThePostWithImagesPraisesAndCommentsAndRefreshes() throws Exception {
		PostApi.Post post = post(5, "汉江翘嘴爆护", "2025-03-01 08:00");
		// Two images should produce two children in the image row.
		post.images.addAll(Arrays.asList("images/gallery1.png", "images/gallery2.png"));
		post.praises.add("13800000002");
		reply(post, "13800000002", "恭喜恭喜");
		signIn("13930000101", 0);
		PostDetailAct activity = detail(post);
		assertEquals("汉江翘嘴爆护", text(activity, R.id.titleName));
		assertEquals("汉江翘嘴爆护", text(activity, R.id.postTitle));
		assertEquals("老王钓鱼", text(activity, R.id.posterName));
		// Content "汉江翘嘴爆护#正文" shows with each '#'-separated part on its own line, giving
		// "汉江翘嘴爆护\n正文\n".
		assertEquals("汉江翘嘴爆护\n正文\n", text(activity, R.id.postContent));
		assertEquals(2, activity.<LinearLayout>findViewById(R.id.postImgLayout).getChildCount());
		// The praise line starts with eight spaces before the praiser's display name and the
		// count.
		assertEquals("        湖边小李1人觉得很赞", text(activity, R.id.praiseText));
		assertEquals(Arrays.asList("恭喜恭喜"), comments(activity));

		reply(post, "13800000001", "谢谢大家");
		// The new reply is added on the server directly, so only the refresh button makes it
		// appear.
		click(activity.findViewById(R.id.refresh));
		waitForReplies();
		assertEquals(Arrays.asList("恭喜恭喜", "谢谢大家"), comments(activity));
		// Comment 1 is by the post's own author, so its landlord mark is visible.
		assertEquals(View.VISIBLE, comment(activity, 1).findViewById(R.id.isLandlord).getVisibility());
	}

	@Test
	public void repliesAndALongPressedCommentIsAnsweredOnceOrUntilItsNameIsDeleted() throws Exception {
		PostApi.Post post = post(5, "求推荐鱼竿", "2025-03-02 08:00");
		reply(post, "13800000002", "推荐三米六的");
		Store.User me = signIn("13930000102", 0);
		PostDetailAct activity = detail(post);
		EditText input = activity.findViewById(R.id.inputComent);
		type(input, "好的");
		click(activity.findViewById(R.id.commitComent));
		// "好的" has two characters, under the five-character minimum.
		waitForToast("评论长度需不少于5个字");
		type(input, "谢谢推荐，我去看看");
		click(activity.findViewById(R.id.commitComent));
		waitForToast("评论成功,获得+2积分");
		waitForReplies();
		assertEquals("", input.getText().toString());
		assertEquals(Arrays.asList("推荐三米六的", "谢谢推荐，我去看看"), comments(activity));
		// The accepted comment earns 2 points, from 0 to 2, and clears the box.
		assertEquals(2, me.points);

		longPress(activity, 0);
		// A long press prefills "@" plus the replied user's display name and a space.
		assertEquals("@湖边小李 ", input.getText().toString());
		type(input, "@湖边小李 三米六的什么牌子");
		click(activity.findViewById(R.id.commitComent));
		waitForToast("评论成功");
		waitForReplies();
		assertEquals("13800000002", lastReply(post).byLoginName);
		// The reply is stored against the replied user, and its content has the "@name " prefix
		// removed. The list still shows the full text.
		assertEquals("三米六的什么牌子", lastReply(post).content);
		assertEquals("@湖边小李 三米六的什么牌子", comments(activity).get(2));
		type(input, "周末一起去汉江边夜钓吧");
		click(activity.findViewById(R.id.commitComent));
		waitForReplies();
		assertEquals("周末一起去汉江边夜钓吧", lastReply(post).content);
		// A following plain comment is not tied to the earlier reply target.
		assertNull(lastReply(post).byLoginName);

		longPress(activity, 0);
		type(input, "@湖边小李 我自己再看看吧");
		input.setSelection(3);
		// The caret at index 3 sits inside the name prefix. One delete removes the whole "@湖边小李 "
		// and leaves only the reply text.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("我自己再看看吧", input.getText().toString());
		click(activity.findViewById(R.id.commitComent));
		waitForReplies();
		assertEquals("我自己再看看吧", lastReply(post).content);
		// Once the name is deleted, the comment is sent as a plain one.
		assertNull(lastReply(post).byLoginName);
	}

	@Test
	public void praiseTellsItsCostThenTakesThePointsOrGivesTheServersRefusal() throws Exception {
		PostApi.Post post = post(5, "夜钓大鲤鱼", "2025-03-03 08:00");
		Store.User rich = signIn("13930000103", 10);
		PostDetailAct activity = detail(post);
		click(activity.findViewById(R.id.praisePost));
		waitForReplies();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("点赞将扣除积分2，是否点赞", shadowOf(ask).getMessage().toString());
		click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		waitForToast("点赞成功");
		waitForReplies();
		// A praise costs 2 points, so 10 drops to 8.
		assertEquals(8, rich.points);
		assertEquals("        钓友01031人觉得很赞", text(activity, R.id.praiseText));
		// After a successful praise, the praise button stops taking clicks.
		assertFalse(activity.findViewById(R.id.praisePost).isClickable());

		Store.User poor = signIn("13930000104", 1);
		PostDetailAct other = detail(post);
		click(other.findViewById(R.id.praisePost));
		waitForReplies();
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		waitForToast("积分不足，点赞需要2积分");
		assertEquals(1, poor.points);
		// A user with 1 point is refused. Their points and the praise list stay unchanged.
		assertEquals(Arrays.asList("13930000103"), post.praises);
	}

	@Test
	public void shareHandsThePostsLinkToWeChatAndQqAndADoneQqShareEarnsPoints() throws Exception {
		PostApi.Post post = post(5, "分享一个好钓点", "2025-03-04 08:00");
		Store.User me = signIn("13930000105", 0);
		PostDetailAct activity = detail(post);
		// The share link embeds the post id.
		String link = "https://www.fishing.example:8080/appInterface/sharePost/" + post.postId + ".html";
		click(activity.findViewById(R.id.shareLayout));
		Dialog share = ShadowDialog.getLatestDialog();
		click(share.findViewById(R.id.share_weixin));
		Intent weixin = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", weixin.getPackage());
		assertEquals(link, weixin.getStringExtra("_wxwebpageobject_webpageUrl"));
		// share_weixin sends to a WeChat chat and share_friend to the timeline. Both go out as
		// intents to the WeChat package.
		assertEquals(SendMessageToWX.Req.WXSceneSession, weixin.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		click(share.findViewById(R.id.share_friend));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline,
				shadowOf(activity).getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		click(share.findViewById(R.id.share_qq));
		ShadowActivity.IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
		// The test expects the QQ share to be started for a result with request code 10103 and the
		// same link.
		assertEquals(10103, qq.requestCode);
		assertEquals(link, qq.intent.getStringExtra("targetUrl"));
		// Feeding RESULT_OK back counts as a finished share and grants 3 points.
		shadowOf(activity).receiveResult(qq.intent, Activity.RESULT_OK, new Intent());
		waitForToast("分享成功,获得+3积分");
		assertEquals(3, me.points);
		assertTrue(fetch(link).contains("分享一个好钓点"));
	}

	@Test
	public void routeToThePlaceGoesThroughTheMapChooser() throws Exception {
		PostApi.Post place = post(1, "江滩野钓点", "2025-03-05 08:00");
		place.latitude = "30.58";
		place.longitude = "114.29";
		signIn("13930000106", 0);
		// A saved location is set up before the detail screen loads.
		savedLocation();
		PostDetailAct activity = detail(place);
		// The route button shows only for a post with coordinates. The last assertion checks the
		// case without them.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gotoPoint).getVisibility());
		click(activity.findViewById(R.id.gotoPoint));
		Dialog maps = ShadowDialog.getLatestDialog();
		click(maps.findViewById(R.id.gaodeMap));
		// Neither map app is installed, so each choice answers with a not-installed toast.
		waitForToast("没有安装高德地图客户端");
		click(maps.findViewById(R.id.baiduMap));
		waitForToast("没有安装百度地图客户端");
		assertEquals(View.GONE,
				detail(post(1, "没有位置的帖子", "2025-03-05 08:00")).findViewById(R.id.gotoPoint).getVisibility());
	}

	@Test
	public void newPostWithPickedCategoryAndPictureListsAmongTheNewest() throws Exception {
		Store.User me = signIn("13930000107", 0);
		NavigationFragAct tab = tab(R.id.community);
		click(page(tab, NewPostFrg.class).findViewById(R.id.post));
		PostAct activity = Robolectric.buildActivity(PostAct.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		type(activity.findViewById(R.id.postTitle), "新手求教打窝");
		type(activity.findViewById(R.id.postContent), "第一次去野钓#窝料怎么打");
		click(activity.findViewById(R.id.categroyName));
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		GetCategroyAct picker = Robolectric.buildActivity(GetCategroyAct.class, pick.intent).setup().get();
		waitForReplies();
		// Tile 4 is 钓友杂谈, category id 5. Picking it finishes the picker with its result.
		click(row(picker.<GridView>findViewById(R.id.categroyList), 4).findViewById(R.id.postCategroy));
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed back to the post screen by hand.
		shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("钓友杂谈", text(activity, R.id.categroyName));
		takePhoto(activity, activity.findViewById(R.id.inputImg));
		assertEquals(1, activity.<LinearLayout>findViewById(R.id.imgList).getChildCount());
		click(activity.findViewById(R.id.send));
		waitForToast("发帖成功");
		assertTrue(activity.isFinishing());
		PostApi.Post mine = lastPost();
		assertEquals(me.loginName, mine.loginName);
		assertEquals(5, mine.categoryId);
		// The '#' in the typed content is stored as typed.
		assertEquals("第一次去野钓#窝料怎么打", mine.content);
		// The post's image name must be a key of an upload the server received.
		assertTrue(Store.UPLOADS.containsKey(mine.images.get(0)));

		PullToRefreshListView newest = page(tab, NewPostFrg.class).findViewById(R.id.newPostList);
		// The new post appears only after a pull down reloads the newest list.
		pull(newest, true);
		assertEquals("新手求教打窝", titles(newest).get(0));
	}

	@Test
	public void sharesAFishingPointWithItsPlaceIntoTheShareList() throws Exception {
		Store.User me = signIn("13930000108", 0);
		PostShareListAct list = Robolectric.buildActivity(PostShareListAct.class,
				new Intent().putExtra("allCategoryBean", category(1, "钓点分享"))).setup().get();
		waitForReplies();
		click(list.findViewById(R.id.sharePost));
		ShareFishpointPostAct activity = Robolectric.buildActivity(ShareFishpointPostAct.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitForReplies();
		assertEquals("湖北省武汉市武昌区中北路", text(activity, R.id.location));
		// The property makes the next relocation report these coordinates and this address. It is
		// cleared in finally so later tests see the default location again.
		System.setProperty(LocationClient.SETTING, "30.6,114.4,武汉市,洪山区,湖北省武汉市洪山区珞喻路");
		try {
			click(activity.findViewById(R.id.reLocation));
		} finally {
			System.clearProperty(LocationClient.SETTING);
		}
		assertEquals("湖北省武汉市洪山区珞喻路", text(activity, R.id.location));
		assertEquals("当前位置", text(activity, R.id.locationType));
		type(activity.findViewById(R.id.fishpointName), "珞喻路鱼塘");
		type(activity.findViewById(R.id.fishPrice), "50元一天");
		type(activity.findViewById(R.id.contactPerson), "张师傅");
		type(activity.findViewById(R.id.telephone), "13912345678");
		type(activity.findViewById(R.id.fishpointContent), "鲫鱼多，有遮阳棚");
		pickPhoto(activity, activity.findViewById(R.id.fishImg2));
		click(activity.findViewById(R.id.send));
		waitForToast("发帖成功");
		PostApi.Post shared = lastPost();
		assertEquals(me.loginName, shared.loginName);
		assertEquals(1, shared.categoryId);
		assertEquals("30.6", shared.latitude);
		assertEquals("114.4", shared.longitude);
		// The stored content is assembled as labelled fields joined by '#': address, price,
		// contact, phone, then the description.
		assertEquals("地址：湖北省武汉市洪山区珞喻路#价格：50元一天#联系人：张师傅#联系电话：13912345678#鲫鱼多，有遮阳棚", shared.content);
		// One picked photo gives one image on the post.
		assertEquals(1, shared.images.size());

		PullToRefreshListView posts = list.findViewById(R.id.postList);
		pull(posts, true);
		assertEquals("珞喻路鱼塘", titles(posts).get(0));
	}

	// rules

	@Test
	public void aReplysOwnTextAfterTheNameMustBeLongEnoughAndDeletingThereKeepsTheName() throws Exception {
		PostApi.Post post = post(5, "钓鲫用什么饵", "2025-03-06 08:00");
		reply(post, "13800000002", "蚯蚓最好用");
		signIn("13930000110", 0);
		PostDetailAct activity = detail(post);
		EditText input = activity.findViewById(R.id.inputComent);
		longPress(activity, 0);
		// Only "好的好", three characters, is counted after the name, so it is refused.
		type(input, "@湖边小李 好的好");
		click(activity.findViewById(R.id.commitComent));
		waitForToast("评论长度需不少于5个字");
		type(input, "@湖边小李 红虫也不错吧呀");
		input.setSelection(input.length());
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		// A delete at the end removes just one character and keeps the name prefix.
		assertEquals("@湖边小李 红虫也不错吧", input.getText().toString());
		click(activity.findViewById(R.id.commitComent));
		waitForReplies();
		assertEquals("红虫也不错吧", lastReply(post).content);
		// The six characters left pass the minimum, and the reply still targets the named user.
		assertEquals("13800000002", lastReply(post).byLoginName);
	}

	@Test
	public void aPostNeedsTitleCategoryAndTextAndAFishingPointEveryField() throws Exception {
		signIn("13930000109", 0);
		int posts = PostApi.POSTS.size();
		PostAct post = Robolectric.buildActivity(PostAct.class).setup().get();
		click(post.findViewById(R.id.send));
		// The checks run in order: title, then category, then content.
		waitForToast("标题不能为空");
		type(post.findViewById(R.id.postTitle), "标题");
		click(post.findViewById(R.id.send));
		waitForToast("请选择版块");
		click(post.findViewById(R.id.categroyName));
		// The category is answered with result code 1 and the extras the picker returns.
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("categoryId", 5).putExtra("categoryName", "钓友杂谈"));
		click(post.findViewById(R.id.send));
		waitForToast("内容不能为空");

		ShareFishpointPostAct point = Robolectric.buildActivity(ShareFishpointPostAct.class,
				new Intent().putExtra("allCategoryBean", category(1, "钓点分享"))).setup().get();
		waitForReplies();
		int[] fields = { R.id.fishpointName, R.id.fishPrice, R.id.contactPerson, R.id.telephone, R.id.fishpointContent };
		String[] refusals = { "钓点名称不能为空", "价格不能为空", "联系人不能为空", "联系电话不能为空", "钓点介绍不能为空" };
		// Each send is refused for the first empty field, then that field is filled with one
		// character. The loop ends without a final send.
		for (int i = 0; i < fields.length; i++) {
			click(point.findViewById(R.id.send));
			waitForToast(refusals[i]);
			type(point.findViewById(fields[i]), "有");
		}
		// None of the refused sends created a post.
		assertEquals(posts, PostApi.POSTS.size());
	}

	private static PostDetailAct detail(PostApi.Post post) throws Exception {
		PostDetailAct activity = Robolectric.buildActivity(PostDetailAct.class,
				new Intent().putExtra("postId", post.postId)).setup().get();
		waitForReplies();
		return activity;
	}

	private static View comment(PostDetailAct activity, int position) {
		return row(activity.<ListView>findViewById(R.id.postCommentList), position);
	}

	/** Long-presses the comment row the list shows. */
	private static void longPress(PostDetailAct activity, int position) {
		ListView list = activity.findViewById(R.id.postCommentList);
		// ListView children are only the rendered rows, so the position is shifted by the first
		// visible position. A row scrolled out of view has no child.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.coment).performLongClick();
	}

	private static List<String> comments(PostDetailAct activity) {
		List<String> comments = new ArrayList<String>();
		for (int i = 0; i < adapter(activity.<ListView>findViewById(R.id.postCommentList)).getCount(); i++) {
			comments.add(text(comment(activity, i), R.id.comentContent));
		}
		return comments;
	}

	private static PostApi.Reply lastReply(PostApi.Post post) {
		// This throws when the post has no replies.
		return post.replies.get(post.replies.size() - 1);
	}

	private static PostApi.Post lastPost() {
		// New posts are appended to the end of POSTS, so the last element is the most recent.
		return PostApi.POSTS.get(PostApi.POSTS.size() - 1);
	}
}
