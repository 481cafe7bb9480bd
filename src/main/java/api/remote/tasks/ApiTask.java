/*
 * Base of every API request: subclasses pass a listener's onStart and a form body, then map the
 * JSON answer onto that listener in onEnd, which runs on the main thread like onStart.
 */
package api.remote.tasks;

import android.os.AsyncTask;

import com.ralsaza.utils.AppConfig;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Posts the request off the main thread; onEnd gets success "1" and the JSON answer, or "0" and {} on a failure
abstract class ApiTask extends AsyncTask<String, String, JSONObject> {

	private static final OkHttpClient client = new OkHttpClient();
	private final Runnable onStart;
	private final RequestBody requestBody;

	ApiTask(Runnable onStart, RequestBody requestBody) {
		this.onStart = onStart;
		this.requestBody = requestBody;
	}

	@Override
	protected void onPreExecute() {
		onStart.run();
	}

	@Override
	protected JSONObject doInBackground(String... strings) {
		// serverUrl is read when the task runs, not when it is built.
		Request request = new Request.Builder().url(AppConfig.serverUrl).post(requestBody).build();
		try (Response response = client.newCall(request).execute()) {
			// Network errors and bodies that are not JSON all become null here.
			return new JSONObject(response.body().string());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject answer) {
		if (answer == null)
			onEnd("0", new JSONObject());
		else
			onEnd("1", answer);
	}

	abstract void onEnd(String success, JSONObject answer);
}
