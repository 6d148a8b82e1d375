package com.garmerio.alipay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through the Alipay SDK. The order string holds the order's own fields only: no
 * merchant account or signature is added here.
 */
public class AlipayUtil {

	private static final int SDK_PAY_FLAG = 1;

	private Activity activity;
	private String subject;
	private String body;
	private String orderId;
	private String price;

	public AlipayUtil(Context context, Activity activity, String subject, String body, String orderId, String price) {
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		this.orderId = orderId;
		this.price = price;
	}

	/**
	 * Pays on a worker thread (the SDK blocks) and sends the SDK's result string to the handler as
	 * a message with what = 1.
	 */
	public void pay(final Handler handler) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
