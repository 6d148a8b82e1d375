/*
 * Signs a user in by one of three routes and stores the resulting profile. The routes are an
 * account name and password posted to the login endpoint, a QQ authorization followed by a server
 * lookup, optional registration and login under the returned openid, or a WeChat authorization
 * request whose reply is not handled here. Clicks arrive in widgetClick, which either checks the
 * two text fields and runs loginAsync or starts the QQ or WeChat flow. The QQ flow goes on in
 * loginListener, which records openId, passes the token to the shared static Tencent instance,
 * fetches the profile through mHandler and chains OnlyPhoneAsync into RegisterAsync or
 * loginByQQThirdAsync. Each accepted login builds a UserBean, hands it to MyApplication and
 * PreferenceUtil, opens NavigationFragAct and finishes; initData reads that stored bean back to
 * prefill the fields.
 */
package com.garmerio.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.UserBean;
import com.garmerio.fragmentact.NavigationFragAct;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * Views marked with BindView are bound by the BaseActivity framework, and those with click = true
 * route their taps to widgetClick.
 */
public class LoginAct extends BaseActivity {
    private @BindView(id = R.id.userName)
    EditText userName;
    private @BindView(id = R.id.password)
    EditText password;
    private Bitmap bitmap;
    private String imgPath;
    private TextView mUserInfo;
    private ImageView mUserLogo;
    private @BindView(click = true, id = R.id.login)
    TextView login;
    private @BindView(click = true, id = R.id.register)
    TextView register;
    private @BindView(click = true, id = R.id.forgetPassword)
    TextView forgetPassword;
    private @BindView(click = true, id = R.id.back)
    ImageView back;
    private @BindView(click = true, id = R.id.login_qq)
    ImageView loginQQ;
    private @BindView(click = true, id = R.id.login_weixin)
    ImageView loginWeixin;
    private ProgressDialog loginDialog;
    /**
     * Read once in initData and sent as the "token" value with every login request, both for
     * password and QQ logins.
     */
    private String DEVICE_ID;
    private String openId;
    private String qqNickName;
    /**
     * Static, so one Tencent instance is shared by every LoginAct and by the static
     * initOpenidAndToken; initWidget creates it only when it is still null.
     */
    public static Tencent mTencent;
    private UserInfo mInfo;
    private static boolean isServerSideLogin = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        // getDeviceId is a TelephonyManager call that needs the phone-state permission; its value
        // is kept for the login requests.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        DEVICE_ID = tm.getDeviceId();
        // Fields are prefilled only when a stored user exists and was saved with thirdLogin false;
        // readUser is called again for each check and each value.
        if (PreferenceUtil.readUser(aty) != null && !PreferenceUtil.readUser(aty).isThirdLogin()) {
            userName.setText(PreferenceUtil.readUser(aty).getUserName());
            password.setText(PreferenceUtil.readUser(aty).getPassword());
        }
    }

    @Override
    protected void initWidget() {
        loginDialog = new ProgressDialog(aty);
        loginDialog.setMessage("loading...");
        // Runs before regToWx, so the QQ client exists by the time the QQ button can call
        // onClickLogin.
        if (mTencent == null)
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        regToWx();
    }

    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Creates the WeChat API object with the app id and registers it; api must be set before the
     * WeChat button sends its SendAuth request.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Starts QQ authorization with the "all" scope; when a session is already valid, both branches
     * log out first, so every tap asks for a fresh login that ends in loginListener.
     */
    private void onClickLogin() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
                Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                return;
            }
            // Reached for a valid client-side session: dropping it forces loginListener to run
            // again and so repeats the openid lookup.
            mTencent.logout(this);
            mTencent.login(this, "all", loginListener);
        }
    }

    /**
     * Completion handler shared by the direct SDK callback and by onActivityResult; errors and
     * cancels fall through to the empty BaseUiListener methods.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            try {
                // If "openid" is missing, the exception is only printed and openId keeps its
                // earlier value, which isRegister will then send.
                openId = values.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Order matters: the token must reach mTencent before updateUserInfo, whose
            // isSessionValid check and getQQToken depend on it; isRegister starts the server calls
            // without waiting for the profile request.
            initOpenidAndToken(values);
            updateUserInfo();
            isRegister();
        }
    };

    /**
     * Requests the QQ profile only with a valid session; results reach the UI thread through
     * mHandler as message 0 (profile JSON) and message 1 (avatar bitmap).
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    // The SDK callback is not assumed to be on the UI thread, so the JSON is
                    // posted to mHandler, which shows the nickname and stores qqNickName.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    // The avatar is downloaded on a separate thread so that the network fetch in
                    // Util.getbitmap stays off the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            // Presence is tested on "figureurl" but the image is read from
                            // "figureurl_qq_2"; if that key is missing, a null bitmap is still
                            // sent as message 1.
                            if (json.has("figureurl")) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = Util.getbitmap(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                }
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {
                }
            };
            // UserInfo is built from the token set in initOpenidAndToken; getUserInfo reports back
            // through the listener above.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread and may show toasts and
     * write the activity's fields.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries the profile JSON; qqNickName is set only when "nickname" exists, so
            // otherwise it keeps its earlier value, possibly null.
            if (msg.what == 0) {
                JSONObject response = (JSONObject) msg.obj;
                if (response.has("nickname")) {
                    try {
                        ViewInject.toast(response.getString("nickname"));
                        qqNickName = response.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                // Stores the avatar for the activity; the value may be null when the image key was
                // missing.
                bitmap = (Bitmap) msg.obj;
            }
        }

    };
    /**
     * Adapter that casts each SDK completion object to JSONObject and hands it to doComplete,
     * which subclasses override; errors and cancels are ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Asks the server whether openId is already known; OnlyPhoneAsync picks registration or direct
     * login from the reply.
     */
    private void isRegister() {
        Map<String, String> pair = new HashMap<>();
        pair.put("loginName", openId);
        new OnlyPhoneAsync().execute(pair);
    }

    /**
     * Applies token and openid only when all three of access_token, expires_in and openid are
     * non-empty; a missing key throws inside the try and nothing is applied.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    // 11101: QQ login request, 10102: QQ app bar request
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two QQ request codes are passed to the SDK, which parses the returned Intent
        // and calls loginListener.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // Called for every request code, so the base activity still sees results this method does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * One Intent is built up front and used only by the register and forgot-password cases.
     */
    @Override
    public void widgetClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                intent.setClass(aty, RegisterAct.class);
                startActivity(intent);
                break;
            case R.id.forgetPassword:
                // Clears the typed password before opening password recovery, so a returning user
                // must enter it again.
                password.setText("");
                password.setHint("请输入密码");
                intent.setClass(aty, FindPassword.class);
                startActivity(intent);
                break;
            case R.id.login:
                // Both fields are trimmed before the empty check, so input made only of spaces is
                // refused with a toast and no request is sent.
                if (StringUtils.isEmpty(userName.getText().toString().trim())) {
                    ViewInject.toast("用户名不能为空!");
                    return;
                }
                if (StringUtils.isEmpty(password.getText().toString().trim())) {
                    ViewInject.toast("密码不能为空!");
                    return;
                }
                // The trimmed values are sent; loginAsync later reads the same fields again to
                // build the stored UserBean.
                Map<String, String> pair = new HashMap<>();
                pair.put("loginName", userName.getText().toString().trim());
                pair.put("passWord", password.getText().toString().trim());
                pair.put("token", DEVICE_ID);
                new loginAsync().execute(pair);
                break;
            case R.id.login_weixin:
                // Asks WeChat for user-info authorization; the reply goes to WeChat's callback
                // handling and not to this activity.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.login_qq:
                onClickLogin();
                break;
            default:
                break;
        }
    }
    /**
     * First server step of the QQ flow: posts loginName = openId to the onlyPhone endpoint on a
     * background thread.
     */
    class OnlyPhoneAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            String res = null;
            try {
                res = NetWorkUtil.doPost("https://api.example:8080/appInterface/front//userAct.htm?tag=onlyPhone",
                        params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Code "0" leads to RegisterAsync, any other code to direct login; a null reply or
            // unreadable JSON only shows a network error toast.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        Map<String, String> pair = new HashMap<>();
                        pair.put("loginName", openId);
                        // Each QQ account uses this fixed password for registration and login;
                        // loginByQQThirdAsync stores the same value in the UserBean.
                        pair.put("passWord", "a123456");
                        // Takes qqNickName as set so far by mHandler; the profile request runs
                        // alongside this call, so the value may not be filled yet.
                        pair.put("nickName", qqNickName);
                        pair.put("type", "1");
                        new RegisterAsync().execute(pair);
                    } else {
                        Map<String, String> pair = new HashMap<>();
                        pair.put("loginName", openId);
                        pair.put("passWord", "a123456");
                        pair.put("token", DEVICE_ID);
                        new loginByQQThirdAsync().execute(pair);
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
     * Registers the QQ user at the makepassword endpoint; on code "0" it logs in with the same
     * openId and fixed password, otherwise it shows the server's msg.
     */
    class RegisterAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            String res = null;
            try {
                res = NetWorkUtil.doPost("https://api.example:8080/appInterface/front//userAct.htm?tag=makepassword",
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
                        Map<String, String> pair = new HashMap<>();
                        pair.put("loginName", openId);
                        pair.put("passWord", "a123456");
                        pair.put("token", DEVICE_ID);
                        new loginByQQThirdAsync().execute(pair);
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
     * Password login; the progress dialog is shown before the request and dismissed first in
     * onPostExecute, whatever the outcome.
     */
    class loginAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            loginDialog.show();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            String res = null;
            try {
                res = NetWorkUtil.doPost("https://api.example:8080/appInterface/front//userAct.htm?tag=login",
                        params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any JSONException, including a missing pointValue or profile field, ends in the
            // catch below with a network error toast.
            loginDialog.dismiss();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // A positive pointValue shows the points earned, for example 5 gives a
                        // toast with +5; zero or less shows the server's msg.
                        if (jsonObject.getInt("pointValue")>0) {
                            ViewInject.toast("登录成功，获得+" + jsonObject.getInt("pointValue") + "积分");
                        }else {
                            ViewInject.toast(jsonObject.getString("msg"));
                        }
                        // The navigation screen is started before "obj" is parsed, so a parse
                        // failure after this line leaves it started while this activity stays open
                        // and no user is saved.
                        startActivity(new Intent(aty, NavigationFragAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 4));
                        JSONObject object = jsonObject.getJSONObject("obj");
                        UserBean userBean = new UserBean();
                        userBean.setUserName(userName.getText().toString().trim());
                        userBean.setPassword(password.getText().toString().trim());
                        userBean.setNickName(object.getString("nickName"));
                        userBean.setHeadImg(object.getString("headImg"));
                        userBean.setGender(object.getInt("gender"));
                        userBean.setAge(object.getInt("age"));
                        userBean.setTelephone(object.getString("telephone"));
                        userBean.setUserGrade(object.getString("userGrade"));
                        // Code "0" saves thirdLogin false, which lets initData prefill these
                        // fields next time; code "3" below saves true and turns prefill off.
                        userBean.setThirdLogin(false);
                        MyApplication.setUserbean(userBean);
                        PreferenceUtil.writeUser(aty, userBean);
                        Log.e("userbean", PreferenceUtil.readUser(aty).toString());
                        finish();
                    } else if (jsonObject.getString("code").equals("3")) {
                        if (jsonObject.getInt("pointValue")>0) {
                            ViewInject.toast("登录成功，获得+" + jsonObject.getInt("pointValue") + "积分");
                        }else {
                            ViewInject.toast(jsonObject.getString("msg"));
                        }
                        startActivity(new Intent(aty, NavigationFragAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 4));
                        JSONObject object = jsonObject.getJSONObject("obj");
                        UserBean userBean = new UserBean();
                        userBean.setUserName(userName.getText().toString().trim());
                        userBean.setPassword(password.getText().toString().trim());
                        userBean.setNickName(object.getString("nickName"));
                        userBean.setHeadImg(object.getString("headImg"));
                        userBean.setGender(object.getInt("gender"));
                        userBean.setAge(object.getInt("age"));
                        userBean.setTelephone(object.getString("telephone"));
                        userBean.setUserGrade(object.getString("userGrade"));
                        userBean.setThirdLogin(true);
                        MyApplication.setUserbean(userBean);
                        PreferenceUtil.writeUser(aty, userBean);
                        Log.e("userbean", PreferenceUtil.readUser(aty).toString());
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
    /**
     * QQ login against the same login endpoint as loginAsync, with openId and the fixed password
     * in place of the text fields.
     */
    class loginByQQThirdAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            loginDialog.show();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            String res = null;
            try {
                res = NetWorkUtil.doPost("https://api.example:8080/appInterface/front//userAct.htm?tag=login",
                        params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            loginDialog.dismiss();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        if (jsonObject.getInt("pointValue")>0) {
                            ViewInject.toast("登录成功，获得+" + jsonObject.getInt("pointValue") + "积分");
                        }else {
                            ViewInject.toast(jsonObject.getString("msg"));
                        }
                        startActivity(new Intent(aty, NavigationFragAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 4));
                        JSONObject object = jsonObject.getJSONObject("obj");
                        UserBean userBean = new UserBean();
                        // The stored user name is the openid, not the text field.
                        userBean.setUserName(openId);
                        userBean.setPassword("a123456");
                        userBean.setNickName(object.getString("nickName"));
                        userBean.setHeadImg(object.getString("headImg"));
                        userBean.setGender(object.getInt("gender"));
                        userBean.setAge(object.getInt("age"));
                        userBean.setTelephone(object.getString("telephone"));
                        userBean.setUserGrade(object.getString("userGrade"));
                        // With thirdLogin false, initData will later fill the name and password
                        // fields with the openid and the fixed password.
                        userBean.setThirdLogin(false);
                        MyApplication.setUserbean(userBean);
                        PreferenceUtil.writeUser(aty, userBean);
                        Log.e("userbean", PreferenceUtil.readUser(aty).toString());
                        finish();
                    } else if (jsonObject.getString("code").equals("3")) {
                        if (jsonObject.getInt("pointValue")>0) {
                            ViewInject.toast("登录成功，获得+" + jsonObject.getInt("pointValue") + "积分");
                        }else {
                            ViewInject.toast(jsonObject.getString("msg"));
                        }
                        startActivity(new Intent(aty, NavigationFragAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 4));
                        JSONObject object = jsonObject.getJSONObject("obj");
                        UserBean userBean = new UserBean();
                        userBean.setUserName(openId);
                        userBean.setPassword("a123456");
                        userBean.setNickName(object.getString("nickName"));
                        userBean.setHeadImg(object.getString("headImg"));
                        userBean.setGender(object.getInt("gender"));
                        userBean.setAge(object.getInt("age"));
                        userBean.setTelephone(object.getString("telephone"));
                        userBean.setUserGrade(object.getString("userGrade"));
                        // Code "3" marks the bean as a third-party login, so initData leaves the
                        // fields empty next time.
                        userBean.setThirdLogin(true);
                        MyApplication.setUserbean(userBean);
                        PreferenceUtil.writeUser(aty, userBean);
                        Log.e("userbean", PreferenceUtil.readUser(aty).toString());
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
