/*
 * Handles taps on the third home slider by looking up that slide's link in the owner's homeConfig
 * and opening it with ACTION_VIEW.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

class HomeSlider3ClickListener implements ss.com.bannerslider.events.OnBannerClickListener {
    final HomeActivity owner;

    HomeSlider3ClickListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int position) {
        String sliderUrl;
        try {
            // Slide positions are zero-based but keys are one-based: position 0 reads
            // slider_url_3_1, position 2 reads slider_url_3_3.
            sliderUrl = owner.homeConfig.getString("slider_url_3_" + (position+1));
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            sliderUrl = "";
        }
        // A missing key arrives here as an empty string, so the tap does nothing.
        if (sliderUrl.equals(""))
            return;
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(sliderUrl));
        owner.startActivity(i1);
    }
}
