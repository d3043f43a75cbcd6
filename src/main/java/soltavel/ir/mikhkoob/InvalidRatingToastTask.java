/*
 * Runnable that shows a short toast on the rating listener's context saying the entered values are
 * not valid; the listener posts it when the comment is too short.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidRatingToastTask implements Runnable {

    final RatingSubmitClickListener owner;

    InvalidRatingToastTask(RatingSubmitClickListener listener){
        owner = listener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context,"مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
