/*
 * Turns an OkHttp reply into a NewsListCallback.onNews call with a status code. A non-empty JSON
 * array gives 0, with the news parsed by ApiClient and the raw array. An empty array gives 1, a
 * body that is not a JSON array gives -2, and a non-success status or transport failure gives -1.
 * A 404 reply, for example, is rerouted to onFailure and yields -1.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class ListArrayCallback implements okhttp3.Callback {
	final ApiClient other;
	final ApiClient.NewsListCallback listener;

	ListArrayCallback(final ApiClient other, final ApiClient.NewsListCallback listener) {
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

		// With no listener, parsing is skipped.
		if (listener == null) {
			return;
		}
		for (int i = 0, size = response.headers().size(); i < size; i++) {
		}

		try {
			Logger.logInfo("aaa", responseString);
			JSONArray jsonResponse = new JSONArray(responseString);
			if (jsonResponse.length() == 0) {
				listener.onNews(1, null, null);
			} else {
				listener.onNews(0, other.parseNews(jsonResponse), jsonResponse);
			}
		} catch (final JSONException e) {
			listener.onNews(-2, null, null);
			Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
		}
	}

	@Override
	public void onFailure(final okhttp3.Call c, final IOException e) {
		if (listener != null) listener.onNews(-1, null, null);
		Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
	}
}
