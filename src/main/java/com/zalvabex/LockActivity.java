/*
 * Runs a full-screen lock screen that unlocks only when the user speaks or types the password
 * stored under "voice_pwd" in the private "SHARED_PREFERENCE" store. Voice input goes out through
 * startActivityForResult with one of three request codes, and onActivityResult routes each
 * recognizer answer to the matching step. The first password ever entered, spoken or typed, is
 * saved rather than checked. A matching entry calls finish() to unlock. The change-password
 * section is shown only while a password is stored, and enableChangePasswordLayout rechecks this
 * on every resume and after every attempt.
 */
package com.zalvabex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class LockActivity extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener {
	Button voiceButton, textButton, changePwdButton;
	LinearLayout changepwdLayout, voiceLayout, textlayout;

	// Use to determine the matching TTS data
	private int MY_DATA_CHECK_CODE;

	private TextToSpeech textToSpeech;
	SharedPreferences shared;
	private final String CLASS_LOG = "SpeechRecognizerActivity";
	/**
	 * Request codes that tell onActivityResult which recognizer answer has arrived: an unlock
	 * attempt, the current password in the change dialog, or the new one.
	 */
	private static final int REQUEST = 10;
	private static final int REQUEST_CURRENT = 11;
	private static final int REQUEST_NEW = 12;

	/**
	 * Set to true by every button in onClick; a REQUEST result is only checked while it is true.
	 */
	boolean isPwdCheck = false;

	/**
	 * Cached copy of the stored password, reread from preferences before each comparison, so a
	 * stale value is never used.
	 */
	String voice_pwd = "";
	String old_pwd_voice = "";
	String new_pwd_voice;
	/**
	 * Filled only while a change dialog has been built; they stay null until then, which the
	 * REQUEST_CURRENT and REQUEST_NEW branches check.
	 */
	EditText currentPasswordEdit, newPasswordEdit;

	@Override
	public void onAttachedToWindow() {

		// The window type can no longer change once the window is added (Android 4.0 on)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}

		super.onAttachedToWindow();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
		// FLAG_SHOW_WHEN_LOCKED lets the activity appear over the keyguard, and
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while it waits for input.
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initView();
		addListeners();
		// MY_DATA_CHECK_CODE is never assigned, so this check returns with request code 0, which
		// differs from 10, 11 and 12.
		startActivityForResult(new Intent(
				TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), MY_DATA_CHECK_CODE);
	}

	private void addListeners() {
		voiceButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		changePwdButton.setOnClickListener(this);
	}

	private void initView() {
		changepwdLayout = findViewById(R.id.change_layout_module);
		voiceButton = findViewById(R.id.speech_btn);
		textButton = findViewById(R.id.voice_pwd_button);
		changePwdButton = findViewById(R.id.change_pwd_button);
	}

	/**
	 * Asks the platform speech recognizer for a single free-form match, and tags the request with
	 * request_code so onActivityResult can route the answer.
	 */
	private void listeningSpeech(int request_code) {

		final Intent listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		listenIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
		Log.d(CLASS_LOG, getClass().getPackage().getName());
		listenIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a word!");
		listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		// given number of matches
		listenIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		startActivityForResult(listenIntent, request_code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed recognition returns a result other than RESULT_OK, and every
		// branch then ignores it.
		if (requestCode == REQUEST && resultCode == RESULT_OK) {

			ArrayList<String> suggestedWords = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// With EXTRA_MAX_RESULTS at 1 there is normally one suggestion, but each one is
			// tested. The first match calls finish(), and an empty store would save every
			// suggestion in turn.
			for (int i = 0; i < suggestedWords.size(); i++) {
				if (isPwdCheck) {

					savePreferencesValue(suggestedWords.get(i).toString());
				}
			}
		} else if (requestCode == REQUEST_CURRENT && resultCode == RESULT_OK) {

			ArrayList<String> suggestedWords = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			old_pwd_voice = "";
			// Keeps only the last suggestion, trimmed; an empty list leaves the text as "".
			for (int i = 0; i < suggestedWords.size(); i++) {
				old_pwd_voice = suggestedWords.get(i).toString().trim();
			}
			// no change dialog after the screen was recreated while listening
			if (currentPasswordEdit != null) {
				currentPasswordEdit.setText(old_pwd_voice);
			}
		} else if (requestCode == REQUEST_NEW && resultCode == RESULT_OK) {
			ArrayList<String> suggestedWords = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			new_pwd_voice = "";
			for (int i = 0; i < suggestedWords.size(); i++) {
				new_pwd_voice = suggestedWords.get(i).toString().trim();
			}
			if (newPasswordEdit != null) {
				newPasswordEdit.setText(new_pwd_voice);
			}
		}

		// Checked separately from the chain above so that the TTS check result is still handled.
		// The engine is created only when voice data is present, and onInit finishes setting it
		// up.
		if (requestCode == MY_DATA_CHECK_CODE
				&& resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
			// the user has the necessary data - create the TTS
			textToSpeech = new TextToSpeech(this, this);
		}
	}

	/**
	 * The result is compared as given, but trimmed before being saved. Example: nothing stored and
	 * "open" arrives, so "open" is saved. Later "open" calls finish(), while "shut" only shows the
	 * wrong-password toast.
	 */
	private void savePreferencesValue(String result) {
		// Fetching the data from shared preferences
		shared = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE);
		voice_pwd = shared.getString("voice_pwd", "");

		if (voice_pwd.equals(result)) {
			// finish() is the only exit from the lock screen; Back and the listed keys are
			// swallowed.
			finish();
		} else if (voice_pwd.equals("")) {

			shared = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();

			editor.putString("voice_pwd", result.trim());
			// commit() writes synchronously, so enableChangePasswordLayout below already reads the
			// new value.
			editor.commit();
			Toast.makeText(this, " Voice " + result + " password Saved.",
					Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(this, " Voice Passward is Wrong.", Toast.LENGTH_LONG)
					.show();
		}

		// Runs on every path, so the change section appears as soon as a first password is saved.
		enableChangePasswordLayout();

	}

	public void onClick(View view) {
		if (view == voiceButton) {
			isPwdCheck = true;
			listeningSpeech(REQUEST);
		} else if (view == textButton) {
			isPwdCheck = true;
			showPasswordCustomDialog();

		} else if (view == changePwdButton) {
			isPwdCheck = true;
			showChangePasswordCustomDialog();
		}

	}

	public void onInit(int status) {
		// check for successful instantiation
		if (status == TextToSpeech.SUCCESS) {
			textToSpeech.setLanguage(Locale.US);
		}

	}

	/**
	 * Typed-password unlock that shares its rules with the voice path through
	 * savePreferencesValue.
	 */
	private void showPasswordCustomDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.text_password);
		dialog.setTitle("Text Password UnLock");
		final EditText passwordEdit = dialog
				.findViewById(R.id.passwordEditText);

		Button okButton = dialog.findViewById(R.id.submitButton);
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fetching the data from shared preferences
				shared = getSharedPreferences("SHARED_PREFERENCE",
						MODE_PRIVATE);
				voice_pwd = shared.getString("voice_pwd", "");

				String current_password = passwordEdit.getText().toString()
						.trim();

				// Example with "abc" stored: an empty field shows "Enter Your Password", "xyz"
				// shows "Enter Correct Password", and "abc" unlocks. With nothing stored, any
				// non-empty text becomes the password.
				if (current_password.equals("")) {
					passwordEdit.setError("Enter Your Password");
				} else if (!current_password.equals("")
						&& !voice_pwd.equals("")) {
					if (!current_password.equals(voice_pwd)) {
						passwordEdit.setError("Enter Correct Password");

					} else {
						// The texts already match here, so savePreferencesValue always takes its
						// finish() branch.
						savePreferencesValue(passwordEdit.getText().toString()
								.trim());
						dialog.dismiss();
					}
				} else {

					savePreferencesValue(passwordEdit.getText().toString()
							.trim());

					dialog.dismiss();
				}

			}
		});
		Button cancelButton = dialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Keeps its edit fields in the activity fields so voice results, which arrive in
	 * onActivityResult, can fill them in.
	 */
	private void showChangePasswordCustomDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.change_pwd);
		dialog.setTitle("Change Password");
		currentPasswordEdit = dialog
				.findViewById(R.id.current_pwd_Edit);
		newPasswordEdit = dialog
				.findViewById(R.id.new_pwd_Edit);
		Button currentVoiceButton = dialog
				.findViewById(R.id.currentVoiceButton);
		Button newVoiceButton = dialog
				.findViewById(R.id.newVoiceButton);

		currentVoiceButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the field first, so a cancelled recognition leaves it empty instead of
				// holding an older answer.
				currentPasswordEdit.setText("");

				listeningSpeech(REQUEST_CURRENT);

			}
		});
		newVoiceButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newPasswordEdit.setText("");

				listeningSpeech(REQUEST_NEW);

			}
		});
		Button okButton = dialog.findViewById(R.id.okButton);
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetching the data from shared preferences
				shared = getSharedPreferences("SHARED_PREFERENCE",
						MODE_PRIVATE);
				voice_pwd = shared.getString("voice_pwd", "");

				String current_password = currentPasswordEdit.getText()
						.toString().trim();
				String new_password = newPasswordEdit.getText().toString()
						.trim();
				// Clears earlier errors so that only the current attempt's messages are shown.
				currentPasswordEdit.setError(null);
				newPasswordEdit.setError(null);

				// Example with "abc" stored: ("", "") marks both fields, ("abc", "") asks for a
				// new password, ("x", "new") reports a wrong current password, and ("abc", "new")
				// saves "new". With nothing stored, ("", "new") also saves, because "" equals the
				// stored default.
				if (current_password.equals("") && new_password.equals("")) {
					currentPasswordEdit.setError("Enter Current Password");
					newPasswordEdit.setError("Enter New Password");
				} else if ((!current_password.equals("") && new_password
						.equals(""))) {

					newPasswordEdit.setError("Enter New Password");
				} else if (!current_password.equals("")
						&& new_password.equals("")) {
					newPasswordEdit.setError("Enter New Password");
				} else if (!current_password.equals(voice_pwd)
						&& !new_password.equals("")) {
					currentPasswordEdit.setError("Current Password is Wrong");
				} else {

					shared = getSharedPreferences("SHARED_PREFERENCE",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();

					// Overwrites the stored password in place; later unlock attempts read it back
					// from preferences.
					editor.putString("voice_pwd", new_password.trim());
					editor.commit();
					Toast.makeText(
							LockActivity.this,
							" Voice " + new_password
									+ " password changed successfully",
							Toast.LENGTH_LONG).show();
					dialog.dismiss();
				}

			}
		});
		Button cancelButton = dialog.findViewById(R.id.closeButton);
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume reruns the check, so the section matches the store even after it changed while
		// the activity was hidden.
		enableChangePasswordLayout();

	}

	private void enableChangePasswordLayout() {
		// Fetching the data from shared preferences
		shared = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE);
		voice_pwd = shared.getString("voice_pwd", "");

		// An empty string means no password has been set yet. The section is hidden so the change
		// dialog cannot be reached before the first save.
		if (voice_pwd.length() == 0) {
			changepwdLayout.setVisibility(View.GONE);
		} else {
			changepwdLayout.setVisibility(View.VISIBLE);

		}
	}

	// The lock screen cannot be left with the back key
	public void onBackPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	// Swallows the hardware keys while the lock screen is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as handled, so its default action, such as a volume change,
		// does not run. Other keys return false and fall through to normal handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_DOWN:

			return true;

		case KeyEvent.KEYCODE_POWER:

			return true;

		case KeyEvent.KEYCODE_VOLUME_UP:

			return true;

		case KeyEvent.KEYCODE_CAMERA:

			return true;

		case KeyEvent.KEYCODE_HOME:

			return true;

		default:
			break;

		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only logs the key; every event still passes to the normal dispatch, which reaches
		// onKeyDown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			System.out.println("keyyyyyyyyyyyyyyyyyy");
		}
		return super.dispatchKeyEvent(event);
	}

	public void onDestroy() {
		super.onDestroy();

	}

}
