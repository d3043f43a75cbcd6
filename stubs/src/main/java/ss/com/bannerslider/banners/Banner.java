// Stand-in for the banner slider's Banner (ss.com.bannerslider, not served here): one slide and
// how its image is scaled.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
