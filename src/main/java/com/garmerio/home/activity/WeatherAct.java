/*
 * Shows a three-day forecast alongside live conditions passed in by the launching screen. initData
 * reads the live values and the fish score from the intent extras, then starts WeatherReportAsync.
 * That task fetches the daily forecast on a background thread and, on the UI thread, copies the
 * first three daily entries into weatherDay1 to weatherDay3 and renders day one. widgetClick then
 * switches the shared detail views between the three days; only the first day shows the live
 * pressure, humidity, temperature and visibility rows.
 */
package com.garmerio.home.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 *@describtion 天气Activity
 */
public class WeatherAct extends BaseActivity{

	@BindView(id = R.id.back,click=true)
	private ImageView back;//返回
	@BindView(id = R.id.secondayLayout,click =true)
	private LinearLayout secondayLayout;//第二天布局
	@BindView(id = R.id.thirdayLayout,click=true)
	private LinearLayout thirdayLayout;//第三天布局
	@BindView(id = R.id.todayLayout,click = true)
	private LinearLayout todayLayout;//今天布局
	@BindView(id = R.id.refreshTime)
	private TextView refreshTime;//刷新时间
	@BindView(id = R.id.todayDate)
	private TextView todayDate;//第一天时间
	@BindView(id = R.id.secondayDate)
	private TextView secondayDate;//第二天时间
	@BindView(id = R.id.thirdayDate)
	private TextView thirdayDate;//第三天
	@BindView(id=R.id.clickToday)
	private ImageView clickToday;//选中状态提示
	@BindView(id=R.id.clickSeconday)
	private ImageView clickSeconday;//选中状态提示
	@BindView(id=R.id.clickThirday)
	private ImageView clickThirday;//选中状态提示
	@BindView(id = R.id.today)
	private TextView today;//今
	@BindView(id = R.id.seconday)
	private TextView seconday;//明
	@BindView(id = R.id.thirday)
	private TextView thirday;//后
	@BindView(id=R.id.weatherDay)
	private TextView weatherDay;//天气状况

	@BindView(id=R.id.weatherNight)
	private TextView weatherNight;//天气状况
	@BindView(id=R.id.temprature)
	private TextView temprature;//温度
	
	@BindView(id=R.id.windScale)
	private TextView windScale;//风力
	@BindView(id = R.id.isOkToFish)
	private TextView isOkToFish;//钓鱼指数
	/**
	 * Written by onPostExecute and read by widgetClick; until the response is parsed, their fields
	 * are still null.
	 */
	private WeatherReport weatherDay1,weatherDay2,weatherDay3;//第1、2、3天天气对象
	//第二、三天
	@BindView(id=R.id.precip)
	private TextView precip;//降水(mm)
	@BindView(id = R.id.precipLayout)
	private LinearLayout precipLayout;

	//今天
	@BindView(id=R.id.weatherComent)
	private TextView weatherComent;//天气情况描述
	@BindView(id = R.id.pressure)
	private TextView pressure;//气压
	@BindView(id = R.id.humidity)
	private TextView humidity;//湿度
	@BindView(id = R.id.temperatureTime)
	private TextView temperatureTime;//实时温度
	@BindView(id = R.id.visibility)
	private TextView visibility;//能见度
	@BindView(id = R.id.pressureLayout)
	private LinearLayout pressureLayout;
	@BindView(id = R.id.humidityLayout)
	private LinearLayout humidityLayout;
	@BindView(id = R.id.temperatureNowLayout)
	private LinearLayout temperatureNowLayout;
	@BindView(id = R.id.visibilityLayout)
	private LinearLayout visibilityLayout;
	/**
	 * Live readings from the intent, shown only in the today view; the forecast response never
	 * overwrites them.
	 */
	private String pressureNow = "";
	private String humidityNow = "";
	private String temperatureNow = "";
	private String visibilityNow = "";
	private int pointFish;
	@BindView(id= R.id.windDescripe)
	private TextView windDescripe;
	/**
	 * Live wind from the intent, used for the today view instead of weatherDay1.wind_scale.
	 */
	private String wind_direction = "";
	private String wind_scale = "";

