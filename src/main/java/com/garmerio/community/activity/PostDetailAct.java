/*
 * Shows one community post with its images, praise line and comments, and lets the user comment,
 * reply to a comment, praise, share and get map directions to the post's location. Each server
 * call is an AsyncTask that posts a form map to a fixed endpoint and, back on the UI thread,
 * parses a JSON reply whose "code" field selects the outcome. postDeailsAsync is the hub: it fills
 * postDeailsBean and postCommentBeans and redraws the page, and commenting, praising, refresh and
 * the praise toggle end by reloading through it. The share and map actions read the bean the last
 * load filled, and the reply state in byUserId and atNickName is shared by the delete-key
 * listener, changeByUserId, the submit path and the reply callback.
 */
package com.garmerio.community.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garmerio.R;
import com.garmerio.adapter.PostCommentAdapter;
import com.garmerio.adapter.PostImgAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.PostCommentBean;
import com.garmerio.bean.PostDeailsBean;
import com.garmerio.login.RegisterAct;
import com.garmerio.ui.ChooseMapDialog;
import com.garmerio.ui.ShareDialog;
import com.garmerio.util.Bd_decrypt;
import com.garmerio.util.ImageLoaderUtil;
import com.garmerio.util.ImageUtils;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.widget.MyListView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 帖子详情
 */
public class PostDetailAct extends BaseActivity {

	@BindView(id = R.id.posterImg)
	private RoundImageView posterImg;
	@BindView(id = R.id.userGrade)
	private ImageView userGrade;
	@BindView(id = R.id.eliteImg)
	private ImageView eliteImg;
	@BindView(id = R.id.posterName)
	private TextView posterName;
	@BindView(id = R.id.postContent)
	private TextView postContent;
	@BindView(id = R.id.postImgLayout)
	private LinearLayout postImgLayout;
	@BindView(id = R.id.gotoPoint, click = true)
	private TextView gotoPoint;
	@BindView(id = R.id.postCommentList)
	private MyListView postCommentList;
	@BindView(id = R.id.inputComent)
	private EditText inputComent;
	@BindView(click = true, id = R.id.commitComent)
	private TextView commitComent;
	@BindView(click = true, id = R.id.showText)
	private TextView showText;

	@BindView(click = true, id = R.id.shareLayout)
	private LinearLayout shareLayout;

	@BindView(click = true, id = R.id.praisePost)
	private ImageView praisePost;
	@BindView(id = R.id.praiseText)
	private TextView praiseText;
	@BindView(id = R.id.praiseLayout)
	private RelativeLayout praiseLayout;
	@BindView(click = true, id = R.id.back)
	private ImageView back;
	@BindView(click = true, id = R.id.refresh)
	private ImageView refresh;

	@BindView(id = R.id.postTitle)
	private TextView postTitle;
	@BindView(id = R.id.titleName)
	private TextView titleName;

	/**
	 * Replaced with a fresh bean at the start of every load and filled in
	 * postDeailsAsync.onPostExecute; the share builders and both map launchers read title, content
	 * and coordinates from it.
	 */
	private PostDeailsBean postDeailsBean;
	/**
	 * Rebuilt before every load and handed to a new PostCommentAdapter once parsed, so comments
	 * from earlier loads are not carried over.
	 */
	private List<PostCommentBean> postCommentBeans;
	/**
	 * Read once from the launching intent; sent with the details, comment, praise-save and
	 * share-reward requests and built into the share URL and the WeChat transaction id.
	 */
	private int postId;

	private int byUserId;// 被回复的userId
	private String atNickName = "";

	/**
	 * True while the full praise list is shown; it flips with showText's label and every folded
	 * load resets it to false.
	 */
	private boolean unfoldPraise = false;

