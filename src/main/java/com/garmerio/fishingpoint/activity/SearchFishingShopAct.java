/*
 * Runs a keyword search for fishing shops. A blank box shows recent queries read from private
 * preferences, and a submitted query shows a paged list of matches from the server. The search
 * icon, the keyboard search key and a tapped history entry each empty the results, set shopPage to
 * 1 and call refresh. refresh starts ShopSearchAsync with the query, page, page size and saved
 * coordinates. The task's result is parsed on the UI thread and appended to shopManageBeans, then
 * the handler ends the refresh indicator and allows pull-up paging only when rows are shown.
 * History is one comma-separated string under a single key, appended by save and listed by
 * loadingHistory.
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
import com.garmerio.adapter.FishingShopAdapter;
import com.garmerio.adapter.SearchPormptAdapter;
import com.garmerio.bean.ShopManageBean;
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
 * 搜索钓场界面
 *
 */
public class SearchFishingShopAct extends BaseActivity {

    @BindView(id = R.id.back, click = true)
    private ImageView back;
    @BindView(id = R.id.search, click = true)
    private ImageView search;
    @BindView(id = R.id.searchText)
    private EditText searchText;
    @BindView(id = R.id.promptList)
    private MyListView PromptList;
    @BindView(id = R.id.shopList)
    private PullToRefreshListView shopList;

    private SharedPreferences sp;
    private String[] history_arr;
    /**
     * Next page to request. It starts at 1, is reset on every new search and grows only after a
     * page that returned rows.
     */
    private int shopPage = 1;

    private SearchPormptAdapter searchPormptAdapter;
    private FishingShopAdapter fishingShopAdapter;
    /**
     * Most recent search task; refresh cancels it before launching a new one.
     */
    private ShopSearchAsync shopSearchAsync;

