/*
 * Callbacks around a social login request: onStart first, then the outcome with profile fields.
 */
package api.remote.listeners;

public interface SocialLoginListener {
	void onStart();

	void onEnd(String success, String authStatus, String message, String userID, String userName, String email, String profilePic);
}
