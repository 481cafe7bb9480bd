/*
 * Social login request: passes status, message, user id, name, email and profile picture from the
 * answer to a SocialLoginListener, each an empty string when missing or after a failed call.
 */
package api.remote.tasks;

import org.json.JSONObject;

import api.remote.listeners.SocialLoginListener;
import okhttp3.RequestBody;

public class SocialLoginTask extends ApiTask {

	private final SocialLoginListener listener;

	public SocialLoginTask(SocialLoginListener listener, RequestBody requestBody) {
		super(listener::onStart, requestBody);
		this.listener = listener;
	}

	@Override
	void onEnd(String success, JSONObject answer) {
		listener.onEnd(success, answer.optString("status"), answer.optString("message"), answer.optString("user_id"),
				answer.optString("name"), answer.optString("email"), answer.optString("profile_pic"));
	}
}
