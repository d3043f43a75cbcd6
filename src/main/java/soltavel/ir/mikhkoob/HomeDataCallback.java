/*
 * OkHttp callback that turns the home index response into four News lists plus the raw JSON object
 * and passes them to an ApiClient.IndexCallback. The outcome is an integer: 1 with data, 0 for an
 * object with no keys, -2 when parsing fails and -1 for a network failure or a non-2xx status;
 * every case other than 1 passes nulls. Nothing is delivered when the callback is null.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class HomeDataCallback implements okhttp3.Callback {
    final ApiClient api;
    final ApiClient.IndexCallback callback;

    HomeDataCallback(ApiClient apiClient, ApiClient.IndexCallback indexCallback) {
        this.api = apiClient;
        this.callback = indexCallback;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // Reading the body consumes it, so it is read once here, before the status is checked.
        String body = response.body().string().toString();
        if (response.isSuccessful()) {
            if (this.callback != null) {
                for (int i = response.headers().size() - 1; i >= 0; i--) {
                }
                try {
                    Logger.logInfo("aaa", body);
                    JSONObject jsonObject = new JSONObject(body);
                    // An object with no keys, such as {}, counts as empty and yields 0.
                    if (jsonObject.length() == 0) {
                        this.callback.onIndex(0, null, null, null, null, null);
                    } else {
                        // All four arrays must exist; a missing key throws JSONException and the
                        // whole response becomes -2.
                        this.callback.onIndex(1,
                                this.api.parseNews(jsonObject.getJSONArray("news")),
                                this.api.parseNews(jsonObject.getJSONArray("video")),
                                this.api.parseNews(jsonObject.getJSONArray("top")),
                                this.api.parseNews(jsonObject.getJSONArray("moment")),
                                jsonObject);
                    }
                } catch (JSONException e) {
                    this.callback.onIndex(-2, null, null, null, null, null);
                    Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                }
            }
            return;
        }
        // Non-2xx responses are routed through onFailure, so callers see them as -1.
        onFailure(call, new IOException("Unexpected code " + response));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (this.callback != null) this.callback.onIndex(-1, null, null, null, null, null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
