/*
 * Shows a pull-to-refresh list of fishing-skill posts, fetched ten per page. initData shows the
 * user's avatar, binds the adapter to the shared fishingManageBeans list, keeps pulling disabled
 * and asks for page one through refresh. refresh sends the page number and size to
 * postCategoryAsync, which posts off the UI thread. Its onPostExecute parses each item of the
 * reply's "list" array with Gson, appends it, and signals the handler. The handler ends the
 * refresh animation and turns on pull-up loading once any post is held; each pull-up then requests
 * the page held in postPage.
 */
package com.garmerio.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.FishTechPostAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.FishingManageBean;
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
 * 钓鱼技巧帖子列表
 * 
 * 
 */

public class PostFishingTechAct extends BaseActivity {

	@BindView(id = R.id.postList)
	private PullToRefreshListView postList;

	@BindView(id = R.id.userIcon)
	private ImageView userIcon;

	// 返回分类
	@BindView(id = R.id.backCategory, click = true)
	private TextView backCategory;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	/**
	 * One-based page number sent as pageNoStr; it advances only when a reply carries at least one
	 * item, so an empty page is asked for again on the next pull.
	 */
	private int postPage = 1;

	/**
	 * Shared with the adapter and only ever appended to here, so the adapter must be notified
	 * after each change, which the handler does.
	 */
	private List<FishingManageBean> fishingManageBeans;

	private FishTechPostAdapter fishTechPostAdapter;

	/**
	 * Message 0 means a page was parsed and appended. Message 1 means the server answered with a
	 * non-zero code, or the request failed. Both stop the refresh indicator.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				postList.onRefreshComplete();
				// Pull-up is offered only once a post is held; an empty first page leaves pulling
				// disabled, so the list cannot be pulled again.
				if (fishingManageBeans.size() > 0) {
					postList.setMode(Mode.PULL_FROM_END);
				} else {
					postList.setMode(Mode.DISABLED);
				}
				fishTechPostAdapter.notifyDataSetChanged();
				break;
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
		setContentView(R.layout.activity_post_fishtech_list);
	}

	@Override
	protected void initData() {
		super.initData();

		// A logged-in user's head image path is appended to the server base and loaded; otherwise
		// the bundled default icon is shown.
		if (MyApplication.isUserLogin(aty)) {
			ImageLoader.getInstance().displayImage("http://www.fishing-app.example:8181/manage/" + MyApplication.getUserbean(aty).getHeadImg(), userIcon);
		} else {
			userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}

		fishingManageBeans = new ArrayList<FishingManageBean>();
		
		fishTechPostAdapter = new FishTechPostAdapter(fishingManageBeans, aty);
		postList.setAdapter(fishTechPostAdapter);
		// Pulling stays off until the first reply lets the handler pick a mode.
		postList.setMode(Mode.DISABLED);
		postList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current date and time, abbreviated, become the loading layout's last-updated
				// text.
				String label = DateUtils.formatDateTime(PostFishingTechAct.this.aty, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();		// 刷新
			}
		});
		
		refresh();
	}

	private void refresh() {
		Map<String, String> pair = new HashMap<String, String>();
		// The first call sends pageNoStr "1" and pageSizeStr "10"; after a non-empty reply the
		// next pull sends "2".
		pair.put("pageNoStr", postPage + "");
		pair.put("pageSizeStr", 10 + "");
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
		// Both back controls fall through to finish.
		case R.id.backCategory: // 页面退出
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * doInBackground runs on a worker thread while onPostExecute runs on the UI thread, so the
	 * list may be appended to there before the handler refreshes the views.
	 */
	class postCategoryAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Returns null when the post throws, and onPostExecute then toasts and sends message 1.
		 */
		protected String doInBackground(Map<String, String>... params) {
			String str = null;
			try {
				str = NetWorkUtil.doPost("https://www.fishing-app.example:8080/interface/front/fishingSkillAct.htm" + "?tag=list", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code "0" counts as success; a missing "code" or "list" key throws
					// JSONException and takes the catch path.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						if (list.length() > 0) {
							postPage++;
						}
						for (int i = 0; i < list.length(); i++) {
							FishingManageBean fishingManageBean = new FishingManageBean();
							// Gson maps each JSON object of the array onto a FishingManageBean by
							// field name.
							fishingManageBean = new Gson().fromJson(list.getJSONObject(i).toString(), new TypeToken<FishingManageBean>() {
							}.getType());
							fishingManageBeans.add(fishingManageBean);
						}
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is treated like a failed request: a toast,
					// then message 1 to end the animation.
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
					handler.sendEmptyMessage(1);
				}
			} else {
				ViewInject.toast("网络连接出错");
				handler.sendEmptyMessage(1);
			}
		}

	}

}
