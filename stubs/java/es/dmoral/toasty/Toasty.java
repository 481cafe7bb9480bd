// Stand-in for Toasty (not served): plain toasts of the message.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

	public static Toast success(Context context, CharSequence message, int duration) {
		// Plain toast, without Toasty's success styling.
		return Toast.makeText(context, message, duration);
	}

	public static Toast error(Context context, CharSequence message) {
		return Toast.makeText(context, message, Toast.LENGTH_SHORT);
	}
}
