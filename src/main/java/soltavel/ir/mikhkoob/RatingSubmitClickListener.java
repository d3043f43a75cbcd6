/*
 * Submit handler for the comment and rating form on NewsActivity. On click it checks the comment
 * length, then sends the comment with the current user, the news item, the rating and the page
 * type through the activity's client, and RatingSubmitCallback handles the reply. A short comment
 * only produces an error toast.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class RatingSubmitClickListener implements View.OnClickListener {

    final NewsActivity activity;
    final EditText commentText;
    final Button submitButton;
    final AppCompatRatingBar ratingBar;
    final Context context;

    RatingSubmitClickListener(NewsActivity newsActivity, EditText comment, Button submit, AppCompatRatingBar rating, Context context){
        activity = newsActivity;
        commentText = comment;
        submitButton = submit;
        ratingBar = rating;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String text = commentText.getText().toString();
        // The comment needs at least five characters: for example, 'good' (4) is rejected and
        // 'great' (5) is sent.
        if (commentText.length() > 4) {
            // Disabling the button before the request blocks repeat submissions while it is in
            // flight.
            submitButton.setEnabled(false);
            // All ids, the rating and the type are sent as strings, and App.currentUser must be
            // non-null here.
            activity.client.addComment(App.currentUser.getToken(), (App.currentUser.getId() + ""), (activity.news.getId() + ""),
                    text, (ratingBar.getRating() + ""), (activity.type + ""), new RatingSubmitCallback(this));
        } else {
            ((Activity)context).runOnUiThread(
                    new InvalidRatingToastTask(this)
            );
        }
    }
}
