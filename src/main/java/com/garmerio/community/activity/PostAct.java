/*
 * Collects a new post's title, section, body and images, and hands them to the inherited post
 * call. The section comes back from GetCategroyAct through onActivityResult under request code 1.
 * Each image the base class reports through onImgUploaded is added both to imgUrls and as a
 * thumbnail in imgList. On send the checks run in the order title, section, body, and only the
 * first one that fails is toasted.
 */
package com.garmerio.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.application.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 发帖：标题，版块(GetCategroyAct选择)，内容，图片
 */
public class PostAct extends BasePostAct {

	@BindView(id = R.id.postTitle)
	private EditText postTitle;

	@BindView(id = R.id.categroyName, click = true)
	private TextView categroyName;

	@BindView(id = R.id.postContent)
	private EditText postContent;

	@BindView(id = R.id.inputImg, click = true)
	private TextView inputImg;

	@BindView(id = R.id.imgList)
	private LinearLayout imgList;

	// 选中的版块id
	private String categoryId;

	// 已上传图片的地址
	private List<String> imgUrls = new ArrayList<String>();

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_post);
	}

	@Override
	protected void initWidget() {
		titleName.setText("发帖");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.categroyName:
			// Request code 1 is the one onActivityResult matches; only result code 1 counts as a
			// choice.
			startActivityForResult(new Intent(aty, GetCategroyAct.class), 1);
			break;
		case R.id.inputImg:
			showChooseDialog();
			break;
		case R.id.send:
			// Trimmed, so a title or body of only spaces counts as empty and is refused.
			String title = postTitle.getText().toString().trim();
			String content = postContent.getText().toString().trim();
			if (StringUtils.isEmpty(title)) {
				ViewInject.toast("标题不能为空");
			} else if (categoryId == null) {
				ViewInject.toast("请选择版块");
			} else if (StringUtils.isEmpty(content)) {
				ViewInject.toast("内容不能为空");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				// PostListFrg.post opens this screen only after checking that a user is logged in
				// and is not a third-party login.
				params.put("loginName", MyApplication.getUserbean(aty).getUserName());
				params.put("title", title);
				params.put("categoryId", categoryId);
				params.put("content", content);
				// Several uploads become one comma-separated value, for example two urls a and b
				// give "a,b".
				params.put("postImg", TextUtils.join(",", imgUrls));
				post(params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code, including a cancelled pick, is passed to the
		// superclass unchanged.
		if (requestCode == 1 && resultCode == 1) {
			// get(...) + "" turns the extra into text whether it was stored as a number or as a
			// string.
			categoryId = data.getExtras().get("categoryId") + "";
			categroyName.setText(data.getExtras().getString("categoryName"));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onImgUploaded(Bitmap bitmap, String url) {
		imgUrls.add(url);
		// Inflated against imgList so it gets that parent's layout params, but not attached,
		// because addView on the next lines attaches it.
		ImageView img = (ImageView) getLayoutInflater().inflate(R.layout.item_postact_img, imgList, false);
		img.setImageBitmap(bitmap);
		imgList.addView(img);
	}
}
