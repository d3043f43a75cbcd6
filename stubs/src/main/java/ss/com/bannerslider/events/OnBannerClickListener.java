// Stand-in for the banner slider's click listener (ss.com.bannerslider, not served here), as the
// app implements it.
package ss.com.bannerslider.events;

public interface OnBannerClickListener {

    /**
     * A tap on the banner at position (0 for the first).
     */
    void onClick(int position);
}
