/*
 * Collects a feedback text and sends it for the signed-in user. Pressing send shakes the button
 * and opens LoginAct when no user is signed in. Blank input is rejected after trimming. Otherwise
 * the keyboard is hidden and the login name and trimmed text are posted on a FeedbackAsync task.
 * The server's msg is toasted in both outcomes, and the screen closes only when code is "0".
 */
package com.garmerio.my.activity;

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

public class MySuggestionAct extends BaseActivity{
	@BindView(id = R.id.back, click = true)
    private ImageView back;
	@BindView(id = R.id.titleName)
    private TextView titleName;
	@BindView(id = R.id.content)
    private EditText content; 
	@BindView(id = R.id.send, click = true)
    private TextView send;
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_suggest);
	}
	/**
	 * The form needs no data before the user types, so nothing is loaded here.
	 */
	@Override
	protected void initData() {
		
	}
	
	@Override
    protected void initWidget() {
		titleName.setText(R.string.my_suggestion);
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.send:
			// The shake runs on every press of send, before the login and empty-text checks.
			AnimUtils.shakeAnim(v);
			if (!MyApplication.isUserLogin(aty)) {
				Intent intent = new Intent(aty, LoginAct.class);
				startActivity(intent);
			}else {
				// Trimming first means input made only of whitespace counts as empty and is never
				// sent.
				if (StringUtils.isEmpty(content.getText().toString().trim())){
					ViewInject.toast("反馈意见为空");
				} else{
					Util.hideKeyboard(aty);
					Map<String, String> map = new HashMap<String, String>();
					map.put("loginName", MyApplication.getUserbean(aty).getUserName());
					map.put("content", content.getText().toString().trim());
					// Each accepted press starts its own task, because an AsyncTask instance runs
					// only once.
					FeedbackAsync feedbackAsync=new FeedbackAsync();
					feedbackAsync.execute(map);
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
			String results = null;
			try {
				// Any failure during the POST leaves results null, which onPostExecute reports as
				// a network error.
				results = NetWorkUtil.doPost("https://www.app.example:8080/appInterface/front//feedbackAct.htm?tag=add", params[0]);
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
					// Success closes the screen after the message is shown. Other codes keep the
					// screen open with the typed text still in place, so it can be sent again.
					if (status.equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						finish();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing code or msg key ends here with the network-error
					// toast.
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				ViewInject.toast("网络连接出错");
			}
		}
	}

}
