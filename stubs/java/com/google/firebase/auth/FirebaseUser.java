// Stand-in for Firebase auth's user (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class FirebaseUser {

	private final String uid, displayName, email;

	FirebaseUser(String uid, String displayName, String email) {
		this.uid = uid;
		this.displayName = displayName;
		this.email = email;
	}

	public String getUid() {
		return uid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmail() {
		return email;
	}
}
