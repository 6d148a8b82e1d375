/*
 * Runs a two-tab screen that lists fishing sites and fishing shops, with a fishing score built
 * from current weather shown in the header. The integer flag picks the tab: 0 for sites, 1 for
 * shops. County, distance and sort choices made in the popups are stored separately for each tab.
 * Each tab's refresh method turns its stored choices into a POST parameter map, cancels the tab's
 * running request and starts a new AsyncTask, which appends parsed rows to the tab's list and
 * posts 0 or 1 to that tab's Handler. A pull-down refresh starts a location client whose listener
 * saves coordinates to preferences, and later requests read them back from there.
 */
package com.garmerio.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.FishingPointAdapter;
import com.garmerio.adapter.FishingShopAdapter;
import com.garmerio.adapter.SelectCountyAdapter;
import com.garmerio.adapter.SelectScreenAdapter;
import com.garmerio.adapter.SelectSortAdapter;
import com.garmerio.bean.CountyBean;
import com.garmerio.bean.ShopManageBean;
import com.garmerio.bean.SitesManageBean;
import com.garmerio.bean.SortBean;
import com.garmerio.fishingpoint.activity.FishingPointDetailAct;
import com.garmerio.fishingpoint.activity.FishingShopDetailAct;
import com.garmerio.fishingpoint.activity.SearchFishingPointAct;
import com.garmerio.fishingpoint.activity.SearchFishingShopAct;
import com.garmerio.home.activity.WeatherAct;
import com.garmerio.ui.SelectCountyPopupWindow;
import com.garmerio.ui.SelectScreenPopupWindow;
import com.garmerio.ui.SelectSortPopupWindow;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.util.Util;

import java.lang.reflect.Type;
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
 * Every view bound with click = true is one of the ids that widgetClick switches on.
 */
public class FishingPointFrg extends BaseFragment {

	/**
	 * Replaced by a new MyLocationListener on each start(); stop() unregisters whichever listener
	 * is current.
	 */
	public BDLocationListener myListener;

	/**
	 * Stays null until the first pull-down calls start(), which is why onDestroy checks it before
	 * stopping.
	 */
	private LocationClient mLocationClient = null;

	/**
	 * Set by MyLocationListener just before each value is saved to preferences.
	 */
	private String city = "";
	private String district = "";
	/**
	 * 1-based page for the next request of each tab. It is reset to 1 on pull-down or on a filter
	 * change, and the async task moves it forward only when a reply has at least one row, so an
	 * empty page is asked for again on the next pull-up.
	 */
	private int pointPage = 1;
	private int shopPage = 1;
	
	@BindView(id = R.id.weatherImg, click = true)
	private ImageView weatherImg;
	@BindView(id = R.id.weatherPoint)
	private TextView weatherPoint;
	/**
	 * Sites tab location filter: while isSitesCountySelect is false no location key is sent; once
	 * any popup entry is picked, isSitesDistance decides whether SitesdistanceValue or
	 * SitescountyId goes into the request.
	 */
	private boolean isSitesCountySelect = false;
	private int SitescountyId = 0;
	private int SitesdistanceValue = 0;
	/**
	 * Shop tab copies of the same filter state, so a choice made on one tab never changes the
	 * other tab's requests.
	 */
	private boolean isShopCountySelect = false;
	private int ShopcountyId = 0;
	private int ShopdistanceValue = 0;
	private int SitessortType = 0;
	private int ShopsortType = 0;
	
	/**
	 * Bar labels saved per tab so widgetClick can put them back on a tab switch; the sort default
	 * equals the name of the first entry built in getSort.
	 */
	private String SiteslocationText = "全部";
	private String ShoplocationText = "全部";
	private String SitessortText = "智能排序";
	private String ShopsortText = "智能排序";
	/**
	 * Water-type filter from the screen popup; 0 means no filter and sends no sitesType key. Only
	 * sites requests read it.
	 */
	private int sitesType = 0;

