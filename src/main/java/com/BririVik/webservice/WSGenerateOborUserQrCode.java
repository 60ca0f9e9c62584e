package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling web service to Generate UserQrCode and
 * to parse response JSON
 */
public class WSGenerateOborUserQrCode {

	private Context context;
	/**
	 * Both values keep their earlier contents when a later parse fails before reaching them.
	 */
	private String message = "", qrImagePath = "";

	/**
	 * Constructor of the class
	 * 
	 * @param context
	 */

	public WSGenerateOborUserQrCode(Context context) {
		this.context = context;

	}

	/**
	 * Gets the message.
	 * 
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Gets the qrImagePath.
	 * 
	 * @return the qrImagePath
	 */
	public String getQrImagePath() {
		return qrImagePath;
	}

	/**
	 * Generate json for parameters to the webService.
	 * 
	 * @return the String (json)
	 */
	public String generateJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(context.getString(R.string.param_userId), Preferences.getPreference(context, context.getString(R.string.pref_key_userId)));
			jsonObject.put(context.getString(R.string.param_authToken), Preferences.getPreference(context, context.getString(R.string.pref_key_authToken)));
			// The language id is read from the same preference that LanguageService sets, so the
			// request uses the language resolved there.
			jsonObject.put(context.getString(R.string.param_languageId), Preferences.getPreference(context, context.getString(R.string.pref_key_language_id)));
			jsonObject.put("bundleId", "com.BririVik");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * The method to parse JSON string sent as response to webService
	 * 
	 * @param jsonResponse
	 * @return int errorCode returned by the webService
	 */
	private int parseJSONResponse(String jsonResponse) {
		int errorCode;
		try {
			JSONObject jsObjectMain = new JSONObject(jsonResponse);
			message = jsObjectMain.getString(context.getString(R.string.param_errormessage));
			errorCode = jsObjectMain.getInt(context.getString(R.string.param_error_code));
			// qrImagePath is optional. optString gives "" when it is absent, so a missing path
			// does not fail the parse.
			qrImagePath = jsObjectMain.optString("qrImagePath");

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null or non-JSON response or a missing message or code,
			// yields 2. qrImagePath is then left unchanged.
			errorCode = 2;
		}

		return errorCode;
	}

	/**
	 * Execute webService(QrCode)
	 * 
	 * @return the error code returned by the server, 2 if the response could not be parsed
	 */

	public int executeWebservice() {

		String serverUrl = "";
		if ("com.BririVik".equalsIgnoreCase("com.IBNISLAMIC")) {
			serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_generate_islamic_user_qr_code);
		} else {
			serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_generate_obor_user_qr_code);
		}
		WebserviceUtil wbu = new WebserviceUtil();
		// The endpoint is chosen by the check above, and the body is the same for both endpoints.
		String jsonResponse = wbu.postMethod(generateJSON(), serverUrl);

		return parseJSONResponse(jsonResponse);
	}

}
