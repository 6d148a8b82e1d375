/*
 * Password-recovery screen: a valid phone number starts a 60-second lockout on the code button and
 * requests an SMS code, and submitting checks the form locally, then verifies the code with the
 * server. Only when verification answers with code "0" does it chain a second request that sets
 * the new password and closes the screen. The async tasks read the input fields again when their
 * responses arrive, share the progress dialog and run their callbacks on the UI thread, while the
 * countdown timer is created in initData and cancelled in onDestroy.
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

public class FindPassword extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	// 获取验证码
	@BindView(id = R.id.getCode, click = true)
	private TextView getCode;

	// 提交按钮
	@BindView(id = R.id.commit, click = true)
	private TextView commit;

	// 返回按钮
	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.inputPassword)
	private EditText inputPassword;

	@BindView(id = R.id.inputPasswordAgain)
	private EditText inputPasswordAgain;

	@BindView(id = R.id.inputTelNum)
	private EditText inputTelNum;

	@BindView(id = R.id.inputCode)
	private EditText inputCode;

	/**
	 * Built in initData and started on each valid getCode tap; it is cancelled in onDestroy so no
	 * tick touches the button after the activity is gone.
	 */
	private TimeCount time;

	/**
	 * Built in initWidget; only confirmTemplateSmsAsync shows and dismisses it.
	 */
	private ProgressDialog registerDialog;

	/**
	 * Starts empty and takes the "msg" value of a successful send-code response.
	 */
	private String smsCode = "";

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_findpassword);
	}

	@Override
	protected void initData() {
		titleName.setText("找回密码");
		// 60000 ms total with 1000 ms ticks: the label counts down in whole seconds, because
		// onTick divides by 1000 (59999 ms shows "59秒").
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
		case R.id.getCode:
			if (Util.isMobileNO(inputTelNum.getText().toString().trim())) {
				// The timer starts before the request is sent, so the button stays locked for the
				// full minute even if sending fails.
				time.start();
				Map<String, String> pair1 = new HashMap<String, String>();
				pair1.put("loginName", inputTelNum.getText().toString().trim());
				new sendTemplateSmsForPswAsync().execute(pair1);
			} else {
				ViewInject.toast("手机号格式不正确!");
			}
			break;

		case R.id.commit:
			// The checks run in order and each failure toasts and breaks, so only the first
			// problem is reported. Passwords must be at least 6 characters after trimming: "12345"
			// is rejected and "123456" passes.
			if (!Util.isMobileNO(inputTelNum.getText().toString().trim())) {
				ViewInject.toast("手机号格式不正确!");
				break;
			}
			if (inputPassword.getText().toString().trim().length() < 6) {
				ViewInject.toast("密码格式错误(长度需6位以上)");
				break;
			}
			if (!inputPasswordAgain.getText().toString().trim().equals(inputPassword.getText().toString().trim())) {
				ViewInject.toast("两次输入密码不相同");
				break;
			}
			// Locally the code only has to be non-empty; whether it is correct is decided by the
			// server in confirmTemplateSmsAsync.
			if (!StringUtils.isEmpty(inputCode.getText().toString().trim())) {
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("loginName", inputTelNum.getText().toString().trim());
				pair.put("code", inputCode.getText().toString().trim());
				new confirmTemplateSmsAsync().execute(pair);
			} else {
				ViewInject.toast("验证码不正确!");
			}
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Final step: it posts loginName, passWord and code, and on code "0" shows the server message
	 * and closes the screen.
	 */
	class RetrievePassWordAsync extends AsyncTask<Map<String, String>, Integer, String> {
		
		// 可以在执行异步线程前，将线程任务提示信息在UI上更新
		@Override
		protected void onPreExecute() {
			
		}

		// 耗时任务，运行在工作线程中，不能更新UI ,返回的数据将传到onPostExecute中
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.app.example:8080/appInterface"
						+ "/front//userAct.htm?tag=retrievePassWord",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		// 主线程中更新UI
		@Override
		protected void onPostExecute(String result) {
			
			// A null result means doPost threw (the exception is caught in doInBackground) or
			// returned nothing; both cases show the network-error toast.
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString throws JSONException when "code" or "msg" is missing, which lands
					// in the catch below.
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

	/**
	 * Verifies the entered code (type=2) while the progress dialog is shown; success starts
	 * RetrievePassWordAsync.
	 */
	class confirmTemplateSmsAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			registerDialog.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.app.example:8080/appInterface"
						+ "/front/sendTemplateSmsAct.htm?type=2",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so it closes on every outcome.
			registerDialog.dismiss();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast("验证通过");
						// Fields are read again here, so any edit made while verification ran is
						// what gets sent to reset the password.
						Map<String, String> pair = new HashMap<String, String>();
						pair.put("loginName", inputTelNum.getText().toString().trim());
						pair.put("passWord", inputPassword.getText().toString().trim());
						pair.put("code", inputCode.getText().toString().trim());
						new RetrievePassWordAsync().execute(pair);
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

	/**
	 * Asks the server to send the code (type=1); a successful send shows no toast.
	 */
	class sendTemplateSmsForPswAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.app.example:8080/appInterface"
						+ "/front/sendTemplateSmsAct.htm?type=1",
						params[0]);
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
						smsCode = jsonObject.getString("msg");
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

	@Override
	protected void onDestroy() {
		// Stops pending ticks before the activity is torn down.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Locks getCode during the countdown and restores its label and clickability when the
	 * countdown ends.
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
			// Clickability is switched off on every tick and switched back on only in onFinish.
			getCode.setClickable(false);
			getCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
