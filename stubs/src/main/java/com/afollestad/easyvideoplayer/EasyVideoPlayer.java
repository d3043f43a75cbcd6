// Stand-in for EasyVideoPlayer (com.afollestad.easyvideoplayer, not served here): a view that is
// a player device in its plainest form. It keeps its source and state and reports to its callback
// as a player does (preparing, then prepared or failed, started when auto play is on, paused); it
// decodes no media.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout {

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, ERROR }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EasyVideoCallback callback;
    private Uri source;
    private boolean autoPlay;
    private State state = State.IDLE;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Preparing is reported at once; being prepared (or failing, for an empty source) follows on
     * the main looper, when auto play also starts playback.
     */
    public void setSource(final Uri source) {
        this.source = source;
        state = State.PREPARING;
        if (callback != null) {
            callback.onPreparing(this);
        }
        // No media is opened, only readiness is posted, so onBuffering, onRetry and onSubmit are
        // never called, unlike the real player.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING || EasyVideoPlayer.this.source != source) {
                    return;
                }
                if (source == null || source.toString().isEmpty()) {
                    state = State.ERROR;
                    if (callback != null) {
                        callback.onError(EasyVideoPlayer.this,
                                new IllegalArgumentException("No video source given."));
                    }
                    return;
                }
                state = State.PREPARED;
                if (callback != null) {
                    callback.onPrepared(EasyVideoPlayer.this);
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    /**
     * Private here and reached only through auto play; the real player has a public start() that
     * plays the media.
     */
    private void start() {
        state = State.PLAYING;
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    /**
     * Pauses playback; only a playing player changes state and reports it.
     */
    public void pause() {
        if (state != State.PLAYING) {
            return;
        }
        state = State.PAUSED;
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public Uri getSource() {
        return source;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }
}
