/*
 * Fetches the app's about details, stores them in AppConfig.AboutInfo, then reports status and
 * message to the listener.
 */
package api.remote.tasks;

import com.ralsaza.utils.AppConfig;

import org.json.JSONObject;

import api.remote.listeners.AboutListener;
import okhttp3.RequestBody;

public class LoadAboutTask extends ApiTask {

	private final AboutListener listener;

	public LoadAboutTask(AboutListener listener, RequestBody requestBody) {
		super(listener::onStart, requestBody);
		this.listener = listener;
	}

	@Override
	void onEnd(String success, JSONObject answer) {
		// Only a reached server whose status is not "-1" replaces the details; otherwise the
		// previous ones stay.
		if (success.equals("1") && !answer.optString("status").equals("-1"))
			AppConfig.AboutInfo.details = answer;
		listener.onEnd(success, answer.optString("status"), answer.optString("message"));
	}
}
