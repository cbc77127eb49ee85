/*
 * Robolectric tests for the Alipay pay plug-in, run against an activity built in setUp and a
 * PayTask that answers status 6002. pay() starts a payment and polls the main looper until a toast
 * appears, since the result comes back on the main thread later. payResults() joins every
 * IAPWrapper log line, so each test can check which results reached the game and when.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrevo.rslg.AppActivity;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IABAlipayTest {

	private ActivityController<AppActivity> mController;
	private IABAlipay mPlugin;

	@Before
	public void setUp() throws Exception {
		mController = Robolectric.buildActivity(AppActivity.class).setup();
		mPlugin = (IABAlipay) PluginWrapper.initPlugin("IABAlipay");
	}

	private void pay() throws Exception {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("orderString", "order");
		mPlugin.payForProduct(info);
		// The loop waits at most about 5 seconds (500 × 10 ms), idling the looper each time so
		// posted work runs.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String payResults() {
		String results = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAPWrapper")) {
			results += item.msg + ";";
		}
		return results;
	}

	@Test
	public void unpaidAnswerFailsWithItsStatus() throws Exception {
		pay();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Status 6002 is reported as code 1 with an empty message, the status is kept as errorMsg,
		// and the order string is cleared.
		assertEquals("IABAlipay 1 ;", payResults());
		assertEquals("6002", mPlugin.getValue("errorMsg"));
		assertEquals("", mPlugin.getValue("orderString"));
	}

	@Test
	public void resultWhilePausedIsHeldUntilTheGameResumes() throws Exception {
		// While paused nothing reaches IAPWrapper, and the held result is delivered only on
		// resume.
		mController.pause();
		pay();
		assertEquals("", payResults());
		mController.resume();
		assertEquals("IABAlipay 1 ;", payResults());
	}

	@Test
	public void productsInformationReportsCode4() {
		mPlugin.getProductsInformation("a,b");
		assertEquals("IABAlipay 4 ;", payResults());
	}

	@Test
	public void payResultReadsEachValueBetweenItsBraces() {
		// The result holds '=', '&', quotes and its own braces, and the keys are out of the usual
		// order, which exercises splitting only before "key={" and cutting at the last '}'.
		PayResult paid = new PayResult("memo={};result={a=\"1\"&sign={\"x\"}};resultStatus={9000}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("a=\"1\"&sign={\"x\"}", paid.getResult());
		// A missing result key leaves the empty default.
		assertEquals("", new PayResult("resultStatus={6001}").getResult());
	}
}
