/*
 * Callbacks around a login request: onStart first, then the outcome with user id and name.
 */
package api.remote.listeners;

public interface LoginListener {
	void onStart();

	void onEnd(String success, String loginSuccess, String message, String userId, String userName);
}
