/*
 * Runs a keyword search for fishing points. While the search box is blank it shows recent queries
 * from private preferences; once a query is submitted it switches to a paged result list filled
 * from the server. The search icon, the keyboard search key and a history entry all clear the
 * results, reset the page to 1 and call refresh. refresh posts the query, page number, page size
 * and stored coordinates through PointSearchAsync. The task parses the reply on the UI thread,
 * appends rows to sitesManageBeans and signals the handler, which stops the refresh indicator and
 * turns on pull-up paging only when rows exist. Queries are kept as one comma-separated string
 * under a single preference key, written by save and read by loadingHistory.
 */
package com.garmerio.fishingpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.FishingPointAdapter;
import com.garmerio.adapter.SearchPormptAdapter;
import com.garmerio.bean.SitesManageBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.PreferenceUtil;
import com.garmerio.util.Util;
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
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 搜索钓点界面
 *
 */
public class SearchFishingPointAct extends BaseActivity {

    @BindView(id = R.id.back, click = true)
    private ImageView back;
    @BindView(id = R.id.search, click = true)
    private ImageView search;
    @BindView(id = R.id.searchText)
    private EditText searchText;
    @BindView(id = R.id.promptList)
    private MyListView PromptList;
    @BindView(id = R.id.pointList)
    private PullToRefreshListView pointList;

    private SharedPreferences sp;
    private String[] history_arr;

    /**
     * Page number of the next request. It is reset to 1 for every new search and advanced by
     * onPostExecute only when a page returns rows.
     */
    private int pointPage = 1; //钓点分页

    private FishingPointAdapter fishingPointAdapter;
    /**
     * Latest search task, kept so refresh can cancel it before starting another.
     */
    private PointSearchAsync pointSearchAsync;
    private SearchPormptAdapter searchPormptAdapter;

