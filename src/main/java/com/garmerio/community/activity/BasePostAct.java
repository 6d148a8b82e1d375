/*
 * Base for post-writing screens: it closes on back, lets the user take or pick a picture, crops a
 * picked one to a square, uploads the result as PNG and hands the returned URL to the subclass,
 * and submits the post, closing on success. Subclasses start the picture flow with
 * showChooseDialog, receive uploads in onImgUploaded and send with post. Request codes 100
 * (gallery), 101 (camera) and 102 (crop) link each started activity to its branch in
 * onActivityResult.
 */
package com.garmerio.community.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garmerio.R;
import com.garmerio.util.NetWorkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.ImageUtil;

/**
 * 发帖页面的共同部分：标题栏(返回、标题、发送)，从相机或相册选图并上传(同FinishRegisterAct)，提交帖子
 */
public abstract class BasePostAct extends BaseActivity {

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.titleName)
	protected TextView titleName;

	/**
	 * Taps also reach widgetClick, which reacts only to back, so send does nothing unless a
	 * subclass overrides widgetClick.
	 */
	@BindView(id = R.id.send, click = true)
	private TextView send;

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	/**
	 * 图片上传成功后调用
	 */
	protected abstract void onImgUploaded(Bitmap bitmap, String url);

	protected void showChooseDialog() {
		new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens the camera, whose result carries a small bitmap in the data extra;
				// item 1 opens the gallery, whose result goes on to cropping.
				if (which == 0) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, 100);
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent skips every branch; resultCode is not checked, so any returned Intent is
		// handled.
		if (data != null) {
			try {
				switch (requestCode) {
				case 100:
					// The picked URI becomes a file path for the system crop action at 1:1, 240 by
					// 240 pixels; return-data puts the cropped bitmap in the data extra for
					// request 102.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.parse("file://" + getFilePath(data.getData())), "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 240);
					intent.putExtra("outputY", 240);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 102);
					break;
				case 101:
				case 102:
					// Camera and crop results both carry the bitmap under data; a missing extra
					// throws and the catch below only logs it, so nothing is uploaded.
					uploadPic(ImageUtil.compressImage((Bitmap) data.getExtras().get("data")));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the DATA column of the URI's first row as a file path; an empty result makes getString
	 * throw, which the caller's catch logs.
	 */
	private String getFilePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = aty.managedQuery(uri, proj, null, null, null);
		int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(index);
	}

	private void uploadPic(final Bitmap bitmap) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configRequestRetryCount(3);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		RequestParams params = new RequestParams("UTF-8");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so 100 does not change the size.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		params.addBodyParameter("photo", new ByteArrayInputStream(os.toByteArray()), os.toByteArray().length, ".png");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.fishing.example:8080/appInterface/fileUpload.htm?type=2",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ViewInject.toast(aty, "连接超时,上传失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A reply with no url field gives null, which TextUtils.isEmpty treats as
						// empty, so it is reported like a failed upload; only a non-empty url
						// reaches onImgUploaded.
						String url = JSON.parseObject(responseInfo.result).getString("url");
						if (TextUtils.isEmpty(url)) {
							ViewInject.toast(aty, "连接超时,上传失败");
						} else {
							ViewInject.toast(aty, "上传成功");
							onImgUploaded(bitmap, url);
						}
					}
				});
	}

	/**
	 * 提交帖子，成功后提示并关闭页面
	 */
	protected void post(Map<String, String> params) {
		new PostAsync().execute(params);
	}

	class PostAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Any exception from doPost leaves res null, which onPostExecute ignores without any
			// message.
			String res = null;
			try {
				res = NetWorkUtil.doPost("https://www.fishing.example:8080/appInterface/front//postmanageAct.htm?tag=add",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// The server's msg is shown whatever the code, and only code "0" closes the screen; a
			// reply missing msg or code throws before finish, so the screen stays open.
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					ViewInject.toast(jsonObject.getString("msg"));
					if (jsonObject.getString("code").equals("0")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
