package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseCallback implements d.g {
    final ApiClient api;
    final ApiClient.JsonCallback callback;

    JsonResponseCallback(ApiClient apiClient, ApiClient.JsonCallback jsonCallback) {
        this.api = apiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void a(d.f_2 call, d.O response) throws IOException {
        String string = response.a().n().toString();
        if (response.o()) {
            if (this.callback != null) {
                for (int i = response.n().b() - 1; i >= 0; i--) {
                }
                try {
                    Logger.logInfo("aaa", string);
                    this.callback.onResult(new JSONObject(string));
                } catch (JSONException e) {
                    this.callback.onResult(null);
                    Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                }
            }
            return;
        }
        throw new IOException("Unexpected code " + response);
    }

    @Override
    public void a(d.f_2 call, IOException iOException) {
        this.callback.onResult(null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(iOException));
    }
}
