/*
 * Shares a fishing spot as a post in the section passed in as allCategoryBean. initData starts a
 * Baidu location request, and its listener fills latitude, longitude and the address line. Send
 * refuses until latitude is set. Each of the three image slots keeps its own uploaded url by
 * index: a click stores the slot in imgIndex before the chooser opens, and onImgUploaded writes to
 * that slot. On send the name becomes the title, and address, price, contact, phone and the free
 * text are joined into one '#'-separated content string, with the coordinates sent alongside.
 */
package com.garmerio.community.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.AllCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 分享钓点：当前位置，钓点名称、价格、联系人、电话，最多3张图片，介绍；作为帖子发到"钓点分享"版块
 */
public class ShareFishpointPostAct extends BasePostAct {

	@BindView(id = R.id.location)
	private TextView location;

	@BindView(id = R.id.locationType)
	private TextView locationType;

	@BindView(id = R.id.reLocation, click = true)
	private TextView reLocation;

	@BindView(id = R.id.reLocationImg, click = true)
	private ImageView reLocationImg;

	@BindView(id = R.id.fishpointName)
	private EditText fishpointName;

	@BindView(id = R.id.fishPrice)
	private EditText fishPrice;

	@BindView(id = R.id.contactPerson)
	private EditText contactPerson;

	@BindView(id = R.id.telephone)
	private EditText telephone;

	@BindView(id = R.id.fishImg1, click = true)
	private ImageView fishImg1;

	@BindView(id = R.id.fishImg2, click = true)
	private ImageView fishImg2;

	@BindView(id = R.id.fishImg3, click = true)
	private ImageView fishImg3;

	@BindView(id = R.id.fishpointContent)
	private EditText fishpointContent;

	/**
	 * Section handed in by the caller; its id becomes the post's categoryId.
	 */
	private AllCategoryBean allCategoryBean;

	private LocationClient mLocationClient;
	/**
	 * Kept as text because they are sent as request parameters; while latitude is null no location
	 * has arrived yet.
	 */
	private String latitude;
	private String longitude;

	private ImageView[] fishImgs;
	// 各图片位上传后的地址
	private String[] imgUrls = new String[3];
	// 正在选图的图片位
	private int imgIndex;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_share_fishpoint);
	}

	@Override
	protected void initData() {
		super.initData();
		allCategoryBean = (AllCategoryBean) getIntent().getExtras().getSerializable("allCategoryBean");
		// Array order gives the slot numbers used by imgIndex: fishImg1 is 0, fishImg2 is 1,
		// fishImg3 is 2.
		fishImgs = new ImageView[] { fishImg1, fishImg2, fishImg3 };
		mLocationClient = new LocationClient(aty);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Stopped on the first callback, so each start yields one location; the relocate
				// views call startLocation again.
				mLocationClient.stop();
				// With a null location the old coordinates stay and the label keeps showing the
				// "定位中..." text.
				if (bdLocation != null) {
					latitude = String.valueOf(bdLocation.getLatitude());
					longitude = String.valueOf(bdLocation.getLongitude());
					location.setText(bdLocation.getAddrStr());
					locationType.setText("当前位置");
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates come back in the bd09ll system, and they are sent to the server in that
		// system.
		option.setCoorType("bd09ll");
		// Needed for getAddrStr to carry an address for the location line.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Locating starts as soon as the screen opens, so the first fix usually comes before the
		// user sends.
		startLocation();
	}

	@Override
	protected void initWidget() {
		titleName.setText("分享钓点");
	}

	private void startLocation() {
		locationType.setText("定位中...");
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Stops locating before teardown, so the listener is not called on a screen that is being
		// destroyed.
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.reLocation:
		case R.id.reLocationImg:
			startLocation();
			break;
		case R.id.fishImg1:
		case R.id.fishImg2:
		case R.id.fishImg3:
			// Maps the clicked view to its slot; within this case anything that is not fishImg1 or
			// fishImg2 is fishImg3, slot 2.
			imgIndex = v == fishImg1 ? 0 : v == fishImg2 ? 1 : 2;
			showChooseDialog();
			break;
		case R.id.send:
			String name = fishpointName.getText().toString().trim();
			String price = fishPrice.getText().toString().trim();
			String person = contactPerson.getText().toString().trim();
			String phone = telephone.getText().toString().trim();
			String content = fishpointContent.getText().toString().trim();
			// Only latitude is tested because the listener sets both coordinates together.
			if (latitude == null) {
				ViewInject.toast("请等待定位完成");
			} else if (StringUtils.isEmpty(name)) {
				ViewInject.toast("钓点名称不能为空");
			} else if (StringUtils.isEmpty(price)) {
				ViewInject.toast("价格不能为空");
			} else if (StringUtils.isEmpty(person)) {
				ViewInject.toast("联系人不能为空");
			} else if (StringUtils.isEmpty(phone)) {
				ViewInject.toast("联系电话不能为空");
			} else if (StringUtils.isEmpty(content)) {
				ViewInject.toast("钓点介绍不能为空");
			} else {
				List<String> urls = new ArrayList<String>();
				// Drops empty slots, so with only slots 0 and 2 filled postImg holds two urls with
				// no gap.
				for (String url : imgUrls) {
					if (url != null) {
						urls.add(url);
					}
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("loginName", MyApplication.getUserbean(aty).getUserName());
				params.put("categoryId", allCategoryBean.getCategoryId() + "");
				params.put("title", name);
				// 帖子详情按"#"分段显示
				params.put("content", "地址：" + location.getText() + "#价格：" + price + "#联系人：" + person
						+ "#联系电话：" + phone + "#" + content);
				params.put("postImg", TextUtils.join(",", urls));
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				post(params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onImgUploaded(Bitmap bitmap, String url) {
		// Overwrites any earlier url for the same slot, so choosing again for a slot replaces its
		// image.
		imgUrls[imgIndex] = url;
		fishImgs[imgIndex].setImageBitmap(bitmap);
	}
}
