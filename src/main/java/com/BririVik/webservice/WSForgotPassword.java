package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling the forgot password web service and
 * to parse response JSON
 */
public class WSForgotPassword {
	private Context context;
	private String statusMessage = "";// to store message string from web
										// service

	/**
	 * Constructor of the class
	 * 
	 * @param context
	 */
	public WSForgotPassword(Context context) {
		this.context = context;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Generate json for parameters to the webService.
	 * 
	 * @param emailId
	 * @param accessToken
	 * @return the String (json)
	 */
	private String generateJSON(String emailId,String accessToken) {
		// This request uses no stored preferences. The login id and token both come from the
		// caller.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(context.getString(R.string.param_user_login_id),
					emailId);
			jsonObject.put(context.getString(R.string.param_authToken),
					accessToken);
			jsonObject.put("bundle_indentifier",
					"com.BririVik");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Returns the server code, or 0 when the response cannot be parsed or lacks the message or
	 * code.
	 */
	public Integer parseJsonResponse(String jsonResponse) {
		int errorCode;
		try {
			JSONObject jsObjectMain = new JSONObject(jsonResponse);
			// statusMessage is read before the code, so it can change even when the code is
			// missing.
			statusMessage = jsObjectMain.getString(context
					.getString(R.string.param_errormessage));
			errorCode = jsObjectMain.getInt(context
					.getString(R.string.param_error_code));
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 0;
		}
		return errorCode;
	}

	/**
	 * Method to call web service.
	 * 
	 * @return the error code returned by the server, 0 if the response could
	 *         not be parsed
	 */
	public Integer executeService(String emailId, String accessToken) {
		
		// The full endpoint is the base ws_url followed by the endpoint path.
		String serverUrl = context.getString(R.string.ws_url)
				+ context.getString(R.string.ws_forgot_password);
		String jsonResponse = new WebserviceUtil().postMethod(generateJSON(emailId, accessToken), serverUrl);
		return parseJsonResponse(jsonResponse);
	}

}
