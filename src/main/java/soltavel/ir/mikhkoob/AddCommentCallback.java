/*
 * Turns the reply to an add-comment request into exactly one JsonCallback call. The callback gets
 * the parsed JSON object on success, or null after a network error, a non-2xx status or a body
 * that is not a JSON object. OkHttp runs both methods on its worker thread, so receivers must move
 * UI work themselves.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AddCommentCallback implements okhttp3.Callback {
    final ApiClient apiClient;
    final ApiClient.JsonCallback callback;

    AddCommentCallback(ApiClient apiClient, ApiClient.JsonCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (callback != null) callback.onResponse(null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The body is read before the status check, so it is consumed even for error replies; the
        // IOException then carries only the response summary.
        String rsp = response.body().string().toString();
        if (!response.isSuccessful()) { onFailure(call, new IOException("Unexpected code " + response)); return; }
        if (this.callback == null) return;
        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {}
        try {
            Logger.logInfo("aaa", rsp);
            JSONObject json = new JSONObject(rsp);
            this.callback.onResponse(json);
        } catch (JSONException ex) {
            this.callback.onResponse(null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(ex));
        }
    }
}
