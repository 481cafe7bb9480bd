/*
 * Context-bound helpers used by screens: the form body every ApiTask posts, a connectivity check
 * to run before posting, an error dialog, and drawing and window styling that read the Context's
 * resources.
 */
package com.ralsaza.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ralsaza.ralsaza.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BaseHelper {

	/**
	 * An AlertDialog needs an Activity context to show.
	 */
	private final Context context;

	public BaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * All thirteen fields are always sent, in this order, with page as decimal text, e.g. 2 as
	 * "2".
	 */
	public RequestBody getApiRequest(String method, int page, String authId, String loginType, String arg5, String arg6,
			String arg7, String arg8, String name, String email, String password, String arg12, String arg13) {
		return new FormBody.Builder().add("method", method).add("page", String.valueOf(page)).add("auth_id", authId)
				.add("login_type", loginType).add("arg5", arg5).add("arg6", arg6).add("arg7", arg7).add("arg8", arg8)
				.add("name", name).add("email", email).add("password", password).add("arg12", arg12).add("arg13", arg13).build();
	}

	public boolean isNetworkAvailable() {
		// No active network gives null, and a network that is not connected also counts as
		// unavailable.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public void showErrorDialog(String title, String message) {
		// A null listener lets OK simply close the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public GradientDrawable createButtonBackground(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		// 24 dp in pixels, e.g. 72 on a screen of density 3.
		background.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
		return background;
	}

	public boolean isDarkMode() {
		// Masks out the other uiMode bits before comparing the night setting.
		return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	// The status bar takes the app's primary colour
	public void styleWindow(Window window) {
		window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary));
	}

	// The window draws the system bars' backgrounds, so that their colours show
	public void configureWindow(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}
}
