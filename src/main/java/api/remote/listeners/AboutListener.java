/*
 * Callbacks around the about request: onStart before posting, onEnd with its outcome.
 */
package api.remote.listeners;

public interface AboutListener {
	void onStart();

	void onEnd(String success, String authStatus, String message);
}
