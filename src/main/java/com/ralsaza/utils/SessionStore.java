/*
 * Keeps the login session in the private "session" preferences: account fields, remember choice,
 * password and login type in one edit, with the logged-in flag and remember choice also settable
 * alone.
 */
package com.ralsaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import api.remote.items.ItemUser;

public class SessionStore {

	private final SharedPreferences preferences;

	public SessionStore(Context context) {
		preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public void setLoginDetails(ItemUser user, boolean remember, String password, String loginType) {
		// One editor and one apply write all these fields together.
		preferences.edit().putString("id", user.id).putString("name", user.name).putString("email", user.email)
				.putString("mobile", user.mobile).putString("auth_id", user.authId).putBoolean("remember", remember)
				.putString("password", password).putString("login_type", loginType).apply();
	}

	public void setRemember(boolean remember) {
		preferences.edit().putBoolean("remember", remember).apply();
	}

	public void setIsLogged(boolean isLogged) {
		preferences.edit().putBoolean("is_logged", isLogged).apply();
	}

	public boolean isRemember() {
		// False when no choice was ever stored.
		return preferences.getBoolean("remember", false);
	}

	public String getEmail() {
		// Empty text rather than null when nothing is stored.
		return preferences.getString("email", "");
	}

	public String getPassword() {
		return preferences.getString("password", "");
	}
}
