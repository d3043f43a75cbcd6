/*
 * OkHttp callback that parses a successful response body as a JSON object and hands it to an
 * ApiClient.JsonCallback. A network error, a non-2xx status and a body that is not a JSON object
 * are all reported as onResponse(null), so callers must treat null as failure.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseCallback implements okhttp3.Callback {
    final ApiClient api;
    final ApiClient.JsonCallback callback;

    JsonResponseCallback(ApiClient apiClient, ApiClient.JsonCallback jsonCallback) {
        this.api = apiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String body = response.body().string().toString();
        if (response.isSuccessful()) {
            if (this.callback != null) {
                for (int i = response.headers().size() - 1; i >= 0; i--) {
                }
                try {
                    Logger.logInfo("aaa", body);
                    // A body that is a JSON array or plain text fails to parse here and becomes
                    // null.
                    this.callback.onResponse(new JSONObject(body));
                } catch (JSONException e) {
                    this.callback.onResponse(null);
                    Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                }
            }
            return;
        }
        // Non-2xx statuses reuse onFailure, so they arrive as null as well.
        onFailure(call, new IOException("Unexpected code " + response));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (this.callback != null) this.callback.onResponse(null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
