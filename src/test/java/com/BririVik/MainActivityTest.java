package com.BririVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.BririVik.database.DBTableLangTranslation;
import com.BririVik.utils.Preferences;
import com.BririVik.utils.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void dashboardOpensWithTranslatedTitleAndLandingPage() {
		Preferences.setPreference(app, app.getString(R.string.pref_key_userId), "1");
		Preferences.setPreference(app, app.getString(R.string.pref_key_authToken), "token-amira");
		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "39");
		new DBTableLangTranslation(app).replaceLabels("39", Map.of("Dashboard", "My Dashboard"));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("My Dashboard", activity.mTitleTextView.getText().toString());
		assertNotNull(activity.mTitleIconImageView.getDrawable());
		assertEquals("http://203.0.113.10/ibn_landing/?userID=1&authToken=token-amira&webApiUrl=" + app.getString(R.string.ws_url),
				shadowOf(Host.shownWebView(activity)).getLastLoadedUrl());
	}

	@Test
	public void menuOpensHelpPagesAndBackReturnsToDashboard() {
		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "22");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView dashboard = Host.shownWebView(activity);
		String help = app.getString(R.string.ws_url) + "getHelpIconPageonWS.html?helpType=help&referencePage=";

		shadowOf(activity).clickMenuItem(MainActivity.MENU_FAQ);
		assertEquals(help + "mobile_app_faq&langId=22", shadowOf(Host.shownWebView(activity)).getLastLoadedUrl());
		assertEquals("FAQs", activity.mTitleTextView.getText().toString());
		activity.mBackImageView.performClick();
		assertSame(dashboard, Host.shownWebView(activity));
		assertEquals("Dashboard", activity.mTitleTextView.getText().toString());

		shadowOf(activity).clickMenuItem(MainActivity.MENU_PRIVACY_POLICY);
		assertEquals(help + "privacy_policy&langId=22", shadowOf(Host.shownWebView(activity)).getLastLoadedUrl());
		assertEquals("Privacy Policy", activity.mTitleTextView.getText().toString());
		activity.onBackPressed();
		assertSame(dashboard, Host.shownWebView(activity));
		assertEquals("Dashboard", activity.mTitleTextView.getText().toString());
	}

	@Test
	public void pageStartShowsProgressDialogUntilItFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = Host.shownWebView(activity);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		client.onPageStarted(webView, "http://127.0.0.1/", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.ivProgressLogo)).getDrawable());
		// a redirect starts the next page before the first one finishes
		client.onPageStarted(webView, "http://127.0.0.1/next", null);
		assertSame(dialog, ShadowDialog.getLatestDialog());

		client.onPageFinished(webView, "http://127.0.0.1/");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutNetworkEachScreenShowsAlertInsteadOfLoading() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		for (int menuItem : new int[] { 0, MainActivity.MENU_FAQ, MainActivity.MENU_PRIVACY_POLICY }) {
			if (menuItem != 0) {
				shadowOf(activity).clickMenuItem(menuItem);
			}
			assertNull(shadowOf(Host.shownWebView(activity)).getLastLoadedUrl());
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			assertEquals(app.getString(R.string.alert_no_internet), shadowOf(alert).getMessage().toString());
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(alert.isShowing());
		}
	}
}
