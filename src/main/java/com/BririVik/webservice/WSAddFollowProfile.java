package com.BririVik.webservice;

import android.content.Context;

import com.BririVik.R;
import com.BririVik.utils.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for calling web service to follow profiles and to parse response JSON
 */
public class WSAddFollowProfile {

	private Context context;
	/**
	 * Holds the server's error message from the last parse. It keeps its earlier value if that
	 * field is missing.
	 */
	private String message = "";

	/**
	 * Instantiates a new WS add follow profile.
	 *
	 * @param context the context
	 */
	public WSAddFollowProfile(Context context) {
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
	 * @param wallIdList
	 *             the  unfollow wallId list
	 *@param profileType
	 *             the follow profileType
	 *@param profileIdList
	 *             the follow profileIdList
	 * @return the String (json)
	 */
	public String generateJSON(String wallIdList, String profileType,String profileIdList) {
		// wallIdList and profileIdList must be JSON array text, e.g. "[12,15]". They are parsed
		// into arrays, not sent as strings.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(context.getString(R.string.param_userId), Preferences.getPreference(context, context.getString(R.string.pref_key_userId)));
			jsonObject.put(context.getString(R.string.param_authToken), Preferences.getPreference(context, context.getString(R.string.pref_key_authToken)));
			jsonObject.put(context.getString(R.string.param_bundle_identifier), "com.BririVik");
			jsonObject.put(context.getString(R.string.param_profile_type), profileType);
			// If wallIdList is not valid array text, the JSONException skips both list keys. The
			// request is still sent without them.
			JSONArray jArrayWallIdList = new JSONArray(wallIdList);
			jsonObject.put(context.getString(R.string.param_wall_id_list), jArrayWallIdList);
			JSONArray jArrayProfileIdList = new JSONArray(profileIdList);
			jsonObject.put(context.getString(R.string.param_profile_id_list), jArrayProfileIdList);
			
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
			// In this class a parse failure yields 0, not 2 as in WSAddEventAttendance.
			errorCode = 0;
		}

		return errorCode;
	}
	
	/**
	 * Execute webService(add follow profile) with the specified parameters
	 * 
	 * @param wallIdList
	 *            the unfollow wallId list
	 * @param profileType
	 *            the follow profileType
	 * @param profileIdList
	 *            the follow profileIdList
	 * @return the error code returned by the server, 0 if the response could not be parsed
	 */
	public int executeWebservice(String wallIdList, String profileType, String profileIdList) {

		// The full endpoint is the base ws_url followed by the endpoint path.
		String serverUrl = context.getString(R.string.ws_url) + context.getString(R.string.ws_add_follow_profile);
		WebserviceUtil wbu = new WebserviceUtil();
		String jsonResponse = wbu.postMethod(generateJSON(wallIdList, profileType, profileIdList), serverUrl);

		return parseJSONResponse(jsonResponse);
	}
}
