/*
 * Lists the posts of one section, received from the launching intent, in a pull-to-refresh list
 * with three sort options. Each load goes through refresh, which builds page, page size, section
 * id and sort parameters and starts a background request, cancelling any earlier one. The reply
 * appends posts, advances the page counter and sends a handler message that ends the pull and
 * picks which pulls are allowed. Pull-down and a sort change clear the list and restart from page
 * 1; pull-up fetches the next page.
 */
package com.garmerio.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.HomeFrgHotPostAdapter;
import com.garmerio.adapter.SelectCategotyAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.bean.PostManageBean;
import com.garmerio.bean.SortBean;
import com.garmerio.ui.PostCategoryPopupWindow;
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

public class PostCategoryListAct extends BaseActivity {

	@BindView(click = true, id = R.id.searchLayout)
	private LinearLayout searchLayout;
	
	@BindView(click = true, id = R.id.back)
	private ImageView back;

	@BindView(click = true, id = R.id.backCategory)
	private TextView backCategory;

	@BindView(id = R.id.postList)
	private PullToRefreshListView postList;

	@BindView(id = R.id.postCategory)
	private TextView postCategory;

	@BindView(click = true, id = R.id.selectCategory)
	private TextView selectCategory;

	@BindView(click = true, id = R.id.userIcon)
	private ImageView userIcon;

	private PostCategoryPopupWindow postCategoryPopupWindow;
	private SelectCategotyAdapter selectCategotyAdapter;
	private AllCategoryBean allCategoryBean;
	private List<PostManageBean> postManageBeans;
	private HomeFrgHotPostAdapter postAdapter;

