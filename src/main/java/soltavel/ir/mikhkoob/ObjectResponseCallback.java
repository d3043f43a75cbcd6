/*
 * Hands an OkHttp reply to ApiClient.JsonCallback. When the status is a success and the body
 * parses as a JSON object, the listener gets that object. A parse error, a non-success status
 * (rerouted through onFailure) or a transport failure each give it null and log the stack trace.
 * With no listener, the reply is read but not parsed.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ObjectResponseCallback implements okhttp3.Callback {
	final ApiClient other;
	final ApiClient.JsonCallback listener;

	ObjectResponseCallback(final ApiClient other, final ApiClient.JsonCallback listener) {
		this.other = other;
		this.listener = listener;
	}

	@Override
	public void onResponse(final okhttp3.Call c, final okhttp3.Response response) throws IOException {
		String responseString = response.body().string().toString();
		// A non-success status is reported as a failure.
		if (!response.isSuccessful()) {
			onFailure(c, new IOException("Unexpected code " + response));
			return;
		}

		if (listener == null) {
			return;
		}
		for (int i = 0, size = response.headers().size(); i < size; i++) {
		}

		try {
			Logger.logInfo("aaa", responseString);
			JSONObject jsonResponse = new JSONObject(responseString);
			listener.onResponse(jsonResponse);
		} catch (final JSONException e) {
			listener.onResponse(null);
			Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
		}
	}

	@Override
	public void onFailure(final okhttp3.Call c, final IOException e) {
		if (listener != null) listener.onResponse(null);
		Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
	}
}
