/*
 * Robolectric tests that drive the launcher's lock screen through its buttons, dialogs,
 * speech-recognizer results and key events, checking the saved password, toasts, field errors and
 * whether the screen finishes. Each test seeds or reads the password through the application's
 * shared preferences, then launches through Start.launch so it gets the same activity a launcher
 * would open. Spoken input is simulated by answering the recognizer intent that a click started,
 * so every speak call must follow a click that launched recognition.
 */
package com.zalvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

	/**
	 * Uses commit rather than apply so the value is already written when the next launch reads it.
	 */
	private static void savePassword(String password) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)
				.edit().putString("voice_pwd", password).commit();
	}

	/**
	 * Gives the empty string when nothing is stored, which the tests also use to mean no password.
	 */
	private static String savedPassword() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)
				.getString("voice_pwd", "");
	}

	/** The recognizer's result for the word heard. */
	private static Intent heard(String word) {
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList(word)));
	}

	/** Answers the recognizer that the last click started with the word heard. */
	private static void speak(Activity activity, String word) {
		// Robolectric looks up a started-for-result intent equal to this recognizer intent and
		// delivers the result with that start's request code, so a click that launched recognition
		// must come first.
		shadowOf(activity).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
				Activity.RESULT_OK, heard(word));
	}

	private static Dialog openDialog(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void submit(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.passwordEditText)).setText(password);
		dialog.findViewById(R.id.submitButton).performClick();
	}

	private static CharSequence error(Dialog dialog, int field) {
		return ((EditText) dialog.findViewById(field)).getError();
	}

	/**
	 * Launching with no saved password shows the speech and typed-password buttons but hides the
	 * change area.
	 */
	@Test
	public void startShowsLockScreenAndChangeAreaOnlyOnceAPasswordIsSaved() throws Exception {
		Activity activity = Start.launch();
		int flags = activity.getWindow().getAttributes().flags;
		int wanted = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Masking with wanted checks only the two required flags, so other window flags set by the
		// activity do not fail the test.
		assertEquals(wanted, flags & wanted);
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION,
				activity.getWindow().getAttributes().type);
		assertTrue(activity.findViewById(R.id.speech_btn).isShown());
		assertTrue(activity.findViewById(R.id.voice_pwd_button).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.change_layout_module).getVisibility());

		savePassword("open");
		// A fresh launch is needed because the visibility of the change button is decided when the
		// screen is built.
		assertTrue(Start.launch().findViewById(R.id.change_pwd_button).isShown());
	}

	@Test
	public void firstPasswordIsSavedBySpeechOrByTyping() throws Exception {
		Activity activity = Start.launch();
		activity.findViewById(R.id.speech_btn).performClick();
		// The padded word is trimmed before saving, yet the toast keeps it as heard: " Voice " + "
		// sesame " + " password Saved." gives the double spaces asserted below.
		speak(activity, " sesame ");
		assertEquals("sesame", savedPassword());
		assertEquals(" Voice  sesame  password Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.change_layout_module).getVisibility());
		// Saving a first password must leave the lock screen open rather than unlock it.
		assertFalse(activity.isFinishing());

		// Clearing the stored value makes the typed dialog act as a first save instead of an
		// unlock check.
		savePassword("");
		Dialog dialog = openDialog(activity, R.id.voice_pwd_button);
		submit(dialog, " typed ");
		assertEquals("typed", savedPassword());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void spokenPasswordUnlocksAndAnotherWordDoesNot() throws Exception {
		savePassword("sesame");
		Activity activity = Start.launch();
		// Launch has already started the text-to-speech data check, so it is taken off the queue
		// to reach the recognizer start.
		shadowOf(activity).getNextStartedActivityForResult(); // the voice-data check
		activity.findViewById(R.id.speech_btn).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
		assertEquals("Say a word!", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
				started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		// The recognizer is asked for one result only, matching the single word that heard
		// supplies.
		assertEquals(1, started.intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

		speak(activity, "other");
		assertEquals(" Voice Passward is Wrong.", ShadowToast.getTextOfLatestToast());
		// A wrong word only shows a toast; the screen stays locked and can be retried.
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.speech_btn).performClick();
		speak(activity, "sesame");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typedPasswordUnlocksOnlyWhenRight() throws Exception {
		savePassword("sesame");
		Activity activity = Start.launch();
		Dialog dialog = openDialog(activity, R.id.voice_pwd_button);
		dialog.findViewById(R.id.cancelButton).performClick();
		assertFalse(dialog.isShowing());

		dialog = openDialog(activity, R.id.voice_pwd_button);
		// A blank-only entry is treated as empty and gets the missing-password error, not the
		// wrong-password one.
		submit(dialog, " ");
		assertEquals("Enter Your Password", error(dialog, R.id.passwordEditText).toString());
		submit(dialog, "other");
		assertEquals("Enter Correct Password", error(dialog, R.id.passwordEditText).toString());
		assertFalse(activity.isFinishing());
		// The same dialog is reused after errors, so a correct entry still unlocks without
		// reopening it.
		submit(dialog, "sesame");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changePasswordChecksBothFieldsThenSaves() throws Exception {
		savePassword("sesame");
		Activity activity = Start.launch();
		Dialog dialog = openDialog(activity, R.id.change_pwd_button);
		EditText current = dialog.findViewById(R.id.current_pwd_Edit);
		EditText next = dialog.findViewById(R.id.new_pwd_Edit);
		View ok = dialog.findViewById(R.id.okButton);

		// Both fields are validated on each click, so two empty fields show two errors at once.
		ok.performClick();
		assertEquals("Enter Current Password", current.getError().toString());
		assertEquals("Enter New Password", next.getError().toString());

		current.setText("sesame");
		ok.performClick();
		// Filling the current field clears its error even while the new field is still empty.
		assertNull(current.getError());
		assertEquals("Enter New Password", next.getError().toString());

		current.setText("wrong");
		next.setText("door");
		ok.performClick();
		assertEquals("Current Password is Wrong", current.getError().toString());
		// A wrong current password blocks the change and leaves the stored value untouched.
		assertEquals("sesame", savedPassword());

		current.setText("sesame");
		ok.performClick();
		assertEquals("door", savedPassword());
		assertEquals(" Voice door password changed successfully", ShadowToast.getTextOfLatestToast());
		// A successful change closes the dialog and reports the new word in the toast.
		assertFalse(dialog.isShowing());

		dialog = openDialog(activity, R.id.change_pwd_button);
		dialog.findViewById(R.id.closeButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void spokenWordsFillTheChangeFields() throws Exception {
		savePassword("sesame");
		Activity activity = Start.launch();
		Dialog dialog = openDialog(activity, R.id.change_pwd_button);
		// Each voice button starts its own recognition, and the result is routed into the matching
		// field of the open dialog before okButton saves it.
		dialog.findViewById(R.id.currentVoiceButton).performClick();
		speak(activity, "sesame");
		dialog.findViewById(R.id.newVoiceButton).performClick();
		speak(activity, "door");
		dialog.findViewById(R.id.okButton).performClick();
		assertEquals("door", savedPassword());

		// a screen recreated while listening has no change dialog to fill
		((LockActivity) Start.launch()).onActivityResult(11, Activity.RESULT_OK, heard("door"));
	}

	@Test
	public void hardwareKeysAreHeld() throws Exception {
		Activity activity = Start.launch();
		// Back is swallowed, so the screen must not finish.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
				KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_CAMERA, KeyEvent.KEYCODE_HOME }) {
			// Each listed key must be consumed both in onKeyDown and in dispatchKeyEvent.
			assertTrue(activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		// Keys outside the list are passed on, so onKeyDown reports them as not handled.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Back is not consumed at dispatch level; it is held by onBackPressed instead.
		assertFalse(activity.dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void voiceDataCheckLeadsToUsEnglishSpeech() throws Exception {
		Activity activity = Start.launch();
		IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		// Answering the check with CHECK_VOICE_DATA_PASS is what makes the activity create its
		// TextToSpeech instance.
		shadowOf(activity).receiveResult(check.intent,
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow does not run the init listener on its own, so the test calls it with SUCCESS
		// to make the activity set the language.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
	}
}
