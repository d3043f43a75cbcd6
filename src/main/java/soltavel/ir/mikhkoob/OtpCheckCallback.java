/*
 * Delivers a response as one JSONObject to ApiClient.JsonCallback, with null standing for every
 * failure: an error status, a transport error, or a body that is not a JSON object. The tag passed
 * in changes only the log tag, so several requests can share this class and still be told apart in
 * the log.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body as one JSONObject and hands it to callback. The log tag is "aaa" followed by
 * tag.
 */
class OtpCheckCallback implements okhttp3.Callback {

    final ApiClient client;
    final ApiClient.JsonCallback callback;
    final String tag;

    OtpCheckCallback(final ApiClient client, final ApiClient.JsonCallback callback, final String tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        String mMessage = response.body().string().toString();

        // A non-success status is reported as a failure.
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }

        // With no callback, nothing is logged or parsed.
        if (callback == null)
            return;

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }
        try {
            // For example, tag "login" logs under "aaalogin".
            Logger.logInfo("aaa" + tag, mMessage);

            JSONObject jresponse;
            // Plain text fails here, and so does a top-level array, because only an object is
            // accepted.
            jresponse = new JSONObject(mMessage);
            // OkHttp invokes this handler on its own background thread, so the callback runs
            // there, not on the UI thread.
            callback.onResponse(jresponse);
        } catch (JSONException e) {
            // A body that is not valid JSON reaches callback as null, the same as a transport
            // failure.
            this.callback.onResponse(null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A transport failure is passed to callback as a null response.
        if (this.callback != null) this.callback.onResponse(null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
