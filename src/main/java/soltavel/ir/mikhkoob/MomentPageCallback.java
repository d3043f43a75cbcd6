/*
 * Converts the answer to a moment-list request into one onMoment call that carries a status, the
 * list ApiClient.parseNews builds and the raw JSONArray. A non-success HTTP status goes through
 * onFailure, so the caller cannot tell an error status from a network failure: both arrive as -1.
 * Parsing is shared with the news and video handlers through parseNews.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Moment results use the same status codes: 1 empty, 0 data, -2 bad JSON, -1 transport failure.
 */
class MomentPageCallback implements okhttp3.Callback {

    final ApiClient client;
    final ApiClient.MomentCallback callback;

    MomentPageCallback (ApiClient client, final ApiClient.MomentCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // The body is read once and in full, before the status is known.
        String mMessage = response.body().string().toString();

        if (!response.isSuccessful()) {
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }

        // Without a callback the body is neither logged nor parsed.
        if (callback == null)
            return;

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }
        try {
            Logger.logInfo("aaa", mMessage);

            JSONArray jresponse;
            // A body that is a JSON object rather than an array throws here and ends as -2.
            jresponse = new JSONArray(mMessage);
            // An empty array gives status 1 and null lists instead of an error.
            if (jresponse.length() == 0) {
                callback.onMoment(1, null, null);
                return;
            }

            // The parsed list and the raw array are sent only with status 0.
            callback.onMoment(0, client.parseNews(jresponse), jresponse);
        } catch (JSONException e) {
            callback.onMoment(-2, null, null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // Reached both from OkHttp and from onResponse on a bad status, so it checks for a null
        // callback itself.
        if (callback != null) callback.onMoment(-1, null, null);

        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
