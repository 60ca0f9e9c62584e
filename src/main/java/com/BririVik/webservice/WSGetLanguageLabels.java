package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.database.DBTableLangTranslation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * This class is responsible for calling web service to get the labels of a language, to parse
 * response JSON and to store the labels
 */
public class WSGetLanguageLabels {

	private Context context;
	private String message = "";

	public WSGetLanguageLabels(Context context) {
		this.context = context;
	}

	/**
	 * Generate json for parameters to the webService.
	 *
	 * @return the String (json)
	 */
	private String generateJSON(String languageId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(context.getString(R.string.param_bundle_identifier), "com.BririVik");
			jsonObject.put(context.getString(R.string.param_languageId), languageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * The method to parse JSON string sent as response to webService. On success the stored
	 * labels of the language are replaced by the ones in "labels".
	 *
	 * @return int errorCode returned by the webService, 0 if the response could not be parsed
	 */
	private int parseJSONResponse(String languageId, String jsonResponse) {
		int errorCode;
		try {
			JSONObject jsObjectMain = new JSONObject(jsonResponse);
			message = jsObjectMain.getString(context.getString(R.string.param_errormessage));
			errorCode = jsObjectMain.getInt(context.getString(R.string.param_error_code));
			if (errorCode == 1) {
				JSONArray jArrayLabels = jsObjectMain.getJSONArray("labels");
				HashMap<String, String> labels = new HashMap<String, String>();
				for (int i = 0; i < jArrayLabels.length(); i++) {
					JSONObject label = jArrayLabels.getJSONObject(i);
					labels.put(label.getString("word"), label.getString("label"));
				}
				new DBTableLangTranslation(context).replaceLabels(languageId, labels);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 0;
		}
		return errorCode;
	}

	/**
	 * Execute webService(get language labels) for the language
	 *
	 * @return the error code returned by the server, 0 if the response could not be parsed
	 */
	public Integer executeWebservice(String languageId) {
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_get_language_labels);
		String jsonResponse = new WebserviceUtil().postMethod(generateJSON(languageId), serverUrl);
		return parseJSONResponse(languageId, jsonResponse);
	}
}
