// Stand-in for Google sign-in (a sign-in service, not rebuilt): the result intent's "idToken" extra is the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String idToken = data == null ? null : data.getStringExtra("idToken");
		if (idToken == null)
			return Tasks.forException(new IllegalStateException("The sign-in result holds no account"));
		return Tasks.forResult(new GoogleSignInAccount(idToken));
	}
}
