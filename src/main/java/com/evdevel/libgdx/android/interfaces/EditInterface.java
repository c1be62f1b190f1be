/*
 * Android side of the text entry bridge: EditView asks it to show, the user types into a native
 * field, and every change is copied back. View work runs on the UI thread through post, while
 * writes to the game widget go through Gdx.app.postRunnable, because the two run on different
 * threads. editView also acts as a gate: while it is null, text changes are not forwarded, which
 * lets show keep its prefill out of the callback and stops hide from passing later edits to a
 * closed field.
 */
package com.evdevel.libgdx.android.interfaces;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 原生输入法: a transparent layer over the game holding an EditText that is gone while idle, so
 * the game gets every touch. show(EditView) opens it prefilled with the view's text, and each
 * change is written back to the EditView on the GL thread.
 */
public class EditInterface extends FrameLayout implements KeyBoardInterface {

	private EditText editText;
	/**
	 * The widget currently being edited, or null when idle; it is only written inside runnables
	 * posted to the UI thread.
	 */
	private EditView editView;

	public EditInterface(Context context) {
		super(context);
		editText = new EditText(context) {
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				// 返回键收起输入法时一并隐藏输入框
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP)
					hide();
				// The key still goes to the superclass, so the system closes the input method as
				// usual.
				return super.onKeyPreIme(keyCode, event);
			}
		};
		editText.setSingleLine(true);
		// Together with the single line setting, this gives the keyboard a Done key, and
		// onEditorAction turns that key into hide.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setVisibility(View.GONE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Read once into a local, so a hide that runs later cannot null it between the
				// check and the posted write; the write still goes to this view.
				final EditView view = editView;
				if (view == null)
					return;
				// Copied into a String now, because the Editable may change again before the GL
				// thread runs the write.
				final String text = s.toString();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						view.setText(text);
					}
				});
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hide();
				// Returns true for every editor action, whatever its actionId, so each one hides
				// the field.
				return true;
			}
		});
		// Spans the full width and is pinned to the top of the layer.
		addView(editText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	@Override
	public void show(final EditView view) {
		post(new Runnable() {
			@Override
			public void run() {
				// The prefill is not written back: editView is set after setText.
				editView = null;
				editText.setInputType(view.isPasswordMode() ? InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
				editText.setText(view.getText());
				// Puts the cursor after the prefilled text.
				editText.setSelection(editText.getText().length());
				editView = view;
				editText.setVisibility(View.VISIBLE);
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_IMPLICIT asks for the soft keyboard without forcing it open.
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public void hide() {
		post(new Runnable() {
			@Override
			public void run() {
				editView = null;
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The EditText's window token tells the input method manager which window's
				// keyboard to close.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editText.clearFocus();
				editText.setVisibility(View.GONE);
			}
		});
	}
}
