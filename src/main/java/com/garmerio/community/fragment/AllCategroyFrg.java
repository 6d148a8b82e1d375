/*
 * Loads the list of post sections once, when the view is created, and shows it as a grid; the post
 * button goes through PostListFrg.post, which does the login checks. AllCategoryAsync does the
 * request: its background step returns the raw reply, or null on any exception, and its UI step
 * parses the reply and either fills the adapter or shows a toast.
 */
package com.garmerio.community.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.PostCategoryAdapter;
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

/**
 * 所有版块：版块网格，点击进入版块
 */
public class AllCategroyFrg extends Fragment implements View.OnClickListener {

	private PostCategoryAdapter postCategoryAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.fragment_all_category, container, false);
		// The adapter starts empty, so the grid can be shown before the reply arrives.
		postCategoryAdapter = new PostCategoryAdapter(new ArrayList<AllCategoryBean>(), getActivity());
		((GridView) contentview.findViewById(R.id.postCategoryGrid)).setAdapter(postCategoryAdapter);
		contentview.findViewById(R.id.post).setOnClickListener(this);
		// The list request sends no parameters, so an empty map is passed.
		new AllCategoryAsync().execute(new HashMap<String, String>());
		return contentview;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post) {
			PostListFrg.post(getActivity());
		}
	}

	class AllCategoryAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Null means the request failed; onPostExecute shows it as a network error.
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishclub.example:8080/clubInterface/front/categroyManageAct.htm?tag=list",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Code "0" means success; any other code shows the server's msg text.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray categorylist = jsonObject.getJSONArray("list");
						List<AllCategoryBean> allCategoryBeans = new ArrayList<AllCategoryBean>();
						for (int i = 0; i < categorylist.length(); i++) {
							// Each element is turned back into a JSON string and parsed by Gson
							// into one AllCategoryBean.
							allCategoryBeans.add(new Gson().fromJson(categorylist.getJSONObject(i).toString(),
									new TypeToken<AllCategoryBean>() {
									}.getType()));
						}
						postCategoryAdapter.refresh(allCategoryBeans);
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key shows the same toast as a failed request.
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				ViewInject.toast("网络连接出错");
			}
		}
	}
}
