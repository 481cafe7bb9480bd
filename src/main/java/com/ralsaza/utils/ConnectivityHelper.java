/*
 * Keeps the about details across runs in the private "offline" preferences as JSON text;
 * loadAboutInfo tells whether it restored them.
 */
package com.ralsaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivityHelper {

	private final SharedPreferences preferences;

	public ConnectivityHelper(Context context) {
		preferences = context.getSharedPreferences("offline", Context.MODE_PRIVATE);
	}

	public void saveAboutInfo() {
		preferences.edit().putString("about", AppConfig.AboutInfo.details.toString()).apply();
	}

	public boolean loadAboutInfo() {
		String about = preferences.getString("about", null);
		// Nothing saved, or unparsable text, keeps the current details and returns false.
		if (about == null)
			return false;
		try {
			AppConfig.AboutInfo.details = new JSONObject(about);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
