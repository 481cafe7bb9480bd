// Stand-in for Firebase auth's Google provider (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class GoogleAuthProvider {

	/**
	 * accessToken is ignored here.
	 */
	public static AuthCredential getCredential(String idToken, String accessToken) {
		return new AuthCredential(idToken);
	}
}
