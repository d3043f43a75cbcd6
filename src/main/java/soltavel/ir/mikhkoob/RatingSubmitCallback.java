/*
 * Receives the add-comment response, which may be null, and hands it to the owner's NewsActivity
 * UI thread wrapped in a ShowResponseMessageRunnable.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONObject;

class RatingSubmitCallback implements ApiClient.JsonCallback {

    final RatingSubmitClickListener owner;

    RatingSubmitCallback(RatingSubmitClickListener listener){
        owner = listener;
    }

    @Override
    public void onResponse(JSONObject data) {
        owner.activity.runOnUiThread(new ShowResponseMessageRunnable(this, data));
    }

}
