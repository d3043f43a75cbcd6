// Stand-in for the banner slider's click listener (ss.com.bannerslider, not served here), under
// the name the app implements.
package ss.com.bannerslider.a;

public interface a_2 {

    /**
     * A tap on the banner at position (0 for the first).
     */
    void a(int position);
}
