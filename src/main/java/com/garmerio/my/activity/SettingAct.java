/*
 * Settings screen that opens the help, introduction and feedback screens, shows the installed
 * version name, runs an on-demand update check through the Umeng update agent, and toggles between
 * login and logout. initWidget picks the logout label from the current login state, and a logout
 * changes it again. While no user is signed in, the same view opens LoginAct instead.
 */
package com.garmerio.my.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.login.LoginAct;
import com.garmerio.util.PreferenceUtil;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class SettingAct extends BaseActivity {
	@BindView(id = R.id.back)
	private ImageView back;
	@BindView(id = R.id.introduce)
	private RelativeLayout introduce;
	@BindView(id = R.id.help)
	private RelativeLayout help;
	@BindView(id = R.id.titleName)
    private TextView titleName;
	@BindView(id = R.id.logout, click = true)
	private TextView logout;
	@BindView(click = true, id = R.id.feedback)
	private RelativeLayout feedback;
	@BindView(id = R.id.versionText)
	private TextView versionText;
	@BindView(click = true, id = R.id.version_update)
	private RelativeLayout version_update;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_setting);
	}
	@Override
	protected void initData() {
		super.initData();
		// getVersion returns a failure text when the lookup fails, so the label is always filled.
		versionText.setText("当前版本:" + getVersion());
	}
	
	@Override
    protected void initWidget() {
        // back, introduce and help are bound without click = true, so the activity is set as their
        // listener here.
        back.setOnClickListener(this);
        introduce.setOnClickListener(this);
        help.setOnClickListener(this);
        titleName.setText(R.string.setting);
        if (!MyApplication.isUserLogin(aty)) {
        	logout.setText("登录");
		} else {
			logout.setText("退出登录");
		}
    }
	
	@Override
	public void widgetClick(View v) {
		Intent intent = new Intent();		
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.help:
			intent.setClass(this, MyHelpAct.class);
			startActivity(intent);
			break;
		case R.id.introduce:
			intent.setClass(this, MyIntroduceAct.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			intent.setClass(aty, MySuggestionAct.class);
			startActivity(intent);
			break;
		case R.id.version_update:
			// A new listener is installed on every press before the check starts. Status codes
			// other than 0, 1 and 3 produce no feedback.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(aty, updateInfo);
						break;
					case 1: // has no update
						ViewInject.toast("当前版本为最新版");
						break;
					case 3: // time out
						ViewInject.toast("超时");
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(aty);
			break;
		case R.id.logout:
			if (MyApplication.isUserLogin(aty)) {
				// Logout clears the in-memory user and also writes null through PreferenceUtil.
				// The label then flips to login, so the next press opens LoginAct.
				MyApplication.setUserbean(null);
				PreferenceUtil.writeUser(aty, null);
				logout.setText("登录");
			} else {
				intent.setClass(aty, LoginAct.class);
				startActivity(intent);
			}			
			break;
		}
	}	
	/**
	 * 获取自己软件的版本号
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			// Flag 0 asks for no extra package details; only versionName is read.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			// A failed package lookup, or any other error, yields the failure text instead of a
			// version.
			e.printStackTrace();
			return "版本号获取失败";
		}
	}
}
