/*
 * Shows the user's houses as a swipeable card on the home screen, with one pager page per house
 * and an "index/total" label only when there is more than one page. bindView hands the bound list
 * to a single HouseSourcePagerAdapter, which reuses page views from a small pool and builds a
 * PagerViewHolder for each visible page. Taps on a page go from PagerViewHolder through
 * OnItemClickListener back to this holder. The holder looks up the house by the page's stored
 * position in the most recently bound data. It then picks a navigation target from the house's
 * state.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeMyHouseViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

public class MyHouseFullViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;

    HouseSourcePagerAdapter mPagerAdapter;
    @BindView(R.id.viewpager_house)
    ViewPager mViewPager;

    List<HomeMyHouseViewData.HouseData> mHouseList;

    HomeMyHouseViewData mHouseViewData;

    /**
     * Taps on the card's content area outside the pager go to onClick, which opens the full house
     * list.
     */
    public MyHouseFullViewHolder(View itemView) {
        super(itemView);
        View content = itemView.findViewById(R.id.view_content);
        content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The double-click guard also covers page taps, because onPageClick calls this method with
        // a null view.
        if (ButtonUtils.isFastDoubleClick()) return;
        HomeUtils.gotoMyHouseList();
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        if (viewData instanceof HomeMyHouseViewData) {
            HomeMyHouseViewData houseViewData = (HomeMyHouseViewData) viewData;
            // Data equal to what was last bound is skipped while the stored list is null or still
            // equals that data's list. This avoids rebuilding pages and resetting the pager to its
            // first page on a repeated bind.
            if (houseViewData.equals(mHouseViewData)) {
                if (mHouseList == null || mHouseList.equals(mHouseViewData.myHouseList)) {
                    return;
                }
            }
            mHouseList = houseViewData.myHouseList;
            mHouseViewData = houseViewData;
            // The adapter and both listeners are created only on the first bind. Later binds just
            // swap the adapter's list. The click callbacks read mHouseViewData when the tap
            // happens, so they always index into the latest bound list.
            if (mPagerAdapter == null) {
                mPagerAdapter = new HouseSourcePagerAdapter(houseViewData.myHouseList, itemView.getContext());
                mPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onRentHouse(int position) {
                        if (mHouseViewData != null) {
                            // The position comes from the tapped page's PagerViewHolder, so it
                            // matches an index in the list that built the pages.
                            HomeMyHouseViewData.HouseData houseData = mHouseViewData.myHouseList.get(position);
                            //待发布状态
                            if (houseData.state == 1) {
                                // A house in state 1 opens edit-and-publish. Any other state opens
                                // the publish editor for that house and room.
                                HomeUtils.gotoEditHouseAndPublish(houseData.houseId, houseData.roomId);
                            } else {
                                HomeUtils.gotoPublishEdit(houseData.houseId, houseData.roomId);
                            }
                        }
                    }

                    @Override
                    public void onPageClick(int position) {
                        //点击当前页的整体
                        onClick(null);
                    }

                    @Override
                    public void onEditClick(int position) {
                        if (mHouseViewData != null) {
                            HomeMyHouseViewData.HouseData houseData = mHouseViewData.myHouseList.get(position);
                            //待发布状态
                            if (houseData.state == 1) {
                                // In state 1, edit also leads to edit-and-publish. Otherwise only
                                // the house id is passed, because this route ignores the room.
                                HomeUtils.gotoEditHouseAndPublish(houseData.houseId, houseData.roomId);
                            } else {
                                HomeUtils.gotoEditHouseOnly(houseData.houseId);
                            }
                        }
                    }
                });
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The label is rewritten only when there are several pages. For example,
                        // selecting position 2 of 5 gives "3/5", and the style covers "3". A
                        // two-digit index such as "10/12" styles both digits, because the span
                        // ends at indexText.length().
                        if (mPagerAdapter.getCount()>1){
                            String indexText = String.valueOf(position+1);
                            String text = indexText + "/" + mPagerAdapter.getCount() ;
                            tvPageIndex.setText(modifyTextColor(text, indexText.length()));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else {
                mPagerAdapter.dataList = houseViewData.myHouseList;
                mPagerAdapter.notifyDataSetChanged();
            }
            // After every bind with more than one page, the pager jumps to page 0 without
            // animation. The label is set to "1/N" directly instead of waiting for onPageSelected,
            // so it is also correct when page 0 was already selected.
            if (mPagerAdapter.getCount() > 1) {
                tvPageIndex.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(0, false);
                tvPageIndex.setText(modifyTextColor("1/" + mPagerAdapter.getCount(),1));
            } else {
                tvPageIndex.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Styles characters 0 to endIndex of text, which is the current page number, with the
     * black_333 color and the h3 text size, and leaves the "/total" part plain.
     */
    CharSequence modifyTextColor(String text, int endIndex) {
        return getSpannableStringBuilder(text,
                getResources().getColor(R.color.black_333), getResources().getDimensionPixelSize(R.dimen.common_h3_text_size), 0, endIndex);
    }

    public static SpannableStringBuilder getSpannableStringBuilder(String pageText, int color,
                                                                   int textSize, int start, int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(pageText);
        // Bounds that fall outside the text return it unstyled. For example, end 0, or end 5 on
        // "1/3", adds no span rather than failing in setSpan.
        if (start >= 0 && end > start && end <= pageText.length()) {
            TextAppearanceSpan span = new TextAppearanceSpan(null, 0, textSize, ColorStateList.valueOf(color), null);
            stringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Callbacks from a pager page. Each receives the page's position in the adapter's list.
     */
    public interface OnItemClickListener {
        /**
         * 点击出租(招租)
         */
        void onRentHouse(int position);

        /**
         * 点击当前页面
         */
        void onPageClick(int position);

        /**
         * 点击编辑
         */
        void onEditClick(int position);
    }

    /**
     * Pager adapter whose key object for each page is a PagerViewHolder, not the View itself.
     * Holders removed in destroyItem go into a pool of capacity 4 and are reused by
     * instantiateItem.
     */
    static class HouseSourcePagerAdapter extends PagerAdapter {


        /**
         * Replaced directly by the outer bindView, which must call notifyDataSetChanged
         * afterwards.
         */
        List<HomeMyHouseViewData.HouseData> dataList;
        Pools.SimplePool<PagerViewHolder> viewPool;
        LayoutInflater mLayoutInflater;
        OnItemClickListener mOnItemClickListener;
        /**
         * One shared color drawable serves as both the placeholder and the error image for every
         * page's photo.
         */
        ColorDrawable holderDrawable;

        public HouseSourcePagerAdapter(List<HomeMyHouseViewData.HouseData> dataList, Context context) {
            this.dataList = dataList;
            this.mLayoutInflater = LayoutInflater.from(context);
            viewPool = new Pools.SimplePool<>(4);
            holderDrawable = new ColorDrawable();
            holderDrawable.setColor(context.getResources().getColor(R.color.color_image_place_holder));
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            return ListUtil.sizeOf(dataList);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            PagerViewHolder holder = (PagerViewHolder) o;
            // Matches a page view to its key by checking that the holder's root is that view.
            return holder.rootView == view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // With POSITION_NONE, every notifyDataSetChanged destroys and re-creates all live
            // pages, so a swapped dataList is shown even when its size is unchanged.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            HomeMyHouseViewData.HouseData data = dataList.get(position);
            PagerViewHolder viewHolder = getViewHolder(container);
            // A pooled root can still have a parent. It is detached first because
            // ViewGroup.addView throws for a child that already has a parent.
            if (viewHolder.rootView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) viewHolder.rootView.getParent();
                viewGroup.removeView(viewHolder.rootView);
            }
            viewHolder.tvHouseName.setText(data.fullName);
            viewHolder.tvHouseInfo.setText(data.houseInfo);
            // The stored position is what PagerViewHolder passes to the click callbacks.
            viewHolder.position = position;
            //待发布状态，底部只显示编辑
            if (data.state == 1) {
                viewHolder.verticalLine.setVisibility(View.GONE);
                viewHolder.tvPush.setVisibility(View.GONE);
            } else {
                viewHolder.verticalLine.setVisibility(View.VISIBLE);
                viewHolder.tvPush.setVisibility(View.VISIBLE);
            }
            // Glide requests are tied to the container. The image is center-cropped into the page
            // and falls back to the shared color while loading or when loading fails.
            GlideApp.with(container)
                    .load(data.houseImage)
                    .centerCrop()
                    .placeholder(holderDrawable)
                    .error(holderDrawable)
                    .into(viewHolder.ivHouse);
            container.addView(viewHolder.rootView);
            return viewHolder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PagerViewHolder viewHolder = (PagerViewHolder) object;
            container.removeView(viewHolder.rootView);
            // Setting position to -1 marks the holder as unbound before it returns to the pool for
            // another page.
            viewHolder.position = -1;
            viewPool.release(viewHolder);
        }

        private PagerViewHolder getViewHolder(ViewGroup container) {
            PagerViewHolder viewHolder = viewPool.acquire();
            if (viewHolder == null) {
                // Inflates without attaching, since instantiateItem adds the root to the container
                // itself.
                View rootView = mLayoutInflater.inflate(R.layout.home_viewpager_item_house, container, false);
                viewHolder = new PagerViewHolder(rootView, mOnItemClickListener);
            }
            return viewHolder;
        }

    }

    /**
     * Holds the views of one pager page. It acts as the single click listener for the edit button,
     * the renting button and the page root.
     */
    private static class PagerViewHolder implements View.OnClickListener {

        View rootView;
        TextView tvHouseName;
        TextView tvHouseInfo;
        ImageView ivHouse;
        TextView tvPush;
        View verticalLine;
        public int position;
        OnItemClickListener mOnItemClickListener;

        PagerViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            this.rootView = itemView;
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_name);
            tvHouseInfo = (TextView) itemView.findViewById(R.id.tv_house_info);
            ivHouse = (ImageView) itemView.findViewById(R.id.iv_house);
            itemView.findViewById(R.id.tv_house_edit).setOnClickListener(this);
            tvPush = (TextView) itemView.findViewById(R.id.tv_house_renting);
            tvPush.setOnClickListener(this);
            verticalLine = (View) itemView.findViewById(R.id.vertical_line);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id. Any view other than the two buttons, in practice the root,
            // counts as a page tap. Each branch checks for a null listener, since the holder may
            // be built before one is set.
            switch (v.getId()) {
                case R.id.tv_house_edit: {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onEditClick(position);
                    }
                    break;
                }
                case R.id.tv_house_renting: {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onRentHouse(position);
                    }
                    break;
                }
                default:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPageClick(position);
                    }
            }
        }
    }
}
