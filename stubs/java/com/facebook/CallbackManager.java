// Stand-in for Facebook login (a sign-in service, not rebuilt): no Facebook login is started here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false, unlike Facebook's manager.
					return false;
				}
			};
		}
	}
}