	private List<SortBean> sortBeans;
	/**
	 * Next page to request; starts at 1 and advances only after a page comes back non-empty.
	 */
	private int postPage = 1;
	/**
	 * Current sort label; refresh compares it with the three labels built in getSort, so the two
	 * must match exactly.
	 */
	private String categoryName = "最新帖子";
	/** The page request in flight; a new request cancels it, so its late reply is dropped. */
	private postCategoryAsync postAsync;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_post_category_list);
	}

	@Override
	protected void initData() {
		super.initData();
		// Shows the logged-in user's head image, or the default icon otherwise.
		if (MyApplication.isUserLogin(aty)) {
			ImageLoader.getInstance().displayImage("http://www.fishclub.example:8181/clubManage/"
					+ MyApplication.getUserbean(aty).getHeadImg(), userIcon);
		} else {
			userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}
		// The launching intent must carry a serializable AllCategoryBean under this key; with no
		// extras this line throws a NullPointerException.
		allCategoryBean=(AllCategoryBean) getIntent().getExtras().getSerializable("allCategoryBean");
		postCategory.setText(allCategoryBean.getCategoryName());
		postManageBeans = new ArrayList<PostManageBean>();
		postAdapter = new HomeFrgHotPostAdapter(postManageBeans, aty);
		postList.setAdapter(postAdapter);
		// Pulling stays off until the handler sets a mode after the first reply.
		postList.setMode(PullToRefreshBase.Mode.DISABLED);
		postList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(aty, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Clearing before the request, with the page reset to 1, means the reply replaces
				// the list rather than adding to it.
				postManageBeans.clear();
				postAdapter.notifyDataSetChanged();
				postPage = 1;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(aty, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// No clear and no page reset here, so the reply is appended as the page after the
				// last one that returned posts.
				refresh();
			}
		});
		getSort();
		refresh();
	}

	private void getSort() {
		sortBeans = new ArrayList<SortBean>();
		selectCategotyAdapter = new SelectCategotyAdapter(sortBeans, aty);
		// The popup shares sortBeans and the adapter with this activity, and its callback drives a
		// reload in the chosen sort.
		postCategoryPopupWindow = new PostCategoryPopupWindow(aty, new PostCategoryPopupWindow.SortImp() {

			@Override
			public void onSetSort(SortBean sortBean) {
				categoryName = sortBean.getSortName();
				postManageBeans.clear();
				postPage = 1;
				postAdapter.notifyDataSetChanged();
				refresh();
			}
		}, sortBeans, selectCategotyAdapter);
		SortBean[] sortBean = new SortBean[3];
		sortBean[0] = new SortBean();
		sortBean[0].setSortName("最新帖子");
		sortBean[1] = new SortBean();
		sortBean[1].setSortName("精华帖子");
		sortBean[2] = new SortBean();
		sortBean[2].setSortName("最新回复");

		// Adapter and popup are refreshed after each label is added, with the popup also given
		// that label's index.
		for (int i = 0; i < sortBean.length; i++) {
			sortBeans.add(sortBean[i]);
			selectCategotyAdapter.refresh(sortBeans);
			postCategoryPopupWindow.refresh(sortBeans, i);
		}
	}

	private void refresh() {
		Map<String, String> entity = new HashMap<String, String>();
		// Example: with the newest-posts sort after one page of results, the map holds pageNoStr
		// 2, pageSizeStr 10 and the section id, with no sort key.
		entity.put("pageNoStr", postPage + "");
		entity.put("pageSizeStr", "10");
		entity.put("categoryId", allCategoryBean.getCategoryId()+"");
		// the newest-posts sort sends no "sort" parameter
		if (categoryName.equals("最新帖子")) {

		} else if (categoryName.equals("精华帖子")) {
			entity.put("sort", "elite");
		} else if (categoryName.equals("最新回复")) {
			entity.put("sort", "answe");
		}
		if (postAsync != null) {
			postAsync.cancel(true);
		}
		postAsync = new postCategoryAsync();
		postAsync.execute(entity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Case 0 follows a successful response, case 1 a non-zero code and case 2 a failed request.
	 * All stop the refresh indicator.
	 */
	private Handler handler = new Handler() {
		// Runs on the thread that created the handler, which for this field initializer is the
		// activity's UI thread, so views can be updated here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				postList.onRefreshComplete();
				if (postManageBeans.size() > 0) {
					// With posts on screen both pulls are allowed; with none, only pull-down,
					// since there is nothing to page past.
					postList.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					postList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Posts were already added to the list in onPostExecute; this call makes the list
				// show them.
				postAdapter.notifyDataSetChanged();
				break;
			case 2:
				// A failed request. After a failed first load pull-down is offered, so the user can try
				// again; then the pull ends as in case 1.
				if (postList.getMode() == PullToRefreshBase.Mode.DISABLED) {
					postList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			case 1:
				postList.onRefreshComplete();
				break;
			}
		}
	};
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// One Intent is built for every click but used only by the search branch.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.searchLayout:
			intent.setClass(aty, SearchPostAct.class);
			// The search screen gets the same section object this screen was opened with.
			intent.putExtra("allCategoryBean", allCategoryBean);
			startActivity(intent);
			break;
		case R.id.back:
		case R.id.backCategory:
			this.finish();
			break;
		case R.id.selectCategory:

			postCategoryPopupWindow.showPopupWindow(selectCategory);
			break;

		default:
			break;
		}
	}

	class postCategoryAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// 调用doPost()方法
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishclub.example:8080/clubInterface/front/searchAct.htm?tag=post", params[0]);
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
						JSONArray list = jsonObject.getJSONArray("list");
						// Example: page 1 returns 10 posts, so postPage becomes 2; an empty page
						// leaves it at 2, so the next pull-up asks for page 2 again.
						if (list.length() > 0) {
							postPage++;
						}
						for (int i = 0; i < list.length(); i++) {
							PostManageBean postManageBean = new PostManageBean();
							postManageBean = new Gson().fromJson(list.getJSONObject(i).toString(),
									new TypeToken<PostManageBean>() {
									}.getType());
							postManageBeans.add(postManageBean);
						}
						// A null response or a JSONException toasts and sends message 2, so the
						// refresh indicator is completed and a list still disabled offers pull-down.
						handler.sendEmptyMessage(0);
					} else {
						// A non-zero code shows no message; the handler only ends the pull.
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

}
