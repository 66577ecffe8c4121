/*
 * Lets the user compose a message with up to 300 characters of text, up to three photos and a
 * category, and publish it for the current room. Text edits and photo adds and deletes all feed
 * checkPushButtonCanClick, which enables the top bar's right button only when there is non-blank
 * text or at least one photo. Photos come from the camera or the Matisse album picker, each behind
 * permission checks, and are appended to mImageList, which the grid adapter shows in the same
 * order. Pressing the right button compresses large photos on an IO thread, joins their paths and
 * calls publishMessage with the category in mType and the room id. A non-empty reply opens the
 * history screen, and Back or the left button asks for confirmation before unsent input is
 * dropped.
 */
package com.lanbetix.mobile.modules.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.glide.matisse.Glide4Engine;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.cycle.adapter.PushPhotoAdapter;
import com.lanbetix.mobile.modules.cycle.bean.PushImageData;
import com.lanbetix.mobile.modules.cycle.widget.MatisseGifSizeFilter;
import com.lanbetix.mobile.modules.service.utils.ServiceRouterUtils;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.DiskUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.utils.UICommon;
import com.lanbetix.mobile.widget.dialog.ChooseTwoDialog;
import com.lanbetix.mobile.widget.dialog.CustomDialogListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import timber.log.Timber;

/**
 * Reached through ARouter by its route path; after a successful publish it finishes itself and
 * hands over to ServiceRouterUtils.gotoServiceMsgHistoryAct.
 */
