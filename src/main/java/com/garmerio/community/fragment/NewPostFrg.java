/*
 * Shows a paged, pull-to-refresh list of posts and a button for starting a new post. onCreateView
 * resets the list and fetches page one. NewPostAsync posts the page request off the main thread,
 * appends the parsed posts to newPostManageBeans on the main thread, and reports the outcome to
 * handler. handler ends the pull animation and chooses which pull directions are allowed.
 * Pull-down goes through refreshAll to start again at page one, while pull-up goes through refresh
 * to fetch the page held in newPostPage.
 */
package com.garmerio.community.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.HomeFrgHotPostAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.PostManageBean;
import com.garmerio.community.activity.PostAct;
import com.garmerio.login.LoginAct;
import com.garmerio.login.RegisterAct;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class NewPostFrg extends Fragment implements View.OnClickListener {
	/**
	 * Starts at 1 and advances only after a reply that holds at least one post.
	 */
	private int newPostPage = 1;// 请求的页数
	private View contentview;

	private PullToRefreshListView newPostList;// 数据列表
	private LinearLayout loadingLayout;
	private HomeFrgHotPostAdapter newPostAdapter;// 数据适配器
	private List<PostManageBean> newPostManageBeans;// 数据集合

	private ImageView post;
	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 刷新主界面数据
		if (contentview == null) {
			// The inflated view is kept, so a later onCreateView reuses it instead of inflating
			// again, while the list and adapter below are still rebuilt each time.
			contentview = inflater.inflate(R.layout.fragment_new_post,
					container, false);
		}

		loadingLayout = (LinearLayout) contentview
				.findViewById(R.id.loadingLayout);
		newPostList = (PullToRefreshListView) contentview
				.findViewById(R.id.newPostList);
		// Pulling stays off until the first reply, after which handler turns on the allowed
		// directions.
		newPostList.setMode(PullToRefreshBase.Mode.DISABLED);
		newPostManageBeans = new ArrayList<PostManageBean>();
		newPostAdapter = new HomeFrgHotPostAdapter(newPostManageBeans, activity);
		newPostList.setAdapter(newPostAdapter);

		newPostList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshAll();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();
			}
		});
		// Starting from an empty list at page 1 makes every view creation load page one again,
		// just as refreshAll does.
		newPostManageBeans.clear();
		newPostAdapter.notifyDataSetChanged();
		newPostPage = 1;
		refresh();

		post = (ImageView) contentview.findViewById(R.id.post);
		post.setOnClickListener(this);

		return contentview;
	}

	/**
	 * Asks for ten posts of the current page; the page number is advanced in onPostExecute, not
	 * here.
	 */
	private void refresh() {
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("pageNoStr", newPostPage + "");
		pair.put("pageSizeStr", "10");
		new NewPostAsync().execute(pair);
	}

	/**
	 * Empties the list and shows it empty at once, then reloads from page 1, with new posts
	 * appended as they arrive.
	 */
	public void refreshAll() {
		newPostManageBeans.clear();
		newPostAdapter.notifyDataSetChanged();
		newPostPage = 1;
		refresh();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	class NewPostAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Any exception from the request leaves result null, which onPostExecute reports as a
			// network error.
			String result = null;
			try {
				result = NetWorkUtil
						.doPost("https://www.api-server.example:8080/appInterface/"
								+ "front/searchAct.htm?tag=post", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code "0" counts as success; any other code sends message 1 and leaves
					// the list as it was.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						// An empty page leaves newPostPage unchanged, so the next pull-up asks for
						// the same page again: after pages 1 and 2 arrive it is 3, and an empty
						// reply keeps it at 3.
						if (jsonArray.length() > 0) {
							newPostPage++;
						}

						for (int i = 0; i < jsonArray.length(); i++) {
							PostManageBean bean = new PostManageBean();
							Gson gson = new Gson();
							// Each array element is turned back into text and mapped by Gson onto
							// PostManageBean, then appended after the posts already shown.
							bean = gson.fromJson(
									jsonArray.getJSONObject(i).toString(),
									new TypeToken<PostManageBean>() {
									}.getType());
							newPostManageBeans.add(bean);
						}
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
					handler.sendEmptyMessage(2);
				}

			} else {
				ViewInject.toast("网络连接出错");
				handler.sendEmptyMessage(2);
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:

				newPostList.onRefreshComplete();
				// With posts shown, both pull-down and pull-up are allowed; with none, only
				// pull-down, since there is nothing to page after.
				if (newPostManageBeans.size() > 0) {
					newPostList.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					newPostList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

				newPostAdapter.notifyDataSetChanged();
				break;
			case 2:
				// A failed request. After a failed first load pull-down is offered, so the user can try
				// again; then the pull ends as in case 1.
				if (newPostList.getMode() == PullToRefreshBase.Mode.DISABLED) {
					newPostList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			// A non-"0" code ends the pull without touching the mode, so if the first load gets
			// such a code, pulling stays disabled.
			case 1:
				newPostList.onRefreshComplete();

				break;
			default:
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		// The same Intent is filled in either now or later from the dialog's confirm button.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.post:
			if (!MyApplication.isUserLogin(getActivity())) {
				intent.setClass(getActivity(), LoginAct.class);
				startActivity(intent);
			} else {
				// A logged-in user flagged as third-party is asked to register first; confirming
				// opens RegisterAct, and cancelling only closes the dialog.
				if (MyApplication.getUserbean(getActivity()).isThirdLogin()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity())
							.setMessage("第三方登录，注册后才能发帖\n是否注册？")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											intent.setClass(getActivity(),
													RegisterAct.class);
											startActivity(intent);

										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {
					intent.setClass(getActivity(), PostAct.class);
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

}
