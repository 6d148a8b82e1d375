/*
 * Lets a logged-in user send a correction note about the fishing site whose siteId came in the
 * starting Intent, reusing the suggestion layout with its own title. Pressing send checks login
 * and non-empty text. FeedbackAsync then posts the login name, trimmed text and site id, and shows
 * the server's msg, closing the screen only on success.
 */
package com.garmerio.fishingpoint.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.login.LoginAct;
import com.garmerio.util.AnimUtils;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

public class FishPointMistakeAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;
	/**
	 * click = true routes taps on back and send to widgetClick.
	 */
	@BindView(click = true, id = R.id.back)
	private ImageView back;
	@BindView(click = true, id = R.id.send)
	private TextView send;
	@BindView(id = R.id.content)
	private EditText content;
	
	private int siteId;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_suggest);
	}

	@Override
	protected void initData() {
		// The starting Intent must carry extras; a missing siteId key reads as 0 and is sent as
		// such.
		siteId=getIntent().getExtras().getInt("siteId");
	}

	@Override
	protected void initWidget() {
		titleName.setText("钓点纠错");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			AnimUtils.shakeAnim(v);
			// Without a login nothing is sent; LoginAct opens while this screen, with its typed
			// text, stays underneath.
			if (!MyApplication.isUserLogin(aty)) {
				Intent intent = new Intent();
				intent.setClass(aty, LoginAct.class);
				startActivity(intent);
			} else {
				// Text made only of spaces is empty after trim, so it is refused with a toast.
				if (StringUtils.isEmpty(content.getText().toString().trim())) {
					ViewInject.toast("反馈意见为空");
				} else {
					Util.hideKeyboard(aty);
					Map<String, String> pair = new HashMap<String, String>();
					pair.put("loginName", MyApplication.getUserbean(aty).getUserName());
					pair.put("content", content.getText().toString().trim());
					pair.put("siteId",siteId + "");
					new FeedbackAsync().execute(pair);
				}
			}
			break;

		default:
			break;
		}
	}

	class FeedbackAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost("https://www.api-server.example:8080/appInterface/"
						+ "front//errorcorrentionAct.htm?tag=error", params[0]);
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
					// On code "0" the screen closes after showing the server's msg; otherwise it
					// stays open with the text, so the user can send again.
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						finish();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				ViewInject.toast("网络连接出错");
			}
		}

	}
}
