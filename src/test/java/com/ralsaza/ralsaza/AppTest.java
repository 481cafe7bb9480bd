/*
 * Robolectric tests that drive each screen as a user would and check what shows: toasts, field
 * errors, started activities, stored data. One ApiServer process, started by the first test,
 * answers every request; tasks run off the main thread, so results are awaited with waitFor.
 */
package com.ralsaza.ralsaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.ralsaza.utils.AppConfig;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

// Each job from its screen, against the API server stand-in started as the README says
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Email the tests use as a registered account whose password is "secret".
	 */
	static final String DEMO = "demo@ralsaza.example";
	/**
	 * Static so one server serves every test instance.
	 */
	static String server;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system choose a free port.
			Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ApiServer.java", "0").start();
			String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			server = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1) + "/";
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		}
		// A test may leave serverUrl elsewhere, and imageBaseUrl does not follow it, so both are
		// reset.
		AppConfig.serverUrl = server;
		AppConfig.imageBaseUrl = server + "images/";
	}

	// Runs the main looper and its clock until the condition holds, while tasks work on other threads
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs queued main-thread work such as onPostExecute and toasts, advancing its clock
			// 10 ms.
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void waitForToast(String text) throws InterruptedException {
		// Only the latest toast counts, so a repeated text needs ShadowToast.reset first.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	void waitForToast(int text) throws InterruptedException {
		waitForToast(context.getString(text));
	}

	void goOffline() {
		// With no active network, BaseHelper.isNetworkAvailable returns false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String started(Activity activity) {
		// Each call takes the next started intent, e.g. ".MainActivity".
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
	}

	static void login(LoginActivity activity, String email, String password) {
		activity.emailInput.setText(email);
		activity.passwordInput.setText(password);
		activity.loginButton.performClick();
	}

	@Test
	public void loginScreenStartsFromTheLauncherAndOpensItsLinks() {
		LoginActivity activity = startLogin();
		activity.skipButton.performClick();
		assertEquals(".MainActivity", started(activity));
		activity.signupText.performClick();
		assertEquals(".RegisterActivity", started(activity));
		activity.findViewById(R.id.tv_forgot_pass).performClick();
		assertEquals(".ForgotPasswordActivity", started(activity));
	}

	@Test
	public void emailLoginIsRememberedForTheNextStart() throws Exception {
		LoginActivity activity = startLogin();
		activity.rememberLayout.performClick();
		login(activity, DEMO, "secret");
		waitForToast("Welcome back, Demo User");
		assertEquals(".MainActivity", started(activity));
		assertEquals("secret", startLogin().passwordInput.getText().toString());
	}

	@Test
	public void loginRefusesBadInput() throws Exception {
		LoginActivity activity = startLogin();
		login(activity, "", "x ");
		// One click flags both fields, each with its own error.
		assertEquals(context.getString(R.string.cannot_empty), activity.emailInput.getError());
		assertEquals(context.getString(R.string.pass_end_space), activity.passwordInput.getError());
		login(activity, "demo ralsaza.example", "secret");
		assertEquals(context.getString(R.string.error_invalid_email), activity.emailInput.getError());
		// user_login finds the address but not this password, so status 0.
		login(activity, DEMO, "wrong");
		waitForToast("Email or password is incorrect");
		goOffline();
		login(activity, DEMO, "secret");
		waitForToast(R.string.internet_not_connected);
	}

	static Intent googleResult(String email) {
		String claims = "{\"sub\":\"g-" + email + "\",\"name\":\"Ann Lee\",\"email\":\"" + email + "\"}";
		// The claims form the URL-safe Base64 middle part of a dotted token, taken from the
		// idToken extra.
		return new Intent().putExtra("idToken", "e30." + Base64.getUrlEncoder().encodeToString(claims.getBytes()) + ".");
	}

	@Test
	public void googleSignInRegistersNewUsersOnly() throws Exception {
		LoginActivity activity = startLogin();
		// 0 is RESULT_CANCELED; with no data there is no token, so sign-in fails.
		activity.onActivityResult(112, 0, null);
		waitForToast(R.string.error_login_goole);
		activity.onActivityResult(112, -1, googleResult(DEMO));
		// -1 is RESULT_OK; DEMO is registered under another login type, so user_register refuses
		// it.
		waitFor(() -> "Email already registered".equals(activity.emailInput.getError()));
		// The refused registration leaves no Firebase user signed in.
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		activity.onActivityResult(112, -1, googleResult("ann@ralsaza.example"));
		waitFor(activity::isFinishing);
		assertEquals(".MainActivity", started(activity));
		assertEquals(AppConfig.itemUser.id, OneSignal.tags.get("user_id"));
	}

	static void sendReset(ForgotPasswordActivity activity, String email) {
		((EditText) activity.findViewById(R.id.et_forgot_email)).setText(email);
		activity.findViewById(R.id.button_forgot_send).performClick();
	}

	@Test
	public void forgotPasswordSendsTheResetMailAndReportsFailedCalls() throws Exception {
		ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		sendReset(activity, DEMO);
		waitForToast("A password reset link was sent to " + DEMO);
		sendReset(activity, "nobody@ralsaza.example");
		waitForToast("nobody@ralsaza.example is not registered");
		sendReset(activity, " ");
		waitForToast(R.string.enter_email);
		AppConfig.serverUrl = server + "images/logo.png"; // an answer that is no JSON
		sendReset(activity, DEMO);
		waitForToast(R.string.server_no_conn);
		// The last toast already reads server_no_conn, so clearing it makes the wait need a new
		// one.
		ShadowToast.reset();
		// Nothing listens on port 1, so the call fails without an answer.
		AppConfig.serverUrl = "http://localhost:1/";
		sendReset(activity, DEMO);
		waitForToast(R.string.server_no_conn);
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	static void assertShowsTheAppDetails(AboutActivity activity) {
		assertTrue(activity.findViewById(R.id.ll_contact).isShown());
		// The WebView's description HTML must hold the bold text from the app details.
		assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<b>wallpaper</b>"));
	}

	@Test
	public void aboutShowsTheServersDetailsAndKeepsThemForOffline() throws Exception {
		// Android starts Picasso's provider with the app, Robolectric when asked
		context.getContentResolver().acquireContentProviderClient("com.ralsaza.ralsaza.com.squareup.picasso").close();
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The logo loads asynchronously, so the test waits for its drawable.
		waitFor(() -> ((ImageView) activity.findViewById(R.id.imageView_about_logo)).getDrawable() != null);
		assertShowsTheAppDetails(activity);
		// With details cleared and no network, the second screen can only show what the first
		// saved for offline use.
		AppConfig.AboutInfo.details = new JSONObject();
		goOffline();
		assertShowsTheAppDetails(Robolectric.buildActivity(AboutActivity.class).setup().get());
	}

	@Test
	public void mainScreenOpensAboutAndSetsAPickedImageAsTheWallpaper() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_about).performClick();
		assertEquals(".AboutActivity", started(main));
		File image = File.createTempFile("picked", ".png");
		ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", image);
		main.findViewById(R.id.button_wallpaper).performClick();
		// Delivers a successful pick of this file for the picker intent the button started.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// 600*5 exceeds 300*6, so the full height stays and the width becomes 300*6/5 = 360.
		assertEquals(360, activity.cropView.getCroppedImage().getWidth()); // 6:5 of 600x300
		activity.findViewById(R.id.btn_fixed).performClick();
		assertEquals(0xff3f5efb, ((TextView) activity.findViewById(R.id.tv_fixed)).getCurrentTextColor());
		int width = activity.getResources().getDisplayMetrics().widthPixels, height = activity.getResources().getDisplayMetrics().heightPixels;
		// On a 320x470 screen, 300*320/470 rounds down to 204, as getCroppedImage's integer
		// division does.
		assertEquals(300 * width / height, activity.cropView.getCroppedImage().getWidth());
		activity.findViewById(R.id.btn_wallpaper).performClick();
		Thread.sleep(3000); // the wallpaper is set while the main thread idles
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		waitForToast(R.string.wallpaper_set_successfully);
		assertTrue(activity.isFinishing());
		assertEquals(height, wallpaper.getHeight());
		// One pixel of slack for the rounded-down crop width.
		assertEquals(width, wallpaper.getWidth(), 1);
	}
}
