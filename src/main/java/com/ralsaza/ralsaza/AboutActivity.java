/*
 * Shows the app's about screen: app name, logo, HTML description and optional contact rows.
 * onCreate sets up the helpers, toolbar, progress dialog and views first. Only then does it pick a
 * data source. With a network, it runs LoadAboutTask; a successful, authorised reply fills the
 * screen and saves the info through ConnectivityHelper. Offline, it fills the screen only if
 * ConnectivityHelper can load saved info. populateAboutInfo reads everything from
 * AppConfig.AboutInfo, so it must run after the views are bound and the static info is loaded.
 */
package com.ralsaza.ralsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsaza.utils.AppConfig;
import com.ralsaza.utils.BaseHelper;
import com.ralsaza.utils.ConnectivityHelper;
import com.squareup.picasso.Picasso;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import api.remote.listeners.AboutListener;
import api.remote.tasks.LoadAboutTask;

public class AboutActivity extends AppCompatActivity {
	private Toolbar toolbar;

	private BaseHelper baseHelper;
	private ConnectivityHelper connectivityHelper;

	private ProgressDialog progressDialog;
	private WebView webView;
	private TextView appNameView, emailView, websiteView, companyView, contactView, versionView;
	private ImageView logoView;
	private LinearLayout emailLayout, websiteLayout, companyLayout, contactLayout;

	private String appName, logoUrl, aboutText, version, company, contact, email, website;

	/**
	 * Copies every value from AppConfig.AboutInfo into fields and views. Each optional row is made
	 * visible only when its string is non-blank after trim, and nothing here hides a row again. A
	 * null value from AppConfig would throw at trim().
	 */
	public void populateAboutInfo() {
		appName = AppConfig.AboutInfo.getAppName();
		logoUrl = AppConfig.AboutInfo.getAppLogo();
		aboutText = AppConfig.AboutInfo.getAppDescription();
		version = AppConfig.AboutInfo.getAppVersion();
		company = AppConfig.AboutInfo.getCompany();
		contact = AppConfig.AboutInfo.getContact();
		email = AppConfig.AboutInfo.getEmail();
		website = AppConfig.AboutInfo.getWebsite();


		appNameView.setText(appName);
		if(!email.trim().isEmpty()){
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setText(email);
		}
		if(!website.trim().isEmpty()){
			websiteLayout.setVisibility(View.VISIBLE);
			websiteView.setText(website);
		}

		if(!company.trim().isEmpty()){
			companyLayout.setVisibility(View.VISIBLE);
			companyView.setText(company);
		}

		if(!contact.trim().isEmpty()){
			contactLayout.setVisibility(View.VISIBLE);
			contactView.setText(contact);
		}

		// A blank version leaves whatever text versionView already has.
		if (!version.trim().isEmpty()) {
			versionView.setText(version);
		}

		// The logo path is appended to AppConfig.imageBaseUrl with no separator added, so a base
		// of "x/" and a logo of "a.png" load "x/a.png". A blank path hides the image view instead.
		if(logoUrl.trim().isEmpty()){
			logoView.setVisibility(View.GONE);
		} else {
			Picasso.get().load(AppConfig.imageBaseUrl+logoUrl).into(logoView);
		}
		String text ;
		// The text colour follows dark mode: white in dark mode, black otherwise. aboutText is
		// inserted into the body as raw HTML, so any markup it contains is rendered.
		if (baseHelper.isDarkMode()) {
			text = "<html><head>" + "<style> body{color:#fff !important;text-align:left}</style>" + "</head><body>" + aboutText + "</body></html>";
		}else {
			text = "<html><head>" + "<style> body{color:#000 !important;text-align:left}</style>" + "</head><body>" + aboutText + "</body></html>";
		}
		// A transparent WebView background lets the activity background show behind the styled
		// text.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Below Lollipop the page goes through loadData. Otherwise it uses loadDataWithBaseURL
		// with a placeholder base URL and an empty history URL.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			webView.loadData(text, "text/html", "utf-8");
		}else {
			webView.loadDataWithBaseURL("blarg://ignored", text, "text/html", "utf-8", "");
		}
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

        // Both helpers must exist before the network branch below, which uses them for the
        // availability check, the request and the cache.
        connectivityHelper = new ConnectivityHelper(this);
		baseHelper = new BaseHelper(this);
		baseHelper.styleWindow(getWindow());
		baseHelper.configureWindow(getWindow());

		toolbar = findViewById(R.id.toolbar_about);
		toolbar.setTitle(getString(R.string.menu_about));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);

		webView = findViewById(R.id.webView);
		appNameView = findViewById(R.id.textView_about_appname);
		emailView = findViewById(R.id.textView_about_email);
		websiteView = findViewById(R.id.textView_about_site);
		companyView = findViewById(R.id.textView_about_company);
		contactView = findViewById(R.id.textView_about_contact);
		versionView = findViewById(R.id.textView_about_appversion);
		logoView = findViewById(R.id.imageView_about_logo);
		emailLayout = findViewById(R.id.ll_email);
		websiteLayout = findViewById(R.id.ll_website);
		contactLayout = findViewById(R.id.ll_contact);
		companyLayout = findViewById(R.id.ll_company);


		// Online, the screen is always fetched fresh; offline, it falls back to the saved copy and
		// stays empty if none loads.
		if(baseHelper.isNetworkAvailable()) {
			LoadAboutTask loadAboutTask = new LoadAboutTask(new AboutListener() {
				@Override
				public void onEnd(String success, String authStatus, String message) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// success "1" with authStatus "-1" shows an unauthorised-access dialog. Any
					// other authStatus fills the screen and then saves the info. A success other
					// than "1" only dismisses the dialog.
					if (success.equals("1")) {
						if (authStatus.equals("-1")) {
							baseHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
						} else {
							populateAboutInfo();
							connectivityHelper.saveAboutInfo();
						}
					}
				}

				@Override
				public void onStart() {
					progressDialog.show();
				}
			}, baseHelper.getApiRequest("get_app_details", 0, "", "", "", "", "", "", "", "", "", "", ""));
			loadAboutTask.execute();
		}else if(connectivityHelper.loadAboutInfo()){
			populateAboutInfo();
		}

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
