/*
 * Takes Alipay payments for the plugin layer: payForProduct reads the "orderString" entry, runs
 * the blocking PayTask.pay call on a new thread, and posts the raw result to a Handler. The
 * handler maps the result status to plugin codes (0 success, 1 fail, 2 cancel) and reports it
 * through IAPWrapper.onPayResult. While the game is paused, it holds the outcome in
 * mCurrentPendingState until onNativeResume delivers it. Failure text is kept under "errorMsg" for
 * getValue.
 */
package org.cocos2dx.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Hashtable;

@SuppressLint("HandlerLeak")
public class IABAlipay implements InterfaceIAP {

	private static final int SDK_PAY_FLAG = 1;
	/**
	 * These pending states are internal and differ from the codes sent to IAPWrapper: CANCELED (1)
	 * is reported as 2, SUCCESS (2) as 0, and FAILED (3) as 1.
	 */
	private static final int PENDING_STATE_NONE = 0;
	private static final int PENDING_STATE_CANCELED = 1;
	private static final int PENDING_STATE_SUCCESS = 2;
	private static final int PENDING_STATE_FAILED = 3;
	
	private Context mContext;
	private IABAlipay mAdapter;
	
	HashMap<String,String> mDictionaryData = new HashMap<String,String>();
	private Handler mHandler;
	/**
	 * Holds only one deferred outcome, so a second result that arrives during the same pause
	 * overwrites the first.
	 */
	private int mCurrentPendingState = PENDING_STATE_NONE;
	
	private boolean mIsGamePaused = false;
	
	private String TAG = "IABAlipay";
	
	public IABAlipay(Context context) {		
		this.mContext = context;
		this.mAdapter = this;
		
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The no-argument Handler binds to the looper of the thread that runs this
				// runnable, and that thread then handles each result message even though pay runs
				// on a worker thread.
				mHandler = new Handler() 
				{
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case SDK_PAY_FLAG: {
							PayResult payResult = new PayResult((String) msg.obj);
							
							// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
							String resultInfo = payResult.getResult();
							
							String resultStatus = payResult.getResultStatus();
							
							// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
							if (resultStatus.equals("9000")) {
								if (true == mIsGamePaused) {
									mCurrentPendingState = PENDING_STATE_SUCCESS;
								} else {
									// 0: success
									IAPWrapper.onPayResult(mAdapter, 0, "");
								}
								Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
								Log.d(TAG, "pay success");
								
							} else {
								// 判断resultStatus 为非"9000"则代表可能支付失败
								// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
								if (resultStatus.equals("8000")) {
									// A status that is still awaiting confirmation is stored as an
									// error and reported with failure code 1, the same as other
									// non-success statuses.
									setErrorMessage(resultStatus);
									if (true == mIsGamePaused) {
										mCurrentPendingState = PENDING_STATE_FAILED;
									} else {
										// 1: fail
										IAPWrapper.onPayResult(mAdapter, 1, "");
									}
									
									Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
									Log.d(TAG, "pay others");
									
								} else {
									// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
									// 错误码6001是支付取消
									if (resultStatus.equals("6001")) {
										if (true == mIsGamePaused) {
											mCurrentPendingState = PENDING_STATE_CANCELED;
										} else {
											// 2: cancel
											IAPWrapper.onPayResult(mAdapter, 2, "");
										}
										Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
										Log.d(TAG, "pay cancel");
										
									} else {
										setErrorMessage(resultStatus);
										if (true == mIsGamePaused) {
											mCurrentPendingState = PENDING_STATE_FAILED;
										} else {
											IAPWrapper.onPayResult(mAdapter, 1, "");
										}
										
										Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
										Log.d(TAG, "pay failed");
									}
								}
							}
							break;
						}
						default:
							break;
						}
					}
				};	
			}
		});
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {

	}

	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		
		try
		{
		    final String orderString = cpInfo.get("orderString");
			
			Runnable payRunnable = new Runnable() {
	
				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask((Activity)mContext);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(orderString,true);
	
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
		
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
		catch(Throwable e)
		{
			// Only exceptions thrown while reading the order or starting the thread reach this
			// block; failures inside the worker thread do not.
			setErrorMessage(e.getLocalizedMessage());
			IAPWrapper.onPayResult(mAdapter, 1, "");
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}
	
	public void onPause() {
		mIsGamePaused = true;
	}

	public void onNativeResume() {
		// Delivers the outcome held while paused, then resets to none so it is reported only once;
		// if nothing is pending, no callback is made.
		if (mCurrentPendingState == PENDING_STATE_CANCELED) {
			IAPWrapper.onPayResult(mAdapter, 2, "");
		} else if (mCurrentPendingState == PENDING_STATE_SUCCESS) {
			IAPWrapper.onPayResult(mAdapter, 0, "");
		} else if (mCurrentPendingState == PENDING_STATE_FAILED) {
			IAPWrapper.onPayResult(mAdapter, 1, "");
		}
		mCurrentPendingState = PENDING_STATE_NONE;
	}
	
	public void onResume() {
		// Clearing the flag does not deliver a held result; only onNativeResume does that.
		mIsGamePaused = false;
	}
	
	private void setErrorMessage(String pMessage)
	{
		mDictionaryData.put("errorMsg", pMessage);
	}
	
	public String getValue(String pKey)
	{
		String ret = mDictionaryData.get(pKey);
		
		// A missing key, including "errorMsg" before any failure has been recorded, returns an
		// empty string instead of null.
		if(null == ret)
		{
			ret = "";
		}
		
		return ret;
	}

	@Override
    public String getNoneVerifiedReceipt() {
	    return null;
    }
	
	@Override
    public void removeNoneVerifiedReceipt(String transactionID) {
    }

	public void getProductsInformation(String products) {
        // not implemented, always reports the products-info failure code (4)
        IAPWrapper.onPayResult(mAdapter, 4, "");
    }
}
