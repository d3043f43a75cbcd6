// Stand-in for the HTTP layer's posting task (c.a.c, obfuscated, not served here), handed on to
// OkHttp: a() posts the request's form values url-encoded with its headers, synchronously. On a
// success status the body goes to the request's output stream and the listener hears b_2.a; on an
// error status the request's f and g get the status code and a message, and on an I/O failure g
// gets the message (f stays 0); either way the listener then hears b_2.c.
package c.a.c;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class e_2 implements d_2 {

    private static final OkHttpClient client = new OkHttpClient();

    private final a_2 request;
    private final c_2 listener;

    public e_2(a_2 request, c_2 listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void a() {
        b_2 outcome;
        try {
            outcome = post();
        } catch (IOException e) {
            request.g = String.valueOf(e);
            outcome = b_2.c;
        }
        listener.a(request, outcome);
    }

    private b_2 post() throws IOException {
        final FormBody.Builder form = new FormBody.Builder();
        if (request.params != null) {
            for (Map.Entry<String, f_2> param : request.params.entrySet()) {
                final String value = param.getValue() == null ? null : param.getValue().value;
                form.add(param.getKey(), value == null ? "" : value);
            }
        }
        final Request.Builder builder = new Request.Builder().url(request.url)
                .method(request.method.name(), form.build());
        if (request.m != null) {
            for (Map.Entry<String, String> header : request.m.entrySet()) {
                // OkHttp takes no header without a value; such a header is left out.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                request.f = response.code();
                request.g = "HTTP " + response.code() + " " + response.message();
                return b_2.c;
            }
            final ResponseBody body = response.body();
            if (body != null && request.output != null) {
                request.output.write(body.bytes());
            }
            return b_2.a;
        }
    }
}
