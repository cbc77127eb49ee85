// Stand-in for the Cocos2d-x engine's activity: shows the game view; resuming the game, not here, is logged.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onResume() {
		super.onResume();
		nativeResume();
	}

	public void onUserPresent() {
		nativeResume();
	}

	public void nativeResume() {
		Log.d("Cocos2dxActivity", "nativeResume");
	}

	public void showNativeEditorBox(String pTitle, String pMessage, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
	}
}
