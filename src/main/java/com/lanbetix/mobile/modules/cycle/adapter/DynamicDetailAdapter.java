/*
 * Builds the rows of a detail screen from a list of ViewData items. getItemViewType reads each
 * item's type, onCreateViewHolder turns that type into a holder with its matching layout, and
 * onBindViewHolder passes the item to the holder's bindView. The ImageWatcher given to the
 * constructor is handed to each dynamic holder created. A comment row's icon depends on the type
 * of the item just before it.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.viewholder.detail.BasicViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.detail.CommentViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.detail.DynamicViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.detail.PraiseViewHolder;

public class DynamicDetailAdapter extends DataAdapter<ViewData, BasicViewHolder> {

    /**
     * Shared by every DynamicViewHolder this adapter creates; the Context is used only to build
     * placeholder Views.
     */
    ImageWatcher mImageWatcher;
    Context      mContext;

    public DynamicDetailAdapter(Context context, ImageWatcher imageWatcher) {
        mContext = context;
        mImageWatcher = imageWatcher;
    }

    @Override
    public BasicViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        // The text, one-image and nine-image types share one dynamic layout. Any other value,
        // including VIEW_TYPE_UNKWON for a null item, gets an empty placeholder View.
        switch (viewType) {
            case ViewData.VIEW_TYPE_TEXT:
            case ViewData.VIEW_TYPE_ONE_IMAGE:
            case ViewData.VIEW_TYPE_NINE_IMAGE:
                DynamicViewHolder dynamicViewHolder = new DynamicViewHolder(inflater.inflate(R.layout.cycle_detail_recycle_dynamic_item, parent, false));
                // The watcher is attached once at creation, so recycled dynamic holders keep it
                // across rebinds.
                dynamicViewHolder.setImageWatcher(mImageWatcher);
                return dynamicViewHolder;
            case ViewData.VIEW_TYPE_PRAISE:
                return new PraiseViewHolder(inflater.inflate(R.layout.cycle_detail_recycle_praise_item, parent, false));
            case ViewData.VIEW_TYPE_COMMENT:
                return new CommentViewHolder(inflater.inflate(R.layout.cycle_detail_recycle_comment_item, parent, false));
            default:
                // A bare View has no layout, so the placeholder row shows nothing.
                return new BasicViewHolder(new View(mContext));
        }
    }

    @Override
    public int getItemViewType(int position) {
        ViewData data = getItem(position);
        // A null item maps to VIEW_TYPE_UNKWON, which falls to the empty placeholder holder.
        return data == null ? ViewData.VIEW_TYPE_UNKWON : data.getViewType();
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        ViewData data = getItem(position);
        holder.bindView(data);
        // The icon visibility is set after bindView, so it is the last setting applied to the icon
        // during binding.
        if (holder instanceof CommentViewHolder) {
            //连续的评论只在第一条显示图标
            ViewData lastData = getItem(position - 1);
            // Example: for items [dynamic, praise, comment, comment], position 2 shows the icon
            // because position 1 is a praise, and position 3 hides it because position 2 is a
            // comment.
            boolean show = lastData.getViewType() != ViewData.VIEW_TYPE_COMMENT;
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            commentHolder.ivMessageIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
