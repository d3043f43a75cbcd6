/*
 * Translates an OkHttp reply into one CommentsCallback.onComments call. A successful reply whose
 * body is a non-empty JSON array gives code 0, with the comments parsed by ApiClient and the raw
 * array. Every other outcome gives code 1 with nulls, so an empty list looks the same as an error.
 * Non-success statuses pass through onFailure, which also logs them.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class ArrayResponseCallback implements okhttp3.Callback {
	final ApiClient other;
	final ApiClient.CommentsCallback listener;

	ArrayResponseCallback(final ApiClient other, final ApiClient.CommentsCallback listener) {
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

		// Without a listener, nothing is parsed or logged.
		if (listener == null) {
			return;
		}
		for (int i = 0, size = response.headers().size(); i < size; i++) {
		}

		try {
			Logger.logInfo("aaa", responseString);
			JSONArray jsonResponse = new JSONArray(responseString);
			if (jsonResponse.length() == 0) {
				listener.onComments(1, null, null);
			} else {
				listener.onComments(0, other.parseComments(jsonResponse), jsonResponse);
			}
		} catch (final JSONException e) {
			listener.onComments(1, null, null);
			Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
		}
	}

	@Override
	public void onFailure(final okhttp3.Call c, final IOException e) {
		if (listener != null) listener.onComments(1, null, null);
		Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
	}
}
