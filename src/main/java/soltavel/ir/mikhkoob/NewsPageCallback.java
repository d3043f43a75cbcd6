/*
 * Turns the answer to a news-list request into a single onNews call with a status, the list
 * ApiClient.parseNews builds from the array, and the array itself. Error statuses are sent through
 * onFailure as a synthetic IOException, so they reach the caller as -1, just like a network
 * failure. The callback never receives HTTP codes.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Translates the body into status codes for callback: 1 means an empty array, 0 means data, -2
 * means an unparsable body, -1 means a transport failure.
 */
class NewsPageCallback implements okhttp3.Callback {

    final ApiClient client;
    final ApiClient.NewsListCallback callback;

    NewsPageCallback (ApiClient client, final ApiClient.NewsListCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // The body is read in full before the status check; string() can be called only once per
        // response.
        String mMessage = response.body().string().toString();

        if (!response.isSuccessful()) {
            // A non-success status is reported as a failure.
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }

        // A null callback skips logging and parsing as well as delivery.
        if (callback == null)
            return;

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }
        try {
            Logger.logInfo("aaa", mMessage);

            JSONArray jresponse;
            // If the body is valid JSON but an object, this throws JSONException and the caller
            // gets -2.
            jresponse = new JSONArray(mMessage);
            // An empty array is not an error. It returns status 1 with null lists.
            if (jresponse.length() == 0) {
                callback.onNews(1, null, null);
                return;
            }

            // The raw array is passed along with the parsed list.
            callback.onNews(0, client.parseNews(jresponse), jresponse);
        } catch (JSONException e) {
            callback.onNews(-2, null, null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // The callback is guarded here because onResponse also calls this method for bad statuses.
        if (callback != null) callback.onNews(-1, null, null);

        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
