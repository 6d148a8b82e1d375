/*
 * Shows a community screen with a tab pager of child fragments, a weather badge with a fishing
 * score, and the signed-in user's avatar. Setting up the fragment, and each change of its hidden
 * state, starts a background weather fetch. When that fetch completes on the main thread, it fills
 * the seven weather string fields, sets the weather icon's level and turns four readings into a
 * score shown as text. Clicking the weather icon opens a detail screen with the stored fields, so
 * before any fetch finishes it sends blanks and a score of zero. The avatar is refreshed on resume
 * and when the fragment is shown again.
 */
package com.garmerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.adapter.CommunityPagerAdapter;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.community.activity.SearchPostAct;
import com.garmerio.home.activity.WeatherAct;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.Util;
import com.garmerio.widget.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

public class CommunityFrg extends BaseFragment {

	@BindView(id = R.id.pager)
	private ViewPager pager;
	@BindView(id = R.id.indicator)
	private TabPageIndicator indicator;
	private CommunityPagerAdapter communityPagerAdapter;
	@BindView(id = R.id.userIcon)
	private ImageView userIcon;
	@BindView(id = R.id.weatherPoint)
	private TextView weatherPoint;
	@BindView(click = true, id = R.id.weatherImg)
	private ImageView weatherImg;
	/**
	 * These weather fields start as empty strings so the detail screen can be opened before any
	 * fetch; only onPostExecute overwrites them.
	 */
	private String pressure = "";// 当前气压
	private String humidity = "";// 当前相对湿度
	private String temperature = "";// 当前温度（摄氏度）
	private String visibility = "";// 当前能见度（千米）
	private String weathertext = "";// 当前天气现象文字
	private String wind_direction = "";// 当前风向
	private String wind_scale = "";// 当前风力等级
	/**
	 * Stays 0 until a fetch succeeds, then always lies between 20 and 90.
	 */
	private int pointFish;// 钓鱼指数
	@BindView(click = true, id = R.id.searchLayout)
	private LinearLayout searchLayout;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cloning the inflater with a theme wrapper applies the StyledIndicators style to every
		// view in this layout without changing the activity's theme.
		Context ctx = new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.StyledIndicators);
		ViewGroup mRootView = (ViewGroup) inflater.cloneInContext(ctx).inflate(R.layout.community, null, false);
		return mRootView;
	}

	@Override
	protected void initData() {
		super.initData();

		// 获取天气信息
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YOUR_WEATHER_API_KEY");// 必须，在心知天气后台创建应用后获得的 Public Key
		params.put("location", "wuhan");// 必须，指定所查询的位置
		// The fetch runs in parallel with the pager setup below, and its result is applied to
		// views that are already bound.
		new WeatherAsync().execute(params);

		communityPagerAdapter = new CommunityPagerAdapter(getChildFragmentManager());
		// Up to four pages on each side stay alive, so switching tabs does not recreate their
		// child fragments.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(communityPagerAdapter);
		indicator.setViewPager(pager);
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(getActivity(), SearchPostAct.class);
				// A newly built AllCategoryBean is sent with the search intent; none of its fields
				// are set here.
				AllCategoryBean allCategoryBean = new AllCategoryBean();
				it.putExtra("allCategoryBean", allCategoryBean);
				startActivity(it);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged-out users get no avatar update, so the icon keeps whatever it last showed.
		if (MyApplication.isUserLogin(getActivity())) {
			// The stored head-image name is appended to the image host path; an empty name falls
			// back to the bundled icon.
			if (!MyApplication.getUserbean(getActivity()).getHeadImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						"http://images.example:8181/manage/" + MyApplication.getUserbean(getActivity()).getHeadImg(), userIcon);
			} else {
				userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// 获取天气信息
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YOUR_WEATHER_API_KEY");// 必须，在心知天气后台创建应用后获得的 Public Key
		params.put("location", "wuhan");// 必须，指定所查询的位置
		// The fetch runs on both hide and show, not only when the fragment becomes visible.
		new WeatherAsync().execute(params);

		if (!hidden) {
			// As in onResume, an empty head-image name shows the bundled default icon.
			if (MyApplication.isUserLogin(getActivity()) && !MyApplication.getUserbean(getActivity()).getHeadImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						"http://images.example:8181/manage/" + MyApplication.getUserbean(getActivity()).getHeadImg(), userIcon);
			} else {
				userIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
			}
		}
		// The superclass is called only after the refresh work is done.
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void widgetClick(View v) {
		// Every click builds an intent, but only the weather icon starts an activity; other ids
		// fall through the switch.
		super.widgetClick(v);
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.weatherImg:// 天气详情
			it.setClass(getActivity(), WeatherAct.class);
			it.putExtra("pressure", pressure);
			it.putExtra("humidity", humidity);
			it.putExtra("temperature", temperature);
			it.putExtra("visibility", visibility);
			it.putExtra("weathertext", weathertext);
			it.putExtra("wind_direction", wind_direction);
			it.putExtra("wind_scale", wind_scale);
			// The score is sent as an int extra, while the other readings are sent as strings.
			it.putExtra("pointFish", pointFish);
			startActivity(it);
			break;
		}
	}

	/**
	 * doInBackground runs on a worker thread and returns the raw response body or null;
	 * onPostExecute runs on the main thread and may touch the fragment's views and fields.
	 */
	class WeatherAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String result = null;
			try {
				// Any exception, including a network failure, is printed and turned into null,
				// which onPostExecute treats as nothing to show.
				result = NetWorkUtil.doGet("https://api.thinkpage.cn/v3/weather/now.json", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A JSON error stops processing partway, keeping any fields already assigned from this
			// response.
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("results");
					if (jsonArray.length() > 0) {
						// Only the first entry in the results array is read.
						JSONObject ob = jsonArray.getJSONObject(0).getJSONObject("now");
						int myWeatherID = Integer.parseInt(ob.getString("code"));
						// 天气图标
						weatherImg.setImageResource(R.drawable.weather_list);
						// The weather code picks a level in the weather_list drawable, so the
						// code must be an integer string; pressure and wind_scale may be decimal
						// or blank.
						weatherImg.setImageLevel(myWeatherID);
						wind_direction = ob.getString("wind_direction");
						wind_scale = ob.getString("wind_scale");
						pressure = ob.getString("pressure");
						humidity = ob.getString("humidity");
						temperature = ob.getString("temperature");
						visibility = ob.getString("visibility");
						weathertext = ob.getString("text");
						// 气压
						int pointPressure = 5;
						// Pressure bands: 1030 and above gives 25, 1000 to below 1030 gives 20,
						// 970 to below 1000 gives 15, 950 to below 970 gives 10, and anything
						// lower or blank gives 5. For example, 1012 or 1016.5 gives 20.
						if (Util.isEmpty(pressure)) {
							pointPressure = 5;
						} else if (Double.parseDouble(pressure) >= 1030) {
							pointPressure = 25;
						} else if (Double.parseDouble(pressure) >= 1000 && Double.parseDouble(pressure) < 1030) {
							pointPressure = 20;
						} else if (Double.parseDouble(pressure) >= 970 && Double.parseDouble(pressure) < 1000) {
							pointPressure = 15;
						} else if (Double.parseDouble(pressure) >= 950 && Double.parseDouble(pressure) < 970) {
							pointPressure = 10;
						} else {
							pointPressure = 5;
						}
						// 风向
						int pointWinddirect = 5;
						// Exact labels are compared: southeast or northeast scores 25, east or
						// northwest 20, south or north 15, southwest 10, and any other label 5.
						if (wind_direction.equals("东南") || wind_direction.equals("东北")) {
							pointWinddirect = 25;
						} else if (wind_direction.equals("东") || wind_direction.equals("西北")) {
							pointWinddirect = 20;
						} else if (wind_direction.equals("南") || wind_direction.equals("北")) {
							pointWinddirect = 15;
						} else if (wind_direction.equals("西南")) {
							pointWinddirect = 10;
						} else {
							pointWinddirect = 5;
						}
						// 风力等级
						int pointWindscale = 5;
						// Scale 2 scores highest, and 1 and 3 score less. Scale 0, scales of 5
						// or more and a blank scale score 5; a decimal counts by its whole part.
						switch (Util.isEmpty(wind_scale) ? 0 : (int) Double.parseDouble(wind_scale)) {
						case 1:
							pointWindscale = 15;
							break;
						case 2:
							pointWindscale = 25;
							break;
						case 3:
							pointWindscale = 20;
							break;
						case 4:
							pointWindscale = 10;
							break;
						default:
							pointWindscale = 5;
							break;
						}
						// 天气
						int pointWeather = 5;
						// Clear scores 25, cloudy or overcast 20, light rain 15, moderate rain 10,
						// and any other text 5.
						if (weathertext.equals("晴")) {
							pointWeather = 25;
						} else if (weathertext.equals("多云") || weathertext.equals("阴")) {
							pointWeather = 20;
						} else if (weathertext.equals("小雨")) {
							pointWeather = 15;
						} else if (weathertext.equals("中雨")) {
							pointWeather = 10;
						} else {
							pointWeather = 5;
						}

						// Each part is 5 to 25, so the sum runs from 20 to 100 and the cap brings
						// high totals down to 90. For example, pressure 1035 (25), a southeast
						// wind (25), scale 2 (25) and clear weather (25) sum to 100, which is
						// shown as 90.
						pointFish = pointPressure + pointWinddirect + pointWindscale + pointWeather;
						if (pointFish > 90) {
							pointFish = 90;
						} else if (pointFish < 20) {
							pointFish = 20;
						}
						// The score is displayed with the points suffix.
						weatherPoint.setText(pointFish + "分");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
