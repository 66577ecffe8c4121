/*
 * Shows a prompt dialog with a title, a content text and left and right buttons, configured
 * through chainable setters that return the fragment. Each setter changes its TextView at once
 * when that view exists. Otherwise it queues a ViewAction, and onViewCreated replays the queue in
 * order once the layout is inflated. The views are null before onViewCreated and again after
 * onDestroyView, so setters called at either time are queued. The title is hidden whenever its
 * text is empty, and button clicks dismiss the dialog unless a no-dismiss listener is installed.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banshenghuo.mobile.widget.R;

import java.util.LinkedList;

public class PromptDialogFragment extends BaseDialogFragment implements IPromptDialog<PromptDialogFragment>, View.OnClickListener {
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * Pending changes in call order, drained only in onViewCreated. Order matters because a text
     * action and a listener action for the same button are queued back to back.
     */
    private LinkedList<ViewAction> viewActions = new LinkedList<>();
    /**
     * Index codes pick which TextView a queued action targets; the TYPE codes below pick which
     * change is applied.
     */
    private static final byte VIEW_RIGHT = 1;
    private static final byte VIEW_LEFT = 2;
    private static final byte VIEW_TITLE = 3;
    private static final byte VIEW_CONTENT = 4;

    private static final byte TYPE_VISIBLE = 0;
    private static final byte TYPE_RES = 1;
    private static final byte TYPE_TEXT = 2;
    private static final byte TYPE_LISTENER = 3;
    private static final byte TYPE_COLOR = 4;
    private static final byte TYPE_LISTENER_NO_DISMISS = 5;

    /**
     * One deferred change. The class of obj depends on type: CharSequence or null for TEXT,
     * Integer for RES, COLOR and VISIBLE, and OnDialogClickListener (possibly null) for the two
     * listener types.
     */
    static class ViewAction {
        Object obj;
        byte type;
        byte index;

        public ViewAction(byte index, byte type, Object obj) {
            this.index = index;
            this.type = type;
            this.obj = obj;
        }
    }

    public ViewAction action(byte index, byte type, Object obj) {
        return new ViewAction(index, type, obj);
    }

    public PromptDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_prompt2, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE suppresses the platform dialog title, so only the layout's own title view
        // shows a heading.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        // Default click handling is a plain dismiss; a queued listener action replayed below
        // replaces it for that button.
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        // One listener instance serves both buttons because it keeps no per-view state: alpha
        // drops to 0.6 while pressed and returns to 1.0 on release or cancel.
        View.OnTouchListener onTouchListener = createTouchAlphaAdjustListener(0.6f, 1.0f);
        if (mTvRight != null) {
            mTvRight.setOnTouchListener(onTouchListener);
        }
        if (mTvLeft != null) {
            mTvLeft.setOnTouchListener(onTouchListener);
        }
        // apply the actions queued before the views existed
        while (!viewActions.isEmpty()) {
            ViewAction viewAction = viewActions.removeFirst();
            // An unrecognised index falls back to the title view.
            TextView tv = mTvTitle;
            switch (viewAction.index) {
                case VIEW_TITLE:
                    tv = mTvTitle;
                    break;
                case VIEW_RIGHT:
                    tv = mTvRight;
                    break;
                case VIEW_LEFT:
                    tv = mTvLeft;
                    break;
                case VIEW_CONTENT:
                    tv = mTvContent;
                    break;
            }
            switch (viewAction.type) {
                case TYPE_TEXT:
                    // A null payload clears the text instead of showing the string "null".
                    tv.setText(viewAction.obj == null ? null : viewAction.obj.toString());
                    break;
                case TYPE_RES:
                    tv.setText(((Integer) viewAction.obj).intValue());
                    break;
                case TYPE_COLOR:
                    tv.setTextColor((Integer) viewAction.obj);
                    break;
                case TYPE_VISIBLE:
                    tv.setVisibility((Integer) viewAction.obj);
                    break;
                case TYPE_LISTENER:
                    // Even a null listener is wrapped here, so the button still dismisses on
                    // click.
                    tv.setOnClickListener(generateOnClickListener((OnDialogClickListener) viewAction.obj));
                    break;
                case TYPE_LISTENER_NO_DISMISS:
                    tv.setOnClickListener(generateNoDismissOnClickListener((OnDialogClickListener) viewAction.obj));
                    break;
                default:
                    break;
            }
        }
        // Runs after the replay so the title's visibility follows whatever text it ended up with,
        // including when no title was ever set.
        checkTitleVisible(mTvTitle);
    }

    private static View.OnTouchListener createTouchAlphaAdjustListener(final float touchAlpha, final float originalAlpha) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(originalAlpha);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(touchAlpha);
                    // ACTION_DOWN falls through to this break, so only the pressed alpha is
                    // applied.
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires after the alpha change.
                return false;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Handler for buttons that have no custom listener: a click only closes the dialog.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards to the externally registered listener after the base class has handled the
        // dismissal.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    @Deprecated
    public void show() {
    }

    private void setViewText(TextView view, byte index, CharSequence text) {
        if (view != null) {
            view.setText(text);
        } else {
            // The view is not available yet, so the change is stored and applied in onViewCreated.
            viewActions.add(action(index, TYPE_TEXT, text));
        }
    }

    private void setViewText(TextView view, byte index, int textId) {
        if (view != null) {
            view.setText(textId);
        } else {
            viewActions.add(action(index, TYPE_RES, textId));
        }
    }

    public void setViewText(TextView view, byte index, CharSequence text, OnDialogClickListener listener) {
        if (view != null) {
            view.setText(text);
            // With a null listener on a live view the existing handler, by default a plain
            // dismiss, is kept. In the queued branch a null listener is still queued and later
            // becomes a dismiss-only handler, so the two paths end up the same.
            if (listener != null) {
                view.setOnClickListener(generateOnClickListener(listener));
            }
        } else {
            viewActions.add(action(index, TYPE_TEXT, text));
            viewActions.add(action(index, TYPE_LISTENER, listener));
        }
    }

    public void setViewText(TextView view, byte index, int textId, OnDialogClickListener listener) {
        if (view != null) {
            view.setText(textId);
            // Unlike the CharSequence overload, a null listener here replaces the current handler
            // with a dismiss-only one.
            view.setOnClickListener(generateOnClickListener(listener));
        } else {
            viewActions.add(action(index, TYPE_RES, textId));
            viewActions.add(action(index, TYPE_LISTENER, listener));
        }
    }

    public void setViewTextColor(TextView view, byte index, int color) {
        if (view != null) {
            view.setTextColor(color);
        } else {
            viewActions.add(action(index, TYPE_COLOR, color));
        }
    }

    public void setViewVisible(View view, byte index, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        } else {
            viewActions.add(action(index, TYPE_VISIBLE, visible));
        }
    }

    @Override
    public void setTitle(int titleId) {
        setDialogTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Converting to String drops any styling spans in the title.
        setDialogTitle(title == null ? null : title.toString());
    }

    @Override
    public void setTextMedium() {
    }

    @Override
    public PromptDialogFragment setDialogTitle(String title) {
        setViewText(mTvTitle, VIEW_TITLE, title);
        // The visibility check is done only for a live view; a queued title is checked at the end
        // of onViewCreated.
        if (mTvTitle != null) {
            checkTitleVisible(mTvTitle);
        }
        return this;
    }

    @Override
    public PromptDialogFragment setDialogTitle(int resourceId) {
        setViewText(mTvTitle, VIEW_TITLE, resourceId);
        if (mTvTitle != null) {
            checkTitleVisible(mTvTitle);
        }
        return this;
    }

    private void checkTitleVisible(TextView textView) {
        // Empty covers both null and zero-length text, and either one hides the title entirely.
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PromptDialogFragment setContent(CharSequence content) {
        setViewText(mTvContent, VIEW_CONTENT, content);
        return this;
    }

    @Override
    public PromptDialogFragment setContent(int contentId) {
        setViewText(mTvContent, VIEW_CONTENT, contentId);
        return this;
    }

    @Override
    public PromptDialogFragment setLeftButtonVisible(int visibility) {
        setViewVisible(mTvLeft, VIEW_LEFT, visibility);
        return this;
    }

    @Override
    public PromptDialogFragment setRightButtonVisible(int visibility) {
        setViewVisible(mTvRight, VIEW_RIGHT, visibility);
        return this;
    }

    @Override
    public PromptDialogFragment setRightButton(String text, OnDialogClickListener listener) {
        setViewText(mTvRight, VIEW_RIGHT, text, listener);
        return this;
    }

    @Override
    public PromptDialogFragment setRightButton(int textId, OnDialogClickListener listener) {
        setViewText(mTvRight, VIEW_RIGHT, textId, listener);
        return this;
    }

    @Override
    public PromptDialogFragment setRightTextColor(int color) {
        setViewTextColor(mTvRight, VIEW_RIGHT, color);
        return this;
    }

    @Override
    public PromptDialogFragment setLeftButton(String text, OnDialogClickListener listener) {
        setViewText(mTvLeft, VIEW_LEFT, text, listener);
        return this;
    }

    @Override
    public PromptDialogFragment setLeftTextColor(int color) {
        setViewTextColor(mTvLeft, VIEW_LEFT, color);
        return this;
    }

    @Override
    public PromptDialogFragment setLeftButton(int textId, OnDialogClickListener listener) {
        setViewText(mTvLeft, VIEW_LEFT, textId, listener);
        return this;
    }

    private View.OnClickListener generateOnClickListener(final OnDialogClickListener listener) {
        return view -> {
            // The dismiss is requested before the callback runs, so the callback cannot stop the
            // dialog from closing.
            dismiss();
            if (listener != null) {
                listener.onClick(PromptDialogFragment.this, view);
            }
        };
    }

    /**
     * Used for buttons that should stay open; the callback must call dismiss itself if the dialog
     * should close.
     */
    private View.OnClickListener generateNoDismissOnClickListener(final OnDialogClickListener listener) {
        return view -> {
            if (listener != null) {
                listener.onClick(PromptDialogFragment.this, view);
            }
        };
    }
    @Override
    public PromptDialogFragment setCenterButtonVisible(int visibility) {
        // A centre button is the right button shown on its own: the right button gets the
        // requested visibility and the left button is always hidden.
        setRightButtonVisible(visibility);
        setLeftButtonVisible(View.GONE);
        return this;
    }

    @Override
    public PromptDialogFragment setNeutralButtonNotDismiss(int id, OnDialogClickListener listener) {
        // Calls the view directly instead of going through setViewText because this path needs the
        // no-dismiss listener type. The resource text and the listener are queued as a pair so
        // they replay in that order.
        if (mTvRight != null) {
            mTvRight.setText(id);
            mTvRight.setOnClickListener(generateNoDismissOnClickListener(listener));
        } else {
            viewActions.add(action(VIEW_RIGHT, TYPE_RES, id));
            viewActions.add(action(VIEW_RIGHT, TYPE_LISTENER_NO_DISMISS, listener));
        }
        return this;
    }

    @Override
    public PromptDialogFragment setCenterButton(String text, OnDialogClickListener listener) {
        // Both calls either apply at once or queue, so hiding the left button and configuring the
        // right one take effect together.
        setLeftButtonVisible(View.GONE);
        setRightButton(text, listener);
        return this;
    }

    /**
     * Optional external dismiss callback, invoked from onDismiss; a null value means nothing is
     * forwarded.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    @Override
    public PromptDialogFragment setCenterButton(int id, OnDialogClickListener listener) {
        setLeftButtonVisible(View.GONE);
        setRightButton(id, listener);
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references makes later setter calls queue their changes again, and that
        // queue is replayed if the view is created anew.
        mTvLeft = null;
        mTvRight = null;
        mTvTitle = null;
        mTvContent = null;
    }
}
