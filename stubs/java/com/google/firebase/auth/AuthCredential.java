// Stand-in for Firebase auth's credential (a sign-in service, not rebuilt): a Google id token.
package com.google.firebase.auth;

public class AuthCredential {

	final String idToken;

	AuthCredential(String idToken) {
		this.idToken = idToken;
	}
}
