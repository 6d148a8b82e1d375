/*
 * Registration is completed here: the phone number and SMS code come in as intent extras, and the
 * user adds a password, nickname, age, a district (picked in SelectDistrictAct) and an optional
 * avatar. The avatar comes from the camera or from the gallery through a crop step, and it is
 * uploaded as soon as it is chosen; the returned URL is kept in imgPath and added to the
 * registration request only if it has arrived by the time the user submits. A successful
 * registration collects the coupon list from the response and then logs in automatically with the
 * same phone number, the password and the device ID. A successful login stores the user in
 * MyApplication and in preferences, then opens NavigationFragAct with the coupons.
 */
package com.garmerio.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.RegistrationSendCouponBean;
import com.garmerio.bean.UserBean;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.home.activity.SelectDistrictAct;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.ImageUtil;
import org.kymjs.aframe.utils.StringUtils;

public class FinishRegisterAct extends BaseActivity {

	@BindView(id = R.id.titleName)
	private TextView titleName;

	// 完成注册
	@BindView(id = R.id.finishRegister, click = true)
	private TextView register;

	// 返回按钮
	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.inputPassword)
	private EditText inputPassword;

	@BindView(id = R.id.inputPasswordAgain)
	private EditText inputPasswordAgain;

	@BindView(id = R.id.country_text, click = true)
	private TextView country_text;

	@BindView(id = R.id.age_text)
	private EditText age_text;

	@BindView(id = R.id.uploadUserIcon, click = true)
	private ImageView uploadUserIcon;

	@BindView(id = R.id.nickname)
	private EditText nickname;

	private ProgressDialog registerDialog;

	/**
	 * Phone number from the "inputTelNum" extra, used as loginName for both registration and the
	 * automatic login.
	 */
	private String inputTelNum = "";

	/**
	 * Stays 0 until a district result arrives on request code 1; it is sent as the "county"
	 * string.
	 */
	private int countyID;

	/**
	 * Read from TelephonyManager in initData and sent as the "token" of the automatic login.
	 */
	private String DEVICE_ID;

	/**
	 * Built on the first avatar tap and reused afterwards.
	 */
	private AlertDialog chooseDialog;

	/**
	 * Avatar URL from the upload response; while it is null or empty, registration omits
	 * "headImg".
	 */
	private String imgPath;

	/**
	 * Filled from the registration response's "list" and handed to the next screen as a
	 * Serializable extra.
	 */
	private List<RegistrationSendCouponBean> registrationSendCouponBeans;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_fregister);
	}

	@Override
	protected void initData() {
		titleName.setText("设置密码");
		registrationSendCouponBeans = new ArrayList<RegistrationSendCouponBean>();
		inputTelNum = (String) getIntent().getExtras().get("inputTelNum");

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		 DEVICE_ID =  tm.getDeviceId();

	}

	@Override
	protected void initWidget() {
		registerDialog = new ProgressDialog(aty);
		registerDialog.setMessage("注册中...");
	}

	@Override
	public void widgetClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.uploadUserIcon:
			showChooseDialog();
			break;
		case R.id.country_text:
			intent.setClass(aty, SelectDistrictAct.class);
			// Request code 1 is handled in onActivityResult, which reads the "district" and
			// "countyID" extras.
			startActivityForResult(intent, 1);
			break;
		case R.id.finishRegister:
			// Each failed check toasts and breaks, so only the first problem is shown. The
			// nickname must be 1 to 10 characters after trimming: 11 characters are rejected.
			if (inputPassword.getText().toString().trim().length() < 6) {
				ViewInject.toast("密码格式错误(长度需6位以上)");
				break;
			}
			if (!inputPasswordAgain.getText().toString().trim()
					.equals(inputPassword.getText().toString().trim())) {
				ViewInject.toast("两次输入密码不相同");
				break;
			}
			if (nickname.getText().toString().trim().length() > 10) {
				ViewInject.toast("昵称长度不能大于10个字");
				break;
			}
			if (StringUtils.isEmpty(nickname.getText().toString().trim())) {
				ViewInject.toast("昵称不能为空");
				break;
			}
			if (StringUtils.isEmpty(age_text.getText().toString().trim())) {
				ViewInject.toast("年龄不能为空");
				break;
			}
			if (StringUtils.isEmpty(country_text.getText().toString().trim())) {
				ViewInject.toast("请选择区域");
				break;
			}
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("loginName", inputTelNum);
			// The SMS code is passed through unchanged from the intent that opened this screen.
			pair.put("code", getIntent().getStringExtra("code"));
			pair.put("passWord", inputPassword.getText().toString().trim());
			pair.put("nickName", nickname.getText().toString().trim());
			pair.put("age", age_text.getText().toString().trim());
			pair.put("county", countyID + "");
			// If the avatar upload has not finished when the user submits, the account is
			// registered without "headImg".
			if (!TextUtils.isEmpty(imgPath)) {
				pair.put("headImg", imgPath);
			}
			new RegisterAsync().execute(pair);
			break;

		default:
			break;
		}
	}

	public void showChooseDialog() {
		// The first call builds and shows the dialog; later calls toggle it between shown and
		// dismissed.
		if (null == chooseDialog) {
			chooseDialog = new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Item 0 opens the camera (result code 101), and item 1 opens the
							// gallery picker (result code 100).
							switch (arg1) {
							case 0:
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intent, 101);
								break;
							case 1:
								Intent intent2 = new Intent(Intent.ACTION_PICK, null);
								intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent2, 100);
								break;
							default:
								break;
							}
						}
					}).create();
			chooseDialog.show();
		} else {
			if (!chooseDialog.isShowing())
				chooseDialog.show();
			else {
				chooseDialog.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent, as from a cancelled picker, skips all handling; exceptions in any
		// branch are only printed.
		if (data != null) {
			try {
				switch (requestCode) {
				case 100:
					// The picked gallery image is resolved to a file path and sent to the crop
					// action with a 1:1 aspect and 240×240 output, returning the bitmap under
					// "data"; its result comes back on request code 102.
					Intent intent1 = new Intent("com.android.camera.action.CROP");
					intent1.setDataAndType(
							Uri.parse("file://" + getFilePath(data.getData())), "image/*");
					intent1.putExtra("crop", "true");
					intent1.putExtra("aspectX", 1);// 输出是X方向的比例
					intent1.putExtra("aspectY", 1);
					intent1.putExtra("outputX", 240);// 输出X方向的像素
					intent1.putExtra("outputY", 240);
					intent1.putExtra("return-data", true);// 是否返回
					startActivityForResult(intent1, 102);
					break;
				case 101:
				// Camera and crop results both carry a bitmap in the "data" extra. It is
				// compressed and uploaded, then shown as a round preview whatever the upload
				// outcome.
				case 102:
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					bm = ImageUtil.compressImage(bm);
					uploadPic(bm);
					uploadUserIcon.setImageBitmap(new RoundImageView(aty).getCroppedRoundBitmap(
							bm, 70));
					break;
				case 1:
					country_text.setText(data.getExtras().getString("district"));
					countyID = data.getExtras().getInt("countyID");
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The content URI is resolved through the MediaStore DATA column of the first cursor row;
	 * managedQuery leaves the cursor to the activity's lifecycle.
	 */
	private String getFilePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = aty.managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor.getString(actual_image_column_index);
		return img_path;
	}

	/**
	 * The bitmap is scaled to 250×250 and encoded as PNG, then posted as the multipart field
	 * "photo" with 3 retries and 10-second connect and read timeouts.
	 */
	public void uploadPic(Bitmap bitmap) {
		try {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
			HttpUtils pv_httpUtil = new HttpUtils();
			pv_httpUtil.configRequestRetryCount(3);
			pv_httpUtil.configTimeout(10000);
			pv_httpUtil.configSoTimeout(10000);
			RequestParams pv_params = new RequestParams("UTF-8");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

			pv_params.addBodyParameter("photo", new ByteArrayInputStream(os.toByteArray()),
					os.toByteArray().length, ".png");
			pv_httpUtil.send(
					HttpRequest.HttpMethod.POST,
					"https://www.app.example:8080/appInterface" + "/fileUpload.htm?type=1",
					pv_params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ViewInject.toast(aty, "连接超时,上传失败");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							JSONObject json = JSON.parseObject(arg0.result);
							System.out.println(arg0.result);
							// imgPath is overwritten on every successful response, so a reply
							// without "url" clears an earlier URL and the avatar is then left out
							// of registration.
							imgPath = json.getString("url");
							if (TextUtils.isEmpty(imgPath)) {
								ViewInject.toast(aty, "连接超时,上传失败");
							} else {
								ViewInject.toast(aty, "上传成功");
								Log.e("success", "upload");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the registration to tag=makepassword with the progress dialog shown, then starts
	 * loginAsync on code "0".
	 */
	class RegisterAsync extends AsyncTask<Map<String, String>, Integer, String> {

		// 可以在执行异步线程前，将线程任务提示信息在UI上更新
		@Override
		protected void onPreExecute() {
			registerDialog.show();
		}

		// 耗时任务，运行在工作线程中，不能更新UI ,返回的数据将传到onPostExecute中
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost(
						"https://www.app.example:8080/appInterface"
								+ "/front//userAct.htm?tag=makepassword",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		// 主线程中更新UI
		@Override
		protected void onPostExecute(String result) {
			registerDialog.dismiss();
			if (result != null) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						// getJSONArray throws when "list" is absent, which goes to the catch and
						// shows the network-error toast instead of logging in. Each array element
						// is converted to a RegistrationSendCouponBean with Gson and appended.
						JSONArray list = jsonObject.getJSONArray("list");
						if (list != null && list.length() > 0) {
							for (int i = 0; i < list.length(); i++) {
								org.json.JSONObject object = list.getJSONObject(i);
								RegistrationSendCouponBean registrationSendCouponBean = new RegistrationSendCouponBean();
								registrationSendCouponBean = new Gson()
										.fromJson(
												object.toString(),
												new TypeToken<RegistrationSendCouponBean>() {
												}.getType());
								registrationSendCouponBeans.add(registrationSendCouponBean);
							}
						}
						// 设定自动登录的参数
						Map<String, String> pair = new HashMap<String, String>();
						// The automatic login reuses the registered phone number, the trimmed
						// password and the device ID.
						pair.put("loginName", inputTelNum);
						pair.put("passWord", inputPassword.getText().toString().trim());
						pair.put("token", DEVICE_ID);
						new loginAsync().execute(pair);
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

	class loginAsync extends AsyncTask<Map<String, String>, Integer, String> {

		// 可以在执行异步线程前，将线程任务提示信息在UI上更新
		@Override
		protected void onPreExecute() {
		}

		// 耗时任务，运行在工作线程中，不能更新UI ,返回的数据将传到onPostExecute中
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost(
						"https://www.app.example:8080/appInterface" + "/front//userAct.htm?tag=login",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		// 主线程中更新UI
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						// A positive pointValue gives a points toast (5 shows "登录成功，获得+5积分");
						// otherwise the server message is shown. A missing field throws into the
						// catch.
						if (jsonObject.getInt("pointValue") > 0) {
							ViewInject.toast("登录成功，获得+" + jsonObject.getInt("pointValue")
									+ "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
						// The user bean combines the server's "obj" fields with the local phone
						// number and password. It is marked as a non-third-party login and saved
						// in memory and in preferences before navigating.
						org.json.JSONObject object = jsonObject.getJSONObject("obj");
						UserBean userBean = new UserBean();
						userBean.setUserName(inputTelNum);
						userBean.setPassword(inputPassword.getText().toString().trim());
						userBean.setNickName(object.getString("nickName"));
						userBean.setHeadImg(object.getString("headImg"));
						userBean.setGender(object.getInt("gender"));
						userBean.setAge(object.getInt("age"));
						userBean.setTelephone(object.getString("telephone"));
						userBean.setUserGrade(object.getString("userGrade"));
						userBean.setThirdLogin(false);
						MyApplication.setUserbean(userBean);
						PreferenceUtil.writeUser(aty, userBean);
						Log.e("MyuserBean", MyApplication.getUserbean(aty).getUserName());
						Intent intent = new Intent();
						// Opens the main screen with type 1 and the coupon list, then finishes so
						// Back does not return to registration.
						intent.setClass(aty, NavigationFragAct.class).putExtra("type", 1);
						intent.putExtra("registrationSendCouponBeans",
								(Serializable) registrationSendCouponBeans);
						startActivity(intent);
						finish();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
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
}
