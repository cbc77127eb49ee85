// Stand-in for the Cocos2d-x engine's helper: plays the game's part, which is not here; edited text is logged.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	// as the game does at its top screen
	public static void dispatchBackKeyEvent() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sActivity.onBackPressed();
			}
		});
	}

	public static void setEditTextDialogResult(String pResult) {
		Log.d("Cocos2dxHelper", pResult);
	}
}
