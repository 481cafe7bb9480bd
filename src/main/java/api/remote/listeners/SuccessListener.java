/*
 * Callbacks around a request that reports only its outcome, such as a password reset.
 */
package api.remote.listeners;

public interface SuccessListener {
	void onStart();

	void onEnd(String success, String authStatus, String message);
}
