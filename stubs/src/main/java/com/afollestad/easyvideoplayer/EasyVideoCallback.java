// Stand-in for EasyVideoPlayer's callback interface (com.afollestad.easyvideoplayer, not served
// here), as the app implements it.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    void onCompletion(EasyVideoPlayer player);

    void onError(EasyVideoPlayer player, Exception e);

    void onBuffering(int percent);

    void onRetry(EasyVideoPlayer player, Uri source);

    void onSubmit(EasyVideoPlayer player, Uri source);
}
