/*
 * Sends a comment and star rating for the current video item when the typed text is long enough,
 * disabling the submit button before sending and passing a ResponseListener for the reply.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class SubmitCommentClickListener implements View.OnClickListener {
    final VideoActivity activity;
    final EditText commentInput;
    final Button submitButton;
    final AppCompatRatingBar ratingBar;
    final Context context;

    SubmitCommentClickListener(VideoActivity activity, EditText commentInput,
                               Button submitButton, AppCompatRatingBar ratingBar, Context context) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.submitButton = submitButton;
        this.ratingBar = ratingBar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String message = commentInput.getText().toString();
        // Messages need at least 5 characters; a 4-character comment shows an invalid-value toast
        // instead and leaves the button enabled.
        if (message.length() > 4) {
            submitButton.setEnabled(false);
            // Ids, rating and type are turned into strings by concatenation, so a rating of 3.5 is
            // sent as "3.5" and an id of 12 as "12"; token and user id come from App.currentUser.
            activity.apiClient.addComment( App.currentUser.getToken(),
                                                   App.currentUser.getId()+"",
                                                   activity.news.getId()+"",
                                                    message,
                                                    ratingBar.getRating()+"",
                                                   activity.newsType+"",
                                                   new ResponseListener(this));
        } else {
            ((Activity) context).runOnUiThread(new InvalidValueToastRunnable(this));

        }
    }
}
