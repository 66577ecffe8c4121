/*
 * Handles a long press on a picture shown in an ImageWatcher by fetching the image as a file
 * through Glide, asking for storage permission, and then offering a bottom sheet with one save
 * item. Picking that item copies the file into the gallery under a new unique name on a background
 * thread, and the result is reported on the main thread. When the sheet closes, the watcher's
 * system UI or the status bar colour is reset depending on the platform level. Every step uses the
 * activity and watcher given to the constructor.
 */
package com.lanbetix.mobile.web.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.SDCardUtil;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.lanbetix.mobile.utils.UICommon;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Acts as the watcher's long-press callback; the activity is needed for Glide, the permission
 * request, the dialog and the hints.
 */
public class WebLongPressSaveBitmapListener implements ImageWatcher.OnPictureLongPressListener {

    Activity         mActivity;
    ImageWatcher     mImageWatcher;

    public WebLongPressSaveBitmapListener(Activity activity, ImageWatcher imageWatcher) {
        this.mActivity = activity;
        this.mImageWatcher = imageWatcher;
    }

    @Override
    public void onPictureLongPress(ImageView pictureView, final Uri imageUri, int pos) {
        // Skips all work when the activity is missing or finishing, since Glide and the dialog
        // both need a live activity.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (!mActivity.isDestroyed()) {
                // asFile makes Glide deliver the downloaded image as a file instead of a decoded
                // bitmap, so the gallery copy is made from that file.
                GlideApp.with(mActivity).asFile().load(imageUri).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // A denial does nothing at all, and an error from the permission request
                        // is swallowed by the empty consumer, so the sheet appears only when
                        // access is granted.
                        PermissionUtil.requestStorage(mActivity).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isGranted) throws Exception {
                                if (isGranted) {
                                    showChoose(resource, mActivity);
                                }
                            }
                        }, RxUtils.emptyConsumer());
                    }
                });
            }
        }
    }


    /**
     * 弹出保存图片的选择框
     *
     * @param context     上下文
     * @param imageFile   需要保存的图片
     */
    void showChoose(final File imageFile, final Context context) {
        // The item index passed to the click listener follows the order of the strings given to
        // setItems.
        final BottomSelectDialog dialog = new BottomSelectDialog(context);
        dialog.setItems(context.getString(R.string.save_picture));
        dialog.setTitleText(null);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Index 0 is the save entry, the only item set above.
                if (which == 0) {
                    // The name is made inside the callable so the same name that was used for
                    // saving can be passed to the result handler.
                    Single.fromCallable(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String fileName = AppUtils.getUniqueFileName();
                            AppUtils.saveImageFile2Gallery(context, imageFile, fileName);
                            return fileName;
                        }
                    })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BiConsumer<String, Throwable>() {
                            // Exactly one of the two arguments is set: the file name on success,
                            // or the error on failure.
                            @Override
                            public void accept(@NonNull String fileName, @Nullable Throwable e) throws Exception {
                                // On failure, both a short toast and a top error hint are shown.
                                if (e != null) {
                                    UICommon.showShortToast(UICommon.TipType.error, R.string.save_picture_failure, 0);
                                    TopHintManager.showErrorShort(mActivity, R.string.save_picture_failure);
                                } else {
                                    String savePath = new File(SDCardUtil.getBshDCIMPath(), fileName + ".jpg").getPath();
                                    TopHintManager.showShort(mActivity, "Saved");
                                }
                            }
                        });
                }
            }
        });
        // Runs after every close of the sheet, including the dismiss done in the click handler and
        // a plain cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // From Lollipop up, the watcher's system UI visibility is set again. On KitKat,
                // the status bar is painted black instead. Lower levels get neither.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mImageWatcher.setSystemUiVisibility(View.INVISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatusBarUtil.setStatusBarColor(mActivity, R.color.black);
                }
            }
        });
        dialog.show();
    }

}
