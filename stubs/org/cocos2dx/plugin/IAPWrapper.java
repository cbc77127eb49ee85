// Stand-in for the Cocos2d-x plug-in framework's IAPWrapper: the game is not here, so pay results are logged.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {

	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		Log.d("IAPWrapper", obj.getClass().getSimpleName() + " " + ret + " " + msg);
	}
}
