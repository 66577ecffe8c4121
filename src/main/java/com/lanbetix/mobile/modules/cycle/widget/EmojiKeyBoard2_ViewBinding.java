/*
 * Binds EmojiKeyBoard2's views with ButterKnife: the constructor looks up each view by id inside
 * the source view and stores it in the target's fields. It also attaches click handlers that call
 * onEmptyClick for layout_emoji_panel and onClickSend for tv_send. unbind clears those fields and
 * listeners and can run only once.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.emoji.EmojiPanel2;

public class EmojiKeyBoard2_ViewBinding implements Unbinder {
  private EmojiKeyBoard2 target;

  private View layoutEmojiPanelView;

  private View sendView;

  /**
   * Uses the target itself as the root to search, as the keyboard inflates its layout into itself.
   */
  public EmojiKeyBoard2_ViewBinding(EmojiKeyBoard2 target) {
    this(target, target);
  }

  public EmojiKeyBoard2_ViewBinding(final EmojiKeyBoard2 target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    target.mInputPanel = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'mInputPanel'", ViewGroup.class);
    target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", EmojiPanel2.class);
    // The required lookups throw if the id is absent or the view has the wrong type, so the layout
    // must contain every bound id.
    View view = Utils.findRequiredView(source, R.id.layout_emoji_panel, "field 'mLayoutEmojiPanel' and method 'onEmptyClick'");
    target.mLayoutEmojiPanel = Utils.castView(view, R.id.layout_emoji_panel, "field 'mLayoutEmojiPanel'", ViewGroup.class);
    layoutEmojiPanelView = view;
    // Debounced listeners drop rapid repeat clicks before the target's method is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClickSend'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    EmojiKeyBoard2 target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mIvSwitch = null;
    target.mInputPanel = null;
    target.mEmojiPanel = null;
    target.mLayoutEmojiPanel = null;
    target.mTvSend = null;

    // Listeners are removed so the views no longer refer back to the keyboard after unbinding.
    layoutEmojiPanelView.setOnClickListener(null);
    layoutEmojiPanelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
