// Stand-in for MagicIcon's IconView (not served): an image tinted with the icon colour.
package com.ornach.magicicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconView extends ImageView {

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconColor(int color) {
		setColorFilter(color);
	}
}
