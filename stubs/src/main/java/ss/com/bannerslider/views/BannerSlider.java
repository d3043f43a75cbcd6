// Stand-in for the banner slider's BannerSlider view (ss.com.bannerslider, not served here), in
// its plainest working form: a ViewFlipper with one ImageView per banner (images loaded by Glide)
// that turns to the next banner every few seconds and reports a tap on banner i as onClick(i).
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;

public class BannerSlider extends ViewFlipper {

    private static final int INTERVAL_MS = 4000;

    private OnBannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the banners shown with these.
     */
    public void setBanners(List<? extends Banner> newBanners) {
        removeAllBanners();
        for (Banner banner : newBanners) {
            addBanner(banner);
        }
        if (getChildCount() > 1) {
            // Only this timer turns slides. The real slider, built on a ViewPager, also lets the
            // user swipe and shows an indicator.
            startFlipping();
        }
    }

    private void addBanner(Banner banner) {
        final int position = getChildCount();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(banner.getScaleType());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        addView(imageView);
        if (banner instanceof RemoteBanner) {
            // Any banner that is not a RemoteBanner gets an empty ImageView here, whereas the real
            // slider also shows drawable banners.
            Glide.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(imageView);
        }
    }

    /**
     * Removes every banner.
     */
    public void removeAllBanners() {
        stopFlipping();
        removeAllViews();
    }
}
