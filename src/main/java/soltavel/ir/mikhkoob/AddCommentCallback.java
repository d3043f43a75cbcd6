package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AddCommentCallback implements d.g {
    final ApiClient apiClient;
    final ApiClient.JsonCallback callback;

    AddCommentCallback(ApiClient apiClient, ApiClient.JsonCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void a(d.f_2 call, IOException e) {
        callback.onResponse(null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }

    @Override
    public void a(d.f_2 call, d.O response) throws IOException {
        String rsp = response.a().n().toString();
        if (!response.o()) throw new IOException("Unexpected code " + response);
        if (this.callback == null) return;
        int headerCount = response.n().b();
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
