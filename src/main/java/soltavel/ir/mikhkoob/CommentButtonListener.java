/*
 * Gates the comment dialog on sign-in. A user with a non-empty token gets NewsActivity's comment
 * dialog; anyone else gets a short toast.
 */
package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Toast;

class CommentButtonListener implements View.OnClickListener {
    final NewsActivity activity;

    CommentButtonListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!App.currentUser.getToken().equals("")) {
            this.activity.showCommentDialog(activity);
        } else {
            Toast.makeText(activity, "لطفا ابتدا ثبت نام کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
