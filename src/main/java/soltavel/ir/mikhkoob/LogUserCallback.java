/*
 * Logs the body of a user-logging response under "aaac2" once the status is a success. A
 * non-success status ends in an IOException instead, and onFailure only logs a transport error's
 * stack trace.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

/**
 * Only logs the body under "aaac2". No caller is notified of success or failure.
 */
class LogUserCallback implements okhttp3.Callback {

    final ApiClient client;

    LogUserCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // The whole body is read before the status check, so it is consumed on both paths.
        String mMessage = response.body().string().toString();

        // A false isSuccessful() surfaces as an IOException thrown from this handler.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }

        int headerCount = response.headers().size();
        for (int i = 0; i < headerCount; i++) {

        }

        Logger.logInfo("aaac2", mMessage);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
