/*
 * Click handler for an intro page's go image that forwards the tap to the page's OnGoListener.
 */
package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Toast;

class IntroGoClickListener implements View.OnClickListener {
    final IntroPageFragment page;

    IntroGoClickListener(IntroPageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listener != null) {
            page.listener.onGo();
        } else {
            Toast.makeText(page.getContext(), "خطای عملیاتی! لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }
}
