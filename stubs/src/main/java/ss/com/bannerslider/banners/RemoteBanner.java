// Stand-in for the banner slider's RemoteBanner (ss.com.bannerslider, not served here): a slide
// whose image is at a url.
package ss.com.bannerslider.banners;

public class RemoteBanner extends Banner {

    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
