// Stand-in for imageviewer (com.github.iielse.imageviewer.widgets.video.ExoVideoView2): the viewer's video page, a
// surface the ImageLoader fills.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class ExoVideoView2 extends TextureView {
    public ExoVideoView2(Context context) {
        super(context);
    }

    public ExoVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
