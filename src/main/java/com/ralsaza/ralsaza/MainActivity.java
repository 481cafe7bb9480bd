/*
 * Main screen with two buttons: one opens the about screen, the other lets the user pick an image,
 * whose Uri is stored in AppConfig.imageUri before Main2Activity is opened.
 */
package com.ralsaza.ralsaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsaza.utils.AppConfig;

public class MainActivity extends AppCompatActivity {

	/**
	 * Request code that matches the picker's result in onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.button_about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AboutActivity.class));
			}
		});
		findViewById(R.id.button_wallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing intent starts nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			AppConfig.imageUri = data.getData();
			startActivity(new Intent(this, Main2Activity.class));
		}
	}
}
