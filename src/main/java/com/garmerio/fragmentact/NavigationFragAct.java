/*
 * Runs the app's four-tab main screen, swapping fragments in one container and keeping a
 * device-bound login session checked in the background. Tab changes from the radio buttons
 * (widgetClick) or from an intent's type extra (onNewIntent) go through setTabSelection, and
 * callers then set selectIcon themselves. initData stores the running instance in a static field
 * and reads the device id used as the session token. If nobody is logged in but credentials are
 * stored, it logs in again in the background. Each onResume with a logged-in user checks the token
 * and refreshes the new-message badge.
 */
package com.garmerio.fragmentact;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.fragment.CommunityFrg;
import com.garmerio.fragment.FishingPointFrg;
import com.garmerio.fragment.HomeFrg;
import com.garmerio.fragment.MyFrg;
import com.garmerio.login.LoginAct;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.util.UmengUpdateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.HKFragmentActivity;

public class NavigationFragAct extends HKFragmentActivity {

	private FragmentManager fragmentManager;
	@BindView(id = R.id.mainContext)
	private RelativeLayout mainContext;
	@BindView(id = R.id.view)
	private View view;
	@BindView(id = R.id.navigation)
	private RadioGroup navigation;
	@BindView(id = R.id.message_new)
	private ImageView message_new;
	@BindView(id = R.id.home, click = true)
	private RadioButton home;
	@BindView(id = R.id.fishingPoint, click = true)
	private RadioButton fihsingPoint;
	@BindView(id = R.id.community, click = true)
	private RadioButton community;
	@BindView(id = R.id.my, click = true)
	private RadioButton my;
	/**
	 * Each tab fragment is created on first selection and then kept, so later switches hide and
	 * show it instead of rebuilding it.
	 */
	private HomeFrg homeFrg;
	private FishingPointFrg fishingPointFrg;
	private CommunityFrg communityFrg;
	private MyFrg myFrg;
	/**
	 * Set in initData and cleared in onDestroy, so getInstance returns null once this activity is
	 * gone.
	 */
	public static NavigationFragAct navigationFragAct;
	/**
	 * Sent as the token in both the background login and the token check, which ties the server
	 * session to this device.
	 */
	private String DEVICE_ID;
	/**
	 * The last type extra read by onNewIntent. Zero means no tab request.
	 */
	int type = 0;

