package soltavel.ir.mikhkoob;

import java.io.IOException;

/**
 * Only logs the body under "aaac2". No caller is notified of success or failure.
 */
class ClientCallbackB implements d.g {

    final ApiClient client;

    ClientCallbackB(ApiClient client) {
        this.client = client;
    }

    @Override
    public void a(d.f_2 call, final d.O response) throws IOException {
        String mMessage = response.a().n().toString();

        // A false o() surfaces as an IOException thrown from this handler.
        if (!response.o()) {
            throw new IOException("Unexpected code " + response);
        }

        int headerCount = response.n().b();
        for (int i = 0; i < headerCount; i++) {

        }

        Logger.logInfo("aaac2", mMessage);
    }

    @Override
    public void a(d.f_2 call, IOException e) {
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
    }
}
