/*
 * Opens the home banner's link in whatever app handles ACTION_VIEW when the banner is tapped,
 * reading the address from the owning activity's homeConfig JSON.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeActivity owner;

    HomeBannerClickListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String bannerUrl;
        try {
            // getString throws if the key is missing; the catch logs it and falls back to an empty
            // string.
            bannerUrl = owner.homeConfig.getString("banner_static_url");
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            bannerUrl = "";
        }
        // An empty address, whether configured or from the failure path, starts no intent.
        if (bannerUrl.equals(""))
            return;
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(bannerUrl));
        owner.startActivity(i1);
    }
}
