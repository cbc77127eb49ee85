// Stand-in for the Alipay SDK's PayTask: no Alipay is reachable here, so it always answers unpaid (6002).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6002};memo={network error};result={}";
	}
}
