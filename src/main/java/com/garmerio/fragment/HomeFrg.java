/*
 * Runs the app's home screen: an image gallery that scrolls by itself and has page dots, three
 * advert slots, a list of hot posts, and a weather score. Each of these is loaded by its own
 * AsyncTask, which fetches JSON off the main thread and then, in onPostExecute, fills the views
 * and the lists that the adapters share. initWidget finds the dots and may show a coupon dialog
 * built from the host activity's intent. initData starts the requests behind a DynamicBox overlay,
 * which HomeHotPostAsync later hides or switches to a retry view. A location client runs from each
 * start() and stops at its first non-null fix, saving that fix to preferences only when it has a
 * district.
 */
package com.garmerio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.HomeFrgHotPostAdapter;
import com.garmerio.adapter.HomeFrgPageAdapter;
import com.garmerio.adapter.RegistrationSendCouponAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.HomeAdvertisingActBean;
import com.garmerio.bean.HomePosGalleryBean;
import com.garmerio.bean.PostManageBean;
import com.garmerio.bean.RegistrationSendCouponBean;
import com.garmerio.community.activity.PostAct;
import com.garmerio.home.activity.AdvertAct;
import com.garmerio.home.activity.WeatherAct;
import com.garmerio.login.LoginAct;
import com.garmerio.login.RegisterAct;
import com.garmerio.util.ImageLoaderUtil;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.util.Util;
import com.garmerio.widget.AutoScrollViewPager;
import com.garmerio.widget.DynamicBox;
import com.garmerio.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * Clicks on the fields bound with click = true (weatherImg, post and the three advert layouts) are
 * handled by the matching cases in widgetClick.
 */
public class HomeFrg extends BaseFragment {

	/**
	 * Overlay placed over loadingLayout and created in initData. It shows the loading view until
	 * HomeHotPostAsync hides it, or switches to the no-network view whose click listener retries
	 * the loads.
	 */
	private DynamicBox box;
	@BindView(id = R.id.scrollview)
	private PullToRefreshScrollView scrollview;
	@BindView(id = R.id.loadingLayout)
	private RelativeLayout loadingLayout;
	@BindView(id = R.id.userIcon)
	private ImageView userIcon;
	@BindView(click = true, id = R.id.post)
	private ImageView post;
	@BindView(id = R.id.viewpager)
	private AutoScrollViewPager viewPager;
	/**
	 * Shared with pageAdapter. showHomePosGrallery creates a new one each time, and
	 * HomepostgalleryAsync clears and refills that same instance.
	 */
	private List<HomePosGalleryBean> homePosGalleryBeans;
	private HomeFrgPageAdapter pageAdapter;
	
	private List<RegistrationSendCouponBean> registrationSendCouponBeans;
	private RegistrationSendCouponAdapter registrationSendCouponAdapter;
	
	
	/**
	 * Read by widgetClick by position (0 to 2) and filled by HomeadvertisingAsync, so entry i
	 * backs advert slot i+1.
	 */
	private List<HomeAdvertisingActBean> homeAdvertisingActBeans;
	@BindView(click = true, id = R.id.advert_1_layout)
	private RelativeLayout advert1Layout;
	@BindView(id = R.id.advert_1_image)
	private ImageView advert1Img;
	@BindView(id = R.id.advert_1_title)
	private TextView advert1Title;
	@BindView(click = true, id = R.id.advert_2_layout)
	private LinearLayout advert2Layout;
	@BindView(id = R.id.advert_2_title)
	private TextView advert2Title;
	@BindView(id = R.id.advert_2_content)
	private TextView advert2Content;
	@BindView(click = true, id = R.id.advert_3_layout)
	private LinearLayout advert3Layout;
	@BindView(id = R.id.advert_3_title)
	private TextView advert3Title;
	@BindView(id = R.id.advert_3_content)
	private TextView advert3Content;
	/**
	 * Five page-indicator dots, indices 0 to 4, one for each gallery page position. Filled in
	 * initWidget, hidden by count in HomepostgalleryAsync, and highlighted by changeDot.
	 */
	private ImageView[] imageView;
	@BindView(click = true, id = R.id.weatherImg)
	// bindView(控件ID，是否绑定点击事件)
	private ImageView weatherImg;
	@BindView(id = R.id.weatherPoint)
	private TextView weatherPoint;