	public static NavigationFragAct getInstance() {// 正在运行的导航页，没有时为null
		return navigationFragAct;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.navigation);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Type 1 selects home, 2 fishing point and 3 community. Type 4 also selects home, and it
		// is the value loginAsync sends after a successful login. Zero or any other value leaves
		// the visible tab and selectIcon unchanged.
		type = intent.getIntExtra("type", 0);
		if (type != 0) {
			switch (type) {
			case 1:
				setTabSelection(R.id.home);
				selectIcon = 1;
				break;
			case 2:
				setTabSelection(R.id.fishingPoint);
				selectIcon = 2;
				break;
			case 3:
				setTabSelection(R.id.community);
				selectIcon = 3;
				break;
			case 4:
				setTabSelection(R.id.home);
				selectIcon = 1;
				break;
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void initData() {
		super.initData();
		navigationFragAct = this;
		// Must be set before setTabSelection below, which starts its transaction from this
		// manager.
		fragmentManager = getFragmentManager();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		DEVICE_ID = tm.getDeviceId();

		// Home is shown first, which matches the initial selectIcon value of 1.
		setTabSelection(R.id.home);
		// A background login is tried only when no user is logged in and stored credentials exist.
		// Otherwise the activity stays logged out.
		if (!MyApplication.isUserLogin(aty)) {
			if (PreferenceUtil.readUser(aty) != null) {
				Log.e("loginName",
						PreferenceUtil.readUser(aty).getUserName());
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", PreferenceUtil.readUser(aty)
						.getUserName());
				params.put("passWord", PreferenceUtil.readUser(aty)
						.getPassword());
				params.put("token", DEVICE_ID);
				new loginAsync().execute(params);
			} else {
				Log.e("login", "1");
			}

		}
		UmengUpdateUtil.getInstance(aty).prepare4UmengUpdate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen. The token check can send the user to the login
		// screen, and the message query can show or hide the badge.
		if (MyApplication.isUserLogin(aty)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginName", MyApplication.getUserbean(aty).getUserName());
			params.put("token", DEVICE_ID);
			new quitloginAsync().execute(params);

			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("loginName", MyApplication.getUserbean(aty).getUserName());
			new NewMessageAsync().execute(params1);
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference in its initData, so only
		// this instance's own reference is cleared.
		if (navigationFragAct == this) {
			navigationFragAct = null;
		}
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		// Fishing point, community and my are re-selected only when they are not already current.
		// A click on home always runs setTabSelection again.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.fishingPoint:
			if (selectIcon != 2) {
				setTabSelection(R.id.fishingPoint);
				selectIcon=2;
			}
			break;
		case R.id.home:
			setTabSelection(R.id.home);
			selectIcon=1;
			break;
		case R.id.community:
			if (selectIcon != 3) {
				setTabSelection(R.id.community);
				selectIcon=3;
			}
			
			break;
		case R.id.my:
			if (selectIcon != 4) {
				setTabSelection(R.id.my);
				selectIcon=4;
			}
			break;
		}
	}

	/**
	 * Tracks the current tab for widgetClick: 1 home, 2 fishing point, 3 community, 4 my.
	 * setTabSelection does not update it, so every caller sets it after switching.
	 */
	private int selectIcon = 1;

	/**
	 * Takes a view id such as R.id.home, not a position. All icons are reset and all existing
	 * fragments hidden first, then the chosen tab's icon is highlighted and its fragment is added
	 * or shown in R.id.content. An id outside the four cases commits a transaction that leaves
	 * every fragment hidden.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case R.id.home:
			home.setBackgroundResource(R.drawable.nav_home_select);
			if (homeFrg == null) {
				homeFrg = new HomeFrg();
				transaction.add(R.id.content, homeFrg);
			} else {
				transaction.show(homeFrg);
			}
			break;
		case R.id.fishingPoint:
			fihsingPoint.setBackgroundResource(R.drawable.nav_fishint_point_select);
			if (fishingPointFrg == null) {
				fishingPointFrg = new FishingPointFrg();
				transaction.add(R.id.content, fishingPointFrg);
			} else {
				transaction.show(fishingPointFrg);
			}
			break;
		case R.id.community:
			community.setBackgroundResource(R.drawable.nav_community_select);
			if (communityFrg == null) {
				communityFrg = new CommunityFrg();
				transaction.add(R.id.content, communityFrg);
			} else {
				transaction.show(communityFrg);
			}
			break;
		case R.id.my:
			my.setBackgroundResource(R.drawable.nav_my_select);
			if (myFrg == null) {
				myFrg = new MyFrg();
				transaction.add(R.id.content, myFrg);
			} else {
				transaction.show(myFrg);
			}
			break;
		}
		transaction.commit();

	}

	private void clearSelection() {
		home.setBackgroundResource(R.drawable.nav_home);
		fihsingPoint.setBackgroundResource(R.drawable.nav_fishing_point);
		community.setBackgroundResource(R.drawable.nav_community);
		my.setBackgroundResource(R.drawable.nav_my);

	}

	/**
	 * clearSelection runs here, before setTabSelection highlights the chosen icon, so exactly that
	 * one icon ends up selected.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		clearSelection();
		if (homeFrg != null) {
			transaction.hide(homeFrg);
		}
		if (fishingPointFrg != null) {
			transaction.hide(fishingPointFrg);
		}
		if (communityFrg != null) {
			transaction.hide(communityFrg);
		}
		if (myFrg != null) {
			transaction.hide(myFrg);
		}
	}

	/**
	 * Asks the server for the user's message count. A failed request returns null and leaves the
	 * badge untouched.
	 */
	class NewMessageAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil
						.doPost("https://api.example:8080/yulejianghuInterface"
								+ "/front/userAct.htm?tag=newMessage",
								params[0]);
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
					// Only code "0" changes the badge. For example, totalNumber 2 shows it and 0
					// hides it, while any other code keeps its current state.
					if (jsonObject.getString("code").equals("0")) {
						if (jsonObject.getInt("totalNumber") > 0) {
							message_new.setVisibility(View.VISIBLE);
						} else {
							message_new.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Logs in again with the stored name, password and device token. On success it rebuilds and
	 * saves the user bean and returns to the home tab.
	 */
	class loginAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost(
						"https://api.example:8080/yulejianghuInterface" + "/front/"
								+ "/userAct.htm?tag=login", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject;
			try {
				if (result != null) {
					jsonObject = new JSONObject(result);
					// Code "0" and code "3" are handled the same way, except that "3" marks the
					// user as a third-party login. The name and password come from stored
					// preferences, not from the response. For example, pointValue 5 shows
					// "登录成功，获得+5积分" (logged in, +5 points). Any other code only shows the server
					// message.
					if (jsonObject.getString("code").equals("0")) {
						if (jsonObject.getInt("pointValue") > 0) {
							ViewInject.toast("登录成功，获得+"
									+ jsonObject.getInt("pointValue") + "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
						// Type 4 makes onNewIntent show the home tab. The activity is launched
						// with FLAG_ACTIVITY_CLEAR_TOP, so activities above this one are removed.
						NavigationFragAct.this
								.startActivity(new Intent(aty,
										NavigationFragAct.class)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("type", 4));
						JSONObject object = jsonObject.getJSONObject("obj");
						UserBean userBean = new UserBean();
						userBean.setUserName(PreferenceUtil.readUser(aty)
								.getUserName());
						userBean.setPassword(PreferenceUtil.readUser(aty)
								.getPassword());
						userBean.setNickName(object.getString("nickName"));
						userBean.setHeadImg(object.getString("headImg"));
						userBean.setGender(object.getInt("gender"));
						userBean.setAge(object.getInt("age"));
						userBean.setTelephone(object.getString("telephone"));
						userBean.setUserGrade(object.getString("userGrade"));
						userBean.setThirdLogin(false);
						PreferenceUtil.writeUser(aty, userBean);
						MyApplication.setUserbean(userBean);

						Log.e("MyuserBean", MyApplication.getUserbean(aty)
								.getUserName());
					} else if (jsonObject.getString("code").equals("3")) {
						if (jsonObject.getInt("pointValue") > 0) {
							ViewInject.toast("登录成功，获得+"
									+ jsonObject.getInt("pointValue") + "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
						NavigationFragAct.this
								.startActivity(new Intent(aty,
										NavigationFragAct.class)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("type", 4));
						JSONObject object = jsonObject.getJSONObject("obj");
						UserBean userBean = new UserBean();
						userBean.setUserName(PreferenceUtil.readUser(aty)
								.getUserName());
						userBean.setPassword(PreferenceUtil.readUser(aty)
								.getPassword());
						userBean.setNickName(object.getString("nickName"));
						userBean.setHeadImg(object.getString("headImg"));
						userBean.setGender(object.getInt("gender"));
						userBean.setAge(object.getInt("age"));
						userBean.setTelephone(object.getString("telephone"));
						userBean.setUserGrade(object.getString("userGrade"));
						userBean.setThirdLogin(true);
						PreferenceUtil.writeUser(aty, userBean);
						MyApplication.setUserbean(userBean);

						Log.e("MyuserBean", MyApplication.getUserbean(aty)
								.getUserName());
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports a completed share so the server can award points. Codes "0" and "1" both count as
	 * accepted.
	 */
	class shareSoftActAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil
						.doPost("https://api.example:8080/yulejianghuInterface"
								+ "/front/"
								+ "/shareSoftwareAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject;
			try {
				if (result != null) {
					jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")
							|| jsonObject.getString("code").equals("1")) {
						// pointValue arrives as a string and is parsed before the check. For
						// example, "3" shows "分享成功,获得+3积分" (shared, +3 points), while "0" shows
						// the server message.
						if (Integer
								.parseInt(jsonObject.getString("pointValue")) > 0) {
							ViewInject.toast("分享成功,获得+"
									+ jsonObject.getString("pointValue") + "积分");
						} else {
							ViewInject.toast(jsonObject.getString("msg"));
						}
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks that the logged-in user's session still belongs to this device token.
	 */
	class quitloginAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost(
						"https://api.example:8080/yulejianghuInterface" + "/front/"
								+ "/userAct.htm?tag=cheakToken", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject;
			try {
				if (result != null) {
					jsonObject = new JSONObject(result);
					// Only code "-2" acts: it shows the message, drops the in-memory user and
					// opens the login screen. Every other reply is ignored.
					if (jsonObject.getString("code").equals("-2")) {
						ViewInject.toast(jsonObject.getString("msg"));
						MyApplication.setUserbean(null);
						Intent intent = new Intent();
						intent.setClass(aty, LoginAct.class);
						NavigationFragAct.this.startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancel and error are ignored. A completed share with ret 0 reports the share for the
	 * logged-in user, and any other ret does nothing.
	 */
	public IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			try {
				int ret = values.getInt("ret");
				if (ret == 0) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("loginName", MyApplication
							.getUserbean(NavigationFragAct.this.aty)
							.getUserName());
					new shareSoftActAsync().execute(params);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request code of the QQ share result
		if (requestCode == 10103) {
			// The share result is passed to qqShareListener, which decides whether to report the
			// share. Other request codes go only to the superclass.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqShareListener);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
