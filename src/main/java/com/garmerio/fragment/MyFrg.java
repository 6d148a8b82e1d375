/*
 * Runs the 我的 tab. Each time the tab becomes visible, showUser redraws the head and nickname from
 * the stored user and, if a user is logged in, starts NewMessageAsync. That task shows or hides
 * the two markers and stores byUser and replyUser, which the my_post row later forwards to
 * MyPostAct. widgetClick routes clicks by view id; most rows go through startLoggedIn, so a
 * logged-out user reaches LoginAct instead. The share row uses the static Tencent instance created
 * in initData and reports back through NavigationFragAct's listener.
 */
package com.garmerio.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.Tencent;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.login.LoginAct;
import com.garmerio.my.activity.MyCouponAct;
import com.garmerio.my.activity.MyInfomationAct;
import com.garmerio.my.activity.MyMessageAct;
import com.garmerio.my.activity.MyModifyPwdAct;
import com.garmerio.my.activity.MyOrderAct;
import com.garmerio.my.activity.MyPointAct;
import com.garmerio.my.activity.MyPostAct;
import com.garmerio.my.activity.SettingAct;
import com.garmerio.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 我的: the user's head and nickname and the rows that open the "my" screens. Rows whose screen
 * reads the logged-in user open the login screen when nobody is logged in.
 */
public class MyFrg extends BaseFragment {

	/**
	 * Header row; clicking it does something only when no user is logged in.
	 */
	@BindView(click = true, id = R.id.me)
	private RelativeLayout me;
	@BindView(id = R.id.userIcon)
	private ImageView userIcon;
	@BindView(id = R.id.user_name)
	private TextView userName;
	@BindView(click = true, id = R.id.my_points)
	private TextView myPoints;
	@BindView(click = true, id = R.id.my_coupon)
	private TextView myCoupon;
	@BindView(click = true, id = R.id.my_order)
	private TextView myOrder;
	@BindView(click = true, id = R.id.user_datas)
	private RelativeLayout userDatas;
	@BindView(click = true, id = R.id.password_change)
	private RelativeLayout passwordChange;
	@BindView(click = true, id = R.id.system_message)
	private RelativeLayout systemMessage;
	/**
	 * Unread-message marker: hidden on each showUser and shown again only when the reply's
	 * totalNumber is above zero.
	 */
	@BindView(id = R.id.message_new)
	private ImageView message_new;
	@BindView(click = true, id = R.id.my_post)
	private RelativeLayout myPost;
	/**
	 * Shown when the reply reports byUser or replyUser.
	 */
	@BindView(id = R.id.post_new)
	private ImageView post_new;
	@BindView(click = true, id = R.id.software_share)
	private RelativeLayout softwareShare;
	@BindView(click = true, id = R.id.setting)
	private RelativeLayout setting;

	// 新的@我的帖子、新的回复，传给我的帖子页
	private boolean byUser;
	/**
	 * Both are reset to false in showUser, so an old true is not forwarded to MyPostAct before the
	 * new reply arrives.
	 */
	private boolean replyUser;

