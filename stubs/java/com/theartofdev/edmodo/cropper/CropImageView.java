// Stand-in for the image cropper (not served): crops the largest centred part of the image at the aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

	private Bitmap bitmap;
	private int aspectRatioX = 1, aspectRatioY = 1;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUriAsync(Uri uri) {
		// Decodes at once on this thread; the library loads in the background.
		try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			bitmap = null;
		}
		setImageBitmap(bitmap);
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
	}

	public Bitmap getCroppedImage() {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		if (width * aspectRatioY > height * aspectRatioX)
			width = height * aspectRatioX / aspectRatioY;
		else
			height = width * aspectRatioY / aspectRatioX;
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
	}
}
