// Stand-in for SmoothCheckBox (not served): a plain check box.
package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SmoothCheckBox extends CheckBox {

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
