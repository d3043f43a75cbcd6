// Stand-in for HtmlHttpImageGetter (org.sufficientlysecure.htmltextview, not served here): an
// Html.ImageGetter that fetches each <img> over HTTP (handed on to Glide) and shows it in the
// TextView once it has arrived; until then the image takes no room.
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.net.URI;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;
    private boolean compressImage;

    /**
     * baseUrl (may be null) resolves relative image sources; matchParentWidth scales each image
     * to the TextView's width.
     */
    public HtmlHttpImageGetter(TextView container, String baseUrl, boolean matchParentWidth) {
        this.container = container;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    /**
     * compressImage asks for images no wider than the TextView instead of at full size.
     */
    public void enableCompressImage(boolean compressImage) {
        this.compressImage = compressImage;
    }

    @Override
    public Drawable getDrawable(String source) {
        final ImageDrawable drawable = new ImageDrawable();
        if (source == null) {
            return drawable;
        }
        final String url = baseUrl == null ? source : URI.create(baseUrl).resolve(source).toString();
        final int width = compressImage && container.getWidth() > 0
                ? container.getWidth() : Target.SIZE_ORIGINAL;
        // Glide fetches and caches the image here, where the real getter downloads it over HTTP
        // itself on a background task.
        Glide.with(container.getContext()).load(url)
                .into(new SimpleTarget<Drawable>(width, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        drawable.show(resource, scaledWidth(resource), scaledHeight(resource));
                        // Setting the same text again lays it out with the image's new size.
                        container.setText(container.getText());
                    }
                });
        return drawable;
    }

    private float scale(Drawable image) {
        if (matchParentWidth && container.getWidth() > 0 && image.getIntrinsicWidth() > 0) {
            return (float) container.getWidth() / image.getIntrinsicWidth();
        }
        return 1f;
    }

    private int scaledWidth(Drawable image) {
        return Math.round(Math.max(image.getIntrinsicWidth(), 0) * scale(image));
    }

    private int scaledHeight(Drawable image) {
        return Math.round(Math.max(image.getIntrinsicHeight(), 0) * scale(image));
    }

    /**
     * Stands in the text for an image until it has arrived, then draws it.
     */
    private static final class ImageDrawable extends Drawable {
        private Drawable image;

        void show(Drawable image, int width, int height) {
            this.image = image;
            image.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
