/*
 * Receives the JSON reply to a comment submission and moves its handling onto the UI thread by
 * posting a ResponseRunnable through the submitting activity.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONObject;

class ResponseListener implements ApiClient.JsonCallback {
    final SubmitCommentClickListener listener;

    ResponseListener(SubmitCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        listener.activity.runOnUiThread(new ResponseRunnable(this, response));
    }
}
