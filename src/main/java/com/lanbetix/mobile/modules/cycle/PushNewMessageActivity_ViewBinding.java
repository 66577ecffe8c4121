/*
 * Binds the push-new-message screen's views to the activity. The emoji keyboard, text input, image
 * watcher and photo list are looked up in the given root view and stored in the activity's fields.
 * The camera and album icons are wired to the activity's click methods through debouncing
 * listeners. Every lookup is required, so the constructor fails if the layout lacks one of these
 * ids. unbind clears the four fields, detaches both listeners and may run only once.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard;

public class PushNewMessageActivity_ViewBinding implements Unbinder {
    private PushNewMessageActivity target;

    /**
     * Kept so unbind can remove the camera listener, since the anonymous listener holds the
     * activity captured as target.
     */
    private View cameraView;

    private View albumView;

    public PushNewMessageActivity_ViewBinding(PushNewMessageActivity target) {
        // Searches from the window's decor view, so an id anywhere in the activity's content is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public PushNewMessageActivity_ViewBinding(final PushNewMessageActivity target, View source) {
        this.target = target;

        View view;
      target.mEmojiKeyBoard = Utils.findRequiredViewAsType(source, R.id.keyBoard, "field 'mEmojiKeyBoard'", EmojiKeyBoard.class);
      target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
      target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_photos, "field 'mRecyclerView'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
      cameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickCamera();
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClickAlbum'");
      albumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickAlbum();
        }
      });
    }

    @Override
    public void unbind() {
        PushNewMessageActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.mEmojiKeyBoard = null;
                target.mEditText = null;
                target.mImageWatcher = null;
                target.mRecyclerView = null;

    // Listeners are detached as well as the fields being cleared, because each listener still
    // references the activity through its captured target.
    cameraView.setOnClickListener(null);
    cameraView = null;

    albumView.setOnClickListener(null);
    albumView = null;
  }
}
