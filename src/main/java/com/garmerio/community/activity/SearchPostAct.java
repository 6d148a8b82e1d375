/*
 * Searches posts by a typed keyword, limited to the category passed in the Intent when it has a
 * name, and keeps past terms in the "search_history" preferences as one comma-terminated string.
 * Two lists trade visibility: the prompt list shows history while the text is empty, and the
 * result list appears when a search task starts. The search button and the keyboard search action
 * save the term, clear the results, reset the page and call refresh; tapping a history row runs
 * that term without saving it. refresh rejects blank text, cancels any running PostSearchAsync and
 * starts a new one. The reply is appended to postManageBeans, and the handler decides whether
 * pull-up loading of further pages is offered.
 */
package com.garmerio.community.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garmerio.R;
import com.garmerio.adapter.HomeFrgHotPostAdapter;
import com.garmerio.adapter.SearchPormptAdapter;
import com.garmerio.adapter.SearchPormptAdapter.ItemListener;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.bean.PostManageBean;
import com.garmerio.util.NetWorkUtil;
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
 * 
 * 搜索页面
 * 
 * 
 */

public class SearchPostAct extends BaseActivity {

	// 此页面获取的值
	private AllCategoryBean allCategoryBean;

	@BindView(id = R.id.searchText)
	private EditText searchText;

	@BindView(id = R.id.postList)
	private PullToRefreshListView postList;

	@BindView(id = R.id.search, click = true)
	private ImageView search;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	/**
	 * One-based page number; every new search resets it to 1 and each non-empty reply advances it.
	 */
	private int postPage = 1;

	private List<PostManageBean> postManageBeans;

	private HomeFrgHotPostAdapter postAdapter;

	private SearchPormptAdapter searchPormptAdapter;

	/**
	 * Rows of the prompt list: a header, up to ten terms newest first, then the clear-history row;
	 * shared with searchPormptAdapter.
	 */
	private List<String> historys;

	@BindView(id = R.id.promptList)
	private MyListView PromptList;

	private SharedPreferences sp;

	// 历史搜索
	private String[] history_arr;

