/*
 * Binds EmojiKeyBoard's views with ButterKnife, filling its emoji panel, keyboard container,
 * switch button and switch panel fields. Clicks on fl_keyboard_container, fl_switch and ll_photo
 * all call onClickEmpty through debounced listeners. ll_photo is not stored on the target; the
 * binder keeps it only so unbind can remove its listener. unbind clears every field and listener
 * and throws if called twice.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.emoji.EmojiPanel;

public class EmojiKeyBoard_ViewBinding implements Unbinder {
  private EmojiKeyBoard target;

  private View keyboardContainerView;

  private View switchViewPanelView;

  private View photoView;

  public EmojiKeyBoard_ViewBinding(EmojiKeyBoard target) {
    this(target, target);
  }

  /**
   * Every required lookup throws when the id is missing or of the wrong type.
   */
  public EmojiKeyBoard_ViewBinding(final EmojiKeyBoard target, View source) {
    this.target = target;

    target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'mEmojiPanel'", EmojiPanel.class);
    View view = Utils.findRequiredView(source, R.id.fl_keyboard_container, "field 'mLayoutEmojiPanel' and method 'onClickEmpty'");
    target.mLayoutEmojiPanel = Utils.castView(view, R.id.fl_keyboard_container, "field 'mLayoutEmojiPanel'", FrameLayout.class);
    keyboardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch_keyboard, "field 'mBtnSwitch'", ImageButton.class);
    // Stored as a plain View, so no cast is done for this field.
    view = Utils.findRequiredView(source, R.id.fl_switch, "field 'mSwitchViewPanel' and method 'onClickEmpty'");
    target.mSwitchViewPanel = view;
    switchViewPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
    // Bound only for its click, so the error text names the method and no field.
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onClickEmpty'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a repeated unbind fails at the check instead of
    // clearing twice.
    EmojiKeyBoard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiPanel = null;
    target.mLayoutEmojiPanel = null;
    target.mBtnSwitch = null;
    target.mSwitchViewPanel = null;

    keyboardContainerView.setOnClickListener(null);
    keyboardContainerView = null;
    switchViewPanelView.setOnClickListener(null);
    switchViewPanelView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
