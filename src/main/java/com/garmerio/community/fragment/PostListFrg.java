/*
 * Pages through posts for one sort value, 10 per request, and offers a post button. Subclasses
 * supply the layout, list id and sort, and onCreateView wires the list and asks for page 1.
 * Pull-down clears the list and starts again at page 1, while pull-up asks for postPage again.
 * PostListAsync appends the results, advances postPage only on a non-empty page, and lets the list
 * pull both ways once it holds posts. AllCategroyFrg also uses the static post method to choose
 * between login, register and the post screen.
 */
package com.garmerio.community.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * 按排序方式分页的帖子列表页(精华帖子、最新回复)，同NewPostFrg：下拉刷新，上拉加载下一页，发帖按钮
 */
public abstract class PostListFrg extends Fragment implements View.OnClickListener {
	/**
	 * Resource ids from the subclass; listId must name a PullToRefreshListView inside layout, or
	 * the cast in onCreateView throws.
	 */
	private final int layout;
	private final int listId;
	// 请求参数sort
	private final String sort;

	/**
	 * After page 1 returns posts it is 2, so pull-up asks for page 2; an empty reply leaves it
	 * unchanged, so the same page is asked for again.
	 */
	private int postPage = 1;// 请求的页数
	private PullToRefreshListView postList;
	private HomeFrgHotPostAdapter postAdapter;
	private List<PostManageBean> postManageBeans;

	protected PostListFrg(int layout, int listId, String sort) {
		this.layout = layout;
		this.listId = listId;
		this.sort = sort;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(layout, container, false);
		postList = (PullToRefreshListView) contentview.findViewById(listId);
		// Pulling stays off until the first reply sets the mode.
		postList.setMode(PullToRefreshBase.Mode.DISABLED);
		postManageBeans = new ArrayList<PostManageBean>();
		postAdapter = new HomeFrgHotPostAdapter(postManageBeans, getActivity());
		postList.setAdapter(postAdapter);
		postList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				setLastUpdatedLabel(refreshView);
				// Cleared and redrawn before the request, so the old rows go at once and the new
				// page 1 is not appended after them.
				postManageBeans.clear();
				postAdapter.notifyDataSetChanged();
				// Must come before refresh(), which reads postPage when it builds the parameters.
				postPage = 1;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				setLastUpdatedLabel(refreshView);
				refresh();
			}
		});
		// First load, for page 1.
		refresh();

		// The layout must contain a view with id post for the post button.
		contentview.findViewById(R.id.post).setOnClickListener(this);
		return contentview;
	}

	private void setLastUpdatedLabel(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
	}

	/**
	 * The page number is read at call time; the page size is fixed at 10, while advancing the page
	 * only tests whether the reply is empty.
	 */
	private void refresh() {
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("pageNoStr", postPage + "");
		pair.put("pageSizeStr", "10");
		pair.put("sort", sort);
		new PostListAsync().execute(pair);
	}

	class PostListAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost("https://www.api-server.example:8080/appInterface/"
						+ "front/searchAct.htm?tag=post", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Done first, so the pull indicator stops whatever the outcome.
			postList.onRefreshComplete();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A non-zero code leaves the list and its mode unchanged, with no toast.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						if (jsonArray.length() > 0) {
							postPage++;
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							PostManageBean bean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),
									new TypeToken<PostManageBean>() {
									}.getType());
							postManageBeans.add(bean);
						}
						// With no posts only pull-down is offered, as a retry; with posts pull-up
						// for the next page is offered too.
						postList.setMode(postManageBeans.size() > 0 ? PullToRefreshBase.Mode.BOTH
								: PullToRefreshBase.Mode.PULL_FROM_START);
						postAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Bad JSON or a missing key is reported the same way as a failed request.
					failed();
				}
			} else {
				failed();
			}
		}

		/** As in NewPostFrg: after a failed first load pull-down is offered, so the user can try again. */
		private void failed() {
			ViewInject.toast("网络连接出错");
			// A list already in BOTH or PULL_FROM_START keeps its mode.
			if (postList.getMode() == PullToRefreshBase.Mode.DISABLED) {
				postList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post) {
			post(getActivity());
		}
	}

	/**
	 * 发帖：未登录先登录，第三方登录需先注册
	 */
	static void post(final Activity activity) {
		// The login check comes first because the third-party check reads the stored user.
		if (!MyApplication.isUserLogin(activity)) {
			activity.startActivity(new Intent(activity, LoginAct.class));
		} else if (MyApplication.getUserbean(activity).isThirdLogin()) {
			// Confirm opens RegisterAct; 返回 has no listener, so it only closes the dialog.
			new AlertDialog.Builder(activity).setMessage("第三方登录，注册后才能发帖\n是否注册？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(activity, RegisterAct.class));
						}
					}).setNegativeButton("返回", null).create().show();
		} else {
			activity.startActivity(new Intent(activity, PostAct.class));
		}
	}
}
