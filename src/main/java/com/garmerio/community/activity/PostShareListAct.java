/*
 * Lists the posts of one category, passed in the Intent under "allCategoryBean", with pull-down to
 * reload from page one and pull-up to load the next page. initData reads the category, shows its
 * name, binds the adapter to postManageBeans, keeps pulling disabled and loads page one. refresh
 * sends page number, page size and category id through postCategoryAsync; its onPostExecute
 * appends the parsed PostManageBean items and sends a handler message. The handler ends the
 * refresh animation and picks the pull mode from the list size. The search control opens
 * SearchPostAct with the same category, and the share control opens the login screen or the share
 * screen depending on login state.
 */
package com.garmerio.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.HomeFrgHotPostAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.bean.PostManageBean;
import com.garmerio.login.LoginAct;
import com.garmerio.util.NetWorkUtil;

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

/**
 * 
 * 信息页面
 * 
 * 
 */

public class PostShareListAct extends BaseActivity {

	@BindView(id = R.id.postCategory)
	private TextView postCategory;

	@BindView(id = R.id.userIcon, click = true)
	private ImageView userIcon;

	@BindView(id = R.id.sharePost, click = true)
	private TextView sharePost;

	// 此页面获取的值
	private AllCategoryBean allCategoryBean;

	@BindView(id = R.id.postList)
	private PullToRefreshListView postList;

	@BindView(id = R.id.searchLayout, click = true)
	private LinearLayout searchLayout;

	@BindView(id = R.id.backCategory, click = true)
	private TextView backCategory;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	/**
	 * One-based page number sent as pageNoStr; pull-down resets it to 1 and each non-empty reply
	 * advances it.
	 */
	private int postPage = 1;

	/**
	 * Shared with the adapter; pull-down clears it and every reply appends to it.
	 */
	private List<PostManageBean> postManageBeans;

	private HomeFrgHotPostAdapter postAdapter;

	/**
	 * Message 0 means a page was parsed and appended. Message 1 means the server answered with a
	 * non-zero code, and message 2 that the request failed. All end the refresh animation.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				postList.onRefreshComplete();
				// With posts held both directions are offered; with none only pull-down remains,
				// so an empty category can still be reloaded.
				if (postManageBeans.size() > 0) {
					postList.setMode(Mode.BOTH);
				} else {
					postList.setMode(Mode.PULL_FROM_START);
				}
				postAdapter.notifyDataSetChanged();
				break;
			case 2:
				// A failed request. After a failed first load pull-down is offered, so the user can try
				// again; then the pull ends as in case 1.
				if (postList.getMode() == Mode.DISABLED) {
					postList.setMode(Mode.PULL_FROM_START);
				}
			case 1 :
				postList.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_post_share_list);
	}

	@Override
	protected void initData() {
		super.initData();

		if (MyApplication.isUserLogin(aty)) {
			ImageLoader.getInstance().displayImage("http://www.fishing-app.example:8181/manage/" + MyApplication.getUserbean(aty).getHeadImg(), userIcon);
		} else {
			userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}

		// The starting Intent must carry the category in its extras; without an extras bundle
		// getExtras returns null and this line throws.
		allCategoryBean = (AllCategoryBean) getIntent().getExtras().getSerializable("allCategoryBean");
		postCategory.setText(allCategoryBean.getCategoryName());

		postManageBeans = new ArrayList<PostManageBean>();
		postAdapter = new HomeFrgHotPostAdapter(postManageBeans, aty);
		postList.setAdapter(postAdapter);
		// Pulling stays off until the first reply, success or failure, lets the handler choose a
		// mode.
		postList.setMode(Mode.DISABLED);
		postList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(PostShareListAct.this.aty, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The list is cleared and the adapter told before the page is reset and the
				// request sent, so the first page replaces the old rows instead of joining them.
				postManageBeans.clear();
				postAdapter.notifyDataSetChanged();
				postPage = 1;
				refresh();		// 刷新
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(PostShareListAct.this.aty, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-up keeps the rows and requests the current postPage, so the reply is
				// appended below them.
				refresh();		// 刷新
			}
		});

		refresh();
	}

	private void refresh() {
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("pageNoStr", postPage + "");
		pair.put("pageSizeStr", 10 + "");
		// e.g. a category with id 7 adds categoryId "7" to the page and size pair.
		pair.put("categoryId", allCategoryBean.getCategoryId() + "");
		new postCategoryAsync().execute(pair);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.backCategory: // 页面退出
		case R.id.back:
			finish();
			break;
		case R.id.searchLayout:
			intent.setClass(aty, SearchPostAct.class);
			// The category goes along so the search screen can limit its results to it.
			intent.putExtra("allCategoryBean", allCategoryBean);
			startActivity(intent);
			break;
		case R.id.sharePost:// 分享帖子
			// A guest is sent to the login screen; a logged-in user reaches the share screen with
			// this category.
			if (!MyApplication.isUserLogin(aty)) {
				intent.setClass(aty, LoginAct.class);
				startActivity(intent);
			} else {
				intent.setClass(aty, ShareFishpointPostAct.class);
				intent.putExtra("allCategoryBean", allCategoryBean);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	class postCategoryAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		protected String doInBackground(Map<String, String>... params) {
			String str = null;
			try {
				str = NetWorkUtil.doPost("https://www.fishing-app.example:8080/interface/front/searchAct.htm" + "?tag=post", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						if (list.length() > 0) {
							// An empty page leaves postPage as it was, so the next pull-up asks
							// for the same page again.
							postPage++;
						}
						for (int i = 0; i < list.length(); i++) {
							PostManageBean postManageBean = new PostManageBean();
							postManageBean = new Gson().fromJson(list.getJSONObject(i).toString(), new TypeToken<PostManageBean>() {
							}.getType());
							postManageBeans.add(postManageBean);
						}
						handler.sendEmptyMessage(0);
					} else {
						// A non-zero code only ends the animation; the pull mode stays as it was.
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
					// Parse failures and failed requests both use message 2, so a failed first
					// load still makes pull-down available.
					handler.sendEmptyMessage(2);
				}
			} else {
				ViewInject.toast("网络连接出错");
				handler.sendEmptyMessage(2);
			}
		}

	}

}
