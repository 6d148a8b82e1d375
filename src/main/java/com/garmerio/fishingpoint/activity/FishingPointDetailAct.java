/*
 * Shows one fishing spot's details. It reads the spot id from the launching intent, then on every
 * resume posts it (plus the login name when a user is logged in) to the details endpoint and fills
 * the image pager, badges, price, address, notices and facility table from the parsed
 * SitesDeailsBean. The bean stays null until a successful reply, and the order, phone and
 * navigation handlers stop early while it is null. Clicks on the click-bound views go to
 * widgetClick, which sends users who are not logged in to the login screen before ordering,
 * exchanging coupons or reporting errors. It also hands the spot's coordinates to one of two
 * external map apps for navigation.
 */
package com.garmerio.fishingpoint.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.SitesImgAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.SitesDeailsBean;
import com.garmerio.login.LoginAct;
import com.garmerio.login.RegisterAct;
import com.garmerio.ui.ChooseMapDialog;
import com.garmerio.util.Bd_decrypt;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.widget.AutoScrollViewPager;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * @description：钓点详情
 */

public class FishingPointDetailAct extends BaseActivity {

    /**
     * Read once from the intent's "sitesId" extra and sent as the request key; other screens
     * receive it under the key "siteId".
     */
    private int sitesId;
    /**
     * Null until the first reply with code "0" is parsed, so click handlers test it to tell
     * whether the details have loaded; each later successful reload replaces it.
     */
    private SitesDeailsBean sitesDeailsBean;
    private String telephone;
    /**
     * Filled with dot0 to dot2 in initWidget; onPostExecute hides the surplus ones and changeDot
     * highlights the current one.
     */
    private ImageView[] imageView; //存放圆点
    /**
     * The six fields marked click = true are exactly the ids widgetClick switches on.
     */
    @BindView(id = R.id.viewpager)
    private AutoScrollViewPager viewPager;
    @BindView(id = R.id.back, click = true)
    private ImageView back;
    @BindView(id = R.id.dashline)
    private View dashline;
    @BindView(id = R.id.dashline1)
    private View dashline1;
    @BindView(id = R.id.titleName)
    private TextView titleName;
    @BindView(id = R.id.cooperateImg)
    private ImageView cooperateImg; //合作商
    @BindView(id = R.id.officialCertificationImg)
    private ImageView officialCertificationImg; //官方认证图片
    @BindView(id = R.id.exchangeCoupon, click = true)
    private ImageView exchangeCoupon; //兑换优惠券
    @BindView(id = R.id.pointName)
    private TextView pointName; //钓点名称
    @BindView(id = R.id.pointPrice)
    private TextView pointPrice; //钓点价格
    @BindView(id = R.id.pointLocation)
    private TextView pointLocation;//钓点地址
    @BindView(id = R.id.pointNotices)
    private TextView pointNotices; //钓点须知
    @BindView(id = R.id.orderLayout)
    private RelativeLayout orderLayout;
    @BindView(id = R.id.gotoPoint, click = true)
    private TextView gotoPoint; //导航TextView
    @BindView(id = R.id.mistakes, click = true)
    private TextView mistakes; //信息有误
    @BindView(id = R.id.order, click = true)
    private TextView order; //立即预定
    @BindView(id = R.id.shopTelephone, click = true)
    private ImageView shopTelephone;//客服电话
    /**
     * Rebuilt with a new image array on each successful load.
     */
    private SitesImgAdapter sitesImgAdapter; //图片适配器
    @BindView(id = R.id.noticesLayout)
    private LinearLayout noticesLayout; //钓点须知表格
    @BindView(id = R.id.rodLength)
    private TextView rodLength; //杆长
    @BindView(id = R.id.seatAmount)
    private TextView seatAmount; //位数
    @BindView(id = R.id.area)
    private TextView area; //面积
    @BindView(id = R.id.depth)
    private TextView depth; //水深
    @BindView(id = R.id.siteType)
    private TextView siteType; //钓点类型
    @BindView(id = R.id.isFood)
    private CheckBox isFood; //食用
    @BindView(id = R.id.isStop)
    private CheckBox isStop; //垂钓
    @BindView(id = R.id.isNight)
    private CheckBox isNight; //夜钓
    @BindView(id = R.id.isLiveBait)
    private CheckBox isLiveBait; //饵料
    @BindView(id = R.id.isFish)
    private CheckBox isFish; //鱼种
    @BindView(id = R.id.fishesCategoryInfo)
    private TextView fishesCategoryInfo; //养殖品种

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_fishing_point_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry extras; getInt gives 0 when the "sitesId" key is absent
        // from them.
        sitesId = getIntent().getExtras().getInt("sitesId");
    }

    /**
     * 查询钓点详情
     */
    private void getPointDetail() {
        // All values go as strings; loginName is added only for a logged-in user, so anonymous
        // requests carry just sitesId.
        Map<String, String> pair = new HashMap<String, String>();
        pair.put("sitesId", sitesId + "");
        if (MyApplication.isUserLogin(aty)) {
            pair.put("loginName", MyApplication.getUserbean(aty).getUserName());
        }
        // The POST runs off the UI thread and its result is applied in onPostExecute; each call
        // starts a new task.
        new PointDetailAsync().execute(pair);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page after returning from login, ordering or
        // error reporting, replacing any earlier bean.
        getPointDetail();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both divider views draw through a software layer, so hardware acceleration is off for
        // these two views alone.
        dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dashline1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        titleName.setText("钓点详情");
        // Exactly three indicator dots exist, so the dot-hiding code in onPostExecute and
        // changeDot both assume indexes 0 to 2.
        imageView = new ImageView[3];
        imageView[0] = (ImageView) findViewById(R.id.dot0);
        imageView[1] = (ImageView) findViewById(R.id.dot1);
        imageView[2] = (ImageView) findViewById(R.id.dot2);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // One intent is shared by the branches, each setting its own target class; the register
        // dialog's listener captures it, which compiles because it is never reassigned.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order:
                // Ordering checks login first, then whether details have loaded, then the account
                // type, in that order.
                if (!MyApplication.isUserLogin(aty)) {
                    intent.setClass(aty, LoginAct.class);
                    startActivity(intent);
                    break;
                }
                if (sitesDeailsBean == null) {  //详情未加载
                    break;
                }
                // isOther accounts are asked to register first; confirming opens RegisterAct,
                // while the negative button only dismisses the dialog, and only other accounts
                // reach OrderAct.
                if (sitesDeailsBean.isOther()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(aty).setMessage("第三方登录，注册后才能下单\n是否注册？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    intent.setClass(aty, RegisterAct.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.create().show();
                    break;
                } else {
                    intent.setClass(aty, OrderAct.class);
                    intent.putExtra("siteId", sitesId);
                    startActivity(intent);
                }
                break;
            case R.id.shopTelephone:
                if (sitesDeailsBean == null) {  //详情未加载
                    break;
                }
                // The contact dialog is inflated fresh on each click and filled from the loaded
                // bean; the local telephone view hides the field of the same name inside this
                // case.
                LinearLayout dialogPhone = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_phone, null);
                TextView contactsPerson = (TextView) dialogPhone.findViewById(R.id.contactsPerson);
                TextView telephone = (TextView) dialogPhone.findViewById(R.id.telephone);
                contactsPerson.setText(sitesDeailsBean.getContactsPerson());
                telephone.setText(sitesDeailsBean.getTelephone());
                AlertDialog.Builder builder = new AlertDialog.Builder(aty).setView(dialogPhone)
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // ACTION_CALL places the call at once instead of opening the
                                // dialer and needs the CALL_PHONE permission; the number is read
                                // from the bean when the button is pressed.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + sitesDeailsBean.getTelephone());
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                builder.create().show();
                break;
            case R.id.exchangeCoupon:
                // Only login is required here; unlike ordering, this branch does not wait for the
                // details to load.
                if (!MyApplication.isUserLogin(aty)) {
                    intent.setClass(aty, LoginAct.class);
                    startActivity(intent);
                    break;
                }
                intent.setClass(aty, ExchangeCouponAct.class);
                intent.putExtra("siteId", sitesId);
                startActivity(intent);
                break;
            case R.id.gotoPoint:  //去钓点
                if (sitesDeailsBean == null) {  //详情未加载
                    break;
                }
                // The dialog reports the chosen map through two callbacks, each starting the
                // matching navigation method.
                ChooseMapDialog chooseMapDialog = new ChooseMapDialog(aty, new ChooseMapDialog.ButtonListener() {
                    @Override
                    public void gaodeMap() {
                        openGaoDeMap();
                    }

                    @Override
                    public void baiduMap() {
                        openBaiduMap();
                    }
                });
                // 弹出dialog前去除标题栏
                chooseMapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // requestWindowFeature has to run before show, because window features cannot be
                // changed once the dialog's content is set.
                chooseMapDialog.show();
                break;
            case R.id.mistakes:  //信息有误
                if (!MyApplication.isUserLogin(aty)) {
                    intent.setClass(aty, LoginAct.class);
                    startActivity(intent);
                    break;
                }
                // Like coupons, reporting a mistake needs login but not loaded details.
                intent.setClass(aty, FishPointMistakeAct.class);
                intent.putExtra("siteId", sitesId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 调用高德地图进行导航
     */
    private void openGaoDeMap() {
        try {
            // The hint toast appears before anything else, even when the app then turns out to be
            // missing.
            ViewInject.toast("如果获取导航失败，请将高德地图升级至最新版本");
            String softname = "武钓江湖";// 应用名称
            // The start point comes from values stored in preferences under "latitude",
            // "longitude" and "addrStr"; the end point comes from the loaded bean.
            String slat = PreferenceUtil.readString(aty, "latitude");         // 起点纬度
            String slon = PreferenceUtil.readString(aty, "longitude");         // 起点经度
            String sname = PreferenceUtil.readString(aty, "addrStr");         // 起点名称

            // Double.valueOf throws NumberFormatException for text that is not a number, which
            // jumps to the catch so nothing is launched; the coordinates passed on are the getLat
            // and getLon results of the two Bd_decrypt objects, not the stored strings.
            Bd_decrypt sbd_decrypt = new Bd_decrypt(Double.valueOf(slat), Double.valueOf(slon));
            String dlat = sitesDeailsBean.getLatitude();         // 终点纬度
            String dlon = sitesDeailsBean.getLongitude();        // 终点经度
            String dname = sitesDeailsBean.getSitesName();         // 终点名称

            Bd_decrypt dbd_decrypt = new Bd_decrypt(Double.valueOf(dlat), Double.valueOf(dlon));

            // Start and end names go in as read; dev, m and t are fixed values.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication="
                    + softname + "&slat=" + sbd_decrypt.getLat() + "&slon=" + sbd_decrypt.getLon() + "&sname=" + sname
                    + "&dlat=" + dbd_decrypt.getLat() + "&dlon=" + dbd_decrypt.getLon() + "&dname=" + dname
                    + "&dev=0&m=0&t=2");

            // The intent is built first but started only when the package lookup finds the app.
            if (!isInstallByread("com.autonavi.minimap")) {
                ViewInject.toast("没有安装高德地图客户端");
            } else {
                startActivity(intent); // 启动调用
            }
        } catch (URISyntaxException | NumberFormatException e) {  //未保存定位或坐标时不导航
            e.printStackTrace();
        }
    }

    /**
     * 调用百度地图进行导航
     */
    private void openBaiduMap() {
        try {
            ViewInject.toast("如果获取导航失败，请将百度地图升级至最新版本");
            // The stored strings are concatenated without parsing, e.g. latitude "30.5", longitude
            // "114.3" and address "X" give "30.5,114.3|name:X"; no Bd_decrypt step and no number
            // parsing happen here, unlike openGaoDeMap.
            String latlng = PreferenceUtil.readString(aty, "latitude") + "," +
                    PreferenceUtil.readString(aty, "longitude") + "|name:" +
                    PreferenceUtil.readString(aty, "addrStr");

            // The destination is the bean's raw latitude and longitude joined by a comma.
            String destination = sitesDeailsBean.getLatitude() + "," + sitesDeailsBean.getLongitude();

            // Intent.getIntent parses the trailing #Intent; fragment, setting the scheme and
            // target package on the intent; a malformed string throws URISyntaxException and
            // nothing is launched.
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + latlng +
                    "&destination=" + destination +
                    "&mode=driving&region=武汉&src=武钓江湖|武钓江湖#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (!isInstallByread("com.baidu.BaiduMap")) {
                ViewInject.toast("没有安装百度地图客户端");
            } else {
                startActivity(intent); // 启动调用
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有某个包名
     */
    private boolean isInstallByread(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package by that name is
            // installed, which maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 查询钓点详情
     */
    class PointDetailAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Any exception from the POST leaves res null, which onPostExecute reports as a
            // network error.
            String res = null;
            try {
                // params[0] is the map built in getPointDetail; only the first map passed to
                // execute is used.
                res = NetWorkUtil.doPost("https://api.fishing.example:8080/appInterface/front/sitesmanageAct.htm?tag=details", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so views are updated directly here.
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "0" is handled; any other code leaves the screen and the previous
                    // bean untouched with no message, while a missing "code" key throws
                    // JSONException and shows the error toast.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject object = jsonObject.getJSONObject("obj");
                        // Gson maps the "obj" object onto the bean, ignoring unknown keys and
                        // leaving absent fields at Java defaults; a missing "obj" throws
                        // JSONException into the catch below.
                        sitesDeailsBean = new Gson().fromJson(object.toString(), new TypeToken<SitesDeailsBean>() {
                        }.getType());
                        // Images arrive as one comma-separated string, e.g. "a.jpg,b.jpg" splits
                        // into two pages.
                        final String[] sitesImgArray = sitesDeailsBean.getSitesImg().split(",");
                        sitesImgAdapter = new SitesImgAdapter(aty, sitesImgArray);
                        viewPager.setAdapter(sitesImgAdapter);
                        viewPager.startAutoScroll();
                        viewPager.setInterval(3000);
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            public void onPageSelected(int position) {
                                // Keeps the highlighted dot in step with the page shown, whether
                                // the user swipes or auto-scroll moves it.
                                changeDot(position);
                            }

                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        //动态隐藏指示图标
                        if (sitesImgArray.length == 2) {
                            // Two images hide the third dot, one hides the last two, zero hides
                            // all three; an empty string splits into one element, so it takes the
                            // one-image branch.
                            imageView[2].setVisibility(View.GONE);
                        } else if (sitesImgArray.length == 1) {
                            imageView[2].setVisibility(View.GONE);
                            imageView[1].setVisibility(View.GONE);
                        } else if (sitesImgArray.length == 0) {
                            imageView[2].setVisibility(View.GONE);
                            imageView[1].setVisibility(View.GONE);
                            imageView[0].setVisibility(View.GONE);
                        }

                        sitesImgAdapter.notifyDataSetChanged();
                        // INVISIBLE rather than GONE keeps the layout stable for the views placed
                        // beside this badge.
                        if (sitesDeailsBean.isCooperative()) {
                            cooperateImg.setVisibility(View.VISIBLE);
                        } else {
                            cooperateImg.setVisibility(View.INVISIBLE); //隐藏但是依然保留组件空间位置
                        }

                        // Only the first true flag in this order picks the badge; when none is
                        // true the badge keeps whatever background it already had.
                        if (sitesDeailsBean.isCertificated()) {  //官方认证
                            officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.official_certification1));
                        } else if (sitesDeailsBean.isDiaoyou()) {  //钓友认证

                            officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.diaoyou_certification));
                        } else if (sitesDeailsBean.isCall()) {
                            officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.call_certification));
                        } else if (sitesDeailsBean.isNone()) {      //无认证
                            officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.none_certification));
                        }

                        telephone = sitesDeailsBean.getTelephone();
                        pointName.setText(sitesDeailsBean.getSitesName());
                        // A price of 50 shows as "¥50/场".
                        pointPrice.setText("¥" + sitesDeailsBean.getPrice() + "/场");
                        // The coupon button appears only for spots that offer coupons; GONE frees
                        // its space.
                        if (sitesDeailsBean.isCoupon()) {
                            exchangeCoupon.setVisibility(View.VISIBLE);
                        } else {
                            exchangeCoupon.setVisibility(View.GONE);
                        }

                        // City, county and address are joined with slashes, e.g. "A/B/C".
                        pointLocation.setText(sitesDeailsBean.getCityName() + "/" +
                                sitesDeailsBean.getCountyName() + "/" + sitesDeailsBean.getAddress());

                        // The notices block is hidden when empty, yet the text is still set, with
                        // a four-space indent.
                        if (StringUtils.isEmpty(sitesDeailsBean.getSiteNotices())) {
                            noticesLayout.setVisibility(View.GONE);
                        } else {
                            noticesLayout.setVisibility(View.VISIBLE);
                        }
                        pointNotices.setText("    " + sitesDeailsBean.getSiteNotices());

                        // Each facility value shows a placeholder when empty, otherwise the value
                        // plus its unit, e.g. rod length "4.5" shows "4.5米".
                        if (StringUtils.isEmpty(sitesDeailsBean.getSitesInfoBeans().getRodLength())) {
                            rodLength.setText("暂无");
                        } else {
                            rodLength.setText(sitesDeailsBean.getSitesInfoBeans().getRodLength() + "米");
                        }
                        if (StringUtils.isEmpty(sitesDeailsBean.getSitesInfoBeans().getSeatAmount())) {
                            seatAmount.setText("暂无");
                        } else {
                            seatAmount.setText(sitesDeailsBean.getSitesInfoBeans().getSeatAmount() + "个");
                        }

                        if (StringUtils.isEmpty(sitesDeailsBean.getSitesInfoBeans().getArea())) {
                            area.setText("暂无");
                        } else {
                            area.setText(sitesDeailsBean.getSitesInfoBeans().getArea() + "亩");
                        }
                        if (StringUtils.isEmpty(sitesDeailsBean.getSitesInfoBeans().getDepth())) {
                            depth.setText("暂无");
                        } else {
                            depth.setText(sitesDeailsBean.getSitesInfoBeans().getDepth() + "米");
                        }
                        // The spot type is set as given, with no placeholder for an empty value.
                        siteType.setText(sitesDeailsBean.getSitesInfoBeans().getSiteType());  //钓点类型

                        // Each box mirrors a boolean from getSitesInfoBeans(); isFood takes its
                        // state from isFoot().
                        isFood.setChecked(sitesDeailsBean.getSitesInfoBeans().isFoot());    //允许食用
                        isStop.setChecked(sitesDeailsBean.getSitesInfoBeans().isStop());    //开放垂钓
                        isNight.setChecked(sitesDeailsBean.getSitesInfoBeans().isNight());   //允许夜钓
                        isLiveBait.setChecked(sitesDeailsBean.getSitesInfoBeans().isLiveBait()); //活饵
                        isFish.setChecked(sitesDeailsBean.getSitesInfoBeans().isFish());    //售卖鱼种
                        fishesCategoryInfo.setText(sitesDeailsBean.getFishesCategoryInfo());  //养殖品种

                        // The checkbox left padding is reapplied in code after each load, 4 pixels
                        // on the left only.
                        isFood.setPadding(4, 0, 0, 0);
                        isStop.setPadding(4, 0, 0, 0);
                        isNight.setPadding(4, 0, 0, 0);
                        isLiveBait.setPadding(4, 0, 0, 0);
                        isFish.setPadding(4, 0, 0, 0);
                        // Booking shows only when the spot both accepts orders and is cooperative.
                        if (sitesDeailsBean.isOrder() && sitesDeailsBean.isCooperative()) {
                            orderLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderLayout.setVisibility(View.GONE);
                        }
                        // isError hides the report link, so the mistake screen cannot be opened
                        // from here while it is set.
                        if (sitesDeailsBean.isError()) {
                            mistakes.setVisibility(View.GONE);
                        } else {
                            mistakes.setVisibility(View.VISIBLE);
                        }
                        // The phone icon shows only when a number exists, so the contact dialog
                        // can only open with one.
                        if (StringUtils.isEmpty(sitesDeailsBean.getTelephone())) {
                            shopTelephone.setVisibility(View.GONE);
                        } else {
                            shopTelephone.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result means the POST threw, so the network error toast is shown.
                    ViewInject.toast("网络连接出错");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ViewInject.toast("网络连接出错");
            }
        }
    }

    /**
     * Marks the dot whose index equals the page position as selected and all others unselected; a
     * position of 3 or more leaves all three unselected.
     */
    private void changeDot(int id) {
        for (int i = 0; i < imageView.length; i++) {
            if (i == id) {
                imageView[i].setImageResource(R.drawable.guide_select);
            } else {
                imageView[i].setImageResource(R.drawable.guide_unselect);
            }
        }
    }
}
