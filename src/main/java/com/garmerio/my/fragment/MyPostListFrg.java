/*
 * Shows one kind of the user's posts as a paged list fetched from the server, ten rows per page.
 * onResume clears the rows and reloads from page 1. Each successful reply appends its rows and
 * advances page if it brought any, and pulling up at the list's end fetches the following page.
 * The pull is switched off while the list is empty, so it is only possible once rows are shown.
 * Subclasses pass the layout, the post type sent to the server and whether rows mark unread
 * mentions.
 */
package com.garmerio.my.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.MyPostAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.MyPostBean;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子的一页：按postType分页的列表，每次显示时从第一页重新加载，上拉加载下一页
 */
public abstract class MyPostListFrg extends Fragment {
	private final int layout;
	// 1 我发布的, 2 我参与的, 3 @我的
	private final String postType;
	// @我的: 未读的行显示message_new标记
	private final boolean byUser;

	private PullToRefreshListView postList;
	private MyPostAdapter myPostAdapter;
	private ArrayList<MyPostBean> myPostBeans;
	/**
	 * Number of the next page to ask for; it starts at 1 and only moves forward when a reply
	 * brings rows, so a pull after an empty page asks for the same page again.
	 */
	private int page = 1;

	protected MyPostListFrg(int layout, String postType, boolean byUser) {
		this.layout = layout;
		this.postType = postType;
		this.byUser = byUser;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		postList = (PullToRefreshListView) view.findViewById(R.id.postList);
		myPostBeans = new ArrayList<MyPostBean>();
		// The adapter is given this same list object, so rows change by adding to or clearing
		// myPostBeans and then calling notifyDataSetChanged.
		myPostAdapter = new MyPostAdapter(myPostBeans, getActivity(), byUser);
		postList.setAdapter(myPostAdapter);
		postList.setMode(PullToRefreshBase.Mode.DISABLED);
		postList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows and page are reset before the request, so coming back to the fragment shows page 1
		// again instead of appending to the old rows.
		myPostBeans.clear();
		myPostAdapter.notifyDataSetChanged();
		page = 1;
		refresh();
	}

	public void refresh() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The login name is taken from the stored user, so a user must be logged in.
		paramsMap.put("loginName", MyApplication.getUserbean(getActivity()).getUserName());
		paramsMap.put("postType", postType);
		paramsMap.put("pageNoStr", page + "");
		paramsMap.put("pageSizeStr", "10");
		new MyPostAsync().execute(paramsMap);
	}

	class MyPostAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String rm = null;
			try {
				// A failed request leaves rm null, and onPostExecute then changes nothing.
				rm = NetWorkUtil.doPost(
						"https://www.fishing.example:8080/appInterface/front//postmanageAct.htm?tag=myPost",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rm;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray postArray = jsonObject.getJSONArray("list");
						if (postArray.length() > 0) {
							// Example: page 1 brings 10 rows, page becomes 2, and the next pull
							// asks for page 2.
							page++;
						}
						for (int i = 0; i < postArray.length(); i++) {
							MyPostBean myPostBean = new Gson().fromJson(
									postArray.getJSONObject(i).toString(),
									new TypeToken<MyPostBean>() {
									}.getType());
							myPostBeans.add(myPostBean);
						}
						postList.onRefreshComplete();
						// Pulling from the end is allowed only when there are rows; with none the
						// list cannot be pulled at all.
						postList.setMode(myPostBeans.size() > 0 ? PullToRefreshBase.Mode.PULL_FROM_END
								: PullToRefreshBase.Mode.DISABLED);
						myPostAdapter.notifyDataSetChanged();
					} else {
						postList.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
