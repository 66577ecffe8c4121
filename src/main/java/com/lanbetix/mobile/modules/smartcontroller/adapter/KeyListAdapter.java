/*
 * Pages a list of door keys through a ViewPager, four keys per page. setData copies the list and
 * forces a redraw. instantiateItem fills a page's four fixed slots from that copy and hides slots
 * past the end of the list. destroyItem returns page views to a small pool for reuse. A tap on a
 * slot reports the key's index in the whole list, plus the key itself, to one registered listener.
 */
package com.lanbetix.mobile.modules.smartcontroller.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyListAdapter extends PagerAdapter {

    /**
     * The adapter's own list: setData replaces its contents instead of keeping the caller's list,
     * so later changes to that list don't reach the pager.
     */
    private List<DoorKeyModel> mKeys = new ArrayList<>();

    public void setData(List<DoorKeyModel> data) {
        mKeys.clear();
        // A null list empties the pager.
        if (data != null) {
            mKeys.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds up to two detached page views released by destroyItem. instantiateItem takes from here
     * before inflating, and the VH stored in the view's tag is reused with it.
     */
    private Pools.SimplePool<View> mViewSimplePool = new Pools.SimplePool<>(2);

    @Override
    public int getCount() {
        int all = mKeys.size();
        // Ceiling of size / 4: 8 keys give 2 pages, 9 keys give 9 / 4 + 1 = 3, and an empty list
        // gives 0.
        return all % 4 == 0 ? all / 4 : all / 4 + 1;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, DoorKeyModel model);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the key's absolute index, set by updateItem, and is null on empty slots.
            // The range check drops taps whose index no longer fits the current list.
            if (mOnItemClickListener != null && v.getTag() != null) {
                int position = (int) v.getTag();
                if (position > -1 && position < mKeys.size()){
                    DoorKeyModel model = mKeys.get(position);
                    mOnItemClickListener.onItemClick(position, model);
                }
            }
        }
    };

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View cacheView = mViewSimplePool.acquire();
        VH vh;
        if (cacheView == null) {
            cacheView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_key_viewpager, container, false);
            vh = new VH(cacheView);
            cacheView.setTag(vh);
        } else {
            vh = (VH) cacheView.getTag();
        }

        List<DoorKeyModel> infos = mKeys;
        // Page p covers indices 4p to 4p + 3. Example: on page 2 of a 10-key list, indices 8 and 9
        // fill slots one and two, and slots three and four get null and are hidden.
        int index = position * 4;
        for (int i = 0; i < 4; i++) {
            int dataPosition = i + index;
            DoorKeyModel keyModel = null;
            if (dataPosition < infos.size()) {
                keyModel = infos.get(dataPosition);
            }
            switch (i) {
                case 0:
                    updateItem(vh.keyLayout1, vh.keyTv1, vh.keyImg1, keyModel, dataPosition);
                    break;
                case 1:
                    updateItem(vh.keyLayout2, vh.keyTv2, vh.keyImg2, keyModel, dataPosition);
                    break;
                case 2:
                    updateItem(vh.keyLayout3, vh.keyTv3, vh.keyImg3, keyModel, dataPosition);
                    break;
                case 3:
                    updateItem(vh.keyLayout4, vh.keyTv4, vh.keyImg4, keyModel, dataPosition);
                    break;
            }
        }
        container.addView(cacheView);
        return cacheView;
    }

    public void updateItem(View keyLayout, TextView keyTv, ImageView keyImg, DoorKeyModel keyModel, int position) {
        // The view may come back from the pool, so the tag, listener, image and text are all
        // cleared. INVISIBLE keeps the slot's space in the layout.
        if (keyModel == null) {
            keyLayout.setTag(null);
            keyLayout.setVisibility(View.INVISIBLE);
            keyLayout.setOnClickListener(null);
            keyImg.setImageDrawable(null);
            keyTv.setText(null);
        } else {
            keyLayout.setTag(position);
            keyLayout.setVisibility(View.VISIBLE);
            keyLayout.setOnClickListener(mOnClickListener);
            String deviceType = keyModel.doorType;
            keyImg.setImageDrawable(GlideUtils.loadDrawable(keyLayout.getContext(), getIcon(deviceType)));
            // Shows the alias when it is set, otherwise the door name.
            keyTv.setText(TextUtils.isEmpty(keyModel.doorAlias) ? keyModel.doorName : keyModel.doorAlias);
        }
    }

    /**
     * Any doorType other than "1", "2" or "3", including null, gets the same icon as "2".
     */
    private int getIcon(String deviceType) {
        if ("1".equals(deviceType)) {
            return R.mipmap.home_icon_gate_door_2;
        } else if ("2".equals(deviceType)) {
            return R.mipmap.home_icon_unit_door_2;
        } else if ("3".equals(deviceType)) {
            return R.mipmap.home_icon_garage_door_2;
        } else {
            return R.mipmap.home_icon_unit_door_2;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View cacheView = (View) object;
        container.removeView(cacheView);
        // The removed page goes back to the pool. Once the pool holds two views, further ones are
        // not kept.
        mViewSimplePool.release(cacheView);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is how
        // setData refreshes pages already on screen.
        return POSITION_NONE;
    }

    static class VH {
        View keyLayout1;
        ImageView keyImg1;
        TextView keyTv1;
        View keyLayout2;
        ImageView keyImg2;
        TextView keyTv2;
        View keyLayout3;
        ImageView keyImg3;
        TextView keyTv3;
        View keyLayout4;
        ImageView keyImg4;
        TextView keyTv4;

        public VH(View itemView) {
            keyLayout1 = itemView.findViewById(R.id.fl_key_1);
            keyImg1 = itemView.findViewById(R.id.iv_key_1);
            keyTv1 = itemView.findViewById(R.id.tv_key_1);
            keyLayout2 = itemView.findViewById(R.id.fl_key_2);
            keyImg2 = itemView.findViewById(R.id.iv_key_2);
            keyTv2 = itemView.findViewById(R.id.tv_key_2);
            keyLayout3 = itemView.findViewById(R.id.fl_key_3);
            keyImg3 = itemView.findViewById(R.id.iv_key_3);
            keyTv3 = itemView.findViewById(R.id.tv_key_3);
            keyLayout4 = itemView.findViewById(R.id.fl_key_4);
            keyImg4 = itemView.findViewById(R.id.iv_key_4);
            keyTv4 = itemView.findViewById(R.id.tv_key_4);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
