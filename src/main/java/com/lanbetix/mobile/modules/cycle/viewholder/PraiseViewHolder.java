/*
 * Shows the likes line under a feed item. The item is cast to SimpleCyclePraiseContainer, its
 * prebuilt likes text is shown or hidden, and the divider appears only when the item has both
 * likes and comments.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.SimpleCyclePraiseContainer;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.utils.EmptyClickAndLongClick;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.span.TextMovementMethod;

import timber.log.Timber;

public class PraiseViewHolder extends BaseViewHolder {

    /**
     * 横线
     */
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * 点赞内容
     */
    @BindView(R.id.tv_praise)
    TextView tvPraiseContent;

    public PraiseViewHolder(View itemView) {
        super(itemView);
        // The views must be bound here, before the text view setup below uses them.
        ButterKnife.bind(this, itemView);


        //设置点在连接上的选择器
        tvPraiseContent.setMovementMethod(new TextMovementMethod());
        // 设置点击后的颜色为透明，否则会一直出现高亮
        tvPraiseContent.setHighlightColor(Color.TRANSPARENT);

        EmptyClickAndLongClick emptyClickAndLongClick = new EmptyClickAndLongClick();
        // One listener instance handles both click and long click on the likes text.
        tvPraiseContent.setOnClickListener(emptyClickAndLongClick);
        tvPraiseContent.setOnLongClickListener(emptyClickAndLongClick);
    }

    @Override
    public void bindView(ViewData viewData) {
        // Any other ViewData type makes this cast throw ClassCastException.
        SimpleCyclePraiseContainer data = (SimpleCyclePraiseContainer) viewData;
        Spannable praiseSpannable = data.getPraiseSpannable();
        boolean praiseEmpty;

        if (TextUtils.isEmpty(praiseSpannable)) {
            tvPraiseContent.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled holder shows no likes from an
            // earlier item.
            tvPraiseContent.setText(null);
            praiseEmpty = true;
        } else {
            tvPraiseContent.setVisibility(View.VISIBLE);
            tvPraiseContent.setText(praiseSpannable);
            praiseEmpty = false;
        }

        // praiseEmpty drives both this log and the divider below: likes with two comments show the
        // divider, while no likes hide it whatever the comment count.
        Timber.tag(TAG).e("bindView： praiseEmpty[%b]", praiseEmpty);

        //如果有点赞且有评论，显示下划线
        viewLine.setVisibility(praiseEmpty || AppUtils.sizeOf(data.getCycleDynamic().getCommentList()) == 0
                ? View.GONE : View.VISIBLE);
    }
}
