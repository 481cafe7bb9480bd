// Stand-in for Firebase auth (a sign-in service, not rebuilt): the user is read from the Google id token, an
// unsigned JWT whose payload holds the user's sub, name and email.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {

	private static final FirebaseAuth instance = new FirebaseAuth();
	private FirebaseUser currentUser;

	public static FirebaseAuth getInstance() {
		return instance;
	}

	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		try {
			// No signature or server check, unlike Firebase; the task comes back already complete.
			String payload = credential.idToken.split("\\.")[1];
			JSONObject claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE)));
			currentUser = new FirebaseUser(claims.getString("sub"), claims.getString("name"), claims.getString("email"));
			return Tasks.forResult(new AuthResult() {});
		} catch (Exception e) {
			return Tasks.forException(e);
		}
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public void signOut() {
		currentUser = null;
	}
}
