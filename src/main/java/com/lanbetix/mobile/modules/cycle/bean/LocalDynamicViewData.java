/*
 * Presents a LocalDynamic through ICycleDynamic so it can sit in the same list as CycleDynamicBean
 * rows. Author name, number and portrait come from the current user via UserBusiness, and images
 * are built once in the constructor with sizes read from the file headers. The activity, praise
 * and comment parts are fixed to false or null, while text content and the fold flag are supplied
 * from outside through setters.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.graphics.BitmapFactory;
import android.text.Spannable;

import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.utils.CycleTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalDynamicViewData implements ICycleDynamic {


    public static class LocalImageData implements ImageData {

        @Override
        public String getThumb() {
            return file;
        }

        @Override
        public String getUrl() {
            return file;
        }

        public String file;
        public int w;
        public int h;

        @Override
        public int getWidth() {
            return w;
        }

        @Override
        public int getHeight() {
            return h;
        }
    }

    private LocalDynamic mLocalDynamic;
    private CharSequence textContent;
    private boolean needFold;
    private boolean isShowAll;
    /**
     * Filled lazily from the current user on first request and kept afterwards.
     */
    private String userName;
    private String userNo;
    /**
     * Stays null when the LocalDynamic has no image array.
     */
    private List<ImageData> mImageDataList;

    public LocalDynamicViewData(LocalDynamic easeLocalDynamic) {
        mLocalDynamic = easeLocalDynamic;
        if (easeLocalDynamic.localImageFiles != null) {
            mImageDataList = new ArrayList<>();
            // With inJustDecodeBounds, decodeFile reads only the image size into
            // outWidth/outHeight without loading pixels; one Options is reused because each decode
            // overwrites those fields before they are read.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            for (String localImageFile : easeLocalDynamic.localImageFiles) {
                LocalImageData data = new LocalImageData();
                data.file = localImageFile.startsWith("file://") ? localImageFile :
                        "file://" + localImageFile;
                mImageDataList.add(data);
                BitmapFactory.decodeFile(localImageFile.startsWith("file://") ?
                        localImageFile.substring("file://".length()) : localImageFile, options);
                data.w = options.outWidth;
                data.h = options.outHeight;
            }
        }
    }

    public LocalDynamic getLocalDynamic() {
        return mLocalDynamic;
    }

    @Override
    public boolean isLocalDynamic() {
        return true;
    }

    @Override
    public int getViewType() {
        // Same scheme as CycleDynamicBean: text for no images (null or empty), one image for one,
        // and the nine grid for more.
        int viewType = VIEW_TYPE_TEXT;
        // A null array counts as text only, the same as an empty one.
        if (mLocalDynamic.localImageFiles == null) {
            return viewType;
        }
        int length = mLocalDynamic.localImageFiles.length;
        // 0 / 1 / more
        if (length != 0) {
            // For example three files give the nine grid, one gives the single image layout.
            viewType = length == 1 ? VIEW_TYPE_ONE_IMAGE : VIEW_TYPE_NINE_IMAGE;
        }
        return viewType;
    }

    @Override
    public List<? extends ImageData> getImages() {
        return mImageDataList;
    }

    @Override
    public String getHeadPortrait() {
        // Always the current user's portrait, read fresh each call unlike the cached name and
        // number.
        return UserBusiness.getInstance().getUserInfo().getPortraitUrl();
    }

    @Override
    public CharSequence getUserBarContent() {
        // The user bar shows the plain name, not a prepared spannable.
        return getUserName();
    }

    @Override
    public CharSequence getTextContent() {
        return textContent;
    }

    public void setTextContent(CharSequence textContent) {
        this.textContent = textContent;
    }

    @Override
    public boolean showActivityButton() {
        return false;
    }

    @Override
    public boolean isActivityBox() {
        return false;
    }

    @Override
    public String activityButtonText() {
        return null;
    }

    @Override
    public String activityLink() {
        return null;
    }

    @Override
    public boolean isOfficialDynamic() {
        return false;
    }

    @Override
    public String getDate() {
        // Formatted from pushTime on each call.
        return CycleTimeUtils.formatPushTime(mLocalDynamic.pushTime);
    }

    @Override
    public String getTopicSn() {
        return null;
    }

    @Override
    public boolean needFoldContent() {
        return needFold;
    }

    public void setNeedFold(boolean needFold) {
        this.needFold = needFold;
    }

    @Override
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    public boolean isShowAll() {
        return isShowAll;
    }

    @Override
    public String getUserNo() {
        if (userNo == null) {
            userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        }
        return userNo;
    }

    @Override
    public String getUserName() {
        if (userName == null) {
            userName = UserBusiness.getInstance().getUserInfo().getNiceName();
        }
        return userName;
    }

    @Override
    public boolean needDelete() {
        // Always true, in line with the author being the current user.
        return true;
    }

    @Override
    public List<? extends ICyclePraise> getPraiseList() {
        // These return null rather than empty lists, so callers must handle null.
        return null;
    }

    @Override
    public List<? extends ICycleComment> getCommentList() {
        return null;
    }

    @Override
    public Spannable getPraiseSpannable() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalDynamicViewData that = (LocalDynamicViewData) o;

        // Equality and hashCode depend only on the wrapped LocalDynamic, not on the display state
        // set through the setters.
        return mLocalDynamic != null ? mLocalDynamic.equals(that.mLocalDynamic) : that.mLocalDynamic == null;

    }

    @Override
    public int hashCode() {
        return mLocalDynamic != null ? mLocalDynamic.hashCode() : 0;
    }
}
