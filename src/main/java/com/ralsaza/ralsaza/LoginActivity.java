/*
 * Handles sign-in, either with email and password against the app server or through a Google
 * account bridged via Firebase. attemptLogin validates the fields and calls loginWithServer, which
 * sends "user_login". On success, both paths set AppConfig.itemUser, AppConfig.isLogged and the
 * SessionStore login flag, then open MainActivity. Activity results with request code 112 are
 * treated as Google sign-in: firebaseAuthWithGoogle passes the Firebase user to
 * registerWithProvider, which sends "user_register". Results with any other request code go to the
 * Facebook callback manager.
 */
package com.ralsaza.ralsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.library.SmoothCheckBox;

import com.ralsaza.utils.AppConfig;
import com.ralsaza.utils.BaseHelper;
import com.ralsaza.utils.SessionStore;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.onesignal.OneSignal;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import api.remote.items.ItemUser;
import api.remote.listeners.LoginListener;
import api.remote.listeners.SocialLoginListener;
import api.remote.tasks.LoginTask;
import api.remote.tasks.SocialLoginTask;

public class LoginActivity extends AppCompatActivity {

	/**
	 * Set in onCreate and used by firebaseAuthWithGoogle to exchange the Google token for a
	 * Firebase user.
	 */
	private FirebaseAuth firebaseAuth;
	/**
	 * Receives every activity result whose request code is not 112.
	 */
	CallbackManager facebookCallbackManager;

	SessionStore sessionStore;
	BaseHelper baseHelper;
	ProgressDialog progressDialog;

	EditText emailInput, passwordInput;
	TextView signupText;
	Button loginButton, skipButton;
	LinearLayout rememberLayout;
	SmoothCheckBox rememberCheckBox;


	/**
	 * Accepts any string with an '@' and no space. For example, "a@b" passes and "a b@c" fails;
	 * the rest of the address is not checked.
	 */
	private boolean isValidEmail(String email) {
		return email.contains("@") && !email.contains(" ");

	}

