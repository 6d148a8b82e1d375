/*
 * Runs the first step of phone registration. The get-code button checks the number's format,
 * starts a 60-second lockout on itself, and asks the server whether the number is free; only if it
 * is free is an SMS code requested. The next-step button sends the number and the typed code for
 * checking, and on success opens FinishRegisterAct with both values and closes this screen. Each
 * network call runs in an AsyncTask: doInBackground posts a map through NetWorkUtil.doPost, and
 * onPostExecute reads a JSON reply in which code "0" means success and msg carries the text or
 * error.
 */
package com.garmerio.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;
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

public class RegisterAct extends BaseActivity {

	@BindView(id = R.id.inputTelNum)
	private EditText inputTelNum;
	@BindView(id = R.id.inputCode)
	private EditText inputCode;
	@BindView(id = R.id.nextstep, click = true)
	private TextView nextstep;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	@BindView(id = R.id.getCode, click = true)
	private TextView getCode;
	/**
	 * Created in initData, started on each accepted get-code tap, and cancelled in onDestroy.
	 */
	private TimeCount time;
	private ProgressDialog registerDialog;
	/**
	 * Set to the msg field when the SMS request succeeds; it starts as an empty string rather than
	 * null.
	 */
	private String smsCode = "";

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initData() {
		// 60,000 ms in total with a 1,000 ms tick, so the button counts down from about 59
		// seconds.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void initWidget() {
		registerDialog = new ProgressDialog(aty);
		registerDialog.setMessage("验证中...");
	}

	@Override
	public void widgetClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getCode:
			if (!Util.isMobileNO(inputTelNum.getText().toString().trim())) {
				ViewInject.toast("手机号格式不正确!");
				return;
			} else {
				// The countdown begins before any reply arrives, so the button stays locked for
				// the full minute whatever the server answers.
				time.start();
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", inputTelNum.getText().toString().trim());
				// Only the availability check starts here; the SMS request is chained from its
				// onPostExecute.
				new OnlyPhoneAsync().execute(params);
			}
			break;
		case R.id.nextstep:
			if (!Util.isMobileNO(inputTelNum.getText().toString().trim())) {
				ViewInject.toast("手机号格式不正确!");
				return;
			} else {
				// Only emptiness is checked locally; whether the code matches is decided by the
				// server in confirmTemplateSmsAsync.
				if (StringUtils.isEmpty(inputCode.getText().toString().trim())) {
					ViewInject.toast("验证码不正确!");
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", inputTelNum.getText().toString().trim());
				params.put("code", inputCode.getText().toString().trim());
				new confirmTemplateSmsAsync().execute(params);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 短信验证
	 */
	class sendTemplateSmsAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		/**
		 * A null result means doPost threw; onPostExecute reports that as a network error.
		 */
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front/sendTemplateSmsAct.htm?type=0";
				result = NetWorkUtil.doPost(url, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						smsCode = jsonObject.getString("msg");
					} else {
						String errString = jsonObject.getString("msg");
						ViewInject.toast(errString);
					}
				} else {
					ViewInject.toast("网络连接出错");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ViewInject.toast("网络连接出错");
			}
		}
	}

	/**
	 * Verifies the typed code with the server while registerDialog is shown. It uses the same SMS
	 * endpoint as sendTemplateSmsAsync, but with type 2 instead of 0.
	 */
	class confirmTemplateSmsAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			registerDialog.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front/sendTemplateSmsAct.htm?type=2";
				result = NetWorkUtil.doPost(url, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the dialog closes on every outcome, including null and unparsable
			// replies.
			registerDialog.dismiss();
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						ViewInject.toast("验证通过");
						Intent intent = new Intent();
						intent.setClass(aty, FinishRegisterAct.class);
						// Both extras are read from the fields again when the reply arrives, so
						// edits made while the request was running are what FinishRegisterAct
						// receives.
						intent.putExtra("inputTelNum", inputTelNum.getText().toString().trim());
						intent.putExtra("code", inputCode.getText().toString().trim());
						startActivity(intent);
						finish();
					} else {
						String errString = jsonObject.getString("msg");
						ViewInject.toast(errString);
					}
				} else {
					ViewInject.toast("网络连接出错");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ViewInject.toast("网络连接出错");
			}
		}
	}

	/**
	 * 手机是否注册
	 */
	class OnlyPhoneAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				String url = "https://api.example:8080/appInterface"
						+ "/front//userAct.htm?tag=onlyPhone";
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
					if (code.equals("0")) { // 可以注册
						ViewInject.toast("手机号可以注册");
						// The number is read from the field again here, so the SMS request uses
						// whatever the field holds when the availability reply arrives.
						Map<String, String> params = new HashMap<String, String>();
						params.put("loginName", inputTelNum.getText()
								.toString().trim());
						new sendTemplateSmsAsync().execute(params);
					} else {
						// Any non-zero code is treated as an already-registered number, and no SMS
						// is requested.
						ViewInject.toast("您已是会员，只需登录即可!");

					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				ViewInject.toast("网络连接出错");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops pending ticks so onTick and onFinish do not touch getCode after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Drives the get-code button's lockout: each tick disables the button and shows the whole
	 * seconds left, and onFinish restores its label and re-enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getCode.setText("获取验证码");
			getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getCode.setClickable(false);
			// Integer division truncates, so 58,400 ms left shows as 58.
			getCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
