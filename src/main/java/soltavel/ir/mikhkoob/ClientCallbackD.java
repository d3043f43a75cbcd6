package soltavel.ir.mikhkoob;

import java.io.IOException;

/**
 * Same shape as the other log-only handlers. The body is logged under "aaac1" and nobody is
 * notified.
 */
class ClientCallbackD implements d.g {

    final ApiClient client;

    ClientCallbackD (ApiClient client) {
        this.client = client;
    }

    @Override
    public void a(d.f_2 call, final d.O response) throws IOException {
        String mMessage = response.a().n().toString();

        if (!response.o()) {
            throw new IOException("Unexpected code " + response);
        }

        int headerCount = response.n().b();
        for (int i = 0; i < headerCount; i++) {

        }

        Logger.logInfo("aaac1", mMessage);
    }

    @Override
    public void a(d.f_2 call, IOException e) {
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