	/**
	 * 0 while the sites tab is shown, 1 for the shop tab; popup callbacks and the search icon read
	 * it to choose which tab's state to change.
	 */
	private int flag = 0;

	@BindView(id = R.id.loadingLayout)
	private RelativeLayout loadingLayout;

	@BindView(id = R.id.location, click = true)
	private RelativeLayout location;

	@BindView(id = R.id.locationText)
	private TextView locationText;

	@BindView(id = R.id.sort, click = true)
	private RelativeLayout sort;

	@BindView(id = R.id.screen, click = true)
	private RelativeLayout screen;

	@BindView(id = R.id.point_list)
	private PullToRefreshListView pointList;

	@BindView(id = R.id.shop_list)
	private PullToRefreshListView shopList;

	@BindView(id = R.id.screenText)
	private TextView screenText;

	@BindView(id = R.id.sortText)
	private TextView sortTextView;

	@BindView(click = true, id = R.id.PointLayout)
	private RelativeLayout pointLayout;

	@BindView(id = R.id.pointText)
	private TextView pointText;

	@BindView(click = true, id = R.id.ShopLayout)
	private RelativeLayout shopLayout;

	@BindView(id = R.id.ShopText)
	private TextView shopText;

	@BindView(click = true, id = R.id.searchIcon)
	private ImageView searchIcon;

	private List<CountyBean> countyBeans;
	private SelectCountyAdapter selectCountyAdapter;
	private SelectCountyPopupWindow selectCountyPopupWindow;
	
	/**
	 * Read by the refresh methods: true clears the list before loading, false appends once and is
	 * then set back to true, so only a pull-up appends.
	 */
	private Boolean isNeedClearPointList = true;
	private Boolean isNeedClearShopList = true;

	/**
	 * Only looked at once the matching county-select flag is true.
	 */
	private boolean isSitesDistance;
	private boolean isShopDistance;

	private List<SortBean> sortBeans;
	private SelectSortAdapter selectSortAdapter;
	private SelectSortPopupWindow selectSortPopupWindow;

	private List<SortBean> screenBeans;
	private SelectScreenAdapter selectScreenAdapter;
	private SelectScreenPopupWindow selectScreenPopupWindow;

	private List<SitesManageBean> sitesManageBeans;
	private FishingPointAdapter fishingPointAdapter;
	private FishingPointAsync fishingPointAsync;

	private List<ShopManageBean> shopManageBeans;
	private FishingShopAdapter fishingShopAdapter;
	private FishingShopAsync fishingShopAsync;

	/**
	 * Fishing score set by WeatherAsync and passed to WeatherAct; 0 until a weather reply has been
	 * scored.
	 */
	private int pointFish ;

