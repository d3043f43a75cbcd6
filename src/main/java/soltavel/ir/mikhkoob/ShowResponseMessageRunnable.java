/*
 * Handles the server reply to a rating submit. It may close the static comment dialog, shows the
 * reply's message, and then re-enables the owner's submit button.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShowResponseMessageRunnable implements Runnable {

    final RatingSubmitCallback holder;
    final JSONObject response;

    ShowResponseMessageRunnable(final RatingSubmitCallback holder, final JSONObject response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        // A positive status closes NewsActivity.commentDialog. Any non-null response shows its "message"
        // field.
        try {
            if(this.response != null && this.response.getInt("status") > 0)
                NewsActivity.commentDialog.dismiss();
            if (this.response != null)
                Toast.makeText(this.holder.owner.context, this.response.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
        // This sits outside the try, so the button comes back even when status or message is
        // missing or the response is null.
        this.holder.owner.submitButton.setEnabled(true);
    }
}
