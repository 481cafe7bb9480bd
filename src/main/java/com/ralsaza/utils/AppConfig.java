/*
 * Static state shared by screens and tasks: the server addresses, the signed-in user, the picked
 * image, and the about details, read through getters that give "" for a missing key.
 */
package com.ralsaza.utils;

import android.net.Uri;

import org.json.JSONObject;

import api.remote.items.ItemUser;

public class AppConfig {

	// The API server's address: runs and tests point it at their own machine
	public static String serverUrl = "http://localhost:8080/";
	/**
	 * Built once from the starting serverUrl; it does not follow later changes, so tests set both.
	 */
	public static String imageBaseUrl = serverUrl + "images/";

	public static ItemUser itemUser;
	public static boolean isLogged;
	public static Uri imageUri;

	public static class AboutInfo {
		/**
		 * Empty until a load replaces it.
		 */
		public static JSONObject details = new JSONObject();

		public static String getAppName() { return details.optString("app_name"); }
		public static String getAppLogo() { return details.optString("app_logo"); }
		public static String getAppDescription() { return details.optString("app_description"); }
		public static String getAppVersion() { return details.optString("app_version"); }
		public static String getCompany() { return details.optString("app_company"); }
		public static String getContact() { return details.optString("app_contact"); }
		public static String getEmail() { return details.optString("app_email"); }
		public static String getWebsite() { return details.optString("app_website"); }
	}
}
