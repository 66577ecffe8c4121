// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), which no registry here serves:
// a player view on Android's MediaPlayer drawing into a TextureView. It inflates getLayoutId() and takes its widgets
// from the ids start, surface_container, thumb, layout_top, layout_bottom, bottom_progressbar, loading, lock_screen,
// title, fullscreen and back; widgets the layout lacks are made here. The start button plays and pauses; with
// touch enabled a horizontal drag seeks. The changeUiTo* steps show and hide the widgets by state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import moe.codeest.enviews.ENDownloadView;

import java.io.IOException;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * The library also has CURRENT_STATE_PLAYING_BUFFERING_START (3), which this stub lacks:
     * buffering here keeps the state at PLAYING and changes only the widgets.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected View mBottomContainer;
    protected View mTopContainer;
    protected View mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected View mThumbImageViewLayout;
    protected View mLockScreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;

    private ViewGroup mSurfaceContainer;
    private TextView mTitleTextView;
    private ImageView mFullscreenButton;
    private ImageView mBackButton;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mUrl;
    private boolean mIsTouchWiget;
    private GestureDetector mGestureDetector;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns 0 in this stub, so nothing is inflated and every widget is made in code unless a
     * subclass gives a layout; the library returns its standard video layout.
     */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mSurfaceContainer = find("surface_container", () -> new FrameLayout(context), 0);
        mThumbImageViewLayout = find("thumb", () -> new FrameLayout(context), 0);
        mTopContainer = find("layout_top", () -> new LinearLayout(context), Gravity.TOP);
        mBottomContainer = find("layout_bottom", () -> new LinearLayout(context), Gravity.BOTTOM);
        mBottomProgressBar = find("bottom_progressbar",
                () -> new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), Gravity.BOTTOM);
        mLoadingProgressBar = find("loading", () -> new ENDownloadView(context), Gravity.CENTER);
        mStartButton = find("start", () -> new ImageView(context), Gravity.CENTER);
        mLockScreen = find("lock_screen", () -> new ImageView(context), Gravity.CENTER_VERTICAL);
        mTitleTextView = find("title", () -> new TextView(context), Gravity.TOP);
        mFullscreenButton = find("fullscreen", () -> new ImageView(context), Gravity.BOTTOM | Gravity.END);
        mBackButton = find("back", () -> new ImageView(context), Gravity.TOP | Gravity.START);

        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mSurfaceContainer.addView(textureView, new LayoutParams(-1, -1, Gravity.CENTER));
        mStartButton.setOnClickListener(v -> clickStart());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only a mostly horizontal drag while playing seeks here, applied at once as the
                // finger moves; the library also sets volume and brightness on vertical drags.
                if (!mIsTouchWiget || mMediaPlayer == null || mCurrentState != CURRENT_STATE_PLAYING
                        || Math.abs(distanceX) < Math.abs(distanceY) || getWidth() == 0) {
                    return false;
                }
                int duration = mMediaPlayer.getDuration();
                int target = (int) (mMediaPlayer.getCurrentPosition() - distanceX / getWidth() * duration);
                mMediaPlayer.seekTo(Math.max(0, Math.min(duration, target)));
                return true;
            }
        });
        changeUiToNormal();
    }

    private interface Maker<T extends View> {
        T make();
    }

    /** The layout's view with that id name, else a new one added over the player. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName, Maker<T> maker, int gravity) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (view == null) {
            view = maker.make();
            boolean fill = gravity == 0;
            boolean fullWidth = fill || gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
            addView(view, fill ? 0 : getChildCount(), new LayoutParams(fullWidth ? -1 : -2, fill ? -1 : -2, gravity));
        }
        return (T) view;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Here cacheWithPlay is ignored, unlike the library, which can cache the stream while it
     * plays; the URL is only stored until startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        releasePlayer();
        GSYVideoManager.register(this);
        // Each start makes a fresh Android MediaPlayer here, while the library plays through the
        // player held by its shared GSYVideoManager.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
                changeUiToPlayingBufferingClear();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING) {
                changeUiToPlayingClear();
            }
            return false;
        });
        mMediaPlayer.setOnCompletionListener(mp -> setStateAndUi(CURRENT_STATE_AUTO_COMPLETE));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setStateAndUi(CURRENT_STATE_ERROR);
            return true;
        });
        try {
            mMediaPlayer.setDataSource(mUrl);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            setStateAndUi(CURRENT_STATE_PREPAREING);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and frees the MediaPlayer; the player goes back to its normal state. */
    public void release() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingClear();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseClear();
                break;
            case CURRENT_STATE_ERROR:
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mStartButton, VISIBLE);
                updateStartImage();
                break;
            default:
                changeUiToNormal();
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Empty in this stub, so the start button's image never follows the state; the library's
     * version switches it between its play and pause looks.
     */
    protected void updateStartImage() {
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    protected void changeUiToPauseClear() {
        hideAllWidget();
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingClear() {
        hideAllWidget();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }
}