    /**
     * Result rows behind fishingPointAdapter. A new search clears them, while pull-up pages append
     * to them.
     */
    private List<SitesManageBean> sitesManageBeans;
    /**
     * Rows of the prompt list: a header, up to ten past queries with the newest first, then the
     * clear-history entry.
     */
    private List<String> historys;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_fishingpoint);
    }

    @Override
    protected void initData() {
        super.initData();

        historys = new ArrayList<>();

        //历史提示
        searchPormptAdapter = new SearchPormptAdapter(historys, aty, new SearchPormptAdapter.ItemListener() {
            @Override
            public void click(String string) {
                // setText("") fires afterTextChanged, which reloads the old entries; clearHistory
                // then wipes the stored string and this list again, so the prompt ends up empty.
                if (string.equals("清空历史记录")){
                    Util.hideKeyboard(aty);
                    searchText.setText("");
                    clearHistory();
                }else{
                    Util.hideKeyboard(aty);
                    // This setText also fires afterTextChanged, which empties the prompt rows and,
                    // because the text is not blank, does not reload them.
                    searchText.setText(string);
                    sitesManageBeans.clear();
                    fishingPointAdapter.notifyDataSetChanged();
                    pointPage = 1;
                    refresh();
                }
            }
        });
        PromptList.setAdapter(searchPormptAdapter);

        //钓点信息列表
        sitesManageBeans = new ArrayList<>();
        fishingPointAdapter = new FishingPointAdapter(sitesManageBeans, aty, new FishingPointAdapter.ItemListener() {
            @Override
            public void itemListener(SitesManageBean sitesManageBean) {
                // Opens the detail screen and passes only the row's sitesId as the "sitesId"
                // extra.
                Intent intent = new Intent();
                intent.setClass(aty, FishingPointDetailAct.class);
                intent.putExtra("sitesId",sitesManageBean.getSitesId());
                startActivity(intent);
            }
        });
        pointList.setAdapter(fishingPointAdapter);
        // Paging stays off until the handler sees a non-empty result list and switches to
        // pull-from-end.
        pointList.setMode(PullToRefreshBase.Mode.DISABLED);
        pointList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(aty, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The pull-up gesture reuses refresh with the current pointPage, so the next page
                // is appended below the rows already shown.
                refresh();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                // Every edit empties the prompts, and they return only when the trimmed text is
                // blank, so typing hides the history.
                historys.clear();
                searchPormptAdapter.notifyDataSetChanged();
                if (StringUtils.isEmpty(searchText.getText().toString().trim())) {
                    loadingHistory();
                }
            }
        });
        loadingHistory();

    }

    //读取历史搜索内容用于提示
    public void loadingHistory(){
        // Shows the prompt list and hides the results. Rows are appended to historys, so callers
        // start from an empty list.
        PromptList.setVisibility(View.VISIBLE);
        pointList.setVisibility(View.GONE);
        sp = getSharedPreferences("search_point_history", Context.MODE_PRIVATE);
        String historyStr = sp.getString("history", "");
        // The stored form is "a,b,c,". split drops the trailing empty piece, while an empty string
        // yields one empty element, which the next check skips.
        history_arr = historyStr.split(",");
        if (history_arr.length > 0) {
            if (!(historyStr.equals(""))){
                historys.add("历史搜索");
                // Walks back from the newest entry and keeps the last ten indices; with 12
                // entries, i runs from 11 down to 2.
                for (int i = history_arr.length - 1; i >= 0; i--) {
                    if (i >= (history_arr.length - 10))
                        historys.add(history_arr[i]);
                }
                historys.add("清空历史记录");
            }
        }
        searchPormptAdapter.notifyDataSetChanged();
    }

    //保存搜索历史
    public void save(String text) {
        SharedPreferences mysp = getSharedPreferences("search_point_history", Context.MODE_PRIVATE);
        String old_text = mysp.getString("history", "");
        // Builds the old string plus the text and a comma, and writes it only when the query is
        // not already present.
        StringBuilder builder = new StringBuilder(old_text);
        builder.append(text + ",");
        // 判断是否存在
        if (!(text.isEmpty() ? old_text.contains(",") : ("," + old_text).contains("," + text + ","))) {
            SharedPreferences.Editor myeditor = mysp.edit();
            myeditor.putString("history", builder.toString());
            myeditor.commit();
        }

    }

    //清空历史记录
    public void clearHistory() {
        SharedPreferences mysp = getSharedPreferences("search_point_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = mysp.edit();
        // loadingHistory treats an empty string as no history.
        myeditor.putString("history", "");
        myeditor.commit();
        historys.clear();
        searchPormptAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored but still return true, so the event counts as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Same steps as the search icon: store the query, drop the old rows and
                    // restart from page 1.
                    save(searchText.getText().toString().trim());
                    sitesManageBeans.clear();
                    fishingPointAdapter.notifyDataSetChanged();
                    pointPage = 1;
                    refresh();
                    Util.hideKeyboard(aty);
                }
                return true;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                save(searchText.getText().toString().trim());
                sitesManageBeans.clear();
                fishingPointAdapter.notifyDataSetChanged();
                pointPage = 1;
                refresh();
                Util.hideKeyboard(aty);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新事件
     */
    public void refresh(){
        // Blank input only shows a toast; no request is sent and pointPage stays as it was.
        if (StringUtils.isEmpty(searchText.getText().toString().trim())){
            ViewInject.toast("搜索内容为空!");
            return;
        }
        Map<String,String> pair = new HashMap<>();
        pair.put("pageNoStr",pointPage+"");
        // Asks for ten rows per page and sends longitude and latitude as read from preferences.
        pair.put("pageSizeStr","10");
        pair.put("value",searchText.getText().toString().trim());
        pair.put("longitude",PreferenceUtil.readString(aty,"longitude"));
        pair.put("latitude",PreferenceUtil.readString(aty,"latitude"));
        // A search still running is cancelled, so its late rows never mix into the new list.
        if (pointSearchAsync != null) {
            pointSearchAsync.cancel(true);
        }
        pointSearchAsync = new PointSearchAsync();
        pointSearchAsync.execute(pair);
    }

    /**
     * Created without a looper argument while the activity is built, so messages are handled on
     * the UI thread. Message 0 means a page was parsed; 1 means the search failed or returned a
     * non-"0" code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://钓点
                    pointList.onRefreshComplete();
                    // With rows present, pull-from-end lets the user fetch the next page; a first
                    // search with no rows keeps paging off.
                    if (sitesManageBeans.size() > 0) {
                        pointList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        pointList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    fishingPointAdapter.notifyDataSetChanged();
                    break;
                // The server returned a non-"0" code, or the request or its reply failed. The
                // spinner stops and the list is left as it was.
                case 1://钓点无更多信息
                    pointList.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * 搜索钓点异步线程
     */
    class PointSearchAsync extends AsyncTask<Map<String,String>,Integer,String>{

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request and switches from the prompt list to the
            // result list.
            PromptList.setVisibility(View.GONE);
            pointList.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Map<String,String>... params) {
            String res = null;
            try {
                // Any exception leaves res null, which onPostExecute reports as a failure.
                res = NetWorkUtil.doPost("https://www.app.example:8080/appInterface/front/searchAct.htm?tag=site", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so rows are appended directly; a cancelled task does not
            // reach this method.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        // An empty page leaves pointPage unchanged, so the next pull asks for the
                        // same page again.
                        if (list.length() > 0) {
                            pointPage = pointPage + 1;
                        }
                        for (int i = 0; i < list.length(); i++) {
                            SitesManageBean sitesManageBean = new SitesManageBean();
                            // Each array element is turned back into a string and mapped by Gson
                            // onto a SitesManageBean.
                            sitesManageBean = new Gson().fromJson(list.getJSONObject(i).toString(), new TypeToken<SitesManageBean>() {}.getType());
                            sitesManageBeans.add(sitesManageBean);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewInject.toast("网络连接出错");
                    handler.sendEmptyMessage(1);
                }
            } else {
                ViewInject.toast("网络连接出错");
                handler.sendEmptyMessage(1);
            }
        }
    }
}
