package soltavel.ir.mikhkoob;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseRunnable implements Runnable {
    final ResponseListener outer;
    final JSONObject response;

    ResponseRunnable(ResponseListener outer, JSONObject response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // A positive status closes the comment dialog; every status shows the server message,
            // and the button is re-enabled even when parsing fails or the request fails (null).
            if (response != null && response.getInt("status") > 0) {
                VideoActivity.commentDialog.dismiss();
            }
            if (response != null) Toast.makeText(outer.listener.context, response.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
        outer.listener.submitButton.setEnabled(true);
    }
}
