/*
 * Renders one comment as a single text row and turns touches on it into events. makeView builds
 * the row in code and the constructor wires its listeners, while bindView only sets the text. A
 * tap either offers deletion to the comment's own replier or posts a CommentStartEvent to start a
 * reply. A long press tints the row and opens a popup menu whose choices come back through
 * onItemClickCopy and onItemClickDelete, and onDismiss restores the original background. Deletions
 * and reply starts leave the holder only as EventBus posts.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.CommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.link.QMUILinkTouchMovementMethod;
import com.lanbetix.mobile.widget.view.CircleTouchSpanFixTextView;

import org.greenrobot.eventbus.EventBus;

import support.v7.widget.OnLongTouchPointListener2;

public class CommentViewHolder extends BaseViewHolder implements OnItemClickPopupMenuListener, View.OnClickListener, View.OnLongClickListener, OnLongTouchPointListener2.OnLongClickRawPointListener {

    TextView textComment;

    public CommentViewHolder(Context context) {
        super(makeView(context));

        // makeView always returns a TextView, so this cast of itemView holds.
        textComment = (TextView) itemView;
        // Registers this holder with OnLongTouchPointListener2 as its popup-menu listener.
        OnLongTouchPointListener2.setPopupMenuListener(textComment, this);
        textComment.setOnClickListener(this);

        // Runs after makeView's setMovementMethodDefault, so this link-aware movement method is
        // the one the view keeps for taps on spans.
        textComment.setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        // Pressed links are highlighted in the same color that a long press uses for the row
        // background.
        textComment.setHighlightColor(ContextCompat.getColor(itemView.getContext(), R.color.color_CCD0D9));
    }

    @Override
    public void onItemClickCopy(int position) {
        ICycleComment cycleComment = getItemData();
        if (cycleComment != null) {
            // Copies getCommentContent rather than the getContent text that bindView displays.
            addContentToClipboard(cycleComment.getCommentContent().toString());
        }
    }

    @Override
    public void onItemClickDelete(int position) {
        ICycleComment cycleComment = getItemData();
        CycleDeleteEvent event = new CycleDeleteEvent();
        // The event carries only the comment object, and whichever subscriber handles
        // CycleDeleteEvent performs the removal.
        event.comment = cycleComment;

        EventBus.getDefault().post(event);
    }

    @Override
    public void onDismiss() {
        // Undoes the tint that both onLongClick variants apply.
        textComment.setBackgroundResource(R.drawable.cycle_main_comment_bg);
    }

    @Override
    public void onLongClick(View self, int x, int y) {
        ICycleComment cycleComment = getItemData();
        if (cycleComment == null) {
            return;
        }
        // Keeps the pressed row tinted until the menu's onDismiss resets it.
        textComment.setBackgroundResource(R.color.color_CCD0D9);

        // TextUtils.equals is null-safe and treats two nulls as equal, so a missing replier id
        // matches a missing user number; the result is passed to the menu as isAuthor.
        boolean isAuthor = TextUtils.equals(cycleComment.getReplierId(), UserBusiness.getInstance().getUserInfo().getUserNo());
        // Unlike onLongClick(View), this path forwards the x/y press point to showPopupMenu2.
        showPopupMenu2(self.getContext(), this, self, isAuthor, x, y);
    }

    @Override
    public boolean onLongClick(View v) {
        ICycleComment cycleComment = getItemData();
        if (cycleComment == null) {
            // Returning false leaves the long press unconsumed when the row has no data.
            return false;
        }
        textComment.setBackgroundResource(R.color.color_CCD0D9);

        boolean isAuthor = TextUtils.equals(cycleComment.getReplierId(), UserBusiness.getInstance().getUserInfo().getUserNo());
        showPopupMenu(v.getContext(), this, v, isAuthor);
        // Returning true consumes the long press, so the system does not also deliver a click to
        // onClick.
        return true;
    }

    @Override
    public void onClick(View v) {
        ICycleComment mCycleComment = getItemData();
        if (mCycleComment == null) {
            return;
        }

        // On the user's own comment a tap offers deletion; on anyone else's comment it starts a
        // reply.
        if (TextUtils.equals(mCycleComment.getReplierId(), UserBusiness.getInstance().getUserInfo().getUserNo())) {
            new BottomSelectDialog(itemView.getContext())
                    .setItems(itemView.getResources().getString(R.string.cycle_delete))
                    .setLastText(itemView.getResources().getString(R.string.cancel))
                    .setItemTextColor(itemView.getResources().getColor(R.color.color_FF6956))
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The dialog is closed before any event is posted.
                            d.dismiss();
                            // Index 0 is the only entry passed to setItems, which is the delete
                            // text.
                            if (which == 0) {
                                CycleDeleteEvent event = new CycleDeleteEvent();
                                event.comment = mCycleComment;

                                EventBus.getDefault().post(event);
                            }

                        }
                    })
                    .show();
        } else {
            CommentStartEvent event = new CommentStartEvent();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's position
            // is pending or the holder is detached.
            event.position = getAdapterPosition();
            event.anchor = itemView;
            // For a replier named "Ann" the hint becomes the reply string followed by "Ann:".
            event.hint = v.getResources().getString(R.string.cycle_reply) + mCycleComment.getReplierName() + ":";
            event.cycleComment = mCycleComment;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void bindView(ViewData data) {
        // Throws ClassCastException if the adapter binds any other kind of ViewData.
        final ICycleComment cycleComment = (ICycleComment) data;

        textComment.setText(cycleComment.getContent());
    }

    public static TextView makeView(Context context) {
        CircleTouchSpanFixTextView textView = new CircleTouchSpanFixTextView(context);
        textView.setMovementMethodDefault();

        textView.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        // Uses COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the dimension,
        // and a dp or sp unit here would scale it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_h5_text_size));

        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        // setPadding takes left, top, right, bottom, so only the left edge gets dp_20, and the
        // top, right and bottom get dp_5.
        textView.setPadding(horizontalPadding, verticalPadding, verticalPadding, verticalPadding);
        textView.setBackgroundResource(R.drawable.cycle_main_comment_bg);

        // RecyclerView.LayoutParams fits a row attached directly to the list; the row spans the
        // full width and its height follows the wrapped text.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The asymmetric margins offset the row, with dp_132 at the start and dp_32 at the end.
        params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dp_132));
        params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.dp_32));

        textView.setLayoutParams(params);

        return textView;
    }
}