@Route(path = "/service/messageact")
public class ServiceMessageAct extends BaseActivity {
    /**
     * Request code for the Matisse album picker; realAlbum passes it both to forResult and to
     * getRequestCodeObservable, so the returned result is matched to that call.
     */
    static int REQUEST_CODE_CHOOSE = 20;
    /**
     * Grid adapter for the picked photos with add and delete actions; onDelete uses its item
     * positions directly as indexes into mImageList.
     */
    PushPhotoAdapter mPushPhotoAdapter;
    /**
     * Looked up through ARouter in initData and used only to supply the room id when publishing.
     */
    RoomService mRoomService;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ry_photos)
    RecyclerView ryPhotos;
    @BindView(R.id.cb_advice)
    CheckBox cbAdvice;
    @BindView(R.id.cb_fix)
    CheckBox cbFix;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    /**
     * Photos chosen so far, in display order; the pickers refuse to open once it holds three, and
     * onRightClick fills in compressPath on its items before upload.
     */
    List<PushImageData> mImageList = new ArrayList<>(3);
    /**
     * Category sent as tag_type: 1 for advice, 2 for fix, 0 for other, starting as advice;
     * setSelectType mirrors it onto the three check boxes.
     */
    int mType = 1;
    private Dialog mPermissionHint;

    @Override
    public int getLayoutId(Bundle savedInsatanceState) {
        return R.layout.service_act_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The button starts disabled because the text and the photo list are both empty here;
        // setSelectType then checks the advice box to match the default mType.
        initSendBtn(false);
        setSelectType();
        // Input is capped at 300 characters by the LengthFilter, alongside the filter supplied by
        // TextUtil.
        etContent.setFilters(new InputFilter[]{TextUtil.getEditTextInhibitInputSpace(), new InputFilter.LengthFilter(300)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the text or leaving only spaces disables
                // sending again unless photos are attached.
                checkPushButtonCanClick();
                Timber.tag(TAG).e("afterTextChanged: length[%d]", s.length());
            }
        });
        // ARouter resolves the RoomService implementation by its interface; the room id is read
        // from it later, inside the upload chain.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);

        // Three columns, so the maximum of three photos fits on one row.
        ryPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        mPushPhotoAdapter = new PushPhotoAdapter(this);
        ryPhotos.setAdapter(mPushPhotoAdapter);
        mPushPhotoAdapter.setOnItemClickDeleteAndAddListener(new PushPhotoAdapter.OnItemClickDeleteAndAddListener() {
            @Override
            public void onDelete(int pos) {
                Timber.tag(TAG).e("onDelete: pos[%d] size[%s]", pos, mImageList.size());
                // pos is used directly as an index into mImageList, which relies on the adapter
                // listing images in the same order as this list.
                PushImageData remove = mImageList.remove(pos);
                checkPushButtonCanClick();
                // An empty list resets the adapter with setData(null); otherwise the adapter gets
                // the shortened list without a full refresh and only the removed row is animated
                // out.
                if (mImageList.size() == 0) {
                    mPushPhotoAdapter.setData(null);
                } else {
                    mPushPhotoAdapter.setDataNotNotify(mImageList);
                    mPushPhotoAdapter.notifyItemRemoved(pos);
                }

            }

            @Override
            public void onAdd() {
                // The add tile opens the same camera-or-album chooser as the two icons.
                showPictureFromDialog();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to showExitDialog, which either finishes at once or
        // asks for confirmation when there is unsent input.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionHint != null && mPermissionHint.isShowing()) {
            mPermissionHint.dismiss();
            mPermissionHint = null;
        }
    }

    /**
     * The top bar's left button behaves like Back.
     */
    @Override
    public void onLeftClick(View v) {
        showExitDialog();
    }

    /**
     * Does nothing without network; otherwise shows a loading indicator, which is hidden in
     * onError or onComplete but not in onNext, and runs the upload chain off the main thread.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (!AppUtils.checkNet(this)) {
            return;
        }
        showLoading(null, true);

        // The whole list travels as a single item, so each flatMap runs once and sees every photo.
        Flowable.just(mImageList).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .flatMap(new Function<List<PushImageData>, Publisher<List<PushImageData>>>() {
                    @Override
                    public Publisher<List<PushImageData>> apply(List<PushImageData> images) throws Exception {
                        for (int i = 0; i < images.size(); i++) {
                            PushImageData data = images.get(i);
                            // Photos whose compressPath already points at an existing file are
                            // skipped, so retrying after a failed publish does not compress them
                            // again.
                            if (TextUtils.isEmpty(data.compressPath) || !FileUtils.isFileExists(data.compressPath)) {
                                String pathTemp = data.path;
                                long fileLength = FileUtils.getFileLength(pathTemp);
                                Timber.tag(TAG).e("pre push dynamic: path[%s] size[%d]",pathTemp,fileLength);
//                                大于500K压缩
                                if (fileLength >= 500 * 1024) {
                                    // The threshold is 500 * 1024 = 512000 bytes: a 600 KB photo
                                    // is re-encoded toward a 500 KB target in the temp folder,
                                    // while a 300 KB one keeps its compressPath unchanged.
                                    data.compressPath = compressImageToPath(500 * 1024,pathTemp);
                                }
                            }
                        }

                        return Flowable.just(images);
                    }
                })
                .flatMap(new Function<List<PushImageData>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(List<PushImageData> images) throws Exception {
                        // The text is read here, after compression, so it reflects the field at
                        // send time.
                        String content = etContent.getText().toString();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        StringBuilder builder = new StringBuilder();
                        // Paths from getTargetPath are joined with commas and no spaces, e.g. two
                        // photos give "a.jpg,b.jpg"; with no photos the string is empty.
                        for (int i = 0; i < images.size(); i++) {
                            if (i != 0) {
                                builder.append(",");
                            }
                            builder.append(images.get(i).getTargetPath());
                        }
                        String roomId = mRoomService.getRoomId();
                        String imageUrl = builder.toString();
                        Timber.tag(TAG).e("publishMessage {content = " + content + " ;images_name = " + imageUrl + " ;tag_type = " + mType + " ;room_id = " + roomId + "}");
                        // mType is sent as its decimal string, e.g. 2 becomes "2"; the String this
                        // Publisher emits is what onNext checks.
                        return JalnelixSDKBusiness.getInstance().getRxApi().publishMessage(content, imageUrl, String.valueOf(mType), roomId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // The upstream holds a single list, so only one reply is requested.
                        s.request(1);
                    }

                    @Override
                    public void onNext(String t) {
                        // A non-empty reply counts as success: this screen closes and the history
                        // screen opens. An empty reply shows the generic push-failed hint and
                        // leaves the input in place for another try.
                        if(!TextUtils.isEmpty(t)){
                            finish();
                            ServiceRouterUtils.gotoServiceMsgHistoryAct();
                        }else {
                            TopHintManager.showErrorShort(ServiceMessageAct.this,getString(R.string.common_push_faild));
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        // ExceptionHandler turns the throwable into a user-facing message shown in
                        // the top hint.
                        TopHintManager.showErrorShort(ServiceMessageAct.this, ExceptionHandler.handleErrorMessage(t).getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * The three category rows set mType and refresh the check boxes; the camera and album icons
     * take the same permission-aware paths as the add tile.
     */
    @OnClick({R.id.cl_advice, R.id.cl_fix, R.id.cl_other, R.id.iv_camera, R.id.iv_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_advice:
                mType = 1;
                setSelectType();
                break;
            case R.id.cl_fix:
                mType = 2;
                setSelectType();
                break;
            case R.id.cl_other:
                mType = 0;
                setSelectType();
                break;
            case R.id.iv_camera:
                onClickCameraWithDialog();
                break;
            case R.id.iv_album:
                onClickAlbumWithDialog();
                break;
        }
    }

    /**
     * Clears all three boxes first, so exactly one stays checked for the values 0, 1 and 2, and
     * none for any other value.
     */
    void setSelectType() {
        cbAdvice.setChecked(false);
        cbFix.setChecked(false);
        cbOther.setChecked(false);
        switch (mType) {
            case 1:
                cbAdvice.setChecked(true);
                break;
            case 2:
                cbFix.setChecked(true);
                break;
            case 0:
                cbOther.setChecked(true);
                break;
        }

    }

    /**
     * operate is matched by substring with "1" tested first, so the first item leads to the camera
     * and the second to the album.
     */
    void showPictureFromDialog() {
        ChooseTwoDialog dialog = new ChooseTwoDialog(this, null)
                .setItemFirst(R.string.mine_info_take_photo).setItemSecond(R.string.mine_info_album);
        dialog.setSmartDialogListener(new CustomDialogListener() {
            @Override
            public void onDialogSelect(Dialog dialog, String operate) {
                if (operate.contains("1")) {
                    onClickCameraWithDialog();
                } else if (operate.contains("2")) {
                    onClickAlbumWithDialog();
                }
            }
        });
        dialog.show();
    }

    /**
     * The input counts as edited when the text has non-whitespace characters or any photo is
     * attached; e.g. three spaces and no photos finishes at once, while one attached photo always
     * asks for confirmation.
     */
    void showExitDialog() {
        boolean mIsEdit = false;
        if (etContent.getText().length() != 0 && !etContent.getText().toString().trim().isEmpty()) {
            mIsEdit = true;
        }
        if (mImageList.size() != 0) {
            mIsEdit = true;
        }

        if (mIsEdit) {
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setDialogTitle("");
            promptDialog.setContent(R.string.common_edit_ext);
            promptDialog.setNegativeButton(R.string.common_cancel, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    promptDialog.dismiss();
                }
            });

            // Confirm discards the draft by finishing the activity; cancel only closes the dialog.
            promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    finish();
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Same test as showExitDialog: non-blank text or at least one photo makes sending possible.
     */
    void checkPushButtonCanClick() {
        boolean isEditText = false;
        if (etContent.getText().length() != 0 && !etContent.getText().toString().trim().isEmpty()) {
            isEditText = true;
        }
        if (mImageList.size() != 0) {
            isEditText = true;
        }
        initSendBtn(isEditText);
    }

    /**
     * Enables or disables the top bar's right text, tinting it with the brand color when usable
     * and gray otherwise.
     */
    void initSendBtn(boolean isCanClick) {
        mTopBar.getRightTextView().setEnabled(isCanClick);
        if (isCanClick) {
            mTopBar.setRightTextColor(R.color.common_brand_color);
        } else {
            mTopBar.setRightTextColor(R.color.gray_999);
        }
    }


    /**
     * Refuses at three photos before asking for storage access; errors from the permission request
     * go to RxUtils.emptyConsumer.
     */
    void onClickAlbum() {
        if (mImageList.size() >= 3) {
            UICommon.showShortToast(UICommon.TipType.info, R.string.cycle_image_already_max, Toast.LENGTH_SHORT);
            return;
        }
        PermissionUtil.requestStorage(this).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    realAlbum();
                } else {
                    PermissionCheckDialog checkDialog = new PermissionCheckDialog();
                    // On refusal, PermissionCheckDialog handles the storage rejection.
                    checkDialog.rejectStoragePermission(ServiceMessageAct.this, "your message");
                }
            }
        }, RxUtils.emptyConsumer());
    }

    private void realAlbum() {
        // Checked again because the permission result arrives asynchronously.
        if (mImageList.size() >= 3) return;
        // Only JPEG and PNG are offered, with numbered selection and no camera inside the picker;
        // maxSelectable leaves room for photos already picked, e.g. one chosen photo allows up to
        // two more.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                .countable(true)
                .capture(false)
                .theme(R.style.AppTheme_Matisse)
                .maxSelectable(3 - mImageList.size())
                .addFilter(new MatisseGifSizeFilter())
                .gridExpectedSize(ArmsUtils.dip2px(this, 120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)
                .imageEngine(new Glide4Engine())
                .originalEnable(false)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_CHOOSE);

        // The picker result comes back as an ActivityForResultEvent for REQUEST_CODE_CHOOSE; only
        // RESULT_OK adds the chosen paths, and a cancel leaves the list untouched.
        getRequestCodeObservable(REQUEST_CODE_CHOOSE).subscribe(new Consumer<ActivityForResultEvent>() {
            @Override
            public void accept(ActivityForResultEvent event) throws Exception {
                if (event.resultCode == Activity.RESULT_OK) {
                    List<String> pathList = Matisse.obtainPathResult(event.data);
                    addPictureToList(pathList.toArray(new String[pathList.size()]));
                }
            }
        });
    }

    /**
     * Without take-photo permission an explanatory dialog is shown first, and the camera opens
     * only after its confirm button; otherwise the camera opens directly.
     */
    private void onClickCameraWithDialog() {
        if (!CheckPermissionUtils.isGetTakePhotoPermission(this)) {
            PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
            permissionCheckDialog.checkMessageTakePhotoPermission(this, new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    onClickCamera();
                }
            });
        } else {
            onClickCamera();
        }
    }

    /**
     * Same pattern as the camera path, checking album permission before onClickAlbum, which then
     * asks for storage access.
     */
    private void onClickAlbumWithDialog() {
        if (!CheckPermissionUtils.isGetAlbumPermission(this)) {
            PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
            permissionCheckDialog.checkMessageAlbumPermission(this, new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    onClickAlbum();
                }
            });
        } else {
            onClickAlbum();
        }
    }

    void onClickCamera() {
        if (mImageList.size() == 3) {
            UICommon.showShortToast(UICommon.TipType.info, R.string.cycle_image_already_max, Toast.LENGTH_SHORT);
            return;
        }
        // The photo is written to a file chosen by CameraTakeUtils; its path is added only when
        // the camera returns RESULT_OK, and errors are ignored.
        File file = CameraTakeUtils.getDefaultCameraFile();
        CameraTakeUtils.takePicture(this, file, "Message").
                subscribe(event ->  {
                        if (event.resultCode == Activity.RESULT_OK) {
                            addPictureToList(file.toString());
                        }
                }, RxUtils.emptyConsumer());
    }

    /**
     * Accepts only paths that exist and are non-empty, showing an error toast for each rejected
     * one, and appends the accepted ones to mImageList before updating the adapter.
     */
    void addPictureToList(String... path) {
        List<PushImageData> newImageList = new ArrayList<>(path.length);
        int remain = 3 - mImageList.size();
        for (int i = 0; i < path.length && remain > 0; i++) {
            if (FileUtils.isFileExists(path[i]) && FileUtils.getFileLength(path[i]) > 0) {
                remain++;
                newImageList.add(new PushImageData(path[i]));
            } else {
                UICommon.showShortToast(UICommon.TipType.error, getString(R.string.picture_not_exist), Toast.LENGTH_LONG);
            }
        }
        Timber.tag(TAG).e("addPictureToList: path[%s]", Arrays.toString(path));
        mImageList.addAll(newImageList);
        // When the list reaches three, the adapter takes the new items through addData. Otherwise
        // a DiffUtil result is computed between the adapter's current data and mImageList before
        // the adapter changes, then dispatched so only the inserted rows animate.
        if (mImageList.size() == 3) {
            mPushPhotoAdapter.addData(newImageList);
        } else {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback(mPushPhotoAdapter.getData(), mImageList));
            mPushPhotoAdapter.addDataNotNotify(newImageList);
            diffResult.dispatchUpdatesTo(mPushPhotoAdapter);
        }
        // Any accepted photo makes the send button usable even when the text is empty.
        checkPushButtonCanClick();
    }

