package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling web service to add friends by id and type and to parse response JSON
 */
public class WSAddFriendsByIdAndType {

	private Context context;
	/**
	 * Holds the server's error message from the last parse. It keeps its earlier value if that
	 * field is missing.
	 */
	private String message = "";

	/**
	 * Instantiates a new WSFriends By Id And Type.
	 * 
	 * @param context
	 *            the context
	 */
	public WSAddFriendsByIdAndType(Context context) {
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
	 * @param toType
	 *            the toType
	 * @param sendBy
	 *            the sendBy
	 * @param sendTo
	 *            the sent to
	 * @param fStatus
	 * 			 the fStatus
	 * @param sender
	 *            the sender
	 * @return the String (json)
	 */
	public String generateJSON(String toType, String sendBy, String sendTo, String fStatus, String sender) {

		// All five arguments are sent as given. JSONObject.put with a null value removes the key,
		// so a null argument is left out of the request rather than sent as null.
		JSONObject jsonObject = new JSONObject();
		try {
			// userId and authToken are read from preferences at call time, not passed in.
			jsonObject.put(context.getString(R.string.param_userId), Preferences.getPreference(context, context.getString(R.string.pref_key_userId)));
			jsonObject.put(context.getString(R.string.param_authToken), Preferences.getPreference(context, context.getString(R.string.pref_key_authToken)));
			jsonObject.put(context.getString(R.string.param_bundle_identifier), "com.BririVik");
			jsonObject.put(context.getString(R.string.param_to_type), toType);
			jsonObject.put(context.getString(R.string.param_sendBy), sendBy);
			// The param_sentTo key carries the sendTo argument.
			jsonObject.put(context.getString(R.string.param_sentTo), sendTo);
			jsonObject.put(context.getString(R.string.param_fStatus), fStatus);
			jsonObject.put(context.getString(R.string.param_sender), sender);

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
			// The message is read before the code, so it can change even when the code is missing.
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
	 * Execute webService(add friends by id and type) with the specified parameters
	 * 
	 * @param toType
	 *            the toType
	 * @param sendBy
	 *            the sendBy
	 * @param sendTo
	 *            the sent to
	 * @param fStatus
	 *            the fStatus
	 * @param sender
	 *            the sender
	 * @return the error code returned by the server, 2 if the response could
	 *         not be parsed
	 */
	public int executeWebservice(String toType, String sendBy, String sendTo, String fStatus, String sender) {

		// The full endpoint is the base ws_url followed by the endpoint path.
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_add_friends_by_id_and_type);
		WebserviceUtil wbu = new WebserviceUtil();
		String jsonResponse = wbu.postMethod(generateJSON(toType, sendBy, sendTo, fStatus, sender), serverUrl);

		return parseJSONResponse(jsonResponse);
	}

}
