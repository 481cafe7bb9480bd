/*
 * Lets the user crop the image at AppConfig.imageUri and set it as the wallpaper. Two ratio modes
 * exist. Scrollable (ratioMode 1, and the initial 0) uses a 6:5 crop. Fixed (ratioMode 3) uses the
 * screen's aspect ratio. The wallpaper button starts a WallpaperTask, which pauses about 500 ms on
 * its background thread and then calls setWallpaper there. setWallpaper posts its result toasts
 * and finish() back to the UI thread.
 */
package com.ralsaza.ralsaza;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsaza.utils.AppConfig;
import com.ornach.magicicon.IconView;
import com.theartofdev.edmodo.cropper.CropImageView;

import es.dmoral.toasty.Toasty;

public class Main2Activity extends AppCompatActivity {

	CropImageView cropView;
	IconView fixedIcon, scrollableIcon;
	TextView fixedLabel, scrollableLabel;

	int ratioMode = 0;

	/**
	 * Sets the crop frame to the screen's pixel aspect ratio, such as 1080:2340, so fixed mode
	 * crops exactly one screen's shape.
	 */
	private void applyCropSize() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		cropView.setAspectRatio(width, height);
	}

	/**
	 * Scales to the target height while keeping the aspect ratio; scaledWidth is not used. For
	 * example, 1200x1000 scaled to height 2340 gives ratio 1000/2340 ≈ 0.427 and a new width of
	 * about 2808.
	 */
	private Bitmap scaleBitmap(Bitmap bm, int scaledWidth, int scaledHeight) {
		float ratio = (float) bm.getHeight() / scaledHeight;
		int newWidth = (int) (bm.getWidth() / ratio);
		return Bitmap.createScaledBitmap(bm, newWidth, scaledHeight, true);
	}

	/**
	 * Runs on the task's background thread and does nothing if the crop is null. After scaling,
	 * the bitmap is always screen height. Fixed mode asks for screen width by screen height. Other
	 * modes ask for the scaled bitmap's size, which is wider than the screen for a 6:5 crop.
	 */
	public void setWallpaper() {
		Bitmap croppedImage = cropView.getCroppedImage();
		if (croppedImage != null) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			croppedImage = scaleBitmap(croppedImage, width, height);
			// Fixed mode keeps the screen size, scrollable mode uses the scaled bitmap's size
			if (ratioMode == 3) {
				width = displaymetrics.widthPixels;
			} else {
				height = croppedImage.getHeight();
				width = croppedImage.getWidth();
			}

			WallpaperManager wpm = WallpaperManager.getInstance(this);
			// Offset steps of 1 are passed for both axes.
			wpm.setWallpaperOffsetSteps(1, 1);
			wpm.suggestDesiredDimensions(width, height);

			try {
				// setBitmap can throw an IOException. On success, a toast and finish() are posted
				// to the UI thread; on failure, an error toast is posted and the activity stays
				// open.
				wpm.setBitmap(croppedImage);
				runOnUiThread(() -> {
					Toasty.success(this, getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
					this.finish();
				});
			} catch (Exception e) {
				runOnUiThread(() -> Toasty.error(this, getString(R.string.wallpaper_set_failed)).show());
			}
		}
	}



	/**
	 * Resets both options to white, then colours "fixed" if the id is btn_fixed and "scrollable"
	 * for any other id. That is why onCreate's call with 0 highlights scrollable, matching the
	 * initial 6:5 ratio.
	 */
	public void highlightRatioOption(int id) {
		scrollableLabel.setTextColor(Color.WHITE);
		fixedLabel.setTextColor(Color.WHITE);
		scrollableIcon.setIconColor(Color.WHITE);
		fixedIcon.setIconColor(Color.WHITE);

		int color = Color.parseColor("#3f5efb");

		switch (id) {
			case R.id.btn_fixed:
				fixedLabel.setTextColor(color);
				fixedIcon.setIconColor(color);
				break;

			default:
				scrollableLabel.setTextColor(color);
				scrollableIcon.setIconColor(color);
				break;

		}
	}

	/**
	 * A new task is created for each click and stored in the field before execute(), because
	 * doInBackground synchronizes on that field.
	 */
	public void onClick(View btn) {
		switch (btn.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_wallpaper:
				wallpaperTask = new WallpaperTask();
				wallpaperTask.execute();
				break;
		}
	}

	/**
	 * Only the two ratio buttons change ratioMode and the crop frame; the highlight call runs for
	 * any id.
	 */
	public void onClickRationButton(View btn) {
		int view_id = btn.getId();
		switch (view_id) {

			case R.id.btn_scrollable:
				ratioMode = 1;
				cropView.setAspectRatio(6, 5);
				break;

			case R.id.btn_fixed:
				ratioMode = 3;
				applyCropSize();
				break;
		}
		highlightRatioOption(view_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		cropView = findViewById(R.id.cropImageView);
		scrollableIcon = findViewById(R.id.icon_scrollable);
		fixedIcon = findViewById(R.id.icon_fixed);
		scrollableLabel = findViewById(R.id.tv_scrollable);
		fixedLabel = findViewById(R.id.tv_fixed);

		// ratioMode stays 0 here with a 6:5 frame, and setWallpaper treats 0 like scrollable
		// because it only special-cases 3.
		cropView.setImageUriAsync(AppConfig.imageUri);
		highlightRatioOption(0);
		cropView.setAspectRatio(6, 5);



	}
	/**
	 * onPreExecute shows a non-cancelable, indeterminate dialog. doInBackground waits and then
	 * runs setWallpaper. onPostExecute dismisses the dialog after setWallpaper returns.
	 */
	private class WallpaperTask extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;


		@Override
		protected String doInBackground(String... strings) {
			// wait() requires holding the object's monitor, hence the synchronized block. The
			// timed wait returns after about 500 ms, or earlier if interrupted or notified.
			synchronized (wallpaperTask) {
				try {
					wallpaperTask.wait(500);
				} catch (InterruptedException e) {
					// Do nothing
				}
			}

			setWallpaper();
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Main2Activity.this, "", getString(R.string.setting_wallpaper), true, false);
		}

		@Override
		public void onPostExecute(String s) {
			super.onPostExecute(s);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	/**
	 * Shared between onClick, which assigns it, and WallpaperTask, which locks and waits on it.
	 */
	public AsyncTask<String, String, String> wallpaperTask;
}
