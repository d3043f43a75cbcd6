package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback implements d.g {
    final ApiClient apiClient;
    final ApiClient.JsonCallback callback;

    SignupCallback(ApiClient apiClient, ApiClient.JsonCallback callback) {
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
        String resp = response.a().n().toString();
        if (!response.o()) throw new IOException("Unexpected code " + response);
        if (callback == null) return;
        int headerCount = response.n().b();
        for (int i = 0; i < headerCount; i++) {}
        try {
            Logger.logInfo("aaa", resp);
            JSONObject json = new JSONObject(resp);
            callback.onResponse(json);
        } catch (JSONException ex) {
            callback.onResponse(null);
            Logger.logError("printStackTrace()", Logger.stackTraceOf(ex));
        }
    }
}