	/** The search request in flight; a new request cancels it, so its late reply is dropped. */
	private PostSearchAsync postSearchAsync;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				postList.onRefreshComplete();
				// Pull-up loading is offered only after some result is held; an empty first page
				// disables pulling.
				if (postManageBeans.size() > 0) {
					postList.setMode(Mode.PULL_FROM_END);
				} else {
					postList.setMode(Mode.DISABLED);
				}
				postAdapter.notifyDataSetChanged();
				break;
			case 1 :
				postList.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_search_post);
	}

	@Override
	protected void initData() {
		super.initData();

		// The starting Intent must carry the category in its extras, or this line throws.
		allCategoryBean = (AllCategoryBean) getIntent().getExtras().getSerializable("allCategoryBean");

		historys = new ArrayList<String>();
		searchPormptAdapter = new SearchPormptAdapter(historys, aty, new ItemListener() {

			@Override
			public void click(String string) { // 点击事件
				// The clear-history row wipes the stored terms and the text; any other row becomes
				// the search text and starts a fresh search from page one.
				if (string.equals("清空历史记录")) {
					Util.hideKeyboard(aty);
					searchText.setText("");
					clearHistory();
				} else {
					Util.hideKeyboard(aty);
					searchText.setText(string);
					postManageBeans.clear();
					postAdapter.notifyDataSetChanged();
					postPage = 1;
					refresh();
				}
			}
		});
		PromptList.setAdapter(searchPormptAdapter);

		postManageBeans = new ArrayList<PostManageBean>();

		postAdapter = new HomeFrgHotPostAdapter(postManageBeans, aty);
		postList.setAdapter(postAdapter);
		postList.setMode(Mode.DISABLED);
		postList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SearchPostAct.this.aty, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();// 刷新
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit empties the prompt rows, and they come back only when the trimmed
				// text is blank, so no history shows while a term is typed.
				historys.clear();
				searchPormptAdapter.notifyDataSetChanged();
				if (StringUtils.isEmpty(searchText.getText().toString().trim())) { // 是否为空
					loadingHistory();
				}
			}
		});

		// History is shown first, before any search.
		loadingHistory(); // 历史记录

	}

	public void loadingHistory() {
		PromptList.setVisibility(View.VISIBLE);
		// History and results trade places; PostSearchAsync's onPreExecute swaps them back.
		postList.setVisibility(View.GONE);
		sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
		String historyStr = sp.getString("history", "");
		// String.split drops trailing empty strings, so "carp,bait," gives two entries, while an
		// empty stored string gives one empty entry, which the check below filters out.
		history_arr = historyStr.split(",");
		if (history_arr.length > 0) {
			if (!historyStr.equals("")) {
				historys.add("历史搜索");
				// The walk starts at the newest entry and breaks once i falls below length minus
				// 10; with 12 stored terms, indexes 11 down to 2 are shown, ten in all.
				for (int i = history_arr.length - 1; i >= 0; i--) {
					if (i < history_arr.length - 10) { // 只取出十条内容
						break;
					}
					historys.add(history_arr[i]);
				}
				// The clear-history row always comes last, which the click listener relies on.
				historys.add("清空历史记录");
			}
		}
		searchPormptAdapter.notifyDataSetChanged();
	}

	/**
	 * 保存搜索内容到Preferences
	 * 
	 */
	public void save(String text) {
		SharedPreferences mysp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		StringBuilder builder = new StringBuilder(old_text);
		// Each entry is stored with a trailing comma, e.g. "carp,bait,". The check below looks for
		// the whole entry ",text," in "," + the stored string and skips appending an entry that is
		// already there. A blank search counts as there once anything is stored.
		builder.append(text + ",");
		// 判断是否已经存在该条历史
		if (!(text.isEmpty() ? old_text.contains(",") : ("," + old_text).contains("," + text + ","))) {
			// 获得Editor实例
			SharedPreferences.Editor myeditor = mysp.edit();
			// 以键值对的形式存，进行存值
			myeditor.putString("history", builder.toString());
			// commit writes to storage synchronously on the calling UI thread before returning.
			myeditor.commit();
		}

	}

	/**
	 * 清空搜索记录
	 * 
	 */
	public void clearHistory() {
		SharedPreferences mysp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
		// 获得Editor实例
		SharedPreferences.Editor myeditor = mysp.edit();

		// Storing an empty string makes the next loadingHistory add no rows at all.
		myeditor.putString("history", "");
		myeditor.commit();
		historys.clear();
		// Only the rows are cleared; the prompt list stays visible, now empty.
		searchPormptAdapter.notifyDataSetChanged();
	}

	/**
	 * 给组件加事件监听.
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		// Only the search action starts a search, but true is returned for every action, so all
		// are consumed.
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					// The trimmed term is saved before the results are cleared and the first page
					// is asked for.
					save(searchText.getText().toString().trim());
					postManageBeans.clear();
					postAdapter.notifyDataSetChanged();
					postPage = 1;
					refresh(); // 搜索
					Util.hideKeyboard(aty);
					break;
				}
				return true;
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:// 页面退出
			finish();
			break;
		case R.id.search: // 搜索
			// Same sequence as the keyboard search action, so both ways to search behave alike.
			save(searchText.getText().toString().trim());
			postManageBeans.clear();
			postAdapter.notifyDataSetChanged();
			postPage = 1;
			refresh();
			Util.hideKeyboard(aty);
			break;
		default:
			break;
		}
	}

	public void refresh() {
		// Blank text gives a toast and no request; the page and the list are left as the caller
		// set them.
		if (StringUtils.isEmpty(searchText.getText().toString().trim())) {
			ViewInject.toast("搜索内容为空!");
		} else {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("pageNoStr", postPage + "");
			pair.put("pageSizeStr", 10 + "");
			pair.put("value", searchText.getText().toString().trim());
			// The category id is sent only when the passed category has a name; otherwise the
			// search is not limited to a category.
			if (allCategoryBean.getCategoryName() != null) {
				pair.put("categoryId", allCategoryBean.getCategoryId() + "");
			}
			if (postSearchAsync != null) {
				// Passing true lets the old task's worker thread be interrupted while posting.
				postSearchAsync.cancel(true);
			}
			postSearchAsync = new PostSearchAsync();
			postSearchAsync.execute(pair);
		}
	}

	class PostSearchAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread, so the result list can be shown before the
			// request is sent.
			PromptList.setVisibility(View.GONE);
			postList.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(Map<String, String>... params) {
			String str = null;
			try {
				str = NetWorkUtil.doPost("https://www.fishing-app.example:8080/interface/front/searchAct.htm" + "?tag=post", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code "0" appends rows; any other code or a parse failure just ends the
					// refresh animation.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray list = jsonObject.getJSONArray("list");
						if (list.length() > 0) {
							// An empty page leaves postPage unchanged, so a later pull-up requests
							// the same page again.
							postPage++;
						}
						for (int i = 0; i < list.length(); i++) {
							PostManageBean postManageBean = new PostManageBean();
							postManageBean = new Gson().fromJson(list.getJSONObject(i).toString(), new TypeToken<PostManageBean>() {
							}.getType());
							postManageBeans.add(postManageBean);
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
				// A null result means the post threw; a toast follows and message 1 stops the
				// animation.
				ViewInject.toast("网络连接出错");
				handler.sendEmptyMessage(1);
			}
		}
	}

}
