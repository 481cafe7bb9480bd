/*
 * Password reset request: forwards the answer's status and message to a SuccessListener; after a
 * failed call both are empty strings, as optString gives "" on {}.
 */
package api.remote.tasks;

import org.json.JSONObject;

import api.remote.listeners.SuccessListener;
import okhttp3.RequestBody;

public class ForgotPasswordTask extends ApiTask {

	private final SuccessListener listener;

	public ForgotPasswordTask(SuccessListener listener, RequestBody requestBody) {
		super(listener::onStart, requestBody);
		this.listener = listener;
	}

	@Override
	void onEnd(String success, JSONObject answer) {
		listener.onEnd(success, answer.optString("status"), answer.optString("message"));
	}
}
