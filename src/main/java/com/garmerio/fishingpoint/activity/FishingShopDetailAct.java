/*
 * Shows one fishing shop's details. initData reads the shopId extra and posts it in the background
 * through ShopDetailAsync, whose onPostExecute parses the JSON reply into shopDeailsBean with Gson
 * and fills the image pager, badges and text views. shopDeailsBean stays null until that reply
 * succeeds, and the phone and navigation clicks do nothing while it is null. The phone button
 * opens a dialog that dials the shop, and the go-to-shop button lets the user pick one of two map
 * apps, each given a route URI built from the location saved in preferences and the shop's
 * coordinates.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.SitesImgAdapter;
import com.garmerio.bean.ShopDeailsBean;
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
 * The three fields bound with click = true are the views whose ids widgetClick switches on.
 */
public class FishingShopDetailAct extends BaseActivity {

    @BindView(id=R.id.titleName)
    private TextView titleName;
    @BindView(id=R.id.cooperateImg)
    private ImageView cooperateImg;
    @BindView(id=R.id.officialCertificationImg)
    private ImageView officialCertificationImg;
    @BindView(id=R.id.shopName)
    private TextView shopName;
    @BindView(id=R.id.shopLocation)
    private TextView shopLocation;
    @BindView(id=R.id.shopIntroduction)
    private TextView shopIntroduction;
    @BindView(id=R.id.shopMainProducts)
    private TextView shopMainProducts;
    @BindView(id=R.id.viewpager)
    private AutoScrollViewPager viewPager;
    @BindView(id=R.id.gotoShop,click = true)
    private TextView gotoShop;
    @BindView(id=R.id.back,click = true)
    private ImageView back;
    @BindView(id=R.id.shopTelephone,click = true)
    private ImageView shopTelephone;
    @BindView(id=R.id.dashline)
    private View dashline;

    /**
     * Holds the three page dots found in initWidget; changeDot loops over all of them and
     * onPostExecute hides the ones beyond the image count.
     */
    private ImageView []imageView;
    private SitesImgAdapter sitesImgAdapter;
    /**
     * Null until a reply with code "0" is parsed; both click handlers test it before use.
     */
    private ShopDeailsBean shopDeailsBean;

