/*
 * OkHttp callback for a single-item request. It expects a JSON array body and passes the first
 * parsed News plus the raw array to an ApiClient.NewsItemCallback. Outcomes: 0 with an item, 1 for
 * an empty array, -2 when the body is not a JSON array, and -1 for a network failure or a non-2xx
 * status; only 0 carries data.
 */
package soltavel.ir.mikhkoob;


import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class NewsItemResponseCallback implements okhttp3.Callback {
    final ApiClient api;
    final ApiClient.NewsItemCallback callback;

    NewsItemResponseCallback(ApiClient apiClient, ApiClient.NewsItemCallback newItemCallback) {
        this.api = apiClient;
        this.callback = newItemCallback;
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
                    JSONArray jsonArray = new JSONArray(body);
                    // Here 1 means an empty array, the reverse of HomeDataCallback, where 1 means
                    // data.
                    if (jsonArray.length() == 0) {
                        this.callback.onItem(1, null, null);
                    } else {
                        // Only element 0 of the parsed list is delivered as an item; any further
                        // elements are reachable only through the raw array.
                        this.callback.onItem(0, this.api.parseNews(jsonArray).get(0), jsonArray);
                    }
                } catch (JSONException e) {
                    this.callback.onItem(-2, null, null);
                    Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                }
            }
            return;
        }
        // Non-2xx statuses go through onFailure and arrive as -1.
        onFailure(call, new IOException("Unexpected code " + response));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (this.callback != null) this.callback.onItem(-1, null, null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
