package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body as one JSON object. A parse error and a network failure both report null, so
 * listeners must accept null.
 */
class ObjectResponseCallback implements d.g {
	final ApiClient other;
	final ApiClient.JsonCallback listener;

	ObjectResponseCallback(final ApiClient other, final ApiClient.JsonCallback listener) {
		this.other = other;
		this.listener = listener;
	}

	@Override
	public void a(final d.f_2 c, final d.O response) throws IOException {
		String responseString = response.a().n().toString();
		// A non-success status throws, and the listener is never called for it.
		if (!response.o()) {
			throw new IOException("Unexpected code " + response);
		}

		if (listener == null) {
			return;
		}
		for (int i = 0, size = response.n().b(); i < size; i++) {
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
	public void a(final d.f_2 c, final IOException e) {
		listener.onResponse(null);
		Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
	}
}
