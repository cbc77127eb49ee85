/*
 * Hosts the Cocos2d-x game and passes each Android lifecycle event, new intent and activity result
 * to PluginWrapper, so the plugins see the same state changes as the engine. It also builds the GL
 * surface, sends the back key into the engine, and asks the player to confirm before quitting.
 */
package com.lanrevo.rslg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.editorbox.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PluginWrapper.init(this);
		PluginWrapper.setSavedInstanceState(savedInstanceState);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// 1: portrait
		glSurfaceView.setOrientation(1);

		// must call it
		PluginWrapper.setGLSurfaceView(glSurfaceView);

		return glSurfaceView;
	}

	@Override
	public void onPause() {
		super.onPause();
		PluginWrapper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		PluginWrapper.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		PluginWrapper.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		PluginWrapper.onDestroy();
	}

	public void onExit() {
		PluginWrapper.onExit();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginWrapper.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// The engine takes only the back key's down event, which is then reported as handled; the
		// back key's up event and every other key go through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			Cocos2dxHelper.dispatchBackKeyEvent();

			ret = true;

		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}
	

	@Override
	public void onBackPressed()
	{

		try {
		// The "yes" label is on the negative button and "no" is on the positive one, so each
		// listener matches its label rather than its button slot.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("").setMessage(R.string.quit_the_game)

		.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppActivity.this.onExit();
				System.exit(0);
				finish();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				onResume();
				onUserPresent();
			}

		}).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onResume();
				onUserPresent();
			}
		});

		AlertDialog dialog = builder.create();
		// A touch outside the dialog cannot close it, so it closes only through a button or the
		// back key, and the back key triggers the cancel listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Pausing after show keeps the game halted while the prompt is open; the "no" path and the
		// cancel path both undo this with onResume.
		onPause();
		}catch(Throwable e) {
			
		}
	}
	 @Override
		public void showNativeEditorBox(String pTitle, String pMessage,
				int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
			try {
				Cocos2dxEditBoxDialog newDialog =  new Cocos2dxEditBoxDialog(this, pTitle, pMessage, pInputMode, pInputFlag, pReturnType, pMaxLength);
				newDialog.show();
			} catch (Throwable e) {
			}
		}
	 
	@Override
	public void nativeResume()
	{
		super.nativeResume();
		PluginWrapper.onNativeResume();
	}
}
