/*
 * Login request: passes the answer's status, message, user id and name to a LoginListener, each an
 * empty string when missing or after a failed call.
 */
package api.remote.tasks;

import org.json.JSONObject;

import api.remote.listeners.LoginListener;
import okhttp3.RequestBody;

public class LoginTask extends ApiTask {

	private final LoginListener listener;

	public LoginTask(LoginListener listener, RequestBody requestBody) {
		super(listener::onStart, requestBody);
		this.listener = listener;
	}

	@Override
	void onEnd(String success, JSONObject answer) {
		listener.onEnd(success, answer.optString("status"), answer.optString("message"), answer.optString("user_id"), answer.optString("name"));
	}
}
