/*
 * Shows the signed-in user's current point balance and a paged history of point entries in a
 * pull-to-refresh list, with links to the points-rule and gift screens. Each onResume clears the
 * list, resets page to 1 and calls refresh, which posts the login name, page number and a page
 * size of 10 on a background PointHistoryAsync. onPostExecute shows currentPoints, appends each
 * returned entry to pointBeans and advances page when the batch is non-empty, then signals the
 * handler, which ends the refresh animation and redraws. Pulling up from the end calls refresh
 * again with the advanced page.
 */
package com.garmerio.my.activity;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.PointHistoryAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.PointBean;
import com.garmerio.bean.UserPointBean;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class MyPointAct extends BaseActivity {
	@BindView(id = R.id.back)
	private ImageView back;
	@BindView(click = true, id = R.id.pointsRule)
	private TextView pointsRule;
	@BindView(click = true, id = R.id.pointGift)
	private TextView pointGift;
	@BindView(id = R.id.titleName)
    private TextView titleName;
	@BindView(id = R.id.currentPoints)
	private TextView currentPoints;
	@BindView(id = R.id.pointsList)
	private PullToRefreshListView pointsList;
	@BindView(id = R.id.loading)
	private LinearLayout loading;
	private UserPointBean userPointBean;
	/**
	 * Backing list shared with pointHistoryAdapter; it is cleared only in onResume and appended to
	 * only in onPostExecute, so the adapter must be notified after either change.
	 */
	private ArrayList<PointBean> pointBeans;
	private PointHistoryAdapter pointHistoryAdapter;
	/**
	 * Next page to request: starts at 1, is reset to 1 on each resume, and grows only when a reply
	 * holds at least one entry, so an empty page is requested again on the next pull.
	 */
	private int page = 1;

	/**
	 * Message 0 follows a successful load: it ends the refresh, allows pulling from the end only
	 * when the list has entries, and redraws. Message 1 follows any failure and only ends the
	 * refresh, leaving the mode and the list as they were.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://刷新
				pointsList.onRefreshComplete();
				if (pointBeans.size() > 0) {
					pointsList.setMode(Mode.PULL_FROM_END);
				} else {
					pointsList.setMode(Mode.DISABLED);
				}
				pointHistoryAdapter.notifyDataSetChanged();
				break;
			case 1:
				pointsList.onRefreshComplete();
				break;
			}
		}
	};
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_point);
	}
	@Override
	protected void initData() {
		super.initData();
		userPointBean=new UserPointBean();
		pointBeans = new ArrayList<PointBean>();
		pointHistoryAdapter = new PointHistoryAdapter(pointBeans,aty);
		pointsList.setAdapter(pointHistoryAdapter);
		// Pulling stays off until the first successful load lets the handler switch the mode.
		pointsList.setMode(Mode.DISABLED);
		pointsList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull header gets the current date and time as its label before the next page
				// is requested.
				String label = DateUtils.formatDateTime(aty,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				refresh();
			}

		});
	}
	
	/**
	 * Request parameters come from the stored user's login name and the current page. A new task
	 * is created on every call, since an AsyncTask instance can be executed only once.
	 */
	public void refresh(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("pageNoStr", page+"");
		map.put("pageSizeStr", "10");
		PointHistoryAsync pointHistoryAsync=new PointHistoryAsync();
		pointHistoryAsync.execute(map);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing before refresh makes a return to this screen reload from page 1 instead of
		// appending the first page a second time.
		pointBeans.clear();
		pointHistoryAdapter.notifyDataSetChanged();
		page = 1;
        refresh();
	}
	@Override
    protected void initWidget() {
		super.initWidget();
        back.setOnClickListener(this);
        titleName.setText(R.string.my_point);
    }
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();	
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.pointsRule:
			intent.setClass(aty, PointsRuleAct.class);
			startActivity(intent);
			break;
		case R.id.pointGift:
			intent.setClass(aty, PointGiftAct.class);
			startActivity(intent);
			break;
		}
	}
	class PointHistoryAsync extends AsyncTask<Map<String, String>, Integer, String>{

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String results = null;
			try {
				// Any exception from the POST leaves results null, which onPostExecute reports as
				// a network error.
				results = NetWorkUtil.doPost("https://www.app.example:8080/appInterface/front//pointManageAct.htm?tag=list", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("code");
					// Only code "0" counts as success; any other code just ends the refresh, with
					// no message shown.
					if (status.equals("0")) {
						JSONObject obj=jsonObject.getJSONObject("obj");
						userPointBean.setCurrentPoints(obj.getInt("currentPoints"));
						currentPoints.setText(userPointBean.getCurrentPoints()+"");
						JSONArray jsonArray = obj.getJSONArray("list");
	    				// Example: at page 2 a reply of 10 entries moves page to 3, while a reply
	    				// of 0 entries leaves it at 2.
	    				if (jsonArray.length() > 0) {
							page++;
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							PointBean pointBean = new PointBean();
							// Each array element is turned back into a JSON string and mapped onto
							// a PointBean by Gson.
							pointBean = new Gson().fromJson(
									object.toString(),
									new TypeToken<PointBean>() {
									}.getType());
							pointBeans.add(pointBean);
						}
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key lands here. Entries appended before the
					// failure stay in the list, but the handler's message 1 does not redraw it.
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
