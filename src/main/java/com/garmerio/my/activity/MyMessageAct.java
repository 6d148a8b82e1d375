/*
 * Shows a paged message list that loads more items when the user pulls up from the end. onResume
 * clears the shared messageBeans list, resets page to 1 and calls refresh. refresh posts the page
 * fields, plus the login name when logged in, through BulletinListAsync. onPostExecute appends
 * each parsed MessageBean to that list, moves page forward when the batch had items, and signals
 * the handler. The handler ends the refresh animation and, after a successful load, allows pulling
 * from the end only if the list has items.
 */
package com.garmerio.my.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.MessageAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.MessageBean;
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

/** 我的消息 */
public class MyMessageAct extends BaseActivity {
	@BindView(id = R.id.titleName)
	private TextView titleName;
	@BindView(id = R.id.loading)
	private RelativeLayout loading;
	@BindView(id = R.id.message_list)
	private PullToRefreshListView messageList;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	private MessageAdapter messageAdapter;
	/**
	 * Backing list shared by reference with messageAdapter; it is changed in place and only
	 * assigned in initData, so notifyDataSetChanged picks up every append or clear.
	 */
	private ArrayList<MessageBean> messageBeans;
	/**
	 * Next page to request, starting at 1; reset in onResume and raised only after a non-empty
	 * batch, so an empty response asks for the same page on the next pull.
	 */
	private int page = 1;
	/**
	 * Message 0 follows a successful load and message 1 a failed or non-"0" response; both end the
	 * pull-to-refresh animation.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				messageList.onRefreshComplete();
				// With no messages, pulling is disabled, so the user cannot trigger another page
				// load from an empty list.
				if (messageBeans.size() > 0) {
					messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					messageList.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				messageAdapter.notifyDataSetChanged();
				break;
			case 1:
				messageList.onRefreshComplete();

				break;
			}
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_message);
	}

	@Override
	protected void initData() {
		titleName.setText(R.string.my_message);
		messageBeans = new ArrayList<MessageBean>();
		messageAdapter = new MessageAdapter(messageBeans, aty);
		messageList.setAdapter(messageAdapter);
		// Stays disabled until the handler sees a successful load with at least one item.
		messageList.setMode(PullToRefreshBase.Mode.DISABLED);
		messageList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Stamps the loading header with the current date and time before the next
						// page is requested.
						String label = DateUtils.formatDateTime(aty,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						refresh();
					}
				});
	}

	@Override
	protected void initWidget() {
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	public void refresh() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// loginName is sent only for a logged-in user; otherwise the request carries just the
		// paging fields.
		if (MyApplication.isUserLogin(aty)) {
			paramsMap.put("loginName",
					MyApplication.getUserbean(aty).getUserName());
		}
		// For example, page 3 sends pageNoStr "3" with pageSizeStr "10".
		paramsMap.put("pageNoStr", page + "");
		paramsMap.put("pageSizeStr", "10");
		BulletinListAsync bulletinListAsync = new BulletinListAsync();
		bulletinListAsync.execute(paramsMap);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen restarts from page 1 on an empty list, so the first page is
		// not appended a second time.
		messageBeans.clear();
		messageAdapter.notifyDataSetChanged();
		page = 1;
		refresh();
	}

	class BulletinListAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Stays null when the post throws, and onPostExecute reports null as a network error.
			String rm = null;
			try {
				rm = NetWorkUtil.doPost(
						"https://www.backend.example:8080/appInterface/front//messageManageAct.htm?tag=list",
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
					// Only code "0" counts as success; any other code sends message 1 without a
					// toast.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray msgArray = jsonObject.getJSONArray("list");
						if (msgArray.length() > 0) {
							page++;
						}
						// Each element is turned back into JSON text, mapped to MessageBean by
						// Gson and appended after the existing items; for example, a second page
						// of 10 grows a 10-item list to 20.
						for (int i = 0; i < msgArray.length(); i++) {
							MessageBean mesageBean = new MessageBean();
							mesageBean = new Gson().fromJson(
									msgArray.getJSONObject(i).toString(),
									new TypeToken<MessageBean>() {
									}.getType());
							messageBeans.add(mesageBean);
						}
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// A malformed body or a missing code or list key lands here, shows the
					// network-error toast and still ends the refresh.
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