	@BindView(id = R.id.postList)
	private MyListView postList;
	/**
	 * Shared with homeFrgHotPostAdapter. showHotPost replaces both the list and the adapter, and
	 * HomeHotPostAsync fills the list.
	 */
	private List<PostManageBean> postManageBeans;
	private HomeFrgHotPostAdapter homeFrgHotPostAdapter;

	/**
	 * Inflates the home layout with no parent, so the root view's own layout params are not
	 * applied from a container.
	 */
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home, null);
	}

	/**
	 * The weather request goes out first, whatever the network state. Only the gallery, adverts,
	 * hot posts and location wait for the connectivity check.
	 */
	protected void initData() {
		super.initData();

		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YOUR_WEATHER_API_KEY");
		params.put("location", "wuhan");
		new WeatherAsync().execute(params);

		box = new DynamicBox(getActivity(), loadingLayout);
		box.showLoadingLayout();
		// Sets the post button background to alpha 200 out of 255, which leaves it slightly
		// see-through.
		post.getBackground().setAlpha(200);

		// When offline, the no-network view stays up and none of the four loads start. The box
		// click listener below retries them.
		if (!Util.isNetWorkConnected(getActivity())) {
			box.showInternetOffLayout();
		} else {
			showHomePosGrallery();
			showHomeAdvertising();
			showHotPost();
			start();
		}

		// The retry listener repeats the online branch above. If the device is still offline, the
		// tap does nothing and the no-network view stays.
		box.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Util.isNetWorkConnected(getActivity())) {
				} else {
					showHomePosGrallery();
					showHomeAdvertising();
					showHotPost();
					start();
				}
			}
		});

		// Only a pull down from the top triggers a refresh.
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 更新数据:
						// 下拉刷新业务
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// 更新下拉时的时间:
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A refresh reloads only the hot posts and the location. The gallery,
						// adverts and weather stay as they were. HomeHotPostAsync ends the pull
						// indicator with onRefreshComplete.
						showHotPost();
						start();
					}

				});
	}

	/**
	 * Builds a new empty list and adapter, so the pager is blank until the reply arrives. It then
	 * starts auto-scroll every 3000 ms, moves the dot highlight with each page change, and sends
	 * the request.
	 */
	private void showHomePosGrallery() {
		try {
			homePosGalleryBeans = new ArrayList<HomePosGalleryBean>();
			pageAdapter = new HomeFrgPageAdapter(getActivity(),
					homePosGalleryBeans);
			viewPager.setAdapter(pageAdapter);
			viewPager.startAutoScroll();
			viewPager.setInterval(3000);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							// arg0 is the selected page index. changeDot highlights the dot at
							// that index.
							changeDot(arg0);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});

			// The map is empty, so the POST sends no form fields.
			Map<String, String> params = new HashMap<String, String>();
			new HomepostgalleryAsync().execute(params);
		} catch (Exception e) {
		}

	}

	/**
	 * Replaces the advert list before the request, so widgetClick reads the new, empty list until
	 * HomeadvertisingAsync fills it.
	 */
	private void showHomeAdvertising() {
		homeAdvertisingActBeans = new ArrayList<HomeAdvertisingActBean>();
		Map<String, String> params = new HashMap<String, String>();
		new HomeadvertisingAsync().execute(params);
	}

	private void showHotPost() {
		// Stops the list from taking focus inside the scroll view.
		postList.setFocusable(false);
		// Each call creates a new list and adapter, so after a pull refresh the list shows empty
		// until HomeHotPostAsync adds the new posts.
		postManageBeans = new ArrayList<PostManageBean>();
		homeFrgHotPostAdapter = new HomeFrgHotPostAdapter(postManageBeans,
				getActivity());
		postList.setAdapter(homeFrgHotPostAdapter);
		Map<String, String> params = new HashMap<String, String>();
		new HomeHotPostAsync().execute(params);
	}

	/**
	 * Looks up the five dot views by id, then reads an optional serialized coupon list from the
	 * host activity's intent extras under "registrationSendCouponBeans".
	 */
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		imageView = new ImageView[5];
		imageView[0] = (ImageView) parentView.findViewById(R.id.dot0);
		imageView[1] = (ImageView) parentView.findViewById(R.id.dot1);
		imageView[2] = (ImageView) parentView.findViewById(R.id.dot2);
		imageView[3] = (ImageView) parentView.findViewById(R.id.dot3);
		imageView[4] = (ImageView) parentView.findViewById(R.id.dot4);
		// With no intent or no extras, the coupon field stays as it was and the dialog below is
		// skipped.
		if(getActivity().getIntent()!=null&&getActivity().getIntent().getExtras()!=null){
			registrationSendCouponBeans = (List<RegistrationSendCouponBean>) getActivity()
					.getIntent().getExtras().getSerializable("registrationSendCouponBeans");
		}
		
		// Shows the dialog only for a non-empty coupon list. It has just the custom list view and
		// no buttons.
		if(registrationSendCouponBeans != null&&registrationSendCouponBeans.size()>0){
			LinearLayout dialogCoupon = (LinearLayout) getActivity()
					.getLayoutInflater().inflate(R.layout.dialog_coupon, null);
			MyListView couponList = (MyListView) dialogCoupon.findViewById(R.id.couponList);
			registrationSendCouponAdapter = new RegistrationSendCouponAdapter(registrationSendCouponBeans, getActivity());
			couponList.setAdapter(registrationSendCouponAdapter);
			registrationSendCouponAdapter.notifyDataSetChanged();
	        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity()).setView(dialogCoupon);
	        builder.create().show();
		}
	}

	/**
	 * A logged-in user gets their avatar loaded from the server path joined with headImg, or the
	 * bundled icon when headImg is empty. A logged-out user's icon is not changed here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (MyApplication.isUserLogin(getActivity())) {
			if(!MyApplication.getUserbean(getActivity()).getHeadImg().equals("")){
				ImageLoader.getInstance().displayImage("http://www.app.example:8181/manage/"
						+ MyApplication.getUserbean(getActivity()).getHeadImg(),
						userIcon);
			}else{
				userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
			}
			
		}
		// Auto scroll stopped in onPause starts again, unless the fragment is hidden.
		if (!isHidden()) {
			viewPager.startAutoScroll();
		}
	}

	// fragment 隐藏和显示时会执行这个方法
	public void onHiddenChanged(boolean hidden) {

		// A new weather request is sent on every hide or show change, so the score is refreshed
		// when the user comes back to this tab.
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YOUR_WEATHER_API_KEY");
		params.put("location", "wuhan");
		new WeatherAsync().execute(params);

		if (!hidden) {
			// Unlike onResume, a logged-out user also gets the bundled icon here.
			if (MyApplication.isUserLogin(getActivity())
					&& !MyApplication.getUserbean(getActivity()).getHeadImg().equals("")) {
				// As in onResume, an empty headImg shows the bundled icon below.
				ImageLoader.getInstance().displayImage(
						"http://www.app.example:8181/manage/"
								+ MyApplication.getUserbean(getActivity())
										.getHeadImg(), userIcon);
			} else {
				userIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.user_icon));
			}
			// Auto scroll runs only while the fragment is visible. It is also stopped in onPause
			// and started again in onResume.
			viewPager.startAutoScroll();
		} else {
			viewPager.stopAutoScroll();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		// Stops auto-scroll before the superclass call, and onResume starts it again.
		viewPager.stopAutoScroll();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// mLocationClient is non-null only once start() has run, which initData does only when
		// online. Without this check, stop() would fail on a null client.
		if (mLocationClient != null) {
			stop();
		}
		super.onDestroy();
	}

	/**
	 * One Intent is built per click. Each case sets its target class and extras before starting
	 * the activity.
	 */
	protected void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.weatherImg:
			intent.setClass(getActivity(), WeatherAct.class);
			// Passes the weather strings and score saved by the last WeatherAsync result. Before
			// any result they are empty strings and the score is 0.
			intent.putExtra("pressure", pressure);
			intent.putExtra("humidity", humidity);
			intent.putExtra("temperature", temperature);
			intent.putExtra("visibility", visibility);
			intent.putExtra("weathertext", weathertext);
			intent.putExtra("wind_direction", wind_direction);
			intent.putExtra("wind_scale", wind_scale);
			intent.putExtra("pointFish", pointFish);
			startActivity(intent);
			break;
		case R.id.post:
			// Three outcomes: a logged-out user goes to LoginAct, a third-party login is asked to
			// register first, and any other user opens PostAct.
			if (!MyApplication.isUserLogin(getActivity())) {
				intent.setClass(getActivity(), LoginAct.class);
				startActivity(intent);
			} else {
				if(MyApplication.getUserbean(getActivity()).isThirdLogin()){
					// Only the confirm button opens RegisterAct. The back button just closes the
					// dialog.
					AlertDialog.Builder builder=new AlertDialog.Builder(getActivity()).setMessage("第三方登录，注册后才能发帖\n是否注册？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							intent.setClass(getActivity(), RegisterAct.class);
							startActivity(intent);
							
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {	
						}
					});
					builder.create().show();
				}else{
					intent.setClass(getActivity(), PostAct.class);
					startActivity(intent);
				}
				
			}
			break;
		// The three advert cases read entries 0 to 2 of the list filled by HomeadvertisingAsync.
		// Before that list arrives, or with fewer entries, a tap on a slot without its entry
		// opens nothing.
		case R.id.advert_1_layout:
			if (homeAdvertisingActBeans.size() > 0) {
				intent.setClass(getActivity(), AdvertAct.class);
				intent.putExtra("advertId", homeAdvertisingActBeans.get(0).getAdvertId());
				startActivity(intent);
			}
			break;
		case R.id.advert_2_layout:
			if (homeAdvertisingActBeans.size() > 1) {
				intent.setClass(getActivity(), AdvertAct.class);
				intent.putExtra("advertId", homeAdvertisingActBeans.get(1).getAdvertId());
				startActivity(intent);
			}
			break;
		case R.id.advert_3_layout:
			if (homeAdvertisingActBeans.size() > 2) {
				intent.setClass(getActivity(), AdvertAct.class);
				intent.putExtra("advertId", homeAdvertisingActBeans.get(2).getAdvertId());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET with the key and location parameters, returning null when the request throws.
	 * onPostExecute reads results[0].now, sets the weather icon, saves the fields for widgetClick,
	 * and shows the summed score.
	 */
	class WeatherAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String responseJson = null;
			try {
				responseJson = NetWorkUtil
						.doGet("https://api.thinkpage.cn/v3/weather/now.json", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null result, or an empty results array, leaves the icon, fields and score as
				// they were.
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray list = jsonObject.getJSONArray("results");
					if (list.length() > 0) {
						JSONObject jsonObject2 = list.getJSONObject(0);
						JSONObject jsonObject1 = jsonObject2
								.getJSONObject("now");

						// The numeric condition code becomes the image level of the weather_list
						// drawable, and that level decides which image is drawn.
						int weather = Integer.parseInt(jsonObject1.getString("code"));
						weatherImg.setImageResource(R.drawable.weather_list);
						weatherImg.setImageLevel(weather);

						// These fields are what widgetClick passes to WeatherAct.
						wind_direction = jsonObject1
								.getString("wind_direction");
						wind_scale = jsonObject1.getString("wind_scale");
						pressure = jsonObject1.getString("pressure");
						humidity = jsonObject1.getString("humidity");
						temperature = jsonObject1.getString("temperature");
						visibility = jsonObject1.getString("visibility");
						weathertext = jsonObject1.getString("text");
						
						// Pressure scoring: 1030 or more gives 25, 1000 to below 1030 gives 20, 970
						// to below 1000 gives 15, 950 to below 970 gives 10, and anything lower or
						// blank gives 5. pressure may be a decimal, such as 1016.5.
						int pointPressure=0;//气压点
						if(Util.isEmpty(pressure)){
							pointPressure=5;
						}else if(Double.parseDouble(pressure)>=1030){
							pointPressure=25;
						}else if(Double.parseDouble(pressure)>=1000&&Double.parseDouble(pressure)<1030){
							pointPressure=20;
						}else if(Double.parseDouble(pressure)>=970&&Double.parseDouble(pressure)<1000){
							pointPressure=15;
						}else if(Double.parseDouble(pressure)>=950&&Double.parseDouble(pressure)<970){
							pointPressure=10;
						}else{
							pointPressure=5;
						}
						// Matches exact direction strings: two of them score 25, two score 20, two
						// score 15 and one scores 10. Any other value, including an empty string,
						// gives 5.
						int pointWinddirect=0;
						if(wind_direction.equals("东南")||wind_direction.equals("东北")){
							pointWinddirect=25;
						}else if(wind_direction.equals("东")||wind_direction.equals("西北")){
							pointWinddirect=20;
						}else if(wind_direction.equals("南")||wind_direction.equals("北")){
							pointWinddirect=15;
						}else if(wind_direction.equals("西南")){
							pointWinddirect=10;
						}else{
							pointWinddirect=5;
						}
						int pointWindscale=0;
						// Wind scale 2 scores highest (25), then 3 (20), 1 (15) and 4 (10). Any
						// other scale, or a blank one, gives 5. A decimal scale counts by its whole
						// part.
						switch (Util.isEmpty(wind_scale) ? 0 : (int) Double.parseDouble(wind_scale)) {
						case 1:
							pointWindscale=15;
							break;
						case 2:
							pointWindscale=25;
							break;
						case 3:
							pointWindscale=20;
							break;
						case 4:
							pointWindscale=10;
							break;
						default:
							pointWindscale=5;
							break;
						}
						
						// Matches exact condition text: one string scores 25, two score 20, one
						// scores 15 and one scores 10. Any other text gives 5.
						int pointWeather=0;
						if(weathertext.equals("晴")){
							pointWeather=25;
						}else if(weathertext.equals("多云")||weathertext.equals("阴")){
							pointWeather=20;
						}else if(weathertext.equals("小雨")){
							pointWeather=15;
						}else if(weathertext.equals("中雨")){
							pointWeather=10;
						}else{
							pointWeather=5;
						}
						// Each of the four parts is 5 to 25, and the sum is capped at 90. For
						// example, pressure 1016.5 gives 20, a 20-point direction, scale 3 gives
						// 20 and a 15-point condition gives 75, shown as "75分". Four parts
						// totalling 95 would show 90.
						pointFish=pointPressure+pointWinddirect+pointWindscale+pointWeather;
						if(pointFish>90){
							pointFish=90;
						}else if(pointFish<20){
							pointFish=20;
						}
						weatherPoint.setText(pointFish+"分");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * POSTs to the gallery list endpoint. On code "0" it refills the shared gallery list with
	 * postId and imgUrl pairs and hides the dots beyond the page count.
	 */
	class HomepostgalleryAsync extends
			AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String responseJson = null;
			try {
				responseJson = NetWorkUtil
						.doPost("https://www.app.example:8080/interface/"
								+ "front/homepostgalleryAct.htm?tag=list",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						int length = list.length();
						// Clears the same list instance that pageAdapter holds, then refills it.
						// The adapter is notified again once the loop ends.
						homePosGalleryBeans.clear();
						pageAdapter.notifyDataSetChanged();
						for (int i = 0; i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							HomePosGalleryBean homePosGalleryBean = new HomePosGalleryBean();
							homePosGalleryBean.setPostId(object
									.getInt("postId"));
							homePosGalleryBean
									.setImgUrl(object.getString("imgUrl"));
							homePosGalleryBeans.add(homePosGalleryBean);
						}
						// Hides dots from the top index down. For example, length 3 hides dots 4
						// and 3 and leaves 0 to 2, and length 5 or more hides none.
						if (length == 4) {
							imageView[4].setVisibility(View.GONE);
						} else if (length == 3) {
							imageView[4].setVisibility(View.GONE);
							imageView[3].setVisibility(View.GONE);
						} else if (length == 2) {
							imageView[4].setVisibility(View.GONE);
							imageView[3].setVisibility(View.GONE);
							imageView[2].setVisibility(View.GONE);
						} else if (length == 1) {
							imageView[4].setVisibility(View.GONE);
							imageView[3].setVisibility(View.GONE);
							imageView[2].setVisibility(View.GONE);
							imageView[1].setVisibility(View.GONE);
						} else if (length == 0) {
							imageView[4].setVisibility(View.GONE);
							imageView[3].setVisibility(View.GONE);
							imageView[2].setVisibility(View.GONE);
							imageView[1].setVisibility(View.GONE);
							imageView[0].setVisibility(View.GONE);
						}
						pageAdapter.notifyDataSetChanged();
					} else {
						// On any code other than "0", all five dots are hidden and the server's
						// msg text is shown as a toast.
						imageView[4].setVisibility(View.GONE);
						imageView[3].setVisibility(View.GONE);
						imageView[2].setVisibility(View.GONE);
						imageView[1].setVisibility(View.GONE);
						imageView[0].setVisibility(View.GONE);
						ViewInject.toast(jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * POSTs to the advert list endpoint. On code "0" it maps each element to a
	 * HomeAdvertisingActBean with Gson and then fills the advert slots.
	 */
	class HomeadvertisingAsync extends
			AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String responseJson = null;
			try {
				responseJson = NetWorkUtil
						.doPost("https://www.app.example:8080/interface/"
								+ "front/homeadvertisingAct.htm?tag=list",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						homeAdvertisingActBeans.clear();
						for (int i = 0; i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							HomeAdvertisingActBean homeAdvertisingActBean = new HomeAdvertisingActBean();
							// Gson fills the bean from the JSON object's fields.
							homeAdvertisingActBean = new Gson()
									.fromJson(object.toString(),
											new TypeToken<HomeAdvertisingActBean>() {
											}.getType());
							homeAdvertisingActBeans.add(homeAdvertisingActBean);
						}

						// Each of the three slots is filled only when the server sent its advert;
						// with fewer than three, the later slots stay empty. The advert click cases
						// check the same entries.
						if (homeAdvertisingActBeans.size() > 0) {
							advert1Title.setText(homeAdvertisingActBeans.get(0)
									.getTitle());
							// Only the first slot has an image, loaded with the radius argument
							// 70. Slots 2 and 3 show title and content text.
							ImageLoaderUtil.loadRoundImg(
									homeAdvertisingActBeans.get(0).getImgUrl(),
									advert1Img, 70);
						}

						if (homeAdvertisingActBeans.size() > 1) {
							advert2Title.setText(homeAdvertisingActBeans.get(1)
									.getTitle());
							advert2Content.setText(homeAdvertisingActBeans.get(1)
									.getContent());
						}

						if (homeAdvertisingActBeans.size() > 2) {
							advert3Title.setText(homeAdvertisingActBeans.get(2)
									.getTitle());
							advert3Content.setText(homeAdvertisingActBeans.get(2)
									.getContent());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives the selected icon to the dot at index id and the unselected icon to every other dot.
	 * An id of 5 or more matches no dot, so all dots show as unselected.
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

	/**
	 * POSTs to the hot-post endpoint and maps each element of "list" to a PostManageBean with
	 * Gson. In every branch it ends the pull-to-refresh indicator.
	 */
	class HomeHotPostAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String responseJson = null;
			try {
				responseJson = NetWorkUtil
						.doPost("https://www.app.example:8080/interface/"
								+ "front/postmanageAct.htm?tag=home",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// The loading box is hidden once a response arrives. Any other code than "0"
					// still ends the pull indicator; a failed request, or a reply that does not
					// parse, shows the no-network view with its retry button.
					box.hideAll();
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						// Clears and notifies first, so the adapter shows an empty list before it
						// is refilled from this reply.
						postManageBeans.clear();
						homeFrgHotPostAdapter.notifyDataSetChanged();
						for (int i = 0; i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							PostManageBean postManageBean = new PostManageBean();
							postManageBean = new Gson().fromJson(
									object.toString(),
									new TypeToken<PostManageBean>() {
									}.getType());
							postManageBeans.add(postManageBean);
						}
						homeFrgHotPostAdapter.notifyDataSetChanged();
						scrollview.onRefreshComplete();
					} else {
						scrollview.onRefreshComplete();
					}
				} else {
					box.showInternetOffLayout();
					scrollview.onRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				box.showInternetOffLayout();
				scrollview.onRefreshComplete();
			}
		}
	}

	/**
	 * Null until the first start(). start() and onDestroy check it before calling stop().
	 */
	private LocationClient mLocationClient = null;
	public BDLocationListener myListener;
	/**
	 * Values from the last fix that had a district. They are also written to preferences.
	 */
	private String city = "";
	private String district = "";
	/**
	 * The current weather fields, set by WeatherAsync and read by widgetClick. They start as empty
	 * strings.
	 */
	private String pressure = "";
	private String humidity = "";
	private String temperature = "";
	private String visibility = "";
	private String weathertext = "";
	private String wind_direction = "";
	private String wind_scale = "";
	/**
	 * The summed weather score, 20 to 90 once a weather reply has been parsed, and 0 before that.
	 */
	private int pointFish;

	/**
	 * Each call stops the previous LocationClient, then builds a new one and its listener. With a
	 * scan span of 1000 ms, fixes keep coming until the listener calls stop(), the next start() or
	 * onDestroy.
	 */
	public void start() {
		if (mLocationClient != null) {
			stop();
		}
		mLocationClient = new LocationClient(getActivity());
		myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		mLocationClient.start();
	}

	/**
	 * Needs mLocationClient to be non-null. Every caller either checks it first or runs only as
	 * that client's listener.
	 */
	public void stop() {
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
	}

	/**
	 * Must run after the client is created and before mLocationClient.start(), as start() orders
	 * it. Fixes are requested at high accuracy, in bd09ll coordinates, every 1000 ms, with address
	 * details.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 需要地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * A null location is ignored, so polling continues. Any non-null fix stops the client, and
	 * only a fix with a non-empty district is saved.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				if (Util.isEmpty(location.getDistrict())) {
					stop();
				} else {

					Log.e("location", location.getDistrict());

					city = location.getCity();
					district = location.getDistrict();
					// Latitude and longitude are saved as the strings from String.valueOf, next to
					// the district, city and full address.
					PreferenceUtil.writeString(getActivity(), "latitude",
							String.valueOf(location.getLatitude()));
					PreferenceUtil.writeString(getActivity(), "longitude",
							String.valueOf(location.getLongitude()));
					PreferenceUtil.writeString(getActivity(), "district",
							district);
					PreferenceUtil.writeString(getActivity(), "city", city);
					PreferenceUtil.writeString(getActivity(), "addrStr",
							location.getAddrStr());
					stop();

				}

			}
		}

	}

}
