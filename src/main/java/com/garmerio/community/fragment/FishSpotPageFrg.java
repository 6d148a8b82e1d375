/*
 * Shows one fishingType's encyclopedia entries as a list that grows by pages of 10. onCreateView
 * builds an empty list and adapter and asks for the current page, and the pull-up listener asks
 * again with the current postPage. In FishSpotAsync the background step posts the request, and the
 * UI step appends each returned entry to fishingManageBeans and advances postPage only when the
 * page was not empty. Once any entry is listed, pull from the end is enabled. A failed request, a
 * non-zero code or bad JSON only ends the refresh indicator, with no message.
 */
package com.garmerio.community.fragment;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.FishSpotPostAdapter;
import com.garmerio.bean.FishingManageBean;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钓鱼百科的一页：按fishingType分页的列表，上拉加载下一页(同PostFishingTechAct)
 */
public abstract class FishSpotPageFrg extends Fragment {
	// 1 渔具百科，2 鱼类百科，3 水域资料
	private final String fishingType;

	/**
	 * Next page to request. If page 1 returns 10 entries it becomes 2 and the next pull asks for
	 * page 2; an empty page leaves it unchanged, so the next pull asks for the same page again.
	 */
	private int postPage = 1;
	private PullToRefreshListView postList;
	private List<FishingManageBean> fishingManageBeans;
	private FishSpotPostAdapter fishSpotPostAdapter;

	protected FishSpotPageFrg(String fishingType) {
		this.fishingType = fishingType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.fragment_fish_spot, container, false);
		postList = (PullToRefreshListView) contentview.findViewById(R.id.postList);
		fishingManageBeans = new ArrayList<FishingManageBean>();
		fishSpotPostAdapter = new FishSpotPostAdapter(fishingManageBeans, getActivity());
		postList.setAdapter(fishSpotPostAdapter);
		// Pulling stays off until the first reply shows that there is something to extend.
		postList.setMode(Mode.DISABLED);
		postList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				refresh();
			}
		});
		// Reset because onCreateView can run again on the same fragment instance, where the old
		// page number would otherwise carry over to the new empty list.
		postPage = 1;
		refresh();
		return contentview;
	}

	private void refresh() {
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("pageNoStr", postPage + "");
		pair.put("pageSizeStr", "10");
		pair.put("fishingType", fishingType);
		new FishSpotAsync().execute(pair);
	}

	class FishSpotAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String str = null;
			try {
				str = NetWorkUtil.doPost("https://www.fishing-app.example:8080/interface/front/fishingSkillAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			// Done first, so the indicator stops whatever the outcome.
			postList.onRefreshComplete();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						if (list.length() > 0) {
							postPage++;
						}
						for (int i = 0; i < list.length(); i++) {
							FishingManageBean fishingManageBean = new Gson().fromJson(list.getJSONObject(i).toString(),
									new TypeToken<FishingManageBean>() {
									}.getType());
							fishingManageBeans.add(fishingManageBean);
						}
						// Decided by the total count, not by this page, so pull-up stays on after
						// an empty last page.
						postList.setMode(fishingManageBeans.size() > 0 ? Mode.PULL_FROM_END : Mode.DISABLED);
						fishSpotPostAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
