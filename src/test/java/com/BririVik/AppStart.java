package com.BririVik;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.BririVik.database.DBTableLangList;
import com.BririVik.stubs.WebServiceStub;
import com.BririVik.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start here, where Robolectric is its host: the README's start command runs it. It is
 * left out of the test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		WebServiceStub.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		show(controller.get());

		Host.runLanguageService();
		MainActivity activity = controller.get();
		System.out.println("Languages downloaded: " + new DBTableLangList(activity).getLanguageList() + "; chosen language id: "
				+ Preferences.getPreference(activity, activity.getString(R.string.pref_key_language_id)));

		activity = controller.recreate().get();
		show(activity);
		for (int item : new int[] { MainActivity.MENU_FAQ, MainActivity.MENU_PRIVACY_POLICY }) {
			shadowOf(activity).clickMenuItem(item);
			show(activity);
			activity.mBackImageView.performClick();
			show(activity);
		}
		WebServiceStub.stop();
	}

	private static void show(MainActivity activity) {
		WebView webView = Host.shownWebView(activity);
		System.out.println("Screen: " + activity.mTitleTextView.getText() + " | page: " + shadowOf(webView).getLastLoadedUrl());
	}
}
