package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.database.DBTableLangList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * This class is responsible for calling web service to get the language list, to parse response
 * JSON and to store the languages
 */
public class WSGetLanguageList {

	private Context context;
	private String message = "";

	public WSGetLanguageList(Context context) {
		this.context = context;
	}

	/**
	 * Generate json for parameters to the webService.
	 *
	 * @return the String (json)
	 */
	private String generateJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(context.getString(R.string.param_bundle_identifier), "com.BririVik");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * The method to parse JSON string sent as response to webService. On success the stored
	 * languages are replaced by the ones in "languages".
	 *
	 * @return int errorCode returned by the webService, 0 if the response could not be parsed
	 */
	private int parseJSONResponse(String jsonResponse) {
		int errorCode;
		try {
			JSONObject jsObjectMain = new JSONObject(jsonResponse);
			message = jsObjectMain.getString(context.getString(R.string.param_errormessage));
			errorCode = jsObjectMain.getInt(context.getString(R.string.param_error_code));
			if (errorCode == 1) {
				JSONArray jArrayLanguages = jsObjectMain.getJSONArray("languages");
				LinkedHashMap<String, String> languages = new LinkedHashMap<String, String>();
				for (int i = 0; i < jArrayLanguages.length(); i++) {
					JSONObject language = jArrayLanguages.getJSONObject(i);
					languages.put(language.getString(context.getString(R.string.param_languageId)), language.getString("languageName"));
				}
				new DBTableLangList(context).replaceLanguageList(languages);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 0;
		}
		return errorCode;
	}

	/**
	 * Execute webService(get language list)
	 *
	 * @return the error code returned by the server, 0 if the response could not be parsed
	 */
	public Integer executeService() {
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_get_language_list);
		String jsonResponse = new WebserviceUtil().postMethod(generateJSON(), serverUrl);
		return parseJSONResponse(jsonResponse);
	}
}
