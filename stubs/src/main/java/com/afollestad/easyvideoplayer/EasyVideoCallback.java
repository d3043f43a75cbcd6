// Stand-in for EasyVideoPlayer's callback interface (com.afollestad.easyvideoplayer, not served
// here), under the name the app implements. What each method reports in this stand-in:
//   a(player)            playback started        b(player)            playback paused
//   c(player)            preparing the source    d(player)            source prepared
//   e(player)            playback completed      a(player, e)         the source failed
//   a(percent)           buffering progress      a(player, source)    retry asked for source
//   b(player, source)    submit asked for source
package com.afollestad.easyvideoplayer;

import android.net.Uri;

public interface a_2 {

    void a(EasyVideoPlayer player);

    void b(EasyVideoPlayer player);

    void c(EasyVideoPlayer player);

    void d(EasyVideoPlayer player);

    void e(EasyVideoPlayer player);

    void a(EasyVideoPlayer player, Exception e);

    void a(int percent);

    void a(EasyVideoPlayer player, Uri source);

    void b(EasyVideoPlayer player, Uri source);
}
