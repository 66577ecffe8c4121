/*
 * Shows door-open visitor photo records in a three-column grid with pull-to-refresh and load-more,
 * opens tapped images in a full-screen ImageWatcher, and filters records by door-open type through
 * a drop-down popup in the top bar. Refresh and load-more gestures call the presenter, which
 * reports back through onDataList, finishRefreshOrLoad, setEnableLoadMore and showEmptyView. The
 * activity is also the watcher's image loader, fetching each picture through OssGlide. Picking a
 * different type stores it in the presenter and polls the refresh layout until it is idle, then
 * starts a new refresh.
 */
package com.lanbetix.mobile.modules.visitorphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.modules.visitorphoto.adapter.OpenDoorRecordListAdapter;
import com.lanbetix.mobile.modules.visitorphoto.mvp.VisitorContact;
import com.lanbetix.mobile.modules.visitorphoto.mvp.VisitorModel;
import com.lanbetix.mobile.modules.visitorphoto.mvp.VisitorPresenter;
import com.lanbetix.mobile.modules.visitorphoto.widget.DoorOpenTypeChoosePopupWindow;
import com.lanbetix.mobile.modules.visitorphoto.widget.LastPlaceItemDecoration;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.utils.DrawableProvider;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 访客照处理
 */
@Route(path = "/visitorphoto/list")
public class VisitorPhotoActivity2 extends BaseMVPActivity<VisitorPresenter> implements ImageWatcher.Loader
        , OnRefreshLoadMoreListener, VisitorContact.View {
    /**
     * Built in initData around the shared ImageWatcher; onDataList replaces its whole data set on
     * every presenter callback.
     */
    OpenDoorRecordListAdapter mAdapter;
    /**
     * Created on the first right click and reused afterwards, so it stays null until then, which
     * onLeftClick checks.
     */
    DoorOpenTypeChoosePopupWindow mPopupWindow;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ry_visitor)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;

    @BindView(R.id.view_shadow)
    View mShadowView;


    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
        // Starts with the arrow rotated 180 degrees, the state for a closed popup.
        changeRightIcon(true);
        mAdapter = new OpenDoorRecordListAdapter(mImageWatcher);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAbnormalController.setContentView(mRecyclerView);

        final RecyclerView.ItemDecoration divider = new LastPlaceItemDecoration();
        mRecyclerView.addItemDecoration(divider);

        // The reload button goes through autoRefresh with a 200 ms delay, so it ends up in
        // onRefresh like a pull gesture.
        mAbnormalController.setOnReloadClickListener(v -> mSmartRefreshLayout.autoRefresh(200));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Right padding is the screen width minus the dp_660 dimension; for example 1080 px minus
        // 990 px gives 90 px, while a result of zero or less leaves the padding untouched.
        int paddingRight = screenWidth - getResources().getDimensionPixelSize(R.dimen.dp_660);
        if(paddingRight > 0) mRecyclerView.setPadding(0, 0, paddingRight, 0);
        mImageWatcher.setErrorImageRes(R.mipmap.app_icon);
        mImageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(baseHandler));
        // The watcher calls load() below for every picture it shows.
        mImageWatcher.setLoader(this);
        mImageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChanged(ImageWatcher w, int position, Uri uri, int actionTag) {
                // 3: 显示大图时全屏, 4: 退出大图时恢复
                switch (actionTag) {
                    case 3:
                        // On API 21 and up the status bar is hidden on the watcher view; on API 19
                        // and 20 it is painted black instead, and lower levels are left unchanged.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        } else if (Build.VERSION.SDK_INT >= 19) {
                            StatusBarUtil.setStatusBarColor(VisitorPhotoActivity2.this, R.color.black);
                        }
                        break;
                    case 4:
                        // Replacing the flags with LAYOUT_FULLSCREEN clears FULLSCREEN, so the
                        // status bar returns while content still lays out beneath it.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else if (Build.VERSION.SDK_INT >= 19) {
                            StatusBarUtil.setStatusBarColor(VisitorPhotoActivity2.this, R.color.common_fill_background_color);
                        }
                        break;
                }
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher w, ImageView v, int state, Uri uri, float percent, int position) {

            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Open types are requested before the first refresh, and the popup later reads them
        // through getOpenTypes.
        mPresenter.loadOpenTypes();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.visitor_photo_activity_visitor_photo;
    }

    @Override
    public IModel getModel() {
        return new VisitorModel();
    }

    @Override
    public void finishRefreshOrLoad(boolean success, boolean noMoreData) {
        RefreshState oldState = mSmartRefreshLayout.getState();
        // An idle layout means no refresh or load is pending, for example after finishRefreshState
        // forced it closed, so the late result is ignored.
        if(oldState == RefreshState.None) return;
        // A header state means a pull-to-refresh is running, otherwise a load-more; either one is
        // closed after 200 ms with the success and no-more-data flags.
        if(oldState.isHeader) {
            mSmartRefreshLayout.finishRefresh(200, success, Boolean.valueOf(noMoreData));
        }else {
            mSmartRefreshLayout.finishLoadMore(200, success, noMoreData);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mSmartRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void onDataList(List<MultiItemEntity> dataSource) {
        mAdapter.setData(dataSource);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is switched off during a refresh so both cannot run together; it stays off
        // until setEnableLoadMore(true) is called.
        refreshLayout.setEnableLoadMore(false);
        mPresenter.refreshNew();
    }

    @Override
    public void showEmptyView() {
        mAbnormalController.showEmpty(R.string.visitor_photo_empty_tips, 0);
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // The Uri is passed as a string, and the target hands the bitmap or the failure to the
        // watcher callback.
        OssGlide.loadBitmap(context, uri.toString()).into(new ImageWatcherTarget(lc));
    }

    @Override
    public void onBackPressed() {
        // While a large image is open the watcher consumes Back and closes it; only otherwise does
        // the activity handle it.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onLeftClick(View v) {
        // A left click while the popup is open only closes the popup.
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        if(mPopupWindow == null) {
            mPopupWindow = new DoorOpenTypeChoosePopupWindow(this, null
                    , mPresenter.getOpenTypes());
            mPopupWindow.setListener(typeView -> {
                // The tag holds the type value; the list reloads only for a non-null type
                // different from the current one, but the title text follows the pick either way.
                String selectedType = (String) typeView.getTag();
                if(selectedType != null && !selectedType.equals(mPresenter.getType())) {
                    mPresenter.setType(selectedType);
                    tryToRefresh();
                }
                TextView tv = (TextView) typeView;
                mTopBar.setRightText(tv.getText());
            });
            // Closing the popup by any route turns the arrow back up.
            mPopupWindow.setMyDismissListener(() -> {
                changeRightIcon(true);
            });
        }
        // Marks the current type each time before showing.
        mPopupWindow.selected(mPresenter.getType());

        changeRightIcon(false);
        mPopupWindow.showAsDropDown(v);
    }


    /**
     * 尝试刷新
     */
    void tryToRefresh() {
        // Retries are posted to the view, so this stops them once the activity is going away.
        if(isFinishing() || isDestroyed()) return;
        // Refreshes at once when idle; otherwise it retries every 70 ms until the forced finish
        // has settled.
        if(finishRefreshState()){
            mSmartRefreshLayout.autoRefresh();
        }else {
            mSmartRefreshLayout.postDelayed(this::tryToRefresh, 70);
        }
    }

    /**
     * 结束刷新/加载
     */
    private boolean finishRefreshState() {
        RefreshState oldState = mSmartRefreshLayout.getState();
        // Returns true only when idle; an active refresh or load that is not yet finishing is
        // ended with no delay and the presenter's unDispose is called, yet false is still returned
        // so the caller waits for the next poll.
        if(oldState == RefreshState.None) return true;
        else if(!oldState.isFinishing) {
            if(oldState.isHeader){
                mSmartRefreshLayout.finishRefresh(0);
            }else {
                mSmartRefreshLayout.finishLoadMore(0);
            }
            mPresenter.unDispose();
        }
        return false;
    }

    @Override
    public void onOpenType(List<Pair<String, String>> list) {
    }

    /**
     * 旋转标题栏的右箭头
     */
    public void changeRightIcon(boolean up) {

        // The bitmap is decoded again on every call; a 180 degree turn keeps the size, so the
        // original width and height serve as bounds, and SRC_ATOP tints the shape with black_333.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.visitor_photo_icon_gray_triangle);
        BitmapDrawable icArrowDown = new BitmapDrawable(getResources(), up ? DrawableProvider.rotateBitmapByDegree(icon, 180) : icon);
        icArrowDown.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        icArrowDown.setColorFilter((getResources().getColor(R.color.black_333)), PorterDuff.Mode.SRC_ATOP);
        mTopBar.setRightIcon(icArrowDown);
    }
}
