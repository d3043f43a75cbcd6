/*
 * Opens the video screen's comment dialog on click when the current user has a token.
 */
package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Toast;

class CommentClickListener implements View.OnClickListener {
    final VideoActivity activity;

    CommentClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any token other than the empty string passes; otherwise a short toast asks the user to
        // register first.
        if(!App.currentUser.getToken().equals("")){
            activity.showCommentDialog(activity);
        }else{
            Toast.makeText(activity,"لطفا ابتدا ثبت نام کنید",
                    Toast.LENGTH_SHORT).show();};
    }
}
