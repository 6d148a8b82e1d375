/*
 * Collects a delivery address for redeeming a gift, checks it, asks the user to confirm it in a
 * dialog, then posts the exchange request. The user and gift ids come from the launching intent in
 * initData. The county is filled only by the result of the county picker in onActivityResult. On
 * confirmation, PointGetGiftAsync posts the form off the main thread and closes the screen when
 * the server replies with code "0".
 */
package com.garmerio.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.util.NetWorkUtil;
import com.garmerio.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 *
 * 礼品收货地址
 *
 */
public class GiftAddressAct extends BaseActivity {
	@BindView(id = R.id.titleName)
	private TextView titleName;

	/**
	 * back has no click flag, so initWidget registers this activity as its listener by hand.
	 */
	@BindView(id = R.id.back)
	private ImageView back;

	@BindView(id = R.id.personName)
	private EditText personName;

	/**
	 * Not editable: its text is set only from the county picker's result.
	 */
	@BindView(id = R.id.countyName)
	private TextView countyName;

	@BindView(id = R.id.telNumber)
	private EditText telNumber;

	@BindView(id = R.id.zipCode)
	private EditText zipCode;

	@BindView(id = R.id.countyChoose, click = true)
	private RelativeLayout countyChoose;

	@BindView(id = R.id.address)
	private EditText address;

	@BindView(id = R.id.send, click = true)
	private TextView send;

	// 用户Id
	private int userId;

	// 礼品Id
	private int giftId;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_gift_address);
	}

	@Override
	protected void initData() {
		// 获取传来的用户Id和礼品Id
		userId = getIntent().getExtras().getInt("userId");
		// Both ids must arrive as int extras. getInt returns 0 for a missing key, and a launch
		// with no extras at all fails on getExtras().
		giftId = getIntent().getExtras().getInt("giftId");
	}

	@Override
	protected void initWidget() {

		back.setOnClickListener(this);
		titleName.setText("收货地址");

	}

	@Override
	public void widgetClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// 发送(兑换请求)
		case R.id.send:

			// The checks run in a fixed order and only the first failing field is reported. Each
			// failure toasts and breaks out of the switch, so no dialog appears.
			String strAddress = address.getText().toString().trim();
			String strCountyName = countyName.getText().toString().trim();
			String strTelNumber = telNumber.getText().toString().trim();
			if (StringUtils.isEmpty(strAddress)) {
				ViewInject.toast("请填写详细地址！");
				break;
			} else if (StringUtils.isEmpty(strCountyName)) {
				ViewInject.toast("请选择区域！");
				break;
			} else if (StringUtils.isEmpty(personName.getText().toString().trim())) {
				ViewInject.toast("请填写收货人姓名！");
				break;
			} else if (!Util.isMobileNO(strTelNumber)) {
				ViewInject.toast("手机号格式不正确!");
				break;
			} else if (StringUtils.isEmpty(zipCode.getText().toString().trim())) {
				ViewInject.toast("请填写邮编！");
				break;
			}

			// Inflated without a parent because the view becomes the dialog's content.
			LinearLayout orderForm = (LinearLayout) getLayoutInflater().inflate(R.layout.item_delivery_info, null);
			TextView delivery_name = (TextView) orderForm.findViewById(R.id.delivery_name);
			TextView delivery_telNum = (TextView) orderForm.findViewById(R.id.delivery_telNum);
			TextView delivery_address = (TextView) orderForm.findViewById(R.id.delivery_address);

			if (delivery_name != null && delivery_telNum != null && delivery_address != null) {
				delivery_name.setText(personName.getText().toString().trim());
				delivery_telNum.setText(telNumber.getText().toString().trim());
				// The displayed address joins the fixed city prefix, county and street with
				// slashes. For county "X" and street "Y" it shows "武汉/X/Y", while the posted
				// address at the confirm step is the unseparated "武汉XY".
				delivery_address.setText("武汉/" + countyName.getText().toString() + "/" + address.getText().toString().trim());
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(aty).setTitle("您的收货信息是").setView(orderForm).setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The fields are read again when the user confirms, so the request
							// carries the values current at that moment.
							Map<String, String> params = new HashMap<String, String>();
							params.put("userId", userId + "");
							params.put("giftId", giftId + "");
							params.put("address", "武汉" + countyName.getText().toString() + address.getText().toString().trim());
							params.put("contactPerson", personName.getText().toString().trim());
							params.put("telephone", telNumber.getText().toString().trim());
							params.put("zipcode", zipCode.getText().toString().trim());
							new PointGetGiftAsync().execute(params);
						}
					}).setNegativeButton("返回修改", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();

			break;
		// 选择区域
		case R.id.countyChoose:
			intent.setClass(aty, CountyChooseAct.class);
			// The picker's reply is matched on resultCode 1, not on this request code.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择区域后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			if (data.getExtras() != null) {
				// The county arrives under the extra key "countryName"; other result codes are
				// ignored.
				if (resultCode == 1) {// 选择区域
					countyName.setText(data.getExtras().getString("countryName"));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 积分兑换
	 *
	 */
	class PointGetGiftAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Map<String, String>... arg0) {
			String ret = null;
			try {
				// Any exception is logged and ret stays null, which onPostExecute treats as a
				// network error.
				ret = NetWorkUtil.doPost("https://www.appserver.example:8080/appInterface/front//pointManageAct.htm?tag=exchange", arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The server's msg is shown on success and on failure, but the screen closes
					// only on code "0". A missing code or msg key throws JSONException and falls
					// into the network-error toast.
					if (jsonObject.getString("code").equals("0")) {
						ViewInject.toast(jsonObject.getString("msg"));
						finish();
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