	/**
	 * Raw strings from the latest weather reply, forwarded to WeatherAct; empty until the first
	 * reply arrives.
	 */
	private String pressure = "";
	private String humidity = "";
	private String temperature = "";
	private String visibility = "";
	private String weathertext = "";
	private String wind_direction = "";
	private String wind_scale = "";

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fishing_point, null);
	}

	@Override
	protected void initData() {
		super.initData();

		// The weather reply touches only the header views and weather fields, so this request does
		// not depend on the list setup below.
		Map<String,String> map = new HashMap<String,String>();
		map.put("key","YOUR_WEATHER_API_KEY");
		map.put("location","wuhan");
		new WeatherAsync().execute(map);

		// sitesManageBeans is the list FishingPointAsync appends to and refreshSitesManagerBeans
		// clears; after handing it to the adapter, changes are announced only through
		// notifyDataSetChanged.
		sitesManageBeans = new ArrayList<SitesManageBean>();
		fishingPointAdapter = new FishingPointAdapter(sitesManageBeans,getActivity(),new FishingPointAdapter.ItemListener() {
			@Override
			public void itemListener(SitesManageBean sitesManageBean) {
				// A tapped row opens the site detail screen, passing that row's sitesId.
				Intent intent = new Intent();
				intent.setClass(getActivity(), FishingPointDetailAct.class);
				intent.putExtra("sitesId", sitesManageBean.getSitesId());
				startActivity(intent);
			}
		});
		pointList.setAdapter(fishingPointAdapter);
		// Pulling stays off until the first reply; handlerPoint then allows both directions when
		// rows exist, or pull-down only when the list is empty.
		pointList.setMode(PullToRefreshBase.Mode.DISABLED);
		pointList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Pull-down restarts location so fresh coordinates get saved, then reloads page 1
				// into a cleared list. The request leaves at once, so it carries the coordinates
				// already in preferences rather than the fix start() is about to get.
				isNeedClearPointList = true;
				start();
				pointPage = 1;
				refreshSitesManagerBeans();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Pull-up keeps the page counter, so the request asks for the page after the last
				// non-empty one and its rows are appended.
				isNeedClearPointList = false;
				refreshSitesManagerBeans();
			}
		});

		// Shop list setup mirrors the sites list, using shopPage, isNeedClearShopList and
		// handlerShop instead.
		shopManageBeans = new ArrayList<ShopManageBean>();
		fishingShopAdapter = new FishingShopAdapter(shopManageBeans,getActivity(),new FishingShopAdapter.ItemListener() {
			@Override
			public void itemListener(ShopManageBean shopManageBean) {
				// A tapped row opens the shop detail screen, passing that row's shopId.
				Intent intent = new Intent();
				intent.setClass(getActivity(), FishingShopDetailAct.class);
				intent.putExtra("shopId", shopManageBean.getShopId());
				startActivity(intent);
			}
		});
		shopList.setAdapter(fishingShopAdapter);
		shopList.setMode(PullToRefreshBase.Mode.DISABLED);
		shopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				isNeedClearShopList = true;
				start();
				shopPage = 1;
				refreshShopManagerBeans();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				isNeedClearShopList = false;
				refreshShopManagerBeans();
			}
		});

		// Shows the sites tab first, since flag starts at 0.
		change();

		// The county, sort and screen popups must exist before any click reaches widgetClick,
		// which shows them directly.
		getCounty();

		getSort();

		getScreen();

		// Initial load of both tabs at page 1 with no filters, so switching tabs shows data
		// without another request.
		refreshSitesManagerBeans();
		refreshShopManagerBeans();
	}

	/**
	 * Builds a fresh county list, adapter and popup, then requests counties; rows appear as
	 * CountyAsync parses them. widgetClick calls this again each time the location bar is tapped,
	 * so the popup is rebuilt and reloaded on every open.
	 */
	private void getCounty() {
		countyBeans = new ArrayList<CountyBean>();
		selectCountyAdapter = new SelectCountyAdapter(countyBeans, getActivity());
		selectCountyPopupWindow = new SelectCountyPopupWindow(getActivity(),
		new SelectCountyPopupWindow.CountyImp() {
			@Override
			public void onSetCounty(CountyBean countyBean) {
				// The label changes at once whichever tab is active. An entry whose letter is "距离"
				// is a distance choice and its id becomes the distance value; any other entry's id
				// becomes a county id. Only the active tab's state is updated, and that tab
				// reloads from page 1.
				locationText.setText(countyBean.getCounty());
				if (countyBean.getLetter().equals("距离")) {
						if (flag == 0) {
							pointPage = 1;
							isSitesCountySelect = true;
							isSitesDistance = true;
							SiteslocationText = countyBean.getCounty();
							SitesdistanceValue = countyBean.getId() ;
							refreshSitesManagerBeans();
						}else {
							shopPage = 1;
							isShopCountySelect = true;
							isShopDistance = true;
							ShoplocationText = countyBean.getCounty();
							ShopdistanceValue = countyBean.getId();
							refreshShopManagerBeans();
						}
					
				} else {
						if (flag == 0) {
							pointPage = 1;
							isSitesCountySelect = true;
							isSitesDistance = false;
							SiteslocationText = countyBean.getCounty();
							SitescountyId = countyBean.getId() ;
							refreshSitesManagerBeans();
						}else {
							shopPage = 1;
							isShopCountySelect = true;
							isShopDistance = false;
							ShoplocationText = countyBean.getCounty();
							ShopcountyId = countyBean.getId();
							refreshShopManagerBeans();
						}
				}
			}
		}, countyBeans, selectCountyAdapter);

		Map<String, String> map = new HashMap<String, String>();
		// The county list is always requested for this one fixed cityId.
		map.put("cityId", "172");
		CountyAsync countyAsync = new CountyAsync();
		countyAsync.execute(map);
	}

	/**
	 * Fills the sort popup with two fixed entries of type 0 and 1. The refresh methods only test
	 * for non-zero, so type 1 sends sort=distance and type 0 sends no sort key.
	 */
	private void getSort() {
		sortBeans = new ArrayList<SortBean>();
		selectSortAdapter = new SelectSortAdapter(sortBeans, getActivity());
		selectSortPopupWindow = new SelectSortPopupWindow(getActivity(),
				new SelectSortPopupWindow.SortImp() {
					@Override
					public void onSetSort(SortBean sortBean) {
						// Only the active tab's page counter returns to 1 and its list is
						// reloaded with the new sort.
						sortTextView.setText(sortBean.getSortName());
						if (flag == 0) {
							pointPage = 1;
							SitessortType = sortBean.getSortType();
							SitessortText = sortBean.getSortName();
							refreshSitesManagerBeans();
						}else{
							shopPage = 1;
							ShopsortType = sortBean.getSortType();
							ShopsortText = sortBean.getSortName();
							refreshShopManagerBeans();
						}
						
						
					}
				}, sortBeans, selectSortAdapter);
		SortBean[] sortBean = new SortBean[2];
		sortBean[0] = new SortBean();
		sortBean[0].setSortName("智能排序");
		sortBean[0].setSortType(0);

		sortBean[1] = new SortBean();
		sortBean[1].setSortName("离我最近");
		sortBean[1].setSortType(1);

		// The adapter and popup are refreshed after each add, with the index of the entry just
		// added.
		for (int i = 0; i < sortBean.length; i++) {
			sortBeans.add(sortBean[i]);
			selectSortAdapter.refresh(sortBeans);
			selectSortPopupWindow.refresh(sortBeans, i);
		}
	}

	/**
	 * Fills the screen popup with four water types. Type 0 clears the filter and restores the
	 * default label; types 3, 4 and 5 are sent as sitesType. Whatever tab is active, only the
	 * sites list reloads from page 1, and change() hides this button on the shop tab.
	 */
	private void getScreen() {
		screenBeans = new ArrayList<SortBean>();
		selectScreenAdapter = new SelectScreenAdapter(screenBeans, getActivity());
		selectScreenPopupWindow = new SelectScreenPopupWindow(
				getActivity(), new SelectScreenPopupWindow.SortImp() {
					@Override
					public void onSetSort(SortBean sortBean) {

						sitesType = sortBean.getSortType();
						pointPage = 1;
						if (sitesType != 0) {
							screenText.setText(sortBean.getSortName());
						}else {
							screenText.setText("筛选");
						}
						
						refreshSitesManagerBeans();
						
					}
				}, screenBeans, selectScreenAdapter);
		SortBean[] sortBean = new SortBean[4];
		sortBean[0] = new SortBean();
		sortBean[0].setSortName("全部");
		sortBean[0].setSortType(0);

		sortBean[1] = new SortBean();
		sortBean[1].setSortName("池塘");
		sortBean[1].setSortType(3);

		sortBean[2] = new SortBean();
		sortBean[2].setSortName("水库");
		sortBean[2].setSortType(4);

		sortBean[3] = new SortBean();
		sortBean[3].setSortName("湖泊");
		sortBean[3].setSortType(5);

		for (int i = 0; i < sortBean.length; i++) {
			screenBeans.add(sortBean[i]);
			selectScreenAdapter.refresh(screenBeans);
			selectScreenPopupWindow.refresh(screenBeans, i);
		}

	}

	/**
	 * Turns the sites tab state into request parameters and starts a new FishingPointAsync.
	 * Example: after picking a county with id 7 and the second sort entry, page 1 sends
	 * countyId=7, sort=distance, longitude, latitude, pageNoStr=1 and pageSizeStr=10.
	 */
	private void refreshSitesManagerBeans() {
		// Clearing before the request is sent makes a filter change show an empty list while the
		// new rows load.
		if (isNeedClearPointList) {
			sitesManageBeans.clear();
			fishingPointAdapter.notifyDataSetChanged();
		}else {
			isNeedClearPointList = true;
		}

		Map<String, String> map = new HashMap<String, String>();
		if (isSitesCountySelect) {
			if (isSitesDistance) {
				// A distance choice with id 0 sends neither DISTANCE_VALUE nor countyId, so it
				// behaves like no location filter.
				if(SitesdistanceValue != 0){
					map.put("DISTANCE_VALUE", SitesdistanceValue+"");
				}
			}else {
				map.put("countyId",SitescountyId+"");
			}
		}
	
		if (SitessortType != 0) {
			map.put("sort", "distance");
		}
		
		if (sitesType != 0) {
			map.put("sitesType",sitesType+"");
		}

		
		// Coordinates are the ones MyLocationListener last saved to preferences.
		map.put("longitude",PreferenceUtil.readString(getActivity(), "longitude"));
		map.put("latitude", PreferenceUtil.readString(getActivity(), "latitude"));

		// Page size is fixed at 10 rows per request.
		map.put("pageNoStr", pointPage + "");
		map.put("pageSizeStr", 10 + "");
		// A request still running for the old list is cancelled, so its late rows never mix into
		// the new one.
		if (fishingPointAsync != null) {
			fishingPointAsync.cancel(true);
		}
		fishingPointAsync = new FishingPointAsync();
		fishingPointAsync.execute(map);
	}

	/**
	 * Builds the same parameters as refreshSitesManagerBeans from the shop tab's state, without
	 * sitesType, and starts a FishingShopAsync.
	 */
	private void refreshShopManagerBeans() {
		if (isNeedClearShopList) {
			shopManageBeans.clear();
			fishingShopAdapter.notifyDataSetChanged();
		}else {
			isNeedClearShopList = true;
		}

		Map<String, String> map = new HashMap<String, String>();

		if (isShopCountySelect) {
			if (isShopDistance) {
				if(ShopdistanceValue != 0){
					map.put("DISTANCE_VALUE", ShopdistanceValue+"");
				}
			}else {
				map.put("countyId",ShopcountyId+"");
			}
		}
	
		if (ShopsortType != 0) {
			map.put("sort", "distance");
		}
		
		map.put("longitude",PreferenceUtil.readString(getActivity(), "longitude"));
		map.put("latitude", PreferenceUtil.readString(getActivity(), "latitude"));
		map.put("pageNoStr", shopPage + "");
		map.put("pageSizeStr", 10 + "");
		// As on the sites side, a still-running shop request is cancelled so its rows cannot land
		// in the new list.
		if (fishingShopAsync != null) {
			fishingShopAsync.cancel(true);
		}
		fishingShopAsync = new FishingShopAsync();
		fishingShopAsync.execute(map);
	}

	/**
	 * Receives the outcome of FishingPointAsync on the main thread: 0 after the reply's rows,
	 * possibly none, were appended.
	 */
	private Handler handlerPoint = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pointList.onRefreshComplete();
				// With rows present both pull directions are enabled; an empty list allows only
				// pull-down.
				if (sitesManageBeans.size()>0) {
					pointList.setMode(PullToRefreshBase.Mode.BOTH);
				}else {
					pointList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				fishingPointAdapter.notifyDataSetChanged();
				break;
			// A non-zero server code, a failed request or an unreadable reply only ends the refresh
			// animation and leaves the mode and rows alone.
			case 1:
				pointList.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Stops and unregisters any earlier client, then configures and starts a new one with a new
	 * listener. MyLocationListener stops it again after the first non-null fix.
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
	 * Needs mLocationClient to be set; every caller either checks it or runs from the listener of
	 * a started client.
	 */
	public void stop() {
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
	}

	/**
	 * Address details are requested because the listener reads the district, city and address
	 * string from each fix.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Shop counterpart of handlerPoint, driven by FishingShopAsync, with the same mode rules for
	 * shopList.
	 */
	private Handler handlerShop = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				shopList.onRefreshComplete();
				if (shopManageBeans.size()>0) {
					shopList.setMode(PullToRefreshBase.Mode.BOTH);
				}else {
					shopList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				fishingShopAdapter.notifyDataSetChanged();
				break;
			case 1:
				shopList.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Stops location updates only if a pull-down ever created the client.
	 */
	@Override
	public void onDestroy() {
		if (mLocationClient != null) {
			stop();
		}
		super.onDestroy();
	}
	
	/**
	 * Weather is fetched again on every visibility change, whether the fragment is being hidden or
	 * shown, with the same parameters as initData.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("key","YOUR_WEATHER_API_KEY");
		map.put("location","wuhan");
		new WeatherAsync().execute(map);
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		// The county list is emptied and getCounty rebuilds the popup and requests counties again;
		// the popup shows at once and fills in when CountyAsync returns.
		case R.id.location:
			countyBeans.clear();
			selectCountyAdapter.notifyDataSetChanged();
			getCounty();
			selectCountyPopupWindow.showPopupWindow(location);
			break;
		// Before the first weather reply these extras are empty strings and a score of 0.
		case R.id.weatherImg:
			intent.setClass(getActivity(), WeatherAct.class);
			intent.putExtra("pressure", pressure);
			intent.putExtra("humidity",humidity);
			intent.putExtra("temperature", temperature);
			intent.putExtra("visibility", visibility);
			intent.putExtra("weathertext", weathertext);
			intent.putExtra("wind_direction", wind_direction);
			intent.putExtra("wind_scale", wind_scale);
			intent.putExtra("pointFish", pointFish);
			startActivity(intent);
			break;
		// Labels switch to the sites tab's saved texts only when coming from the shop tab, so
		// tapping the active tab changes nothing; clearState plus the null background marks this
		// tab selected.
		case R.id.PointLayout:
			clearState();
			pointLayout.setBackgroundDrawable(null);
			pointText.setTextColor(getResources().getColor(R.color.base_color));
			if (flag==1) {
				locationText.setText(SiteslocationText);
				sortTextView.setText(SitessortText);
			}
			flag = 0;
			change();
			break;
		// Shop counterpart of the case above: restores the shop tab's saved labels when coming
		// from sites, then shows the shop list.
		case R.id.ShopLayout:
			clearState();
			shopLayout.setBackgroundDrawable(null);
			shopText.setTextColor(getResources().getColor(R.color.base_color));
			if (flag==0) {
				locationText.setText(ShoplocationText);
				sortTextView.setText(ShopsortText);
			}
			flag = 1;
			change();
			break;
		// Opens the search screen that matches the active tab.
		case R.id.searchIcon:
			if (flag==0) {
				intent.setClass(getActivity(), SearchFishingPointAct.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), SearchFishingShopAct.class);
				startActivity(intent);
			}		
			break;
		case R.id.sort:
			selectSortPopupWindow.showPopupWindow(sort);
			break;
		case R.id.screen:
			selectScreenPopupWindow.showPopupWindow(screen);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the list that matches flag and hides the other; the screen filter button is visible
	 * only on the sites tab.
	 */
	private void change() {
		if (flag == 1) {
			screen.setVisibility(View.GONE);
			pointList.setVisibility(View.GONE);
			shopList.setVisibility(View.VISIBLE);
		} else {
			screen.setVisibility(View.VISIBLE);
			shopList.setVisibility(View.GONE);
			pointList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts both tab buttons back to their unselected look; the caller then marks the chosen one.
	 */
	private void clearState() {
		pointLayout.setBackgroundResource(R.drawable.left_select_shape);
		pointText.setTextColor(getResources().getColor(R.color.white));

		shopLayout.setBackgroundResource(R.drawable.right_select_shape);
		shopText.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Loads the county list for the location popup off the main thread; any exception in the POST
	 * leaves the result null.
	 */
	class CountyAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishing-app.example:8080/appInterface/front/countyAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		/**
		 * Rows are added only for code "0"; a null result, another code or bad JSON leaves the
		 * list unchanged and shows no message.
		 */
		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject = null;
			try {
				if (result != null) {
					jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = null;
						CountyBean countyBean;
						JSONArray list = jsonObject.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							object = list.getJSONObject(i);
							countyBean = new CountyBean();
							Gson gson = new Gson();
							Type type = new TypeToken<CountyBean>() {
							}.getType();
							countyBean = gson.fromJson(object.toString(),
									type);
							countyBeans.add(countyBean);
							selectCountyAdapter.refresh(countyBeans);
							selectCountyPopupWindow.refresh(countyBeans,i);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches one page of sites; its onPostExecute feeds sitesManageBeans and handlerPoint.
	 */
	class FishingPointAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * A failed POST is printed and returns null, which onPostExecute reports as a network
		 * error.
		 */
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishing-app.example:8080/appInterface/front/sitesmanageAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject = null;
			if (result != null) {

				try {
					jsonObject = new JSONObject(result);
					// A reply whose code is not "0" sends 1 without a toast, unlike a null result
					// or unparsable JSON.
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = null;
						SitesManageBean sitesManageBean;
						JSONArray list = jsonObject.getJSONArray("list");
						// Example: page 1 returns 10 rows, so pointPage becomes 2 and the next
						// pull-up asks for page 2; if page 2 comes back empty, pointPage stays 2.
						if (list.length()>0) {
							pointPage++;
						}
						
						for (int i = 0; i < list.length(); i++) {
							object = list.getJSONObject(i);
							sitesManageBean = new SitesManageBean();
							Gson gson = new Gson();
							Type type = new TypeToken<SitesManageBean>() {
							}.getType();
							sitesManageBean = gson.fromJson(
									object.toString(), type);
							sitesManageBeans.add(sitesManageBean);
						}
						handlerPoint.sendEmptyMessage(0);
					}else {
						handlerPoint.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
					handlerPoint.sendEmptyMessage(1);
				}
			} else {
				ViewInject.toast("网络连接出错");
				handlerPoint.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * Shop version of FishingPointAsync, feeding shopManageBeans, shopPage and handlerShop with
	 * the same rules.
	 */
	class FishingShopAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishing-app.example:8080/appInterface/front/shopmanageAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject = null;

			if (result != null) {

				try {
					jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						JSONObject object = null;
						ShopManageBean shopManageBean;
						JSONArray list = jsonObject.getJSONArray("list");
						
						// shopPage moves forward only when this page had rows.
						if (list.length()>0) {
							shopPage++;
						}
						
						for (int i = 0; i < list.length(); i++) {
							object = list.getJSONObject(i);
							shopManageBean = new ShopManageBean();
							Gson gson = new Gson();
							Type type = new TypeToken<ShopManageBean>() {
							}.getType();
							shopManageBean = gson.fromJson(object.toString(),
									type);
							shopManageBeans.add(shopManageBean);
						}
						handlerShop.sendEmptyMessage(0);
					}else {
						handlerShop.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
					handlerShop.sendEmptyMessage(1);
				}
			} else {
				ViewInject.toast("网络连接出错");
				handlerShop.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * Saves the first usable fix for later list requests and then stops the client.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps running for the next callback.
			if (location != null) {

				// A fix without a district is dropped and the client stopped; otherwise
				// coordinates, district, city and address go to preferences before stopping.
				if (Util.isEmpty(location.getDistrict())) {
					stop();
				} else {
					Log.e("location", location.getDistrict());
					city = location.getCity();
					district = location.getDistrict();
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

	
	/**
	 * Fetches current weather, sets the header icon and computes the fishing score shown beside
	 * it.
	 */
	class WeatherAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Uses GET rather than the POST helper the list requests use; a failure returns null and
		 * the reply is ignored.
		 */
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = null;
			try {
				res = NetWorkUtil.doGet("https://api.thinkpage.cn/v3/weather/now.json" ,params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					// Only the first entry of results is read, and nothing changes when the array
					// is empty.
					JSONArray list = jsonObject.getJSONArray("results");
					if (list.length()>0) {
						JSONObject weatherObject = list.getJSONObject(0);
						JSONObject object2 = weatherObject.getJSONObject("now");
							// The numeric weather code becomes the level of the weather_list
							// drawable, so the icon is chosen by that number.
							int weather = Integer.parseInt(object2.getString("code")) ;
							weatherImg.setImageResource(R.drawable.weather_list);
							weatherImg.setImageLevel(weather);
							wind_direction = object2.getString("wind_direction");
							wind_scale = object2.getString("wind_scale");
							pressure = object2.getString("pressure");
							humidity = object2.getString("humidity");
							temperature = object2.getString("temperature");
							visibility = object2.getString("visibility");
							weathertext = object2.getString("text");
							// fishing score: pressure + wind direction + wind scale + weather, clamped to 20..90
							int pointPressure,pointWinddirect,pointWindscale,pointWeather;
							// Pressure bands: 1030 and above scores 25, 1000 to 1029 scores 20,
							// 970 to 999 scores 15, 950 to 969 scores 10, anything lower 5.
							if (Integer.parseInt(pressure) >= 1030 ) {
								pointPressure = 25;
							}else if (Integer.parseInt(pressure) >= 1000 && Integer.parseInt(pressure) < 1030) {
								pointPressure = 20;
							}else if (Integer.parseInt(pressure) >= 970 && Integer.parseInt(pressure) < 1000) {
								pointPressure = 15;
							}else if (Integer.parseInt(pressure) >= 950 && Integer.parseInt(pressure) < 970) {
								pointPressure = 10;
							}else {
								pointPressure = 5;
							}
							
							// Any direction text not listed here, including an empty one, scores
							// 5.
							if (wind_direction.equals("东南") || wind_direction.equals("东北")) {
								pointWinddirect = 25;
							}else if (wind_direction.equals("东") || wind_direction.equals("西北")) {
								pointWinddirect = 20;
							}else if (wind_direction.equals("南") || wind_direction.equals("北")) {
								pointWinddirect = 15;
							}else if (wind_direction.equals("西南")) {
								pointWinddirect = 10;
							}else {
								pointWinddirect = 5;
							}
							
							// Wind scale 2 scores highest, then 3, then 1, then 4; every other
							// scale scores 5.
							switch (Integer.parseInt(wind_scale)) {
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
							
							// Weather text must match exactly; any other text scores 5.
							if (weathertext.equals("晴")) {
								pointWeather = 25;
							}else if (weathertext.equals("多云") || weathertext.equals("阴")) {
								pointWeather = 20;
							}else if (weathertext.equals("小雨")) {
								pointWeather = 15;
							}else if (weathertext.equals("中雨")) {
								pointWeather = 10;
							}else {
								pointWeather = 5;
							}
							
							// Example: pressure 1012 gives 20, "东北" gives 25, scale 2 gives 25 and
							// "晴" gives 25, summing to 95, which the clamp below lowers to 90
							// before it is shown as "90分".
							pointFish = pointPressure + pointWinddirect + pointWindscale + pointWeather;
							
							if (pointFish > 90) {
								pointFish = 90;
							}else if(pointFish <20){
								pointFish = 20;
							}
						weatherPoint.setText(pointFish+"分");
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