    /**
     * Rows behind fishingShopAdapter. They are cleared for a new search and extended by each
     * pull-up page.
     */
    private List<ShopManageBean> shopManageBeans;
    /**
     * Prompt rows: a header, at most ten stored queries with the newest first, and the
     * clear-history entry last.
     */
    private List<String> historys;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_fishingshop);
    }

    @Override
    protected void initData() {
        super.initData();
        historys = new ArrayList<>();

        //历史提示
        searchPormptAdapter = new SearchPormptAdapter(historys, aty, new SearchPormptAdapter.ItemListener() {
            @Override
            public void click(String string) {
                // The clear entry is matched by its label. setText("") makes afterTextChanged
                // reload the old entries first, and clearHistory then empties both storage and
                // this list.
                if (string.equals("清空历史记录")){
                    Util.hideKeyboard(aty);
                    searchText.setText("");
                    clearHistory();
                }else{
                    Util.hideKeyboard(aty);
                    // Non-blank text means afterTextChanged clears the prompts without reloading
                    // them before the search starts.
                    searchText.setText(string);
                    shopManageBeans.clear();
                    fishingShopAdapter.notifyDataSetChanged();
                    shopPage = 1;
                    refresh();
                }
            }
        });
        PromptList.setAdapter(searchPormptAdapter);

        //钓场信息列表
        shopManageBeans = new ArrayList<>();
        fishingShopAdapter = new FishingShopAdapter(shopManageBeans, aty, new FishingShopAdapter.ItemListener() {
            @Override
            public void itemListener(ShopManageBean shopManageBean) {
                // Starts the shop detail screen with the row's shopId as the "shopId" extra.
                Intent intent = new Intent();
                intent.setClass(aty, FishingShopDetailAct.class);
                intent.putExtra("shopId",shopManageBean.getShopId());
                startActivity(intent);
            }
        });
        shopList.setAdapter(fishingShopAdapter);
        // Pull-up stays disabled until a search returns rows.
        shopList.setMode(PullToRefreshBase.Mode.DISABLED);
        shopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(aty, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pulling up calls refresh with the current shopPage, so the new page is added
                // after the existing rows.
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
                // The prompts are emptied on each edit and rebuilt only when the trimmed text
                // becomes blank.
                historys.clear();
                searchPormptAdapter.notifyDataSetChanged();
                if (StringUtils.isEmpty(searchText.getText().toString().trim())) {
                    loadingHistory();
                }
            }
        });
        loadingHistory();
    }

    //显示历史搜索内容
    public void loadingHistory(){
        // Makes the prompt list visible and hides results. Entries are appended to historys, so it
        // must be empty beforehand.
        PromptList.setVisibility(View.VISIBLE);
        shopList.setVisibility(View.GONE);
        sp = getSharedPreferences("search_shop_history", Context.MODE_PRIVATE);
        String historyStr = sp.getString("history", "");
        // "a,b,c," splits into three entries because trailing empty pieces are dropped; "" splits
        // into one empty entry, which the next check rejects.
        history_arr = historyStr.split(",");
        if (history_arr.length > 0) {
            if (!(historyStr.equals(""))){
                historys.add("历史搜索");
                // Iterates newest to oldest and keeps only the last ten positions; for 15 stored
                // queries, indices 14 down to 5.
                for (int i = history_arr.length - 1; i >= 0; i--) {
                    if (i >= (history_arr.length - 10))
                        historys.add(history_arr[i]);
                }
                historys.add("清空历史记录");
            }
        }
        searchPormptAdapter.notifyDataSetChanged();
    }

    //保存搜索内容到历史记录中
    public void save(String text) {
        SharedPreferences mysp = getSharedPreferences("search_shop_history", Context.MODE_PRIVATE);
        String old_text = mysp.getString("history", "");
        // The candidate string is the old history plus the text and a trailing comma; it is saved
        // only if the query is new.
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
        SharedPreferences mysp = getSharedPreferences("search_shop_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = mysp.edit();
        // loadingHistory shows no rows for an empty string.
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
                // Only the search key triggers a search, but true is returned for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Same sequence as the search icon: save, clear the rows, go back to page 1
                    // and fetch.
                    save(searchText.getText().toString().trim());
                    shopManageBeans.clear();
                    fishingShopAdapter.notifyDataSetChanged();
                    shopPage = 1;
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
                shopManageBeans.clear();
                fishingShopAdapter.notifyDataSetChanged();
                shopPage = 1;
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
        // A blank query shows a toast and returns before any request is made.
        if (StringUtils.isEmpty(searchText.getText().toString().trim())){
            ViewInject.toast("搜索内容为空!");
            return;
        }
        Map<String,String> pair = new HashMap<>();
        pair.put("pageNoStr",shopPage+"");
        // Page size is fixed at ten, and the coordinates come from preferences unchanged.
        pair.put("pageSizeStr","10");
        pair.put("value",searchText.getText().toString().trim());
        pair.put("longitude",PreferenceUtil.readString(aty,"longitude"));
        pair.put("latitude",PreferenceUtil.readString(aty,"latitude"));
        // A search still running is cancelled, so its late rows never mix into the new list.
        if (shopSearchAsync != null) {
            shopSearchAsync.cancel(true);
        }
        shopSearchAsync = new ShopSearchAsync();
        shopSearchAsync.execute(pair);
    }

    /**
     * Built on the UI thread without a looper argument, so handleMessage runs there. What 0
     * reports a parsed page; what 1 reports failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://钓场
                    shopList.onRefreshComplete();
                    // Pull-from-end is enabled only once the list holds rows, so the user can ask
                    // for more.
                    if (shopManageBeans.size() > 0) {
                        shopList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        shopList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    fishingShopAdapter.notifyDataSetChanged();
                    break;
                // The server code was not "0", or the request or its reply failed. Only the
                // refresh indicator is stopped.
                case 1://钓场无更多信息
                    shopList.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * 搜索钓场异步线程
     */
    class ShopSearchAsync extends AsyncTask<Map<String,String>,Integer,String>{

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request and swaps the prompt list for the results
            // list.
            PromptList.setVisibility(View.GONE);
            shopList.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Map<String,String>... params) {
            String res = null;
            try {
                // Failures are logged and return null, which onPostExecute reports as a failure.
                res = NetWorkUtil.doPost("https://www.app.example:8080/appInterface/front/searchAct.htm?tag=shop", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Called on the UI thread, which allows direct appends to shopManageBeans; a cancelled
            // task skips this method.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        // After an empty page shopPage is not advanced, so a later pull requests
                        // that page again.
                        if (list.length() > 0) {
                            shopPage = shopPage + 1;
                        }
                        for (int i = 0; i < list.length(); i++) {
                            ShopManageBean shopManageBean = new ShopManageBean();
                            // Gson maps each element's JSON text onto a ShopManageBean.
                            shopManageBean = new Gson().fromJson(list.getJSONObject(i).toString(), new TypeToken<ShopManageBean>() {}.getType());
                            shopManageBeans.add(shopManageBean);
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
