package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling web service to Add EventAttendance Records into server and to parse response JSON
 */
public class WSAddEventAttendance {

	private Context context;
	/**
	 * Holds the server's error message from the last parse. It keeps its earlier value if that
	 * field is missing.
	 */
	private String message = "";

	/**
	 * Constructor of the class
	 * 
	 * @param context
	 */

	public WSAddEventAttendance(Context context) {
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
	 * Generate json for parameters to the webService.
	 * 
	 * @param eventId
	 *            the id of the event
	 * @param userBusinessId
	 *            the businessId of the user
	 * @param attendanceStatus
	 *            the attendance status
	 * @return the String (json)
	 */

	public String generateJSON(String eventId, String userBusinessId, String attendanceStatus) {
		JSONObject jsonObject = new JSONObject();
		// userId and authToken are read from preferences at call time. A JSONException is only
		// logged, so the returned JSON may lack the later keys.
		try {
			jsonObject.put(context.getString(R.string.param_userId), Preferences.getPreference(context, context.getString(R.string.pref_key_userId)));

			jsonObject.put(context.getString(R.string.param_authToken), Preferences.getPreference(context, context.getString(R.string.pref_key_authToken)));

			jsonObject.put("bundle_identifier", "com.BririVik");
			jsonObject.put("eventId", eventId);
			jsonObject.put("userBusinessId", userBusinessId);
			jsonObject.put("attendanceStatus", attendanceStatus);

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
			// The message is read before the code. A response with a message but no code still
			// updates message and returns 2.
			message = jsObjectMain.getString(context.getString(R.string.param_errormessage));
			errorCode = jsObjectMain.getInt(context.getString(R.string.param_error_code));

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null or non-JSON response or a missing key, yields 2
			// here.
			errorCode = 2;
		}

		return errorCode;
	}

	/**
	 * Execute webService(add event attendance) with the specified parameters
	 * 
	 * @param eventId
	 *            the id of the event
	 * @param userBusinessId
	 *            the businessId of the user
	 * @param attendanceStatus
	 *            the attendance status
	 * @return the error code returned by the server, 2 if the response could not be parsed
	 */

	public int executeWebservice(String eventId, String userBusinessId, String attendanceStatus) {

		// The full endpoint is the base ws_url followed by the endpoint path.
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_add_event_attendance);
		WebserviceUtil wbu = new WebserviceUtil();
		String jsonResponse = wbu.postMethod(generateJSON(eventId, userBusinessId, attendanceStatus), serverUrl);

		return parseJSONResponse(jsonResponse);
	}

}