	/**
	 * 天气预报对象
	 */
	private class WeatherReport{
	 private String code_day;//白天天气现象代码
	 private String code_night;//晚间天气现象代码
	 private String text_day;//白天天气现象文字
	 private String text_night;//晚间天气现象文字
	 private String high;//当天最高温度
	 private String low;//当天最低温度
	 private String precip;//降水(mm)
	 private String wind_scale;//风力等级
	 }
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_weather);
	}
	@Override
	protected void initData() {
		weatherDay1 = new WeatherReport();
		weatherDay2 = new WeatherReport();
		weatherDay3 = new WeatherReport();
		// The launching intent must carry these extras as strings; a missing pointFish reads as 0,
		// because getInt defaults to 0.
		pressureNow = (String) getIntent().getExtras().get("pressure");
		humidityNow = (String) getIntent().getExtras().get("humidity");
		temperatureNow = (String) getIntent().getExtras().get("temperature");
		visibilityNow = (String) getIntent().getExtras().get("visibility");
		wind_direction = (String) getIntent().getExtras().get("wind_direction");
		wind_scale = (String) getIntent().getExtras().get("wind_scale");
		pointFish = getIntent().getExtras().getInt("pointFish");
		isOkToFish.setText(pointFish+"");
		// Query parameters for the GET request: the key, the location and days set to 3, matching
		// the three day tabs.
		Map<String,String> map = new HashMap<>();
		map.put("key","YOUR_WEATHER_API_KEY");
		map.put("location", "wuhan");
		map.put("days", "3");
		// The three WeatherReport objects are created above first, because onPostExecute writes
		// straight into their fields.
		new WeatherReportAsync().execute(map);
	}
	
	@Override
	protected void initWidget() {
		 
	}

	//天气请求异步请求类
	class WeatherReportAsync extends AsyncTask<Map<String,String>, Integer, String>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res=null;
			String urlStr ="https://api.thinkpage.cn/v3/weather/daily.json";
			try {
				// A failed request is printed and returns null, so onPostExecute leaves every view
				// unchanged.
				res = NetWorkUtil.doGet(urlStr , params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			};
			return res;
		}
		@Override
		protected void onPostExecute(String result){
			try{
				if(result!=null){
					JSONObject jsonObject = new JSONObject(result);
					JSONArray resultsArray = jsonObject.getJSONArray("results");
					// An empty results array skips all parsing and display.
					if(resultsArray.length()>0){
					JSONObject jsonObject2 = resultsArray.getJSONObject(0);
					// Keeps the eight characters at indexes 11 to 18 of last_update, the part
					// shown as the refresh time.
					String updateTime = jsonObject2.getString("last_update").substring(11, 19);
					JSONArray dailyArray = jsonObject2.getJSONArray("daily");
					// Daily entries 0, 1 and 2 map to the three days; with fewer entries,
					// getJSONObject throws a JSONException that the catch below prints, and no
					// view is updated.
					JSONObject dayWeather = dailyArray.getJSONObject(0);
					String firstDate = dayWeather.getString("date");
					weatherDay1.text_day = dayWeather.getString("text_day");
					weatherDay1.code_day = dayWeather.getString("code_day");
					weatherDay1.text_night = dayWeather.getString("text_night");
					weatherDay1.code_night = dayWeather.getString("code_night");
					weatherDay1.high = dayWeather.getString("high");//高温
					weatherDay1.low = dayWeather.getString("low");//低温
					weatherDay1.wind_scale = dayWeather.getString("wind_scale");
					weatherDay1.precip = dayWeather.getString("precip");
					JSONObject seconday = dailyArray.getJSONObject(1);
					String secondDate = seconday.getString("date");
					weatherDay2.text_day = seconday.getString("text_day");
					weatherDay2.code_day = seconday.getString("code_day");
					weatherDay2.text_night = seconday.getString("text_night");
					weatherDay2.code_night = seconday.getString("code_night");
					weatherDay2.high = seconday.getString("high");//高温
					weatherDay2.low = seconday.getString("low");//低温
					weatherDay2.wind_scale = seconday.getString("wind_scale");
					weatherDay2.precip = seconday.getString("precip");
					JSONObject thirday = dailyArray.getJSONObject(2);
					String thirdDate = thirday.getString("date");
					weatherDay3.text_day = thirday.getString("text_day");
					weatherDay3.code_day = thirday.getString("code_day");
					weatherDay3.text_night = thirday.getString("text_night");
					weatherDay3.code_night = thirday.getString("code_night");
					weatherDay3.high = thirday.getString("high");//高温
					weatherDay3.low = thirday.getString("low");//低温
					weatherDay3.wind_scale = thirday.getString("wind_scale");
					weatherDay3.precip = thirday.getString("precip");
					// Views are set only after all three days parsed, so the screen never shows a
					// mix of old and new days.
					refreshTime.setText(updateTime);
					todayDate.setText(firstDate);
					secondayDate.setText(secondDate);
					thirdayDate.setText(thirdDate);
					//默认值是今天
					weatherDay.setText(weatherDay1.text_day);
					weatherNight.setText(weatherDay1.text_night);
					// Shown as low~high, e.g. low "12" and high "20" give "12~20℃".
					temprature.setText(weatherDay1.low+"~"+weatherDay1.high+"℃");
					// Direction and scale come from the intent, e.g. 东 and 3 give "东风3级".
					windScale.setText(wind_direction+"风"+wind_scale+"级");
					pressure.setText(pressureNow);
					humidity.setText(humidityNow);
					temperatureTime.setText(temperatureNow+"℃");
					visibility.setText(visibilityNow);
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	@Override
	public void widgetClick(View v) {
		// Each day tab shows its own marker and hides the other two, then refills the same shared
		// detail views from that day's WeatherReport.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Restores the live-condition rows and hides precipitation, matching what onPostExecute
		// showed by default.
		case R.id.todayLayout:
			clickToday.setVisibility(View.VISIBLE);
			clickSeconday.setVisibility(View.INVISIBLE);
			clickThirday.setVisibility(View.INVISIBLE);
			weatherComent.setVisibility(View.VISIBLE);
			pressureLayout.setVisibility(View.VISIBLE);
			humidityLayout.setVisibility(View.VISIBLE);
			temperatureNowLayout.setVisibility(View.VISIBLE);
			visibilityLayout.setVisibility(View.VISIBLE);
			precipLayout.setVisibility(View.GONE);
			windDescripe.setText("风向风力");
			weatherDay.setText(weatherDay1.text_day);
			weatherNight.setText(weatherDay1.text_night);
			temprature.setText(weatherDay1.low+"~"+weatherDay1.high+"℃");
			windScale.setText(wind_direction+"风"+wind_scale+"级");
			break;
		// Later days have no live readings, so those rows are hidden, precipitation is shown, and
		// wind shows only the forecast scale, e.g. "4" gives "4级".
		case R.id.secondayLayout:
			clickToday.setVisibility(View.INVISIBLE);
			clickSeconday.setVisibility(View.VISIBLE);
			clickThirday.setVisibility(View.INVISIBLE);
			weatherComent.setVisibility(View.GONE);
			pressureLayout.setVisibility(View.GONE);
			humidityLayout.setVisibility(View.GONE);
			temperatureNowLayout.setVisibility(View.GONE);
			visibilityLayout.setVisibility(View.GONE);
			precipLayout.setVisibility(View.VISIBLE);
			windDescripe.setText("风力等级");
			weatherDay.setText(weatherDay2.text_day);
			weatherNight.setText(weatherDay2.text_night);
			temprature.setText(weatherDay2.low+"~"+weatherDay2.high+"℃");
			windScale.setText(weatherDay2.wind_scale+"级");
			precip.setText(weatherDay2.precip);
			break;
		// Same layout as the second day, filled from weatherDay3.
		case R.id.thirdayLayout:
			clickToday.setVisibility(View.INVISIBLE);
			clickSeconday.setVisibility(View.INVISIBLE);
			clickThirday.setVisibility(View.VISIBLE);
			weatherComent.setVisibility(View.GONE);
			pressureLayout.setVisibility(View.GONE);
			humidityLayout.setVisibility(View.GONE);
			temperatureNowLayout.setVisibility(View.GONE);
			visibilityLayout.setVisibility(View.GONE);
			precipLayout.setVisibility(View.VISIBLE);
			windDescripe.setText("风力等级");
			weatherDay.setText(weatherDay3.text_day);
			weatherNight.setText(weatherDay3.text_night);
			temprature.setText(weatherDay3.low+"~"+weatherDay3.high+"℃");
			windScale.setText(weatherDay3.wind_scale+"级");
			precip.setText(weatherDay3.precip);
			break;
		default:
			break;
		}
	}
}
