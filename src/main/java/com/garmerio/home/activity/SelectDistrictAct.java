/*
 * Shows a list of counties fetched from the backend and returns the one the user taps to the
 * calling activity. initData builds an adapter over the shared countyBeans list, then getCounty
 * starts CountyAsync, which posts a fixed cityId on a background thread. Back on the UI thread,
 * the task appends the parsed counties to that same list and refreshes the adapter. Tapping an
 * item sets the result and closes the screen.
 */
package com.garmerio.home.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.DistrictListAdapter;
import com.garmerio.bean.CountyBean;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class SelectDistrictAct extends BaseActivity{
  @BindView(id = R.id.countyList,click=false)
  private PullToRefreshListView countyList;
  @BindView(id = R.id.back,click=true)
  private ImageView back;
  @BindView(id=R.id.titleName,click=false)
  private TextView titleName;
  @BindView(id=R.id.location,click=false)
  private TextView locationText;
  private LocationClient mLocationClient = null;
  public BDLocationListener myListener;
  @BindView(id=R.id.locationType,click=false)
  private TextView loactionType;
  @BindView(id=R.id.reLocation,click=true)
  private TextView reLocation;
  @BindView(id=R.id.reLocationImg,click=true)
  private ImageView reLocationImg;
  private DistrictListAdapter districtListAdapter;
  /**
   * Owned by this activity but also handed to the adapter, so CountyAsync adds rows here and then
   * calls notifyDataSetChanged rather than building a new list.
   */
  private List<CountyBean> countyBeans;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_select_district);
	}
	@Override
	protected void initData() {
		super.initData();
		titleName.setText("选择区域");
		countyBeans = new ArrayList<>();
		// The adapter calls check with the tapped row's bean; the callback is the only way a
		// county leaves this screen.
		districtListAdapter = new DistrictListAdapter(countyBeans,aty,new DistrictListAdapter.ItemListener() {
			
			@Override
			public void check(CountyBean countyBean) {
				Intent intent = new Intent();
				intent.putExtra("district", countyBean.getCounty());
				intent.putExtra("countyID",countyBean.getId());
				// The caller receives result code 1 with the county name under "district" and its
				// id under "countyID"; pressing back finishes without setting a result.
				setResult(1, intent);
				finish();
			}
		});
		countyList.setAdapter(districtListAdapter);
		getCounty();
	}
	private void getCounty(){
		//获取市区
		Map<String,String> map = new HashMap<>();
		// The city is fixed, so every launch requests the same county list.
		map.put("cityId", "172");
		new CountyAsync().execute(map);
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Only back is handled here; clicks on the other click-bound views fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	  /*
     * @param params[0] 城市ID
     * 获取区县列表
     */
    class CountyAsync extends AsyncTask<Map<String,String>, Integer, String>{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res=null;
			String urlStr = "https://www.app-backend.example:8080/appInterface/front/countyAct.htm?tag=list";
			try {
				// Any exception is printed and leaves res null, which onPostExecute treats as "no
				// data" and skips.
				res = NetWorkUtil.doPost(urlStr, params[0]);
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
					// Only code "0" is treated as success; any other code leaves the list empty
					// with no message.
					if(jsonObject.getString("code").equals("0")){
						JSONArray list = jsonObject.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							CountyBean countyBean = new CountyBean();
							// Gson fills the bean from each list entry's JSON text, so field names
							// in CountyBean must match the response keys.
							countyBean =new Gson().fromJson(object.toString(), new TypeToken<CountyBean>(){}.getType());
							// Entries whose letter equals 距离 are dropped, so they never appear as
							// selectable counties.
							if(!countyBean.getLetter().equals("距离")){
								countyBeans.add(countyBean);
							}
							}
						// Notified once after the whole loop, so the list redraws a single time
						// with all added counties.
						districtListAdapter.notifyDataSetChanged();
					}
				}

			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
}
