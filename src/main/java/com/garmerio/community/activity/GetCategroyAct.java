/*
 * Shows the list of post sections for the user to pick from. On start it posts an empty parameter
 * map on a background task. When the reply arrives on the UI thread, a code of "0" turns each
 * entry of "list" into a PostCategoryBean with Gson, and the filled list is bound to the grid
 * through a new adapter; any other code toasts the server's msg, and a failed request or malformed
 * JSON toasts a network error.
 */
package com.garmerio.community.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmerio.R;
import com.garmerio.adapter.PostGetCategoryAdapter;
import com.garmerio.bean.PostCategoryBean;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.widget.MyGridView;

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

public class GetCategroyAct extends BaseActivity{

	@BindView(id = R.id.categroyList)
	private MyGridView categroyList;
	@BindView(click = true, id = R.id.back)
	private ImageView back;
	@BindView(click = true, id = R.id.button)
	private TextView button;
	@BindView(id = R.id.titleName)
	private TextView titleName;
	PostGetCategoryAdapter postGetCategoryAdapter;
	/**
	 * Created in initData before the task runs, so onPostExecute never appends to null.
	 */
	private List<PostCategoryBean> postCategoryBeans;

	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_get_categroy);
	}

	@Override
	protected void initData() {
		postCategoryBeans=new ArrayList<PostCategoryBean>();
		Map<String, String> entity=new HashMap<String, String>();
		// The map is empty, so the request carries no parameters.
		new PostCategroyAsync().execute(entity);
	}

	@Override
	protected void initWidget() {
		titleName.setText("选择板块");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Only the back control is handled; clicks on button fall to the default branch and do
			// nothing.
			this.finish();
			break;

		default:
			break;
		}
	}

	class PostCategroyAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// 调用doPost()方法
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishclub.example:8080/clubInterface/front//categroyManageAct.htm?tag=post",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when doPost threw, which onPostExecute reports as a network error.
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString throws JSONException when code is absent, which lands in the catch
					// below.
					if (jsonObject.getString("code").equals("0")) {
						JSONArray categorylist=jsonObject.getJSONArray("list");
						for (int i = 0; i < categorylist.length(); i++) {
							JSONObject object=categorylist.getJSONObject(i);
							PostCategoryBean postCategoryBean=new PostCategoryBean();
							postCategoryBean=new Gson().fromJson(object.toString(),
									new TypeToken<PostCategoryBean>() {
									}.getType());
							postCategoryBeans.add(postCategoryBean);
						}
						// The adapter is built only after every entry has been added to the list.
						postGetCategoryAdapter=new PostGetCategoryAdapter(aty, postCategoryBeans);
						categroyList.setAdapter(postGetCategoryAdapter);
						postGetCategoryAdapter.notifyDataSetChanged();
					} else {
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else {
				ViewInject.toast("网络连接出错");
			}
		}
	}
}
