// Stand-in for the HTTP layer's posting task (c.a.c, not served here), handed on to OkHttp:
// execute() posts the request's form values url-encoded with its headers, synchronously. On a
// success status the body goes to the request's output stream and the listener hears SUCCESS; on
// an error status the request's errorCode and errorMessage get the status code and a message, and
// on an I/O failure errorMessage gets the message (errorCode stays 0); either way the listener
// then hears FAILURE.
package c.a.c;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PostTask implements Task {

    private static final OkHttpClient client = new OkHttpClient();

    private final HttpRequest request;
    private final RequestListener listener;

    public PostTask(HttpRequest request, RequestListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void execute() {
        Outcome outcome;
        try {
            outcome = post();
        } catch (IOException e) {
            request.errorMessage = String.valueOf(e);
            outcome = Outcome.FAILURE;
        }
        listener.onFinished(request, outcome);
    }

    private Outcome post() throws IOException {
        final FormBody.Builder form = new FormBody.Builder();
        if (request.params != null) {
            for (Map.Entry<String, FormValue> param : request.params.entrySet()) {
                final String value = param.getValue() == null ? null : param.getValue().value;
                form.add(param.getKey(), value == null ? "" : value);
            }
        }
        final Request.Builder builder = new Request.Builder().url(request.url)
                .method(request.method.name(), form.build());
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // OkHttp takes no header without a value; such a header is left out.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                request.errorCode = response.code();
                request.errorMessage = "HTTP " + response.code() + " " + response.message();
                return Outcome.FAILURE;
            }
            final ResponseBody body = response.body();
            if (body != null && request.output != null) {
                request.output.write(body.bytes());
            }
            return Outcome.SUCCESS;
        }
    }
}