/**
 * Downsamples a large photo by a screen-based factor, writes a compressed copy to the picture temp
 * folder under a unique name and returns that file's absolute path.
 */
String compressImageToPath(long targetSize, String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates no
    // pixels.
    BitmapFactory.decodeFile(path, options);
    // Calculate inSampleSize
    int w = ArmsUtils.getScreenWidth(getApplicationContext());
    int h = ArmsUtils.getScreenHeidth(getApplicationContext());

    // The screen size is clamped to 720–1080 wide and 1280–1920 high, so very small or very large
    // screens still yield a usable target.
    if (h < 1280) {
        h = 1280;
    } else if (h > 1920) {
        h = 1920;
    }

    if (w < 720) {
        w = 720;
    } else if (w > 1080) {
        w = 1080;
    }

    Timber.tag(TAG).e("pre push dynamic: screenW[%d] screenH[%d]", w, h);
    Bitmap bitmap = null;
    // Subsampling happens only when the image exceeds the target in both dimensions and the
    // smaller ratio is at least 2. E.g. a 3000x4000 photo against 1080x1920 gives ratios 2.78 and
    // 2.08, so it decodes at 1500x2000; a 4000x3000 one gives 3.70 and 1.56 and decodes at full
    // size.
    if (options.outHeight > h && options.outWidth > w) {
        // Calculate ratios of height and width to requested height and width
        final float widthRatio = options.outWidth * 1.0f / w;
        final float heightRatio = options.outHeight * 1.0f / h;
        // Taking the smaller ratio keeps both sides at or above the target after sampling.
        final float scaleFactor = Math.min(widthRatio, heightRatio);
        Timber.tag(TAG).e("pre push dynamic: scaleFactor[%f]", scaleFactor);
        if (scaleFactor >= 2) {
            options.inJustDecodeBounds = false;
            // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3.4 samples
            // by 2.
            options.inSampleSize = (int) scaleFactor;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
    }
    // Images that did not qualify for subsampling are decoded at full size here.
    if (bitmap == null) {
        bitmap = BitmapFactory.decodeFile(path);
    }

    File file = new File(DiskUtils.getPictureTempDataPath(getApplicationContext()), AppUtils.getUniqueFileName());
    // The target goes in as whole kilobytes, e.g. 512000 bytes becomes 500; the returned op is
    // only logged.
    int op = AppUtils.compressBmpToFile(bitmap, file, (int) (targetSize / 1024));
    Timber.tag(TAG).e("pre push dynamic: file[%s] op[%d]", file.toString(), op);
    return file.getAbsolutePath();
}
}
