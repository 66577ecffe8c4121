/*
 * Binds three views of DynamicDetailActivity by id and releases them in unbind.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // With no source view given, ids are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a view of the wrong type fails here instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
    target.mEmojiKeyBoard = Utils.findRequiredViewAsType(source, R.id.keyBoard, "field 'mEmojiKeyBoard'", EmojiKeyBoard2.class);
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // unbind works only once, and a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mImageWatcher = null;
    target.mEmojiKeyBoard = null;
  }
}
