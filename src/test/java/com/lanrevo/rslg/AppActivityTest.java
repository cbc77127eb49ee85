/*
 * Robolectric tests for the game's activity, covering launch through the manifest's launcher
 * intent, the back-key quit dialog and the native edit box. The engine classes used here log
 * nativeResume and edited text, so the tests read ShadowLog under the tags Cocos2dxActivity and
 * Cocos2dxHelper. closeQuitDialog and showEditBox are shared steps: one drives a single quit
 * dialog to its close, the other builds an activity and returns the dialog's field.
 */
package com.lanrevo.rslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	// starts the app as Android does: the manifest's launcher activity
	@Test
	public void startsAsTheLauncherShowingTheGameView() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity class comes from the launch intent rather than being named, so this fails
		// if the manifest's launcher entry points elsewhere.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content's first child is the view the activity set as its content.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void backKeyAsksToQuitAndNoOrCancelResumesTheGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Both calls use the same activity, so a second quit dialog must appear after the first
		// one was closed.
		closeQuitDialog(activity, true);
		closeQuitDialog(activity, false);
	}

	private static void closeQuitDialog(AppActivity activity, boolean clickNo) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quit_the_game), shadowOf(dialog).getMessage());
		// setup() already logged nativeResume through onResume, so clearing first makes get(0)
		// below the resume caused by this close.
		ShadowLog.clear();
		if (clickNo) {
			// The positive button is the one this test treats as No, and clicking it must resume
			// the game just as cancelling does.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			dialog.cancel();
		}
		// Idling the main looper runs posted dismiss and listener work before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("nativeResume", ShadowLog.getLogsForTag("Cocos2dxActivity").get(0).msg);
	}

	private static EditText showEditBox(int inputMode, int inputFlag, int returnType, int maxLength) {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		activity.showNativeEditorBox("Nickname", "Tiger", inputMode, inputFlag, returnType, maxLength);
		// The first child of the dialog's content is the EditText given to setContentView.
		return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void editedTextGoesBackToTheGame() {
		// Mode 6 is single-line text, flag 2 adds capitalised words, return type 1 is done, and
		// the limit is 7.
		EditText field = showEditBox(6, 2, 1, 7);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Nickname", shadowOf(dialog).getTitle().toString());
		assertEquals("Tiger", field.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, field.getInputType());
		assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
		// The 7-character filter cuts these 17 characters to "Lightho", which is what the helper
		// must receive.
		field.setText("Lighthouse keeper");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Lightho", ShadowLog.getLogsForTag("Cocos2dxHelper").get(0).msg);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void editBoxPasswordKeepsTheClassAndNoLimitKeepsLongText() {
		// Mode 0 with flag 0 gives text with password, without multi-line, and limit -1 sets no
		// filter, so the 17 characters stay whole.
		EditText field = showEditBox(0, 0, 0, -1);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
		field.setText("Lighthouse keeper");
		assertEquals("Lighthouse keeper", field.getText().toString());
		// A limit of 0 also sets no filter, and number mode 2 keeps its class under the password
		// flag.
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, showEditBox(2, 0, 0, 0).getInputType());
	}
}
