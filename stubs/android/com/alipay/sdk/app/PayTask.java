/*
 * Stand-in for the Alipay payment SDK (not served by any registry). The payment service is not
 * rebuilt and no order is paid: pay() answers, in the SDK's result format, status 4000 (order
 * payment failed). Only a test's own call to answerForTest may make it answer another status,
 * such as 9000 (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID = "4000";

	private static String answer = UNPAID;

	/** The order string of the last payment asked for, as the SDK would hand it to Alipay. */
	public static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next payments answer. */
	public static void answerForTest(String resultStatus) {
		answer = resultStatus;
	}

	/** Blocks like the SDK (call it off the main thread) and answers "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo, boolean showPayLoading) {
		lastOrderInfo = orderInfo;
		return "resultStatus={" + answer + "};memo={};result={" + (UNPAID.equals(answer) ? "" : orderInfo) + "}";
	}
}
