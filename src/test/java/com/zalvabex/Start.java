/*
 * Launches the package's launcher activity the way a phone launcher would and, as a test, prints
 * the title and the visible button labels of the resulting screen. launch is shared with the
 * lock-screen tests.
 */
package com.zalvabex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the app as a phone's launcher does and prints what the lock screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@SuppressWarnings("unchecked")
	static Activity launch() throws ClassNotFoundException {
		// Resolves the class from the manifest's launcher entry rather than naming it, so tests
		// follow whatever activity the manifest marks as launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvabex");
		Class<? extends Activity> activity = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so views and window
		// attributes are ready when returned.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("Title: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree, so buttons inside a gone container
		// are never printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
