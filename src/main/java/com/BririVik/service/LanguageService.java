package com.BririVik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.BririVik.R;
import com.BririVik.database.DBTableLangList;
import com.BririVik.database.DBTableLangTranslation;
import com.BririVik.utils.AppLog;
import com.BririVik.utils.Preferences;
import com.BririVik.webservice.WSGetLanguageLabels;
import com.BririVik.webservice.WSGetLanguageList;

import java.util.ArrayList;

/**
 * This class extends {@link Service} and is responsible for fetching primary language list and its associated labels
 */
public class LanguageService extends Service {

	public static final String TAG = "LanguageService";
	private ArrayList<String> mLanguageList;
	DBTableLangList dbTableLangList;
	DBTableLangTranslation dbTableLangTranslation;
	private String languageId = "";
	private String languageName = "";

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported. The service is only started, and it reports back by broadcast.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Fresh database helpers and an empty list are made on every start, so nothing carries
		// over between starts.
		dbTableLangList = new DBTableLangList(LanguageService.this);
		dbTableLangTranslation = new DBTableLangTranslation(LanguageService.this);
		mLanguageList = new ArrayList<String>();
		AppLog.v("service_start", "service_start");

		// The labels download needs the language id. That id is only settled after this list
		// download finishes, so the labels task is started from this task's onPostExecute.
		new AsyncLanguageList(LanguageService.this).execute();

		// If the process is killed, the service is not recreated until it is explicitly started
		// again.
		return Service.START_NOT_STICKY;
	}

	/**
	 * The Asynchronous Task to call webService of language list download
	 */
	private class AsyncLanguageList extends AsyncTask<Void, Void, Integer> {
		private WSGetLanguageList wsGetLanguageList;

		/**
		 * Constructor of the class
		 * 
		 * @param context
		 */
		public AsyncLanguageList(Context context) {
			wsGetLanguageList = new WSGetLanguageList(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return wsGetLanguageList.executeService();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only result 1 continues the chain. For any other code, no labels are fetched and no
			// broadcast is sent.
			if (result == 1) {

				// find LanguageName of LanguageId stored in preference
				if (Preferences.getPreference(LanguageService.this, getString(R.string.pref_key_language_id)).compareTo("") != 0) {

					languageName = dbTableLangList.getLanguageByLanguageId(Preferences.getPreference(LanguageService.this,
							getString(R.string.pref_key_language_id)));
				} else {
					if (!"com.BririVik".equalsIgnoreCase("com.IBNOBORCH") && !"com.BririVik".equalsIgnoreCase("com.IBNBRICCICH")
							&& !"com.BririVik".equalsIgnoreCase("com.IBNBELTANDROADCH")) {

						// If no languageId is stored, set LanguageId 39 as the
						// default for the App
						languageName = dbTableLangList.getLanguageByLanguageId("39");
						// The default is stored so that later starts take the stored-id branch
						// above.
						Preferences.setPreference(LanguageService.this, getString(R.string.pref_key_language_id), "39");
					} else {

						// for these app variants, set LanguageId 22 as the
						// default for the App
						languageName = dbTableLangList.getLanguageByLanguageId("22");
						Preferences.setPreference(LanguageService.this, getString(R.string.pref_key_language_id), "22");

					}
				}

				// A null or empty name means the id is not in the local language list. The chain
				// stops here without fetching labels.
				if (languageName != null && languageName.length() > 0) {

					// get all languageNames from languageList and store it to
					// mLanguageList
					mLanguageList = dbTableLangList.getLanguageList();

					// get the index of languagePrevious name and store it in
					// the
					// preference
					if (mLanguageList.contains(languageName)) {
						// The position is only written when the name is in the list. Otherwise the
						// earlier stored position is kept.
						Preferences.setPreference_int(LanguageService.this, getString(R.string.pref_key_languagePreviousPosition),
								mLanguageList.indexOf(languageName));
					}

					// The id is read back from the preference because every branch above leaves
					// the resolved id there.
					languageId = Preferences.getPreference(LanguageService.this, getString(R.string.pref_key_language_id));
					new AsyncLanguageTranslationFirstTime(LanguageService.this).execute();
				}

			} else if (result == 0) {

			} else if (result == 2) {

			}
			// The service stops here when no labels task was started; else that task stops it.
			if (result != 1 || languageName == null || languageName.length() == 0) {
				stopSelf();
			}
		}
	}

	/**
	 * The Asynchronous Task to call webService of language labels download
	 */
	private class AsyncLanguageTranslationFirstTime extends AsyncTask<Void, Void, Integer> {
		private WSGetLanguageLabels wsGetLanguageLabels;

		/**
		 * Constructor of the class
		 * 
		 * @param context
		 */
		public AsyncLanguageTranslationFirstTime(Context context) {

			wsGetLanguageLabels = new WSGetLanguageLabels(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// languageId is assigned before this task is created, so it is already set when the
			// background thread reads it.
			return wsGetLanguageLabels.executeWebservice(languageId);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
				if (result == 1) {
			
						// The broadcast action is TAG ("LanguageService"), with extra "message" =
						// "success". It is only sent when the labels call returns 1.
						Intent broadCastIntent = new Intent(LanguageService.TAG);
						broadCastIntent.putExtra("message", "success");
						sendBroadcast(broadCastIntent);
				} else if (result == 0) {

				} else if (result == 2) {

				}
				stopSelf();
		}

	}

}