	/**
	 * Any password of length 1 or more counts as valid.
	 */
	private boolean isValidPassword(String password) {
		if (password.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears old errors, then runs the checks in order. Each failing check overwrites focusView,
	 * so the email checks, which run last, take focus over a password error. For example, an empty
	 * email plus the password "x " sets both errors and focuses the email field. Only when no
	 * check fails is loginWithServer called.
	 */
	private void attemptLogin() {
		emailInput.setError(null);
		passwordInput.setError(null);

		String email = emailInput.getText().toString();
		String password = passwordInput.getText().toString();
		View focusView = null;
		boolean cancel = false;

		if ((!TextUtils.isEmpty(password) && !isValidPassword(password))) {
			passwordInput.setError(getString(R.string.error_password_sort));
			focusView = passwordInput;
			cancel = true;
		}
		// A trailing space in the password is rejected with its own message.
		if (passwordInput.getText().toString().endsWith(" ")){
			passwordInput.setError(getString(R.string.pass_end_space));
			focusView = passwordInput;
			cancel = true;
		}
		if (TextUtils.isEmpty(email)) {
			emailInput.setError(getString(R.string.cannot_empty));
			focusView = emailInput;
			cancel = true;
		} else if (!isValidEmail(email)) {
			emailInput.setError(getString(R.string.error_invalid_email));
			focusView = emailInput;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			loginWithServer();
		}
	}

	private void loginWithServer(){
		// Offline shows a toast and sends nothing; the field values are read again when the
		// request is built.
		if (baseHelper.isNetworkAvailable()) {
			LoginTask loginTask = new LoginTask(new LoginListener() {

				@Override
				public void onStart() {
					progressDialog.show();
				}
				@Override
				public void onEnd(String success, String loginSuccess, String message, String userId, String userName) {
					progressDialog.dismiss();
					// Both flags must be "1" to log in. The ItemUser takes its email from the
					// input field at callback time, with blank fourth and fifth values and type
					// "normal".
					if (success.equals("1")) {
						if (loginSuccess.equals("1")) {
							AppConfig.itemUser = new ItemUser(userId, userName, emailInput.getText().toString(), "", "", "normal");
							// With remember checked, the stored login details include the typed
							// password; unchecked, only the remember flag is cleared, so the next
							// launch does not pre-fill the fields.
							if (rememberCheckBox.isChecked())
								sessionStore.setLoginDetails(AppConfig.itemUser, rememberCheckBox.isChecked(), passwordInput.getText().toString(), "normal");
							else sessionStore.setRemember(false);
							sessionStore.setIsLogged(true);
							AppConfig.isLogged = true;
							Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
							openMainScreen();
						} else
							Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(LoginActivity.this, getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
				}

			}, baseHelper.getApiRequest("user_login", 0, "", "normal", "", "", "", "", "", emailInput.getText().toString(), passwordInput.getText().toString(), "", ""));
			loginTask.execute();
		}else
			Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();


	}
	/**
	 * Sends "user_register" with the token, provider, name and email, and interprets authStatus
	 * from the reply.
	 */
	private void registerWithProvider(final String provider, final String name, final String email, final String token){
		if(baseHelper.isNetworkAvailable()) {
			SocialLoginTask socialLoginTask = new SocialLoginTask(new SocialLoginListener() {
				@Override
				public void onStart() {
					progressDialog.show();
				}

				@Override
				public void onEnd(String success, String authStatus, String message, String userID, String userName, String email, String profilePic) {
					progressDialog.dismiss();
					if(success.equals("1")){
						switch (authStatus){
							case "1":
								// On "1", the token goes into the fifth ItemUser slot and remember
								// is forced to true with an empty password. The user id is then
								// sent to OneSignal as the "user_id" tag.
								AppConfig.itemUser = new ItemUser(userID, userName, email, "", token, provider);
								sessionStore.setLoginDetails(AppConfig.itemUser, true, "", provider);
								sessionStore.setIsLogged(true);
								AppConfig.isLogged = true;
								OneSignal.sendTag("user_id", userID);
								Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
								openMainScreen();
								break;
							case "-1":
								baseHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
								break;
							default:
								// Messages containing "already" or "Invalid email format" are
								// shown on the email field; any other message becomes a toast.
								if(message.contains("already") || message.contains("Invalid email format")){
									emailInput.setError(message);
									emailInput.requestFocus();
								} else
									Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
								// For any status other than "1" or "-1", the provider session is
								// ended: Facebook through LoginManager, Google through Firebase
								// sign-out. Exceptions are printed and otherwise ignored.
								try {
									if (provider.equals("facebook"))
										LoginManager.getInstance().logOut();
									else if (provider.equals("google"))
										FirebaseAuth.getInstance().signOut();
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
					}else
						Toast.makeText(LoginActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				}
			}, baseHelper.getApiRequest("user_register", 0, token, provider, "", "", "", "", name, email, "", "", ""));
			socialLoginTask.execute();
		}else{
			Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a Google credential from the ID token with no access token and signs in to Firebase.
	 * On success it registers with provider "google", using the Firebase user's uid, not the
	 * Google ID token, as the token.
	 */
	private void firebaseAuthWithGoogle(final String token) {
		AuthCredential credential = GoogleAuthProvider.getCredential(token, null);
		firebaseAuth.signInWithCredential(credential).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				if(task.isSuccessful()){
					FirebaseUser user = firebaseAuth.getCurrentUser();
					registerWithProvider("google", user.getDisplayName(), user.getEmail(), user.getUid());
				} else Toast.makeText(LoginActivity.this, "Failed to Sign IN", Toast.LENGTH_SHORT).show();
			}
		});

	}
	/**
	 * CLEAR_TOP removes any activities above an existing MainActivity, and finish() takes this
	 * screen off the back stack, so Back from the main screen does not return here.
	 */
	private void openMainScreen() {
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump so its inflation interceptors apply here.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		firebaseAuth = FirebaseAuth.getInstance();

		sessionStore = new SessionStore(LoginActivity.this);
		baseHelper = new BaseHelper(this);
		baseHelper.configureWindow(getWindow());
		baseHelper.styleWindow(getWindow());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(false);

		facebookCallbackManager = CallbackManager.Factory.create();

		rememberLayout = findViewById(R.id.ll_checkbox);
		rememberCheckBox = findViewById(R.id.cb_rememberme);
		emailInput = findViewById(R.id.et_login_email);
		passwordInput = findViewById(R.id.et_login_password);
		loginButton = findViewById(R.id.button_login);
		skipButton = findViewById(R.id.button_skip);
		signupText = findViewById(R.id.tv_login_signup);

		loginButton.setBackground(baseHelper.createButtonBackground(getResources().getColor(R.color.colorAccent)));
		skipButton.setBackground(baseHelper.createButtonBackground(Color.WHITE));
		skipButton.setTextColor(getResources().getColor(R.color.colorAccent));

		TextView headingText = findViewById(R.id.tv);
		headingText.setTypeface(headingText.getTypeface(), Typeface.BOLD);
		signupText.setTypeface(signupText.getTypeface(), Typeface.BOLD);
		loginButton.setTypeface(loginButton.getTypeface(), Typeface.BOLD);
		skipButton.setTypeface(skipButton.getTypeface(), Typeface.BOLD);


		// When remember is set, the fields are pre-filled with the stored email and password.
		if (sessionStore.isRemember()) {
			emailInput.setText(sessionStore.getEmail());
			passwordInput.setText(sessionStore.getPassword());
		}

		// Tapping anywhere on the row toggles the checkbox.
		rememberLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
			}
		});
		// Skip opens the main screen without touching the session or AppConfig login state.
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMainScreen();
			}
		});
		signupText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(LoginActivity.this, RegisterActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
			}
		});

		findViewById(R.id.tv_forgot_pass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 112 is the Google path. A cancelled result shows an error toast.
		// getResult() can throw on a failed sign-in, and that is caught and shown with the same
		// toast. super is called for every request code.
		if(requestCode == 112){
			try {
				if (resultCode != RESULT_CANCELED){
					GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
					firebaseAuthWithGoogle(account.getIdToken());
				}else
					Toast.makeText(this, getString(R.string.error_login_goole), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.error_login_goole), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}else
			facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