    /**
     * Shop id from the launching intent, sent as the shopId form field.
     */
    private int shopId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_fishing_shop_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry extras; if the "shopId" key is absent, getInt returns 0.
        shopId=getIntent().getExtras().getInt("shopId");
        getShopDetail();
    }

    private void getShopDetail(){
        Map<String, String> pair = new HashMap<String, String>();
        // The post map holds only strings, so the int is sent as text, e.g. 12 becomes "12".
        pair.put("shopId",shopId+"");
        // The request runs off the UI thread and its result arrives in onPostExecute, so the views
        // stay empty until then.
        new ShopDetailAsync().execute(pair);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // 显示虚线
        dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        titleName.setText("店铺详情");

        // The layout has exactly three dots, so at most three images get a dot.
        imageView =new ImageView[3];
        imageView[0]=(ImageView)findViewById(R.id.dot0);
        imageView[1]=(ImageView)findViewById(R.id.dot1);
        imageView[2]=(ImageView)findViewById(R.id.dot2);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shopTelephone:
                if (shopDeailsBean == null) {  //详情未加载
                    break;
                }

                // Inflated with no parent because setView on the dialog attaches it.
                LinearLayout dialogPhone = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.dialog_phone, null);
                TextView contactsPerson=(TextView) dialogPhone.findViewById(R.id.contactsPerson);
                TextView telephone=(TextView) dialogPhone.findViewById(R.id.telephone);
                contactsPerson.setText(shopDeailsBean.getContactsPerson());
                telephone.setText(shopDeailsBean.getTelephone());
                AlertDialog.Builder builder = new AlertDialog.Builder(aty)
                    .setView(dialogPhone)
                    .setPositiveButton("拨打",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials at once instead of opening the dialer.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + shopDeailsBean.getTelephone());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("放弃",new DialogInterface.OnClickListener(){
                        // Nothing to do here, since pressing a dialog button closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                builder.create().show();

                break;
            case R.id.gotoShop:
                if (shopDeailsBean == null) {  //详情未加载
                    break;
                }
                // The dialog reports the user's choice through ButtonListener, and each choice
                // builds its own route URI.
                ChooseMapDialog chooseMapDialog = new ChooseMapDialog(aty,new ChooseMapDialog.ButtonListener() {

                    @Override
                    public void gaodeMap() {
                        openGaoDeMap();
                    }

                    @Override
                    public void baiduMap() {
                        openBaiduMap();
                    }
                });
                // The no-title feature is requested before show(), because window features can't
                // be changed once the content is set.
                chooseMapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chooseMapDialog.show();
                break;

        }
    }
    //高德地图导航
    private void openGaoDeMap() {
        Intent intent;
        try {
            // The hint toast shows on every attempt, even when navigation then fails.
            ViewInject.toast("如果获取导航失败，请将高德地图升级至最新版本");
            String softname = "示例应用";
            // The start point comes from the latitude, longitude and addrStr strings saved in
            // preferences, not from a live fix.
            String slat=PreferenceUtil.readString(aty,"latitude");
            String slon=PreferenceUtil.readString(aty,"longitude");
            String sname=PreferenceUtil.readString(aty,"addrStr");
            // Without parseable stored or shop coordinates (no location saved yet), the
            // NumberFormatException is caught below and no navigation starts.
            Bd_decrypt sbd_decrypt=new Bd_decrypt(Double.valueOf(slat), Double.valueOf(slon));
            String dlat=shopDeailsBean.getLatitude();
            String dlon=shopDeailsBean.getLongitude();
            String dname=shopDeailsBean.getShopName();
            // Shop coordinates go through the same Bd_decrypt step as the start point, so both
            // ends of the route are passed in the same form.
            Bd_decrypt dbd_decrypt=new Bd_decrypt(Double.valueOf(dlat), Double.valueOf(dlon));
            // Intent.getIntent parses this string into a view intent whose data is the route URI;
            // a malformed string throws URISyntaxException, which is caught below.
            intent = Intent
                    .getIntent("androidamap://route?"
                            + "sourceApplication=" + softname
                            + "&slat="+sbd_decrypt.getLat()
                            +"&slon="+sbd_decrypt.getLon()
                            +"&sname="+sname
                            +"&dlat="+dbd_decrypt.getLat()
                            +"&dlon="+dbd_decrypt.getLon()
                            +"&dname="+dname
                            +"&dev=0"
                            +"&m=0"
                            +"&t=2");
            // The intent is built first but started only when the package is installed.
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
            } else {
                ViewInject.toast("没有安装高德地图客户端");
            }

        } catch (URISyntaxException | NumberFormatException e) {
            // Failures are only logged, so the user sees nothing beyond the hint toast.
            e.printStackTrace();
        }

    }


    //百度地图导航
    private void openBaiduMap(){
        Intent intent;
        try {
            ViewInject.toast("如果获取导航失败，请将百度地图升级至最新版本");
            // Values are joined as text with no parsing, e.g. stored "30.5" and "114.3" give
            // "30.5,114.3", so no NumberFormatException can arise here.
            String startLatlng=PreferenceUtil.readString(aty,"latitude")+","+PreferenceUtil.readString(aty,"longitude");
            String startname=PreferenceUtil.readString(aty,"addrStr");
            // Appends the start name after a bar, e.g. "30.5,114.3|name:Home".
            String latlng=startLatlng+"|"+"name:"+startname;

            // Shop coordinates are passed as stored, without the Bd_decrypt step used for the
            // other app.
            String destinationLatlng=shopDeailsBean.getLatitude()+","+shopDeailsBean.getLongitude();

            // The #Intent;...;end suffix makes getIntent build an intent with the bdapp scheme,
            // aimed at the com.baidu.BaiduMap package.
            intent = Intent.getIntent("intent://map/direction?"
                    + "origin=latlng:"+latlng
                    +"&destination="+destinationLatlng
                    +"&mode=driving&region=武汉"
                    +"&src=示例应用|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if(isInstallByread("com.baidu.BaiduMap")){
                startActivity(intent);
            }else{
                ViewInject.toast("没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only if the package manager knows the package as installed.
     */
    private boolean isInstallByread(String packageName) {
        try {
            // Flag 0 asks for no extra info; only whether the lookup throws matters.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    //改变店铺图片下面的小点
    private void changeDot(int id){
        // Marks only index id as selected, e.g. id 1 gives dots unselected, selected, unselected.
        for(int i=0;i<imageView.length;i++){
            if(i==id){
                imageView[i].setImageResource(R.drawable.guide_select);
            }else{
                imageView[i].setImageResource(R.drawable.guide_unselect);
            }
        }

    }

    /**
     * Posts the shop id map and hands the raw reply string to onPostExecute on the UI thread,
     * where all view updates happen.
     */
    class ShopDetailAsync extends AsyncTask<Map<String, String>, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Any network failure returns null, which onPostExecute reports without touching the
            // views.
            String res=null;
            try {
                String path="https://shop.example:8080/appInterface/front/shopmanageAct.htm?tag=details";
                // Only the first map passed to execute is sent.
                res=NetWorkUtil.doPost(path, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject jsonObject;
            try {
                if(result!=null){
                    jsonObject = new JSONObject(result);
                    // A code other than "0" leaves the screen unchanged with no message, while a
                    // missing code key throws JSONException and shows the error toast.
                    if(jsonObject.getString("code").equals("0")){
                        JSONObject object = jsonObject.getJSONObject("obj");
                        Gson gson=new Gson();
                        // Once this is set, the phone and navigation clicks stop being ignored.
                        shopDeailsBean=gson.fromJson(object.toString(), new TypeToken<ShopDeailsBean>(){}.getType());

                        // 初始化轮播图
                        String [] sitesImgArray=shopDeailsBean.getShopImg().split(",");
                        // shopImg is a comma-separated list, e.g. "a.jpg,b.jpg" gives two pages.
                        sitesImgAdapter=new SitesImgAdapter(aty,sitesImgArray);
                        viewPager.setAdapter(sitesImgAdapter);
                        viewPager.startAutoScroll();
                        // Pages advance every 3000 ms.
                        viewPager.setInterval(3000);

                        // Only page selection matters here: each selected index updates the dots.
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                changeDot(i);
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

                        // Hides surplus dots from the end: two images hide dot2, one image hides
                        // dot1 and dot2, and three or more keep all three.
                        if(sitesImgArray.length==2){
                            imageView[2].setVisibility(View.GONE);
                        }else if(sitesImgArray.length==1){
                            imageView[2].setVisibility(View.GONE);
                            imageView[1].setVisibility(View.GONE);
                        }else if(sitesImgArray.length==0){
                            imageView[2].setVisibility(View.GONE);
                            imageView[1].setVisibility(View.GONE);
                            imageView[0].setVisibility(View.GONE);
                        }

                        sitesImgAdapter.notifyDataSetChanged();

                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        if(shopDeailsBean.isCooperative()) cooperateImg.setVisibility(View.VISIBLE);
                        else cooperateImg.setVisibility(View.INVISIBLE);
                        // Badge flags are tried in order and the first true one sets the
                        // background; if none is true, the view keeps its layout background.
                        if(shopDeailsBean.isCertificated()) officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.official_certification1));
                        else if(shopDeailsBean.isDiaoyou()) officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.diaoyou_certification));
                        else if(shopDeailsBean.isCall()) officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.call_certification));
                        else if(shopDeailsBean.isNone()) officialCertificationImg.setBackground(getResources().getDrawable(R.drawable.none_certification));

                        shopName.setText(shopDeailsBean.getShopName());
                        shopLocation.setText(shopDeailsBean.getCityName()+"/"+shopDeailsBean.getCountyName()
                                +"/"+shopDeailsBean.getAddress());
                        // The leading spaces indent the first line of the introduction.
                        shopIntroduction.setText("     "+shopDeailsBean.getIntroduction());
                        shopMainProducts.setText(shopDeailsBean.getMainProducts());

                        // The phone button shows only when a telephone number is present; an empty
                        // number hides it.
                        if(StringUtils.isEmpty(shopDeailsBean.getTelephone())){
                            shopTelephone.setVisibility(View.GONE);
                        }else{
                            shopTelephone.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result means the post failed in doInBackground.
                    ViewInject.toast("网络连接出错");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ViewInject.toast("网络连接出错");
            }
        }
    }


}
