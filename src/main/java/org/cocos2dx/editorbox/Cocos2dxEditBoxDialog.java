/*
 * Builds a one-field text dialog from the engine's integer codes, each indexing one of three
 * lookup tables for input type, flags and keyboard action. All setup happens in the constructor,
 * and pressing the keyboard's action key sends the field's text to Cocos2dxHelper and dismisses
 * the dialog.
 */
package org.cocos2dx.editorbox;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Cocos2dxEditBoxDialog extends Dialog {

	// by inputMode: any text, e-mail address, integer, phone number, URL, decimal, single line
	private static final int[] INPUT_MODES = {
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
		InputType.TYPE_CLASS_PHONE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
		InputType.TYPE_CLASS_TEXT };
	// by inputFlag, 0 (password) aside: sensitive, capital words, sentences, all
	private static final int[] INPUT_FLAGS = { 0, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, InputType.TYPE_TEXT_FLAG_CAP_WORDS,
		InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };
	// by returnType: default, done, send, search, go
	private static final int[] RETURN_TYPES = { EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE,
		EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };

	private EditText mInputEditText;

	public Cocos2dxEditBoxDialog(Context context, String pTitle, String pMessage, int pInputMode, int pInputFlag,
			int pReturnType, int pMaxLength) {
		super(context);
		setTitle(pTitle);

		// Codes index the tables directly, so a mode outside 0 to 6, or a flag or return type
		// outside 0 to 4, throws ArrayIndexOutOfBoundsException.
		int inputType = INPUT_MODES[pInputMode];
		int inputClass = inputType & InputType.TYPE_MASK_CLASS;
		// Flag 0 keeps only the mode's class and adds a password variation: mode 2 becomes number
		// with number-password, and mode 0 becomes text with text-password, losing its multi-line
		// flag.
		if (pInputFlag == 0) {
			inputType = inputClass | (inputClass == InputType.TYPE_CLASS_NUMBER
					? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			inputType |= INPUT_FLAGS[pInputFlag];
		}

		mInputEditText = new EditText(context);
		mInputEditText.setInputType(inputType);
		mInputEditText.setImeOptions(RETURN_TYPES[pReturnType]);
		// A limit of 0 or less sets no filter, so the text is unlimited.
		if (pMaxLength > 0) {
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pMaxLength) });
		}
		// The text is set after the filter, so a longer initial message is cut to the limit too.
		mInputEditText.setText(pMessage);
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, whatever its id, reports the text, and returning true
				// consumes it.
				Cocos2dxHelper.setEditTextDialogResult(v.getText().toString());
				dismiss();
				return true;
			}
		});
		setContentView(mInputEditText);
	}
}
