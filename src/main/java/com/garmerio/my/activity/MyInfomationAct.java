/*
 * Shows and edits the stored user's profile. A gender change is posted as soon as the radio
 * selection changes, and the new value is copied into the stored user only when the server
 * confirms it. The nickname is edited in a separate screen that answers with resultCode 1. The
 * avatar comes from the camera, or from the gallery by way of a 1:1 crop. It is then compressed,
 * uploaded, and shown at once as a round bitmap. After a successful upload the stored user gets
 * the server's image path.
 */
package com.garmerio.my.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.util.NetWorkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.ImageUtil;

/**
 * 我的资料
 *
 */
public class MyInfomationAct extends BaseActivity {

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	@BindView(id = R.id.titleName)
	private TextView titleName;

	@BindView(id = R.id.headImg, click = true)
	private ImageView headImg;

	@BindView(id = R.id.nickName)
	private TextView nickName;

	@BindView(id = R.id.gender_radioGroup)
	private RadioGroup gender_radioGroup;

	@BindView(id = R.id.male)
	private RadioButton male;

	@BindView(id = R.id.female)
	private RadioButton female;

	@BindView(id = R.id.ageText)
	private TextView ageText;

	@BindView(id = R.id.telephoneText)
	private TextView telephoneText;

	@BindView(id = R.id.changeNickname, click = true)
	private RelativeLayout changeNickname;

	/**
	 * Gender 1 is male and 2 is female. It stays 0 when the stored value is neither.
	 */
	private int gender;

	// 头像选择对话框
	private AlertDialog chooseDialog;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_my_infomation);
	}

	@Override
	protected void initData() {

		// 个人资料
		ImageLoader.getInstance().displayImage("http://www.appserver.example:8181/appManage/" + MyApplication.getUserbean(aty).getHeadImg(), headImg);
		nickName.setText(MyApplication.getUserbean(aty).getNickName());
		if (1 == MyApplication.getUserbean(aty).getGender()) {
			male.setChecked(true);
			gender = 1;
		} else if (2 == MyApplication.getUserbean(aty).getGender()) {
			female.setChecked(true);
			gender = 2;
		}
		ageText.setText(MyApplication.getUserbean(aty).getAge() + "");
		telephoneText.setText(MyApplication.getUserbean(aty).getTelephone());
	}

	@Override
	protected void initWidget() {

		titleName.setText("个人资料完善");
		gender_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than male maps to 2.
				gender = checkedId == R.id.male ? 1 : 2;
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", MyApplication.getUserbean(aty).getUserName());
				params.put("gender", gender + "");
				// Every selection change sends its own request.
				new UpdateGenderAsync().execute(params);// 性别跟新

			}
		});
	}

	@Override
	public void widgetClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.headImg:
			showChooseDialog();
			break;
		// 昵称修改
		case R.id.changeNickname:
			intent.setClass(aty, ChangeNicknameAct.class);
			// The nickname screen answers with resultCode 1, which onActivityResult checks before
			// anything else.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	public void showChooseDialog() {
		// The chooser is built once and reused; a tap while it is showing dismisses it.
		if (chooseDialog == null) {
			chooseDialog = new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:// 直接调用摄像头
						// The camera is started without an output location, so its result carries
						// a small bitmap in the "data" extra (request 101).
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						startActivityForResult(intent, 101);
						break;
					case 1:// 从相册选择图片
						Intent intent2 = new Intent(Intent.ACTION_PICK);
						intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent2, 100);
						break;
					}
				}
			}).create();
			chooseDialog.show();
		} else if (!chooseDialog.isShowing()) {
			chooseDialog.show();
		} else {
			chooseDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Image results arrive with a different result code, so only the nickname screen takes
			// this branch.
			if (resultCode == 1) {
				nickName.setText(data.getExtras().getString("nickname"));
			} else {
				Intent intent = null;
				ContentResolver resolver = getContentResolver();
				Uri originalUri = null;

				try {
					switch (requestCode) {
					case 100:
						// 照片的原始资源地址
						intent = new Intent("com.android.camera.action.CROP");
						// The gallery's content URI is resolved to a filesystem path and handed to
						// the crop action as a file URI.
						originalUri = Uri.parse("file://" + getFilePath(data.getData()));
						intent.setDataAndType(originalUri, "image/*");

						intent.putExtra("crop", "true");

						intent.putExtra("aspectX", 1);// 裁剪框比例
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 240);// 输出图片大小
						intent.putExtra("outputY", 240);
						// The crop is 1:1 at 240×240. return-data puts the cropped bitmap in the
						// "data" extra, which the 102 case reads.
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 102);
						break;
					case 101:
					// The camera (101) and the crop (102) both deliver their bitmap in the "data"
					// extra.
					case 102:
						Bitmap bm = (Bitmap) data.getExtras().get("data");
						bm = ImageUtil.compressImage(bm);
						uploadPic(bm);
						// The round preview is shown right away, whatever the upload's outcome,
						// since uploadPic returns before the server answers.
						headImg.setImageBitmap(new RoundImageView(aty).getCroppedRoundBitmap(bm, 70));

						break;
					}
				} catch (Exception e) {
					// Failures such as missing extras or an empty cursor are only logged; the user
					// sees no message.
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取图片的文件路径
	private String getFilePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Only the first row's DATA column is read; an empty cursor makes the getString below
		// throw.
		Cursor actualimagecursor = aty.managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor.getString(actual_image_column_index);
		return img_path;
	}

	/**
	 * 上传头像
	 *
	 * @param bitmap
	 */
	public void uploadPic(Bitmap bitmap) {
		try {
			// Every upload is scaled to 250×250, so a 240×240 crop is slightly enlarged.
			bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configRequestRetryCount(3);//重试次数
			// Timeouts are in milliseconds: 10000 is ten seconds.
			httpUtils.configTimeout(10000);//超时
			httpUtils.configSoTimeout(10000);// Socket超时

			RequestParams params = new RequestParams("UTF-8");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			params.addQueryStringParameter("loginName", MyApplication.getUserbean(aty).getUserName());
			// The login name goes in the query string. The image bytes go in the body as "photo",
			// with their length and a ".png" name.
			params.addBodyParameter("photo", new ByteArrayInputStream(baos.toByteArray()), baos.toByteArray().length, ".png");
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example:8080/appInterface/fileUpload.htm?type=1", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					JSONObject json = null;
					try {
						json = JSON.parseObject(responseInfo.result);
					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					}

					System.out.println(responseInfo.result);

					// Success requires a non-empty "url" field. An unparseable reply leaves json
					// null and gives the same failure toast as a timeout.
					String imgPath = json == null ? null : json.getString("url");
					if (TextUtils.isEmpty(imgPath)) {
						ViewInject.toast(aty, "连接超时,上传失败");

					} else {
						ViewInject.toast(aty, "上传成功");

						Log.e("success", "upload");
						// Only the stored user bean gets the server path; the view already shows
						// the local bitmap.
						MyApplication.getUserbean(aty).setHeadImg(imgPath);
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					ViewInject.toast(aty, "连接超时,上传失败");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 性别跟新
	 *
	 */
	class UpdateGenderAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... arg0) {
			String ret = null;
			try {
				// A null return from a failed post becomes the network-error toast in
				// onPostExecute.
				ret = NetWorkUtil.doPost("https://www.appserver.example:8080/appInterface/front//userAct.htm?tag=updatGender", arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						// On failure the radio button stays switched while the stored user keeps
						// the old gender.
						MyApplication.getUserbean(aty).setGender(gender);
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
