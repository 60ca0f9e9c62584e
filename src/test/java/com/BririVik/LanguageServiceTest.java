package com.BririVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.BririVik.database.DBTableLangList;
import com.BririVik.database.DBTableLangTranslation;
import com.BririVik.service.LanguageService;
import com.BririVik.stubs.WebServiceStub;
import com.BririVik.utils.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		WebServiceStub.start();
	}

	private String languageId() {
		return Preferences.getPreference(app, app.getString(R.string.pref_key_language_id));
	}

	private void startAppAndRunService() throws InterruptedException {
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.runLanguageService();
	}

	@Test
	public void serviceStartedByMainActivityDownloadsLanguage39AndItsLabels() throws Exception {
		startAppAndRunService();

		List<String> names = new ArrayList<>(WebServiceStub.LANGUAGES.values());
		assertEquals(names, new DBTableLangList(app).getLanguageList());
		assertEquals("39", languageId());
		assertEquals(names.indexOf("English"), Preferences.getPreference_int(app, app.getString(R.string.pref_key_languagePreviousPosition)));
		String label = WebServiceStub.LABELS.get("39").get("Dashboard");
		assertEquals(label, new DBTableLangTranslation(app).getTranslateWord("39", "Dashboard"));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(LanguageService.TAG, broadcasts.get(0).getAction());
		assertEquals("success", broadcasts.get(0).getStringExtra("message"));

		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(label, next.mTitleTextView.getText().toString());
	}

	@Test
	public void storedLanguageIdIsKept() throws Exception {
		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "22");
		startAppAndRunService();

		assertEquals("22", languageId());
		assertEquals(new ArrayList<>(WebServiceStub.LANGUAGES.keySet()).indexOf("22"),
				Preferences.getPreference_int(app, app.getString(R.string.pref_key_languagePreviousPosition)));
		assertEquals(WebServiceStub.LABELS.get("22").get("Dashboard"), new DBTableLangTranslation(app).getTranslateWord("22", "Dashboard"));
	}

	@Test
	public void unknownLanguageOrFailedListFetchesNoLabelsAndSendsNoBroadcast() throws Exception {
		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "99");
		startAppAndRunService();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "");
		WebServiceStub.stop();
		try {
			startAppAndRunService();
		} finally {
			WebServiceStub.start();
		}
		assertEquals("", languageId());
		assertEquals("Dashboard", new DBTableLangTranslation(app).getTranslateWord("39", "Dashboard"));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
