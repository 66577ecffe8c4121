/*
 * Shows a dropdown list of door-open choices as checkable rows, each built from a key/label pair,
 * and keeps track of the one checked key. The constructor inflates the layout and falls back to a
 * fixed seven-option list when no data is given. For custom data, it also widens the list to fit
 * the longest label. Showing the popup fades an optional shadow view in. A row click passes the
 * row view to the click listener, moves the check mark and dismisses; onDismiss then fades the
 * shadow out and calls the extra dismiss listener.
 */
package com.lanbetix.mobile.modules.visitorphoto.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow弹窗选择开门方式
 */
public class DoorOpenTypeChoosePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener{

    ListView mListView;
    View mShadow;
    View.OnClickListener mListener;
    /**
     * Key of the checked row, compared with each row's tag, which the adapter sets to the pair's
     * first string; it may be set before any row view exists.
     */
    Object mCheckTag;
    /**
     * Kept apart from PopupWindow's own dismiss listener, because the popup registers itself there
     * to run the shadow fade-out.
     */
    OnDismissListener mOnDismissListener;
    /**
     * Each pair's first string becomes the row tag and its second the displayed text.
     */
    List<Pair<String, String>> mData;

    /**
     * @param activity
     * @param shadow 蒙层
     * @param data key, value，没有传则是默认所有选项
     */
    public DoorOpenTypeChoosePopupWindow(Activity activity, View shadow, List<Pair<String, String>> data) {
        // The last argument makes the popup focusable, and both dimensions wrap the inflated
        // content.
        super(activity.getLayoutInflater().inflate(R.layout.visitor_photo_popup_type_layout, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mShadow = shadow;
        View v = getContentView();
        mListView = v.findViewById(R.id.list_open_type);
        Resources res = v.getResources();
        boolean defaultData = true;
        // A null list and an empty list both lead to the default options.
        if(data != null && !data.isEmpty()){
            mData = data;
            defaultData = false;
        }else {
            // key是选项标识，value是显示的文字
            mData = new ArrayList<>(6);
            mData.add(Pair.create("0", res.getString(R.string.visitor_photo_all_text)));
            mData.add(Pair.create("1", res.getString(R.string.visitor_photo_ic_open_text)));
            mData.add(Pair.create("2", res.getString(R.string.visitor_photo_app_open_text)));
            mData.add(Pair.create("3", res.getString(R.string.visitor_photo_call_open_text)));
            mData.add(Pair.create("4", res.getString(R.string.visitor_photo_pwd_open_text)));
            mData.add(Pair.create("7", res.getString(R.string.visitor_photo_not_open_text)));
            mData.add(Pair.create("26", res.getString(R.string.visitor_photo_ble_text)));
        }
        // 传入自定义选项时设置长度
        if(!defaultData){
            // Width is measured only for custom labels; the default options keep the width from
            // the layout.
            TextPaint textPaint = new TextPaint();
            res = activity.getResources();
            float textSize = res.getDimension(R.dimen.common_h5_text_size);
            textPaint.setTextSize(textSize);
            float w = 0;
            // 选择图标宽度+文本最大宽度+左右padding大小
            float maxW;
            for(int i = 0; i < mData.size(); ++i){
                float m = textPaint.measureText(mData.get(i).second);
                if(m > w){
                    w = m;
                }
            }
            // The row padding is counted twice, once for the left and once for the right, matching
            // the padding set in getView; the icon width comes from decoding the check bitmap. For
            // example, a 120px label with 40px padding and a 30px icon gives 120 + 80 + 30 = 230.
            maxW = w + res.getDimension(R.dimen.dp_32) * 2 +
                    BitmapFactory.decodeResource(res, R.mipmap.ic_check).getWidth();
            ViewGroup.LayoutParams lp = mListView.getLayoutParams();
            // A WRAP_CONTENT or MATCH_PARENT width is negative, so maxW wins over it; a larger
            // fixed layout width is kept.
            lp.width = (int) Math.ceil(Math.max(lp.width, maxW));
            mListView.setLayoutParams(lp);
        }
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(new Adapter());
        setAnimationStyle(R.style.VisitorPhoto_PopupScaleAnimation);
        // A non-null transparent background works with setOutsideTouchable so that touches outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
        // The popup is its own dismiss listener, so callers should use setMyDismissListener;
        // calling setOnDismissListener would replace the shadow fade-out.
        setOnDismissListener(this);
    }

    /**
     * 设置item点击监听器
     */
    public DoorOpenTypeChoosePopupWindow setListener(View.OnClickListener listener){
        mListener = listener;
        return this;
    }

    /**
     * 设置选中的item
     */
    public DoorOpenTypeChoosePopupWindow selected(String tag){
        // Finds only row views that currently exist, matching by tag equality; if the rows are not
        // built yet, the stored mCheckTag still drives getView later.
        CheckedTextView v = (CheckedTextView) mListView.findViewWithTag(tag);
        if(v != null && !v.isChecked()){
            if(mCheckTag != null){
                CheckedTextView last = (CheckedTextView) mListView.findViewWithTag(mCheckTag);
                if(last != null){
                    last.setChecked(false);
                }
            }
            v.setChecked(true);
        }
        // Stored even when no row is found or the row is already checked, so later binds show this
        // selection.
        mCheckTag = tag;
        return this;
    }

    @Override
    public void onDismiss() {
        if(mShadow != null){
            // 透明度1-0
            Animation a = alphaAnimation(1, 0);
            mShadow.startAnimation(a);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding only at the end lets the fade play, and GONE then takes the shadow
                    // out of layout.
                    mShadow.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if(mOnDismissListener != null){
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Called at the end of every dismissal, after the shadow fade-out has started.
     */
    public void setMyDismissListener(OnDismissListener listener){
        mOnDismissListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mListener != null){
            // The listener gets the row view, whose tag holds the chosen option key.
            mListener.onClick(view);
        }
        // The previous row is unchecked only when its tag differs from the clicked one, so
        // clicking the checked row again leaves it checked.
        if(mCheckTag != null && !mCheckTag.equals(view.getTag())){
            CheckedTextView v = (CheckedTextView) mListView.findViewWithTag(mCheckTag);
            if(v != null){
                v.setChecked(false);
            }
        }
        mCheckTag = view.getTag();
        ((CheckedTextView)view).setChecked(true);
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if(mShadow != null) {
            // 透明度0-1
            mShadow.setVisibility(View.VISIBLE);
            mShadow.startAnimation(alphaAnimation(0f, 1f));
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Right-aligned, top gravity; if this throws, the catch falls back to the plain anchor
        // call and repeats the shadow fade-in itself.
        try {
            showAsDropDown(anchor, 0, 0, Gravity.END | Gravity.TOP);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            super.showAsDropDown(anchor);
            if(mShadow != null) {
                // 透明度0-1
                mShadow.setVisibility(View.VISIBLE);
                mShadow.startAnimation(alphaAnimation(0.0f, 1f));
            }
        }
    }

    /**
     * Lasts 200 ms, and setFillAfter keeps the final alpha after the animation ends.
     */
    public Animation alphaAnimation(float start, float end){
        Animation a = new AlphaAnimation(start, end);
        a.setDuration(200);
        a.setFillAfter(true);
        return a;
    }

    public class Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Pair<String, String> getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; clicks and selection rely on view tags instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code; a recycled convertView is already styled and only gets
            // rebound below.
            if(convertView == null){
                Context context = parent.getContext();
                Resources res = parent.getResources();
                CheckedTextView v = new CheckedTextView(parent.getContext());
                int height = res.getDimensionPixelSize(R.dimen.dp_80), padding = res.getDimensionPixelSize(R.dimen.dp_32),
                textSize = res.getDimensionPixelSize(R.dimen.common_h5_text_size);
                int textColor = ContextCompat.getColor(context, R.color.white);
                Drawable check = ContextCompat.getDrawable(context, R.drawable.visitor_photo_check_mark);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                v.setTextColor(textColor);
                v.setPadding(padding, 0, padding, 0);
                v.setCheckMarkDrawable(check);
                v.setLayoutParams(lp);
                v.setGravity(Gravity.CENTER_VERTICAL);
                convertView = v;
            }
            CheckedTextView v = (CheckedTextView) convertView;
            Pair<String, String> data = getItem(position);
            v.setText(data.second);
            v.setTag(data.first);
            // The checked state is reset on every bind, so a recycled row never keeps another
            // option's check mark.
            v.setChecked(data.first.equals(mCheckTag));
            return convertView;
        }
    }
}