	PostImgAdapter postImgAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_post_detail);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		inputComent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 删除键落在@昵称内时整段移除@昵称
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// Fires when the cursor sits at or inside the prefix. With "@Tom " (length 5)
					// and text "@Tom hello", a delete with the cursor at 3 leaves "hello" and
					// clears the reply target. With no reply the prefix is empty, so only a cursor
					// at 0 matches and substring(0) leaves the text as it is.
					if (atNickName.length() >= inputComent
							.getSelectionStart()) {
						String content = inputComent.getText().toString()
								.substring(atNickName.length());
						inputComent.setText(content);
						byUserId = 0;
						atNickName = "";
					}
				}
				// Returning false leaves the key to the EditText's normal handling as well.
				return false;
			}
		});
	}

	/**
	 * 微信分享
	 */
	private IWXAPI weixin_api;
	// QQ分享
	public static Tencent mTencent;

	@Override
	protected void initData() {
		super.initData();

		// 微信
		weixin_api = WXAPIFactory.createWXAPI(aty, "YOUR_WEIXIN_APP_ID", false);

		// 将应用的appId注册到微信
		weixin_api.registerApp("YOUR_WEIXIN_APP_ID");

		// qq
		if (mTencent == null) {
			// Created only while the static field is null, so the first instance is kept and
			// reused by every later PostDetailAct in the process.
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", aty);
		}

		// The launching intent must carry extras; an absent "postId" key gives 0.
		postId = getIntent().getExtras().getInt("postId");
		showPostDeailsGrallery();
	}

	/**
	 * Starts a folded load: clears comments and bean, puts the praise toggle back to folded and
	 * posts loginName and postId to the details endpoint. Used for the first load, refresh,
	 * folding, and after a successful comment or praise.
	 */
	private void showPostDeailsGrallery() {
		postCommentBeans = new ArrayList<PostCommentBean>();
		postDeailsBean = new PostDeailsBean();
		// This loads the folded praise list, so the toggle goes back to folded too.
		unfoldPraise = false;
		showText.setText("展开↓");
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("postId", postId + "");
		new postDeailsAsync().execute(map);
	}

	/**
	 * 展开点赞
	 */
	private void unfoldPostDeailsGrallery() {
		// Same request as showPostDeailsGrallery plus show=1 for the unfolded praise list; it
		// leaves unfoldPraise and the label to its caller.
		postCommentBeans = new ArrayList<PostCommentBean>();
		postDeailsBean = new PostDeailsBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("postId", postId + "");
		map.put("show", "1");
		new postDeailsAsync().execute(map);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Created per click; only the confirm buttons of the register dialogs use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.gotoPoint:// 打开地图
			// gotoPoint is visible only after a load that returned both coordinates, so either map
			// choice runs with the bean's latitude and longitude set.
			ChooseMapDialog chooseMapDialog = new ChooseMapDialog(aty,
					new ChooseMapDialog.ButtonListener() {

						@Override
						public void gaodeMap() {
							openGaoDeMap();
						}

						@Override
						public void baiduMap() {
							openBaiduMap();
						}
					});
			chooseMapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			chooseMapDialog.show();
			break;
		case R.id.refresh:
			showPostDeailsGrallery();
			break;
		case R.id.shareLayout:
			// The three choices go to a WeChat chat, QQ, and the WeChat timeline.
			ShareDialog shareDialog = new ShareDialog(aty, "帖子分享",
					new ShareDialog.ButtonListener() {

						@Override
						public void shareWeixin() {
							weixinShare(false);
						}

						@Override
						public void shareQQ() {

							Bundle params = new Bundle();
							String titleText = "", contentText = "";
							// Titles over 5 characters become their first 5 plus "...", so a
							// 12-character title shows 5 characters and the ellipsis.
							if (postDeailsBean.getTitle().length() > 5) {
								titleText = postDeailsBean.getTitle()
										.substring(0, 5) + "...";
							} else {
								titleText = postDeailsBean.getTitle();
							}
							// '#' separates paragraphs and is rejoined with spaces, so "ab#cd"
							// becomes "ab cd ". The length test uses the raw content, but the cut
							// is applied to the joined text, giving its first 20 characters plus
							// "...".
							String[] postContents = postDeailsBean.getContent()
									.split("#");
							for (int i = 0; i < postContents.length; i++) {
								contentText += postContents[i] + " ";
							}
							if (postDeailsBean.getContent().length() > 20) {
								contentText = contentText.substring(0, 20)
										+ "...";
							}
							params.putString(
									"targetUrl",
									"https://www.fishing.example:8080/appInterface/sharePost/" + postId
											+ ".html");
							params.putString(
									"imageUrl",
									"http://www.fishing.example:8181/appManage/images/logo.png");
							params.putString("title",
									titleText);
							params.putString("summary",
									contentText);
							doShareToQQ(params);
						}

						@Override
						public void shareFriend() {
							weixinShare(true);
						}
					});
			shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			shareDialog.show();
			break;
		case R.id.praisePost:// 点赞
			// Third-party-login accounts cannot praise; the dialog's confirm opens RegisterAct and
			// its other button does nothing.
			if (MyApplication.getUserbean(aty).isThirdLogin()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(aty)
						.setMessage("第三方登录，注册后才能点赞\n是否注册？")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 确认
										intent.setClass(aty, RegisterAct.class);
										startActivity(intent);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				builder.create().show();
			} else {
				Map<String, String> map = new HashMap<String, String>();
				// The cost query goes out with an empty map; postId and loginName are sent only
				// later by praiseFinishAsync, once the user accepts the cost dialog.
				new praisePointAsync().execute(map);
			}
			break;
		case R.id.showText:// 展开或者收起所有点赞
			if (!unfoldPraise) {// 展开所有点赞
				unfoldPraise = true;
				showText.setText("收起↑");
				// Flag and label change before the reply arrives. The unfold path uses its own
				// request method because showPostDeailsGrallery would reset both to folded.
				unfoldPostDeailsGrallery();
			} else {// 收起点赞
				unfoldPraise = false;
				showText.setText("展开↓");
				showPostDeailsGrallery();
			}
			break;
		case R.id.commitComent:
			// Same registration gate as praising.
			if (MyApplication.getUserbean(aty).isThirdLogin()) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(aty)
						.setMessage("第三方登录，注册后才能评论\n是否注册？")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 确认
										intent.setClass(aty, RegisterAct.class);
										startActivity(intent);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				builder1.create().show();
			} else {
				Map<String, String> map = new HashMap<String, String>();
				// In reply mode the "@name " prefix is cut off before the length check and is not
				// sent; the target goes as byUserId. "@Tom good" leaves "good", 4 characters after
				// trimming, so it is refused with a toast.
				if (byUserId > 0) {
					String content = inputComent.getText().toString()
							.substring(atNickName.length());
					if (content.trim().length() < 5) {
						ViewInject.toast("评论长度需不少于5个字");
						return;
					}
					map.put("byUserId", byUserId + "");
					map.put("content", content);
				} else {
					// A plain comment is measured trimmed but sent untrimmed.
					if (inputComent.getText().toString().trim().length() < 5) {
						ViewInject.toast("评论长度需不少于5个字");
						return;
					}
					map.put("content", inputComent.getText().toString());
				}
				map.put("loginName", MyApplication.getUserbean(aty)
						.getUserName());
				map.put("postId", postId + "");
				// A successful reply clears the reply state and reloads the page.
				new replyPostAsync().execute(map);
			}
			break;
		}
	}

	/**
	 * 微信分享
	 */
	private void weixinShare(boolean isTimelineCb) {
		// Builds a web-page message for the post's share URL using the same 5-character title and
		// 20-character summary rules as the QQ path, with the app logo as thumbnail bytes.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "https://www.fishing.example:8080/appInterface/sharePost/" + postId + ".html";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		String titleText = "", contentText = "";
		if (postDeailsBean.getTitle().length() > 5) {
			titleText = postDeailsBean.getTitle().substring(0, 5) + "...";
		} else {
			titleText = postDeailsBean.getTitle();
		}
		String[] postContents = postDeailsBean.getContent().split("#");
		for (int i = 0; i < postContents.length; i++) {
			contentText += postContents[i] + " ";
		}
		if (postDeailsBean.getContent().length() > 20) {
			contentText = contentText.substring(0, 20) + "...";
		}
		msg.title = titleText;
		msg.description = contentText;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_logo);
		msg.thumbData = ImageUtils.Bitmap2Bytes(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Built from postId alone, so repeated shares of one post carry the same transaction
		// value.
		req.transaction = "postshare" + String.valueOf(postId);
		req.message = msg;
		// true (shareFriend) posts to the timeline, false (shareWeixin) to a chat.
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// No reward request follows; in this class only a completed QQ share reaches
		// sharePostActAsync.
		weixin_api.sendReq(req);
	}

	@SuppressWarnings("unused")
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * qq分享
	 */
	private void doShareToQQ(Bundle params) {
		// The result arrives through qqShareListener, fed from onActivityResult.
		mTencent.shareToQQ(aty, params, qqShareListener);
	}

	/**
	 * Cancel and error are ignored; a completed share whose JSON has ret 0 starts
	 * sharePostActAsync to claim share points.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			try {
				// If ret is missing, getInt throws JSONException, which is caught, and no reward
				// request is made.
				int ret = values.getInt("ret");
				if (ret == 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("loginName", MyApplication.getUserbean(aty)
							.getUserName());
					map.put("postId", postId + "");
					new sharePostActAsync().execute(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 10103 is handed to the Tencent SDK with qqShareListener; every result
		// still reaches the base class afterwards.
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqShareListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取二级评论的@人
	public void changeByUserId(int byUserId, String byNickName) {
		// Sets the reply target and replaces any typed text with exactly atNickName, cursor at the
		// end, so the delete handler and the submit path can rely on the text starting with that
		// prefix.
		this.byUserId = byUserId;
		atNickName = "@" + byNickName + " ";
		inputComent.setText("@" + byNickName + " ");
		inputComent.setSelection(inputComent.getText().length());
	}

	/**
	 * Replaced by a new adapter on each successful load rather than updated in place.
	 */
	PostCommentAdapter postCommentAdapter;

	/**
	 * Posts the details form and redraws the page from "obj" only when code is "0"; any other
	 * code, a null reply or a JSON error leaves the views as they were, although the caller has
	 * already reset the bean and comment list.
	 */
	class postDeailsAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				// Any exception is printed and turns into a null result, which onPostExecute
				// skips.
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//postmanageAct.htm?tag=details", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString and getBoolean throw when a field is absent, and the catch below
					// then stops the redraw at that point.
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = jsonObject.getJSONObject("obj");
						postDeailsBean.setContent(object.getString("content"));
						postDeailsBean.setHeadImg(object.getString("headImg"));
						postDeailsBean
								.setNickName(object.getString("nickName"));
						postDeailsBean.setPostImg(object.getString("postImg"));
						postDeailsBean.setPraise(object.getBoolean("praise"));
						postDeailsBean.setPraiseNickName(object
								.getString("praiseNickName"));
						postDeailsBean.setPraiseNickNameSuffix(object
								.getString("praiseNickNameSuffix"));
						postDeailsBean.setTitle(object.getString("title"));
						postDeailsBean.setElite(object.getBoolean("elite"));
						postDeailsBean.setUserGrade(object
								.getString("userGrade"));
						postDeailsBean.setPostId(object.getInt("postId"));

						// The title goes both into the header and above the content.
						titleName.setText(postDeailsBean.getTitle());
						posterName.setText(postDeailsBean.getNickName());
						postTitle.setText(postDeailsBean.getTitle());
						String postContent1 = "";
						// '#' marks line breaks in stored content: "a#b" shows as two lines, each
						// ending in a newline.
						String[] postContents = postDeailsBean.getContent()
								.split("#");
						for (int i = 0; i < postContents.length; i++) {
							postContent1 += postContents[i] + "\n";
						}
						postContent.setText(postContent1);

						// Avatar and grade-icon paths from the server are relative to the image
						// host.
						ImageLoader.getInstance().displayImage(
								"http://www.fishing.example:8181/appManage/" + postDeailsBean.getHeadImg(),
								posterImg);
						ImageLoader.getInstance().displayImage(
								"http://www.fishing.example:8181/appManage/" + postDeailsBean.getUserGrade(),
								userGrade);

						if (StringUtils.isEmpty(postDeailsBean
								.getPraiseNickName())) {
							praiseLayout.setVisibility(View.GONE);
						} else {
							// Eight spaces lead the text, and the colour span runs from 0 to 8
							// plus the name length, covering padding and names but not the suffix.
							// For praiseNickName "Ann,Bob" (7 chars) it covers indices 0 to 14.
							String str = "        "
									+ postDeailsBean.getPraiseNickName()
									+ postDeailsBean.getPraiseNickNameSuffix();
							SpannableStringBuilder style = new SpannableStringBuilder(
									str);
							// 设置点赞昵称部分的文字颜色
							ForegroundColorSpan span = new ForegroundColorSpan(
									getResources().getColor(
											R.color.login_word_blue));
							style.setSpan(span, 0,
									8 + postDeailsBean.getPraiseNickName()
											.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							praiseText.setText(style);
							praiseLayout.setVisibility(View.VISIBLE);
						}

						// When the server reports praise false, the button switches to praise_01
						// and stops taking clicks; the true case leaves the button unchanged.
						if (postDeailsBean.isPraise() == false) {
							praisePost.setImageDrawable(getResources()
									.getDrawable(R.drawable.praise_01));
							praisePost.setClickable(false);
						}

						// Each element is mapped to a PostCommentBean by Gson from its own JSON
						// text.
						JSONArray comentlist = object
								.getJSONArray("listPostCommentBeans");
						for (int i = 0; i < comentlist.length(); i++) {
							JSONObject object1 = comentlist.getJSONObject(i);
							PostCommentBean postCommentBean = new PostCommentBean();
							postCommentBean = new Gson().fromJson(
									object1.toString(),
									new TypeToken<PostCommentBean>() {
									}.getType());
							postCommentBeans.add(postCommentBean);
						}

						// Cleared first so a reload does not stack images on the earlier ones.
						postImgLayout.removeAllViews();
						if (object.getString("postImg") != null
								&& !object.getString("postImg").equals("")) {
							// postImg is a comma-separated list, and each entry goes unchanged to
							// ImageLoaderUtil.
							String[] postimgs = object.getString("postImg")
									.split(",");
							for (int i = 0; i < postimgs.length; i++) {
								ImageView postImg = new ImageView(aty);
								postImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
								// Added before its layout params are read, because an ImageView
								// gets the LinearLayout's default params only once it has a
								// parent; getLayoutParams would return null before that.
								postImgLayout.addView(postImg);
								postImg.setPadding(0, 0, 0, 10);
								ViewGroup.LayoutParams imgParams = postImg.getLayoutParams();
								imgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								postImg.setLayoutParams(imgParams);

								ImageLoaderUtil.loadImg(postimgs[i], postImg);
							}
							postImgLayout.setVisibility(View.VISIBLE);
						} else {
							postImgLayout.setVisibility(View.GONE);
						}

						postCommentAdapter = new PostCommentAdapter(
								postCommentBeans, aty);
						postCommentList.setAdapter(postCommentAdapter);
						postCommentAdapter.notifyDataSetChanged();

						// Both coordinates must be non-empty; only then are they stored in the
						// bean and the map button shown.
						if (object.getString("latitude") != null
								&& !object.getString("latitude").equals("")
								&& object.getString("longitude") != null
								&& !object.getString("longitude").equals("")) {
							postDeailsBean.setLongitude(object
									.getString("longitude"));
							postDeailsBean.setLatitude(object
									.getString("latitude"));
							gotoPoint.setVisibility(View.VISIBLE);
						} else {
							gotoPoint.setVisibility(View.GONE);
						}

						if (postDeailsBean.isElite()) {
							eliteImg.setVisibility(View.VISIBLE);
						} else {
							eliteImg.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 点赞接口
	 */
	class praiseFinishAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//praisePointAct.htm?tag=save", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Both outcomes toast the server msg; only code "0" reloads, so the praise
					// line and button show the new state.
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						showPostDeailsGrallery();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	class replyPostAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				// The map comes from widgetClick's commit branch with content, loginName, postId
				// and, for replies, byUserId.
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//postmanageAct.htm?tag=reply", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					// Codes "0" and "1" both clear the input and its @-reply, hide the keyboard and reload the
					// post. Only "0" may show the points earned, and only when pointValue is above
					// 0.
					if (jsonObject.getString("code").equals("0")) {
						if (Integer
								.parseInt(jsonObject.getString("pointValue")) > 0) {
							ViewInject.toast("评论成功,获得+"
									+ jsonObject.getString("pointValue")
									+ "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
						inputComent.setText("");
						byUserId = 0;
						atNickName = "";
						InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(inputComent.getWindowToken(), 0);
						showPostDeailsGrallery();
					} else if (jsonObject.getString("code").equals("1")) {
						ViewInject.toast(jsonObject.getString("msg"));
						inputComent.setText("");
						byUserId = 0;
						atNickName = "";
						InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(inputComent.getWindowToken(), 0);
						showPostDeailsGrallery();
					} else {
						// Other codes only toast msg and keep the typed text and reply target.
						ViewInject.toast(jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点赞扣除积分接口
	 */
	class praisePointAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				// The reply's pointValue is shown as the praise cost before any save request is
				// sent.
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//praisePointAct.htm?tag=add", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						int praisePoint = jsonObject.getInt("pointValue");
						String str = "点赞将扣除积分" + praisePoint + "，是否点赞";
						SpannableStringBuilder style = new SpannableStringBuilder(
								str);
						// 设置扣除积分部分的文字颜色
						ForegroundColorSpan span = new ForegroundColorSpan(
								getResources().getColor(R.color.jacinth));
						// The fixed prefix is 7 characters, so the span from 3 to 7 plus the digit
						// count ends right after the number. For pointValue 10 it covers indices 3
						// to 8.
						style.setSpan(
								span,
								3,
								7 + String.valueOf(praisePoint).length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								aty)
								.setMessage(style)
								.setPositiveButton("点赞",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 点赞
												Map<String, String> map = new HashMap<String, String>();
												map.put("postId",
														postId + "");
												map.put("loginName",
														MyApplication
																.getUserbean(
																		aty)
																.getUserName());
												// tag=save is requested only from this confirm
												// button; "放弃" closes the dialog and sends nothing.
												new praiseFinishAsync()
														.execute(map);
											}
										})
								.setNegativeButton("放弃",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
						builder.create().show();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 分享积分奖励接口
	 */
	class sharePostActAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				// Posted with loginName and postId after a QQ share completes with ret 0.
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//sharePostAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Codes "0" and "1" are handled alike: a positive pointValue toasts the earned
					// points, otherwise msg is shown. The page is not reloaded.
					if (jsonObject.getString("code").equals("0")
							|| jsonObject.getString("code").equals("1")) {
						if (Integer
								.parseInt(jsonObject.getString("pointValue")) > 0) {
							ViewInject.toast("分享成功,获得+"
									+ jsonObject.getString("pointValue")
									+ "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void openGaoDeMap() {
		
		try {
			// Passed as sourceApplication in the route URI.
			String softname = "武钓江湖";
			// The start point is the user's stored location from preferences under latitude,
			// longitude and addrStr.
			String slat = PreferenceUtil.readString(aty, "latitude");
			String slon = PreferenceUtil.readString(aty, "longitude");
			String sname = PreferenceUtil.readString(aty, "addrStr");
			// Both start and destination go through Bd_decrypt, and the route uses its getLat and
			// getLon results rather than the stored values.
			Bd_decrypt sbd_decrypt = new Bd_decrypt(Double.valueOf(slat),
					Double.valueOf(slon));

			String dlat = postDeailsBean.getLatitude();
			String dlon = postDeailsBean.getLongitude();
			String dname = postDeailsBean.getTitle();
			Bd_decrypt dbd_decrypt = new Bd_decrypt(Double.valueOf(dlat),
					Double.valueOf(dlon));

			Intent intent = null;
			intent = Intent
					.getIntent("androidamap://route?sourceApplication="
							+ softname + "&slat="
							+ sbd_decrypt.getLat()
							+ "&slon="
							+ sbd_decrypt.getLon() + "&sname="
							+ sname + "&dlat="
							+ dbd_decrypt.getLat()
							+ "&dlon="
							+ dbd_decrypt.getLon() + "&dname="
							+ dname + "&dev=0&m=0&t=2");

			// Launches only when that package's data directory exists; otherwise a toast reports
			// the app is missing.
			if (isInstallByread("com.autonavi.minimap")) {
				startActivity(intent);
			} else {
				ViewInject.toast("没有安装高德地图客户端");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动百度地图
	 */
	private void openBaiduMap() {
		// The origin takes the form "lat,lon|name:address" from preferences, and the destination
		// takes the post's "lat,lon"; unlike the other map, neither passes through Bd_decrypt.
		String latlng = PreferenceUtil.readString(aty, "latitude")
				+ ","
				+ PreferenceUtil.readString(aty, "longitude") + "|name:"
				+ PreferenceUtil.readString(aty, "addrStr");
		String destination = postDeailsBean.getLatitude()
				+ "," + postDeailsBean.getLongitude();
		try {
			Intent intent = Intent
					.getIntent("intent://map/direction?"
							+ "origin=latlng:"
							+ latlng + "&destination=" + destination
							+ "&mode=driving&"
							+ "region=武汉&"
							+ "src=武钓江湖"
							+ "|武钓江湖#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			// Same installed-app check as the other map, keyed on the Baidu package name.
			if (isInstallByread("com.baidu.BaiduMap")) {
				startActivity(intent); // 启动调用
			} else {
				ViewInject.toast("没有安装百度地图客户端");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	// 通过数据目录判断应用是否已安装
	private boolean isInstallByread(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}

}
