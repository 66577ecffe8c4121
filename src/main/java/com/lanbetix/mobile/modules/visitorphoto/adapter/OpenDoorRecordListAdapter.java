/*
 * A RecyclerView adapter that mixes date header rows with door-record rows and uses a blank row
 * for missing items. Thumbnails load through OssGlide at a fixed pixel size, with one rounded
 * placeholder for both loading and error. Tapping a thumbnail opens that record's full image URL
 * in the ImageWatcher that was passed in. The view type comes from each item's getItemType, and
 * onBindViewHolder branches on the holder class made for that type.
 */
package com.lanbetix.mobile.modules.visitorphoto.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.visitorphoto.bean.DateVisitor;
import com.lanbetix.mobile.modules.visitorphoto.bean.JalneLixVisitor;

import java.util.Arrays;
import java.util.List;

public class OpenDoorRecordListAdapter extends DataAdapter<MultiItemEntity, OpenDoorRecordListAdapter.BaseViewHolder> {

    private ImageWatcher mImageWatcher;
    /**
     * One rounded placeholder is built from the watcher's resources and shared by every record
     * row.
     */
    private Drawable mPlaceHolder;
    public OpenDoorRecordListAdapter(ImageWatcher imageWatcher) {
        mImageWatcher = imageWatcher;
        mPlaceHolder = RoundedDrawable.fromDrawable(
                imageWatcher.getResources().getDrawable(R.mipmap.visitor_photo_default_img));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // 0: 日期项, 1: 记录项, 其他: 空项
        switch (viewType) {
            case 0:
                holder = new DateViewHolder(layoutInflater.inflate(R.layout.visitor_photo_recycler_item_date, parent, false));
                break;
            case 1: {
                holder = new RecordViewHolder(layoutInflater.inflate(R.layout.visitor_photo_recycler_item, parent, false));
                break;
            }
            default:
                // The fallback holder wraps an empty plain View, so items with an unmatched type
                // take up a blank cell.
                holder = new BaseViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        MultiItemEntity entity = getItem(position);
        // A null item maps to type 2, which falls to the blank-holder branch of
        // onCreateViewHolder.
        return entity == null ? 2 : entity.getItemType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MultiItemEntity entity = getItem(position);
        // The branch follows the holder class. The casts below rely on item type 0 being a
        // DateVisitor and type 1 being a JalneLixVisitor.
        if (holder instanceof DateViewHolder) {
            DateViewHolder viewHolder = (DateViewHolder) holder;
            DateVisitor date = (DateVisitor) entity;
            viewHolder.tvDay.setText(date.day);
            viewHolder.tvMonth.setText(date.month);
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            JalneLixVisitor record = (JalneLixVisitor) entity;
            viewHolder.tvDoor.setText(record.doorName);
            viewHolder.tvTime.setText(record.time);
            viewHolder.tvOpenTypeInfo.setText(record.openTypeInfo);
            Resources resources = holder.itemView.getResources();
            int w = resources.getDimensionPixelSize(R.dimen.dp_187);
            // Thumbnails are requested at dp_187 by dp_142 in pixels, the same size for every row.
            int h = resources.getDimensionPixelSize(R.dimen.dp_142);
            ((RequestBuilder) ((RequestBuilder) OssGlide.load(holder.itemView.getContext(), record.thumbnailUrl, w, h)
                    .placeholder(mPlaceHolder))
                    .error(mPlaceHolder))
                    .into(viewHolder.ivCover);
            // The listener is set again on every bind, so a recycled view always opens the record
            // it currently shows. The clicked view is both the starting image and entry 0 of the
            // map, matching the single full-size URI at index 0.
            viewHolder.ivCover.setOnClickListener(v -> {
                SparseArray<ImageView> imageMap = new SparseArray<>();
                ImageView sourceView = (ImageView) v;
                imageMap.append(0, sourceView);
                List<Uri> uriList = Arrays.asList(Uri.parse(record.imgUrl));
                mImageWatcher.show(sourceView, imageMap, uriList);
            });
        }
    }


    /**
     * Used directly for blank rows and as the common base for the two real holder types.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RecordViewHolder extends BaseViewHolder {
        ImageView ivCover;
        TextView tvDoor;
        TextView tvOpenTypeInfo;
        TextView tvTime;
        /**
         * Child views are looked up once per holder at creation, not on each bind.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_record_cover);
            tvDoor = itemView.findViewById(R.id.tv_record_door);
            tvOpenTypeInfo = itemView.findViewById(R.id.tv_record_type_info);
            tvTime = itemView.findViewById(R.id.tv_record_time);
        }
    }

    static class DateViewHolder extends BaseViewHolder {

        TextView tvDay;
        TextView tvMonth;

        /**
         * The day and month fields are found once here and filled from DateVisitor on each bind.
         */
        public DateViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_date_day);
            tvMonth = itemView.findViewById(R.id.tv_date_month);
        }
    }

}
