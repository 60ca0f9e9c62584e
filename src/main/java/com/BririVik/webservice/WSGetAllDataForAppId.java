package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling web service to get the data of the app and to parse response JSON
 */
public class WSGetAllDataForAppId {

	private Context context;
	/**
	 * All values start as "". They keep their earlier contents when a parse fails before reaching
	 * them.
	 */
	private String message = "", bodyTemplate="", email="", subject="", appLogoUrl="";

	/**
	 * Instantiates a new WSGetAllDataForAppId.
	 * 
	 * @param context
	 *            the context
	 */
	public WSGetAllDataForAppId(Context context) {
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
	 * Gets the bodyTemplate .
	 * 
	 * @return the bodyTemplate
	 */
	public String getBodyTemplate() {
		return bodyTemplate;
	}
	
	/**
	 * Gets the email.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	
	/**
	 * Sets the email.
	 * @param email the new email to set
	 */
	public void setEmail(String email) {
		// Lets the caller override the parsed email. The next successful parse overwrites it
		// again.
		this.email = email;
	}
	
	/**
	 * Gets the subject.
	 * 
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}
	
	/**
	 * Gets the appLogoUrl.
	 * 
	 * @return the appLogoUrl
	 */
	public String getAppLogoUrl() {
		return appLogoUrl;
	}
	
	/**
	 * Generate json for parameters to the webService.
	 * 
	 * @return the String (json)
	 */
	public String generateJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The request carries only the bundle id, with no user id or auth token from
			// preferences.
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
			// The extra fields are optional. optString gives "" for absent keys, so they never
			// fail the parse. Note the lowercase key "bodytemplate".
			bodyTemplate=jsObjectMain.optString("bodytemplate");
			email=jsObjectMain.optString("email");
			subject=jsObjectMain.optString("subject");
			appLogoUrl=jsObjectMain.optString("appLogoUrl");

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null or non-JSON response or a missing message or code,
			// yields 0. The optional fields are then left unchanged.
			errorCode = 0;
		}

		return errorCode;
	}

	/**
	 * Execute webService(get all data for app id)
	 * 
	 * @return the error code returned by the server, 0 if the response could
	 *         not be parsed
	 */

	public int executeWebservice() {

		// The full endpoint is the base ws_url followed by the endpoint path.
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_get_all_data_for_app_id);
		WebserviceUtil wbu = new WebserviceUtil();
		String jsonResponse = wbu.postMethod(generateJSON(), serverUrl);

		return parseJSONResponse(jsonResponse);
	}

}
