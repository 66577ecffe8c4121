/*
 * Base frame for the pull-to-extend headers. The constructor asks the subclass for its content
 * view, adds it at full width and passes it to bindView. setState then records each new state and
 * calls the matching on* hook once per change.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-extend headers: holds the content view the subclass creates and turns
 * state changes into the on* callbacks.
 */
public abstract class ExtendLayout extends FrameLayout implements IExtendLayout {

    /**
     * Starts as NONE, so calling setState(NONE) before any other state does nothing.
     */
    private State mState = State.NONE;

    public ExtendLayout(Context context) {
        this(context, null);
    }

    public ExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the constructor, before a subclass's own field initializers.
        // createLoadingView and bindView therefore cannot rely on those fields.
        View content = createLoadingView(context, attrs);
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // bindView receives null when no content view was created.
        bindView(content);
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    protected abstract void bindView(View headerView);

    /**
     * Distance at which the whole list shows.
     */
    public abstract int getListSize();

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setState(State state) {
        // Setting the current state again is ignored, so each hook runs only on an actual change.
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case startShowList:
                onPullToRefresh();
                break;
            case beyondListHeight:
                onReleaseToRefresh();
                break;
            case arrivedListHeight:
                onArrivedListHeight();
                break;
            // NONE and any other unlisted state only update mState.
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onArrivedListHeight() {
    }
}
