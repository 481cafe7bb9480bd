/*
 * Lets a user request a password reset by email. The send button checks for a network first, then
 * for a non-blank email. If both pass, sendResetRequest runs ForgotPasswordTask with a
 * "forgot_pass" request carrying the email field's text. The task's listener shows the progress
 * dialog on start and, on end, toasts either the server's message or a generic no-connection
 * message.
 */
package com.ralsaza.ralsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsaza.utils.BaseHelper;

import androidx.core.content.ContextCompat;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import api.remote.listeners.SuccessListener;
import api.remote.tasks.ForgotPasswordTask;

public class ForgotPasswordActivity extends AppCompatActivity{

	private EditText emailInput;
	private Button sendButton;

	private ProgressDialog progressDialog;
	private BaseHelper baseHelper;

	/**
	 * The email is read from the field when the request is built and sent untrimmed; trimming
	 * happens only in the emptiness check in the click handler.
	 */
	private void sendResetRequest(){
		new ForgotPasswordTask(new SuccessListener() {
			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onEnd(String success, String authStatus, String message) {
				// The dialog is dismissed on every outcome before the result is reported.
				progressDialog.dismiss();
				// Only success "1" shows the server's message; any other value shows the fixed
				// server_no_conn string and drops the server's message.
				if(success.equals("1")){
					Toast.makeText(ForgotPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
				}else
					Toast.makeText(ForgotPasswordActivity.this, getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
			}
		},baseHelper.getApiRequest("forgot_pass", 0, "", "", "", "", "", "", "", emailInput.getText().toString(), "", "", "")).execute();

	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpass);
		Toolbar toolbar = findViewById(R.id.toolbar_forgostpass);
		baseHelper = new BaseHelper(this);
		baseHelper.configureWindow(getWindow());
		baseHelper.styleWindow(getWindow());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		progressDialog = new ProgressDialog(this);
		// cancelable is left at the Dialog default here, unlike the other screens, so a user can
		// dismiss the dialog while the task runs.
		progressDialog.setMessage(getString(R.string.loading));

		ImageView logoView = findViewById(R.id.iv);
		logoView.setColorFilter(ContextCompat.getColor(this, R.color.primary));

		TextView textView = findViewById(R.id.tv);
		sendButton = findViewById(R.id.button_forgot_send);
		emailInput = findViewById(R.id.et_forgot_email);

		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		// The button background is built at runtime from R.color.primary, the same colour that
		// tints the logo above.
		sendButton.setBackground(baseHelper.createButtonBackground(getResources().getColor(R.color.primary)));
		sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);


		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No network gives the internet message before the email is checked; a blank or
				// whitespace-only email gives the enter_email message and no request is sent.
				if(baseHelper.isNetworkAvailable()){
					if(!emailInput.getText().toString().trim().isEmpty()){
						sendResetRequest();
					}else Toast.makeText(ForgotPasswordActivity.this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
				}else Toast.makeText(ForgotPasswordActivity.this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();

			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:

				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
