/*
 * Lets a logged-in user change their password. Tapping submit in widgetClick checks the login,
 * validates the three fields, then posts the login name with the old and new passwords through
 * UpdtePassWordAsync. On a "0" code the task stores the new password on the shared user bean,
 * writes that bean to preferences and closes the screen. Otherwise it shows the server's msg text.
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
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;

/** 密码修改 */
public class MyModifyPwdAct extends BaseActivity {
	@BindView(id = R.id.password)
	private EditText password;
	@BindView(id = R.id.password1)
	private EditText password1;
	@BindView(id = R.id.password2)
	private EditText password2;
	@BindView(id = R.id.back)
	private ImageView back;
	@BindView(id = R.id.button)
	private TextView button;
	@BindView(id = R.id.titleName)
	private TextView titleName;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_modifypwd);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initWidget() {
		// The bindings above set no click flag, so listeners are attached here to send both taps
		// into widgetClick.
		back.setOnClickListener(this);
		button.setOnClickListener(this);
		titleName.setText("密码修改");
	}

	@Override
	public void widgetClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button:
			// A logged-out user is sent to LoginAct instead, because the request needs the user
			// bean's login name.
			if (!MyApplication.isUserLogin(aty)) {
				intent.setClass(aty, LoginAct.class);
				startActivity(intent);
				return;
			}
			// 密码检查
			if (password.getText().toString().trim().length() < 6) {
				ViewInject.toast("原密码格式错误(长度需6位以上)");
				return;
			}
			// Length checks count trimmed text, so "  abc12 " (5 characters after trimming) is
			// rejected; the new password must also equal the trimmed confirmation.
			if (password1.getText().toString().trim().length() < 6) {
				ViewInject.toast("新密码格式错误(长度需6位以上)");
				return;
			}
			if (!password1.getText().toString().trim()
					.equals(password2.getText().toString().trim())) {
				ViewInject.toast("两次输入的新密码不同");
				return;
			}
			// Both passwords are sent trimmed, matching the text that was validated.
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginName", MyApplication.getUserbean(aty)
					.getUserName());
			paramsMap.put("passWord", password.getText().toString().trim());
			paramsMap.put("newPassWord", password1.getText().toString().trim());
			new UpdtePassWordAsync().execute(paramsMap);
			break;
		}

	}

	class UpdtePassWordAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Stays null when the post throws, and onPostExecute reports null as a network error.
			String rm = null;
			try {
				rm = NetWorkUtil
						.doPost(
								"https://www.backend.example:8080/appInterface/front//userAct.htm?tag=updtePassWord",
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
					// The new password is read again from password1 when the response arrives,
					// then saved on the shared user bean and written to preferences before the
					// screen closes.
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						MyApplication.getUserbean(aty).setPassword(password1.getText().toString().trim());
						PreferenceUtil.writeUser(aty, MyApplication.getUserbean(aty));
						finish();
					} else {
						// A non-"0" code shows the server's msg; if the msg key is missing,
						// getString throws and the catch below shows the network-error toast.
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
