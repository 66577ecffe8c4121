/*
 * Shows a list of string choices in a full-width dialog pinned to the bottom of the screen, with
 * an optional title and subtitle above the list and a separate last text view below it. The
 * constructor inflates the layout, hands the shared list to the adapter and caps the container at
 * half the display height. Item taps and the last view both report to one
 * DialogInterface.OnClickListener. An item reports its position and the last view reports the item
 * count, so the caller tells them apart by index. The setters return the dialog so calls can be
 * chained.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomSelectDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    LinearLayout mLLTitle;
    TextView     mTvTitle;
    TextView     mTvSecondTitle;
    ListView     mListView;
    TextView     mTvLast;
    LinearLayout mLinearLayout;
    
    /**
     * The adapter is given this same list instance, so setItems changes it in place and notifies.
     * Replacing the reference would leave the adapter showing the old list.
     */
    private List<String> mDataList = new ArrayList<>();
    ButtonAdapter   mBaseAdapter;
    DialogInterface.OnClickListener mOnClickListener;
    
    public BottomSelectDialog(Context context) {
        this(context, R.style.Dialog);
    }
    
    public BottomSelectDialog(Context context, int theme) {
        super(context, theme);
        
        setContentView(R.layout.common_dialog_bottom_select);
        mLLTitle = (LinearLayout) findViewById(R.id.ll_title_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSecondTitle = (TextView) findViewById(R.id.tv_second_title);
        mListView = (ListView) findViewById(R.id.lv_select);
        mTvLast = (TextView) findViewById(R.id.tv_last);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_container);
        
        mBaseAdapter = new ButtonAdapter(mDataList);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(this);
        mTvLast.setOnClickListener(this);

        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnim);
        
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(true);
        window.setAttributes(layoutParams);
        
        // The default cap is half the display height in pixels: a 1920 px tall display caps the
        // container at 960 px.
        setMaxHeight(getContext().getResources().getDisplayMetrics().heightPixels/2);
    }
    
    /**
     * The list is repainted only when the index changes. The adapter starts at -1, which
     * highlights no row, and the highlight shows only while no item text color is set.
     */
    public BottomSelectDialog setSelectIndex(int selectIndex){
        if (mBaseAdapter.selectIndex != selectIndex){
            mBaseAdapter.selectIndex = selectIndex;
            mBaseAdapter.notifyDataSetChanged();
        }
        return this;
    }
    
    private int maxHeight;
    /**
     * Each positive call registers one more listener. It runs on layout until the container has a
     * nonzero height, then removes itself, and it reads the field at that moment, so the latest
     * value applies. Zero or negative values register nothing.
     */
    public BottomSelectDialog setMaxHeight(final int maxHeight){
        this.maxHeight = maxHeight;
        if (maxHeight>0){
            mLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    if (mLinearLayout.getHeight()<=0)return;
                    // If the max height has been reset to zero, clamping is skipped and the
                    // listener stays registered.
                    if (BottomSelectDialog.this.maxHeight==0)return;
                    mLinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The cap only shrinks the container: with a 960 px cap, a 1200 px container
                    // becomes 960 px, while an 800 px one keeps its measured height.
                    if (mLinearLayout.getHeight()<=BottomSelectDialog.this.maxHeight)return;
                    mLinearLayout.getLayoutParams().height = BottomSelectDialog.this.maxHeight;
                    mLinearLayout.requestLayout();
                }
            });
        }
        return this;
    }
    
    /**
     * A null array just clears the list. addAll copies the elements, so later changes to the array
     * do not reach the rows.
     */
    public BottomSelectDialog setItems(String... items){
        mDataList.clear();
        if (items != null) mDataList.addAll(Arrays.asList(items));
        if (mBaseAdapter != null){
            mBaseAdapter.notifyDataSetChanged();
        }
        return this;
    }
    
    /**
     * A nonzero color replaces both the default color and the highlight color on every row.
     * Passing 0 restores them.
     */
    public BottomSelectDialog setItemTextColor(int color){
        if (mBaseAdapter != null){
            mBaseAdapter.setTextColor(color);
        }
        return this;
    }
    
    /**
     * The elements are copied, so the caller can change its list afterwards without affecting the
     * rows shown.
     */
    public BottomSelectDialog setItems(List<String> items){
        mDataList.clear();
        if (items != null) mDataList.addAll(items);
        if (mBaseAdapter != null){
            mBaseAdapter.notifyDataSetChanged();
        }
        return this;
    }
    
    public BottomSelectDialog setLastText(CharSequence text){
        mTvLast.setText(text);
        return this;
    }
    
    /**
     * The main title is only visible when it has text and a second title is also set. The title
     * container hides only when both texts are empty.
     */
    public BottomSelectDialog setTitleText(CharSequence text){
        mTvTitle.setText(text);
        // Container visibility is settled first, then each title's own visibility, because the
        // main title's rule depends on both texts.
        checkTitleShow();
        checkSecondTitleShow();
        checkSingleTitleShow();
        return this;
    }
    
    public BottomSelectDialog setSecondTitleText(CharSequence text){
        mTvSecondTitle.setText(text);
        checkTitleShow();
        checkSecondTitleShow();
        checkSingleTitleShow();
        return this;
    }
    
    /**
     * Either text being empty hides the main title. So a main title with no subtitle leaves the
     * container visible while both title views are gone.
     */
    void checkSingleTitleShow(){
        if (TextUtils.isEmpty(mTvSecondTitle.getText()) || TextUtils.isEmpty(mTvTitle.getText())){
            mTvTitle.setVisibility(View.GONE);
        }else{
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }
    
    void checkSecondTitleShow(){
        if (TextUtils.isEmpty(mTvSecondTitle.getText())){
            mTvSecondTitle.setVisibility(View.GONE);
        }else{
            mTvSecondTitle.setVisibility(View.VISIBLE);
        }
    }
    
    void checkTitleShow(){
        if (TextUtils.isEmpty(mTvTitle.getText()) && TextUtils.isEmpty(mTvSecondTitle.getText())){
            mLLTitle.setVisibility(View.GONE);
        }else{
            mLLTitle.setVisibility(View.VISIBLE);
        }
    }
    
    public BottomSelectDialog setOnClickListener(DialogInterface.OnClickListener listener){
        this.mOnClickListener = listener;
        return this;
    }
    
    @Override
    public void onClick(View v) {
        if (mOnClickListener != null){
            // Only the last view is registered with this listener, so which equals the item count,
            // one past the last position: with three items it reports 3. The dialog is not
            // dismissed here.
            mOnClickListener.onClick(this,mBaseAdapter.getCount());
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnClickListener != null){
            // Reports the zero-based row position. The dialog stays open unless the listener
            // dismisses it.
            mOnClickListener.onClick(this,position);
        }
    }
    
    public ListView getListView(){
        return mListView;
    }
    
    /**
     * Renders each string as a centered TextView. It holds the dialog's list by reference, not a
     * copy.
     */
    private static class ButtonAdapter extends BaseAdapter{
        private List<String> mStringList;
        int selectIndex = -1;
        
        public ButtonAdapter(List<String> list) {
            mStringList = list;
        }
        /**
         * Zero means unset. In that case getView uses the brand color for the row at selectIndex
         * and black for the rest.
         */
        private int textColor;
        public void setTextColor(int textColor){
            this.textColor = textColor;
        }
        
        @Override
        public int getCount() {
            return mStringList.size();
        }
        
        @Override
        public String getItem(int position) {
            return mStringList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is built only when none is offered for reuse. Reused rows keep their
            // height and their 16 sp text size, and only the text and color are reset below.
            if (convertView==null){
                TextView textView = new TextView(parent.getContext());
                convertView = textView;
                textView.setGravity(Gravity.CENTER);
                textView.setHeight(parent.getResources().getDimensionPixelSize(R.dimen.dp_96));
                textView.setTextSize(16);
            }
            TextView tvItem = (TextView) convertView;
            tvItem.setText(getItem(position));
            if (textColor==0) {
                if (selectIndex == position) {
                    tvItem.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.common_brand_color));
                } else {
                    tvItem.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.black));
                }
            }else{
                tvItem.setTextColor(textColor);
            }
            return convertView;
        }
        
    }
}
