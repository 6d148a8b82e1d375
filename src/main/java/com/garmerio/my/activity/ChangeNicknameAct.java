/*
 * Edits the logged-in user's nickname. If no user is logged in, a tap on the button opens
 * LoginAct. Otherwise it checks that the trimmed text is 1 to 10 characters and posts it with the
 * login name. On code "0" it returns the text to the caller under the extra nickname with result
 * code 1, and also stores it in the cached user bean.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

public class ChangeNicknameAct extends BaseActivity {

	@BindView(id = R.id.nickname)
	private EditText nickname;
	@BindView(id = R.id.button, click = true)
	private TextView button;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	@BindView(id = R.id.titleName)
	private TextView titleName;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_change_nickname);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initWidget() {
		titleName.setText("修改昵称");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button:
			// Login is checked before validation, so a logged-out user is redirected even when the
			// text is invalid.
			if (!MyApplication.isUserLogin(aty)) {
				Intent intent = new Intent();
				intent.setClass(aty, LoginAct.class);
				startActivity(intent);
			} else {
				// Length is counted in Java chars after trimming, so leading and trailing spaces
				// do not count toward the limit of 10.
				if (nickname.getText().toString().trim().length() > 10) {
					ViewInject.toast("昵称长度不能大于10个字");
					return;
				}else if (StringUtils.isEmpty(nickname.getText().toString()
						.trim())) {
					ViewInject.toast("昵称不能为空");
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", MyApplication.getUserbean(aty)
						.getUserName());
				params.put("nickName", nickname.getText().toString().trim());
				new UpdateNicknameAsync().execute(params);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 修改昵称
	 */
	class UpdateNicknameAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front//userAct.htm?tag=updatNickName";
				result = NetWorkUtil.doPost(url, params[0]);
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
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						Intent intent = new Intent();
						// The caller receives the trimmed text read from the field when the reply
						// arrives, the same value written to the user bean below.
						intent.putExtra("nickname", nickname.getText()
								.toString().trim());
						setResult(1, intent);
						finish();
						// This runs after finish(), which only schedules the close, so the bean is
						// still updated.
						MyApplication.getUserbean(aty).setNickName(
								nickname.getText().toString().trim());
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				// Null means doPost threw in doInBackground; a parse failure above gets the same
				// toast.
				ViewInject.toast("网络连接出错");
			}
		}
	}

}
