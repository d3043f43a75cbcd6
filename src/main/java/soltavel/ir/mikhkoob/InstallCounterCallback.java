/*
 * Reads each response body, then logs it under "aaac1" when the status is a success, or throws
 * IOException from onResponse when it is not. onFailure only logs the stack trace of a transport
 * error.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

/**
 * Same shape as the other log-only handlers. The body is logged under "aaac1" and nobody is
 * notified.
 */
class InstallCounterCallback implements okhttp3.Callback {

    final ApiClient client;

    InstallCounterCallback (ApiClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        // ResponseBody.string() reads the body in full and can do so only once; here it runs
        // before the status is checked.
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
