/*
 * Handles one OkHttp response by reading the body and, on a success status, logging it under
 * "aaac1". A non-success status throws IOException out of onResponse instead, and a transport
 * failure goes to onFailure, which logs the stack trace.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

/**
 * Only logs the body under "aaac1". No caller hears the result, and failures are only logged.
 */
class CounterCheckCallback implements okhttp3.Callback {

    final ApiClient client;

    CounterCheckCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // The body is read before the status check, so it is consumed even when the call then
        // throws.
        String mMessage = response.body().string().toString();

        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }

        Logger.logInfo("aaac1", mMessage);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
