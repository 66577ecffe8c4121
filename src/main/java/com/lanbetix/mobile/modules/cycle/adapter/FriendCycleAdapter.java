/*
 * Feeds a RecyclerView from a list of ViewData items. It maps each item's view type to its own
 * holder class and layout, then binds by passing the item to the holder's bindView. setData swaps
 * in the caller's list, and addData appends to whichever list is current. Every holder created
 * gets a reference back to this adapter through setCycleAdapter. The one-image and nine-image
 * holders share the ImageWatcher given to the constructor.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.viewholder.AbnormalViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.BaseViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.CommentViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.NativeAppViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.NewMessageViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.NineImageViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.OneImageViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.PraiseViewHolder;
import com.lanbetix.mobile.modules.cycle.viewholder.TextViewHolder;
import com.lanbetix.mobile.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendCycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts as an empty ArrayList, so addData and getItemCount work before any setData call.
     * After setData, this field refers to the caller's own list object, so later addData calls
     * write into that list.
     */
    List<ViewData> mDynamicList = new ArrayList<>();
    Context mContext;
    LayoutInflater mInflater;
    ImageWatcher mImageWatcher;

    static final boolean DEBUG = false;

    public FriendCycleAdapter(ImageWatcher imageWatcher, Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        mImageWatcher = imageWatcher;
    }

    public void setData(List<ViewData> list) {
        // No notify call is made here, so the RecyclerView sees the new list only when the caller
        // triggers a refresh.
        mDynamicList = list;
    }

    public void addData(List<ViewData> list) {
        // Appends in place without notifying; the caller must trigger the refresh.
        mDynamicList.addAll(list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.currentTimeMillis();
        BaseViewHolder holder;
        switch (viewType) {
            case ViewData.VIEW_TYPE_TEXT:
                holder = new TextViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_only_text_item, parent, false));
                break;
            case ViewData.VIEW_TYPE_ONE_IMAGE:
                OneImageViewHolder oneImageViewHolder = new OneImageViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_one_image_item, parent, false));
                oneImageViewHolder.setImageWatcher(mImageWatcher);
                holder = oneImageViewHolder;
                break;
            case ViewData.VIEW_TYPE_NINE_IMAGE:
                NineImageViewHolder nineImageViewHolder = new NineImageViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_nine_images_item2, parent, false));
                nineImageViewHolder.setImageWatcher(mImageWatcher);
                holder = nineImageViewHolder;
                break;
            case ViewData.VIEW_TYPE_NEW_MESSAGE:
                holder = new NewMessageViewHolder(mInflater.inflate(R.layout.cycle_main_recycle_new_msg_item, parent, false));
                break;
            case ViewData.VIEW_TYPE_PRAISE:
                holder = new PraiseViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_praise_item, parent, false));
                break;
            case ViewData.VIEW_TYPE_COMMENT:
                // Unlike the other types, this holder is built from the Context alone, with no
                // inflated layout or parent.
                holder = new CommentViewHolder(mContext);
                break;
            case ViewData.VIEW_TYPE_NATIVE_APP:
                holder = new NativeAppViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_native_app_item, parent, false));
                break;
            case ViewData.VIEW_TYPE_ABNORMAL:
                holder = new AbnormalViewHolder(mInflater.inflate(R.layout.cycle_main_recycler_abnormal_item, parent, false));
                break;
            default:
                // Unknown types, including VIEW_TYPE_UNKWON from getItemViewType, get an empty
                // placeholder View.
                holder = new BaseViewHolder(new View(mContext));
        }
        // This runs for every branch, placeholders included, so every holder can reach back to
        // this adapter.
        holder.setCycleAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        System.currentTimeMillis();
        ViewData data = getItem(position);
        // The holder decides what to draw; this adapter only hands it the item for the position.
        holder.bindView(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end map to VIEW_TYPE_UNKWON instead of reading the list.
        if (mDynamicList.size() <= position) {
            return ViewData.VIEW_TYPE_UNKWON;
        }
        // For positions inside the list, the type comes straight from the stored item.
        return getItem(position).getViewType();
    }

    public ViewData getItem(int position) {
        // Negative positions give null. A non-negative position past the end is passed to
        // List.get, which throws IndexOutOfBoundsException.
        if (position < 0) return null;
        return mDynamicList.get(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from AppUtils.sizeOf applied to the current list.
        return AppUtils.sizeOf(mDynamicList);
    }
}
