/*
 * Answers a video-list request with one onVideos call: a status, the list built by
 * ApiClient.parseNews (which also serves the news and moment handlers), and the raw array. A
 * non-success HTTP status goes through onFailure, so the caller sees -1 for it exactly as for a
 * lost connection.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Same status scheme as the news handler: 1 empty, 0 data, -2 bad JSON, -1 transport failure.
 */
class VideoPageCallback implements okhttp3.Callback {

    final ApiClient client;
    final ApiClient.VideosCallback callback;

    VideoPageCallback (ApiClient client, final ApiClient.VideosCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // The body is fully read before the status check; a response body can be read only once.
        String mMessage = response.body().string().toString();

        if (!response.isSuccessful()) {
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }

        // Without a callback nothing is logged or parsed.
        if (callback == null)
            return;

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }
        try {
            Logger.logInfo("aaa", mMessage);

            JSONArray jresponse;
            // An object or non-JSON body throws JSONException here and becomes status -2.
            jresponse = new JSONArray(mMessage);
            // With an empty array onVideos gets status 1 and null lists.
            if (jresponse.length() == 0) {
                callback.onVideos(1, null, null);
                return;
            }

            // Only status 0 carries a parsed list, together with the raw array.
            callback.onVideos(0, client.parseNews(jresponse), jresponse);
        } catch (JSONException e) {
            callback.onVideos(-2, null, null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (callback != null) callback.onVideos(-1, null, null);

        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
