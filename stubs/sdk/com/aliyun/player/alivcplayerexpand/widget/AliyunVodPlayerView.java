// Stand-in for the Aliyun player demo module's AliyunVodPlayerView (not published; the real player decodes natively):
// a view that plays a UrlSource in time and draws nothing. setLocalSource prepares on the next main-looper turn
// (onPrepared), then plays; while playing the position advances with the main looper's clock and is reported to
// OnVideoPlayListener.change every second; at the end onCompletion is called.
// Duration: the "duration" query parameter of the source URL in milliseconds (e.g. .../course.mp4?duration=600000),
// otherwise defaultDurationMs.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnVideoPlayListener;
import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends FrameLayout {
    /** Duration (ms) of a source whose URL names none. */
    public static int defaultDurationMs = 10 * 60 * 1000;
    private static final int TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPlayer.OnPreparedListener mOnPreparedListener;
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private OnVideoPlayListener mVideoPlayListener;
    private String mUri;
    private MediaInfo mMediaInfo;
    private int mPosition;
    private boolean mPlaying;
    private boolean mPlayWhenPrepared;
    private boolean mPausedByStop;
    private long mLastTick;

    private final Runnable mPrepare = new Runnable() {
        @Override
        public void run() {
            String duration = Uri.parse(mUri).getQueryParameter("duration");
            mMediaInfo = new MediaInfo(duration != null ? Integer.parseInt(duration) : defaultDurationMs);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
            if (mPlayWhenPrepared) {
                start();
            }
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            advance();
            if (mVideoPlayListener != null) {
                mVideoPlayListener.change(mPosition);
            }
            if (mPosition >= getDuration()) {
                mPlaying = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            } else {
                mHandler.postDelayed(this, Math.min(TICK_MS, getDuration() - mPosition));
            }
        }
    };

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalSource(UrlSource source) {
        stop();
        mUri = source.getUri();
        mMediaInfo = null;
        mPlayWhenPrepared = true;
        mHandler.post(mPrepare);
    }

    public void setTitleBarCanShow(boolean show) {
        // the stand-in draws no title bar
    }

    public void setControlBarCanShow(boolean show) {
        // the stand-in draws no control bar
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        // the stand-in draws no picture to scale
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPlayListener(OnVideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    /** Duration in ms; 0 until prepared. */
    public int getDuration() {
        return mMediaInfo != null ? mMediaInfo.getDuration() : 0;
    }

    /** Null until prepared. */
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void start() {
        if (mMediaInfo == null) {
            mPlayWhenPrepared = mUri != null;
            return;
        }
        if (mPlaying) {
            return;
        }
        if (mPosition >= getDuration()) {
            mPosition = 0;
        }
        mPlaying = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, Math.min(TICK_MS, getDuration() - mPosition));
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (!mPlaying) {
            return;
        }
        advance();
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    public void stop() {
        pause();
        mHandler.removeCallbacks(mPrepare);
        mPosition = 0;
    }

    /** Position in ms. */
    public void seekTo(int position) {
        advance();
        mPosition = Math.max(0, Math.min(position, getDuration()));
        if (mVideoPlayListener != null) {
            mVideoPlayListener.change(mPosition);
        }
    }

    public void onResume() {
        if (mPausedByStop) {
            mPausedByStop = false;
            start();
        }
    }

    public void onStop() {
        mPausedByStop = mPlaying;
        pause();
    }

    public void onDestroy() {
        stop();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mVideoPlayListener = null;
    }

    private void advance() {
        if (mPlaying) {
            long now = SystemClock.uptimeMillis();
            mPosition = (int) Math.min(getDuration(), mPosition + now - mLastTick);
            mLastTick = now;
        }
    }

    /** The prepared source's media information. */
    public static class MediaInfo {
        private final int duration;

        MediaInfo(int duration) {
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }
    }
}