	// QQ分享
	public static Tencent mTencent;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my, null);
	}

	@Override
	protected void initData() {
		super.initData();
		// mTencent is static, so it is created only once and later fragment instances reuse it.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
	}

	// fragment 隐藏和显示时会执行这个方法
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Covers show and hide switching, where onResume does not run, so login changes made
		// elsewhere still show up.
		if (!hidden) {
			showUser();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Shows the logged-in user's head image and nickname and asks for the new-message markers;
	 * without a user it shows the plain head that offers login.
	 */
	private void showUser() {
		// Markers start hidden on each redraw and only the new reply can show them again.
		byUser = false;
		replyUser = false;
		message_new.setVisibility(View.GONE);
		post_new.setVisibility(View.GONE);
		if (MyApplication.isUserLogin(getActivity())) {
			// An empty headImg means no head image was uploaded, so the bundled icon is used
			// instead.
			if (!MyApplication.getUserbean(getActivity()).getHeadImg().equals("")) {
				// The stored headImg is a path on the image server, loaded in the background by
				// the shared ImageLoader.
				ImageLoader.getInstance().displayImage("http://www.app.example:8181/manage/"
						+ MyApplication.getUserbean(getActivity()).getHeadImg(),
						userIcon);
			} else {
				userIcon.setImageDrawable(getResources().getDrawable(R.drawable.myuser_icon));
			}
			userName.setText(MyApplication.getUserbean(getActivity()).getNickName());

			Map<String, String> params = new HashMap<String, String>();
			params.put("loginName", MyApplication.getUserbean(getActivity()).getUserName());
			// Only logged-in users ask for markers; when logged out they stay hidden from the
			// reset above.
			new NewMessageAsync().execute(params);
		} else {
			userIcon.setImageDrawable(getResources().getDrawable(R.drawable.myuser_icon));
			userName.setText("登录/注册");
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.me:
			if (!MyApplication.isUserLogin(getActivity())) {
				intent.setClass(getActivity(), LoginAct.class);
				startActivity(intent);
			}
			break;
		case R.id.my_points:
			startLoggedIn(intent, MyPointAct.class);
			break;
		case R.id.my_coupon:
			startLoggedIn(intent, MyCouponAct.class);
			break;
		case R.id.my_order:
			startLoggedIn(intent, MyOrderAct.class);
			break;
		case R.id.user_datas:
			startLoggedIn(intent, MyInfomationAct.class);
			break;
		// These two rows open their screens without the login check the other rows use.
		case R.id.password_change:
			intent.setClass(getActivity(), MyModifyPwdAct.class);
			startActivity(intent);
			break;
		case R.id.system_message:
			intent.setClass(getActivity(), MyMessageAct.class);
			startActivity(intent);
			break;
		case R.id.my_post:
			// The extras go on the intent before startLoggedIn, so they reach MyPostAct, and they
			// also stay on the intent if it is sent to LoginAct instead.
			intent.putExtra("byUser", byUser);
			intent.putExtra("replyUser", replyUser);
			startLoggedIn(intent, MyPostAct.class);
			break;
		case R.id.software_share:
			if (!MyApplication.isUserLogin(getActivity())) {
				intent.setClass(getActivity(), LoginAct.class);
				startActivity(intent);
			} else {
				// The share result comes back to NavigationFragAct (request 10103), whose
				// listener asks for the share points.
				Bundle params = new Bundle();
				params.putString("targetUrl",
						"https://www.fishing.example:8080/appInterface/shareSoftware.html");
				params.putString("imageUrl",
						"http://www.fishing.example:8181/appManage/images/logo.png");
				params.putString("title", getString(R.string.app_name));
				params.putString("summary", "查钓点、订钓位、看天气、聊钓技，钓鱼人都在用");
				// The cast requires the hosting activity to be NavigationFragAct, otherwise it
				// throws.
				mTencent.shareToQQ(getActivity(), params,
						((NavigationFragAct) getActivity()).qqShareListener);
			}
			break;
		case R.id.setting:
			intent.setClass(getActivity(), SettingAct.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Keeps any extras already on the intent and only picks the target class, so callers add
	 * extras before calling it.
	 */
	private void startLoggedIn(Intent intent, Class<?> cls) {
		if (!MyApplication.isUserLogin(getActivity())) {
			intent.setClass(getActivity(), LoginAct.class);
		} else {
			intent.setClass(getActivity(), cls);
		}
		startActivity(intent);
	}

	class NewMessageAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				result = NetWorkUtil.doPost(
						"https://www.app.example:8080/appInterface/front//userAct.htm?tag=newMessage",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply or a non-zero code leaves both markers hidden, as showUser left them.
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						// For example, a totalNumber of 3 shows the message marker and 0 hides it.
						if (jsonObject.getInt("totalNumber") > 0) {
							message_new.setVisibility(View.VISIBLE);
						} else {
							message_new.setVisibility(View.GONE);
						}
						// If byUser or replyUser is missing, getBoolean throws and the catch runs
						// after message_new is already set, leaving both flags false from
						// showUser.
						byUser = jsonObject.getBoolean("byUser");
						replyUser = jsonObject.getBoolean("replyUser");
						if (byUser || replyUser) {
							post_new.setVisibility(View.VISIBLE);
						} else {
							post_new.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
