/*
 * Lists gifts that can be had for points in a paged pull-to-refresh list, beside the user's
 * current point total, and opens GiftExchangeAct from the giftRule link. Each onResume clears the
 * list, resets page to 1 and calls refresh, which posts the login name, page and a page size of 10
 * on a PointGiftAsync. A successful reply shows currentPoints, stores userId for getUserId,
 * appends each entry as a GiftBean and advances page when the batch is non-empty. The handler then
 * ends the refresh and chooses the pull mode from whether any gifts are listed.
 */
package com.garmerio.my.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import com.garmerio.R;
import com.garmerio.adapter.GiftAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.GiftBean;
import com.garmerio.bean.GiftInfoBean;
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

public class PointGiftAct extends BaseActivity {
	@BindView(id = R.id.back)
	private ImageView back;
	@BindView(click = true, id = R.id.giftRule)
	private TextView giftRule;
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id = R.id.currentPoints)
	private TextView currentPoints;
	@BindView(id = R.id.giftsList)
	private PullToRefreshListView giftsList;
	/**
	 * Backing list shared with giftAdapter: cleared on resume, appended to by onPostExecute, and
	 * shown once the adapter is notified.
	 */
	private ArrayList<GiftBean> giftBeans;
	private GiftAdapter giftAdapter;
	private GiftInfoBean giftInfoBean;
	/**
	 * Next page to request: reset to 1 on resume and raised only when a reply holds entries, so an
	 * empty page is asked for again.
	 */
	private int page = 1;
	/**
	 * Overwritten by each successful reply and returned by getUserId; it stays 0 until the first
	 * reply arrives.
	 */
	private int userId;
	/**
	 * Message 0 ends the refresh, allows pulling from the end only when gifts are listed, and
	 * redraws. Message 1 only ends the refresh.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 刷新
				giftsList.onRefreshComplete();
				if (giftBeans.size() > 0) {
					giftsList.setMode(Mode.PULL_FROM_END);
				} else {
					giftsList.setMode(Mode.DISABLED);
				}
				giftAdapter.notifyDataSetChanged();
				break;
			case 1:
				giftsList.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_point_gift);
	}

	@Override
	protected void initData() {
		super.initData();
		giftInfoBean = new GiftInfoBean();
		giftBeans = new ArrayList<GiftBean>();
		giftAdapter = new GiftAdapter(giftBeans,aty);
		giftsList.setAdapter(giftAdapter);
		// Pulling stays off until the first successful load lets the handler change the mode.
		giftsList.setMode(Mode.DISABLED);
		giftsList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The header is labelled with the current date and time before the next page is
				// fetched.
				String label = DateUtils.formatDateTime(aty,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				refresh();
			}
		});

	}

	/**
	 * Each call builds its parameters from the current page and starts a fresh task, since an
	 * AsyncTask instance executes only once.
	 */
	public void refresh() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", MyApplication.getUserbean(aty).getUserName());
		map.put("pageNoStr", page + "");
		map.put("pageSizeStr", "10");
		PointGiftAsync pointGiftAsync = new PointGiftAsync();
		pointGiftAsync.execute(map);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing together with resetting page makes each return to the screen start again from
		// the first page, without duplicates.
		giftBeans.clear();
		giftAdapter.notifyDataSetChanged();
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
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.giftRule:
			intent.setClass(aty, GiftExchangeAct.class);
			startActivity(intent);
			break;
		}
	}

	class PointGiftAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String results = null;
			try {
				// An exception leaves results null, which onPostExecute reports with the
				// network-error toast.
				results = NetWorkUtil.doPost("https://www.app.example:8080/appInterface/front//pointManageAct.htm?tag=gift", params[0]);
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
					// Only code "0" is treated as success; other codes end the refresh silently.
					if (status.equals("0")) {
						JSONObject obj = jsonObject.getJSONObject("obj");
						giftInfoBean.setCurrentPoints(obj.getInt("currentPoints"));
						currentPoints.setText(giftInfoBean.getCurrentPoints()+ "");
						// userId is taken from the reply object, beside the point total.
						userId = obj.getInt("userId");
						JSONArray jsonArray = obj.getJSONArray("list");
						// Example: at page 1 a reply of 10 gifts moves page to 2; an empty reply
						// leaves it at 1.
						if (jsonArray.length() > 0) {
							page++;
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							GiftBean giftBean = new GiftBean();
							// Gson maps each element's JSON text onto a GiftBean.
							giftBean = new Gson().fromJson(object.toString(),new TypeToken<GiftBean>() {}.getType());
							giftBeans.add(giftBean);
						}
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// Bad JSON or a missing key lands here. Gifts added before the error stay in
					// the list but are not redrawn, because message 1 does not notify the adapter.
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

	/**
	 * Returns the userId from the latest successful reply, or 0 before any reply, in place of the
	 * inherited method.
	 */
	@Override
	public int getUserId() {
		return userId;
	}
}
