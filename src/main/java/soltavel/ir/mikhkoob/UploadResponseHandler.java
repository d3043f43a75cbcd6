/*
 * OkHttp callback that turns an upload reply into a single onUploadResult call. A JSON body whose
 * "status" is 1 reports 1 with its "image" value. Any other status, unparseable JSON or a network
 * failure reports 0 with an empty string.
 */
package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResponseHandler implements okhttp3.Callback {
    final ImageUploader.UploadCallback callback;

    UploadResponseHandler(ImageUploader.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        int result;
        String destination = "";

        String data = response.body().string();
        try {
            JSONObject json = new JSONObject(data);
            // Example: {"status":1,"image":"a.jpg"} reports (1, "a.jpg"), while {"status":2} or a
            // body without "status" reports (0, "").
            if (json.has("status") && json.getInt("status") == 1) {
                result = 1;
                // A missing "image" throws JSONException. Like unparseable JSON, it reports 0.
                destination = json.getString("image");
            } else {
                result = 0;
            }
            // OkHttp runs this callback on a background thread, so any UI work in the callback
            // must be posted to the main thread.
            this.callback.onUploadResult(result, destination);
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            this.callback.onUploadResult(0, "");
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        // Transport failures use the same (0, "") result as a rejected upload, so callers cannot
        // tell the two apart.
        this.callback.onUploadResult(0, "");
    }
}
