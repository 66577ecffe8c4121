/*
 * Lets the user write a feedback message, attach up to three images from the camera or the album,
 * and submit them to the feedback API. Each text change updates isCanSend and the top bar's send
 * background. mImageList holds the attachments and is shared by the picker callbacks, the photo
 * adapter and the submit chain. On send, an RxJava chain runs on the io scheduler: it compresses
 * large images, uploads each one to OSS, then posts the comma-joined object names with the text,
 * device string and room fields, and handles the reply on the main thread. The back key and the
 * left top-bar button both go through an exit check that asks for confirmation once anything has
 * been entered.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.systemrom.SystemParm;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.common.TopHintHelper;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.glide.matisse.Glide4Engine;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.cycle.adapter.PushPhotoAdapter;
import com.lanbetix.mobile.modules.cycle.bean.PushImageData;
import com.lanbetix.mobile.modules.cycle.widget.MatisseGifSizeFilter;
import com.lanbetix.mobile.modules.cycle.widget.PushPhotoItemDecoration;
import com.lanbetix.mobile.modules.mine.adapter.MineAdaviceAdapter;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.DiskUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.ListUtil;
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
import java.util.List;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/***
 * 意见反馈
 */
@Route(path = "/main/mineadviceact")
public class MineAdviceAct extends BaseActivity {
    /**
     * Request code passed to Matisse.forResult and also used to pick the matching events out of
     * getRequestCodeObservable in realAlbum.
     */
    static int REQUEST_CODE_CHOOSE = 20;
    /**
     * Written only by updateSendEnable and true only while the trimmed text is non-empty, so
     * attached images alone never enable sending.
     */
    private boolean isCanSend = false;
    @BindView(R.id.edt_advice)
    EditText edtAdvice;
    @BindView(R.id.ry_photos)
    RecyclerView mRecyclerView;
    MineAdaviceAdapter mPushPhotoAdapter;
    @BindView(R.id.tv_call_phone)
    TextView tvCall;

    /**
     * Attached images, capped at three by the checks in onClickAlbum, realAlbum, onClickCamera and
     * addPictureToList. The submit chain mutates its items by setting compressPath and objectName.
     * A resend after a failure therefore skips any compression or upload that already succeeded.
     */
    List<PushImageData> mImageList = new ArrayList<>(3);

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_advice;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initPushPhotoRecyclerView();
        // Runs before any typing so the send button starts with the disabled background.
        updateSendEnable();
        // Text passes TextUtil's space-inhibiting filter and is capped at 300 characters.
        edtAdvice.setFilters(new InputFilter[]{TextUtil.getEditTextInhibitInputSpace(), new InputFilter.LengthFilter(300)});
        edtAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on every edit, so clearing the text or leaving only spaces disables
                // sending again.
                updateSendEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Whitespace-only text counts as empty. The calls after adding or removing an image leave the
     * result unchanged, because only the text decides it.
     */
    private void updateSendEnable() {
        if ((!edtAdvice.getText().toString().trim().isEmpty())) {
            mTopBar.setRightBackground(R.drawable.common_btn_normal_bg);
            isCanSend = true;
        } else {
            mTopBar.setRightBackground(R.drawable.common_btn_disabled_bg);
            isCanSend = false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default back behaviour does not
        // finish the activity; showExitDialog decides whether to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        showExitDialog();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Nothing happens unless the text allows sending and AppUtils.checkNet passes for this
        // context.
        if (isCanSend && AppUtils.checkNet(this)) {
            final String content = edtAdvice.getText().toString().trim();
            // Re-checks the trimmed text captured for the request; content is final because the
            // lambdas below use it.
            if (TextUtils.isEmpty(content)) {
                TopHintManager.showErrorShort(this, "Content can't be empty");
                return;
            }
            // The loading indicator is hidden in onError or onComplete. The success path in onNext
            // finishes the activity instead.
            showLoading(null);
            //1. 上传图片(可以压缩成512k)
            Flowable.just(mImageList)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .flatMap((Function<List<PushImageData>, Publisher<List<PushImageData>>>) imageDataList -> {
                        // First step, on the io thread. An image is compressed only when it has no
                        // usable compressPath and its original is at least 500 * 1024 = 512000
                        // bytes. For example, an 800 KB file is compressed with a 512000-byte
                        // limit, while a 300 KB file keeps an empty compressPath.
                        for (int i = 0; i < imageDataList.size(); i++) {
                            PushImageData imageData = imageDataList.get(i);
                            if (TextUtils.isEmpty(imageData.compressPath) || !FileUtils.isFileExists(imageData.compressPath)) {
                                String path = imageData.path;
                                long fileLength = FileUtils.getFileLength(path);
                                // Smaller originals are left as they are and uploaded
                                // uncompressed.
                                if (fileLength < 500 * 1024) continue;//小于512k不压缩
                                imageData.compressPath = compressImageToPath(500 * 1024, path);
                            }
                        }
                        return Flowable.just(imageDataList);
                    })
                    .flatMap((Function<List<PushImageData>, Publisher<List<PushImageData>>>) imageDataList -> {
                        //2.上传这张图片
                        for (int i = 0; i < imageDataList.size(); i++) {
                            PushImageData imageData = imageDataList.get(i);
                            // An empty objectName means the image has not been uploaded yet.
                            // syncUploadFile blocks this io thread, and an exception from it goes
                            // to onError, leaving the rest un-uploaded for a later resend.
                            if (TextUtils.isEmpty(imageData.objectName)) {
                                String targetPath = imageData.getTargetPath();
                                // Object key is the feedback directory, a slash, then a unique
                                // name from AppUtils.getUniqueObjectName.
                                String objectName = AliyunOssTokenManager.getFeedbackDir() + "/" + AppUtils.getUniqueObjectName(null);
                                OssServiceInstance.getInstance().syncUploadFile(objectName, targetPath);
                                imageData.objectName = objectName;
                            }
                        }
                        return Flowable.just(imageDataList);
                    })
                    .flatMap(new Function<List<PushImageData>, Publisher<IHttpResponse>>() {
                        @Override
                        public Publisher<IHttpResponse> apply(List<PushImageData> imageDataList) throws Exception {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String objectNames = null;
                            // Joins the object names with commas, e.g. two images give
                            // "dir/a,dir/b". With no images, objectNames and bucket both stay
                            // null.
                            if (!ListUtil.isEmpty(imageDataList)) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < imageDataList.size(); i++) {
                                    if (i != 0) {
                                        builder.append(",");
                                    }
                                    builder.append(imageDataList.get(i).objectName);
                                }
                                objectNames = builder.toString();
                            }
                            String bucket = null;
                            // The bucket is sent only when there are object names to go with it.
                            if (!TextUtils.isEmpty(objectNames)) {
                                bucket = AliyunOssTokenManager.getBucket();
                            }
                            String token = BshBaseMapPars.token;
                            // Device string in the form "Android;<system version>;<model>;<app
                            // version name>;<GUID>", separated by semicolons.
                            String user_agent = "Android;" + SystemParm.instance().getSystemVersion() + ";" + SystemParm.instance().getSystemModelNum() + ";" + SystemParm.instance().getVersionName() + ";" + SystemParm.instance().getGuId();
                            // The room comes from RoomService through ARouter. If getRoom returns
                            // null, reading depId throws inside apply, and the error reaches
                            // onError.
                            JalneLixRoom room = ARouter.getInstance().navigation(RoomService.class).getRoom();
                            return RepositoryManager.getInstance().obtainRetrofitService(MineApi.class)
                                    .feedBack(token, objectNames, bucket, content, user_agent,room.depId, room.buildName, room.unitName, room.roomNumber)
                                    .compose(RxUtils.rxSchedulerHelper());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<IHttpResponse>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Requests a single item, since the chain produces exactly one HTTP
                            // response.
                            s.request(1);
                        }

                        @Override
                        public void onNext(IHttpResponse response) {
                            // On success the activity finishes and the tip is shown through
                            // TopHintHelper with this class. On failure the server's message is
                            // shown and the screen stays open for another try.
                            if (response.isSuccessful()) {
                                finish();
                                TopHintHelper.showMessageWithPreActivity(getString(R.string.mine_advice_success_tip), false, MineAdviceAct.this, getClass());
                            } else {
                                TopHintManager.showErrorShort(MineAdviceAct.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            hideLoading();
                            // ExceptionHandler converts the throwable into a displayable message
                            // for the error hint.
                            TopHintManager.showErrorShort(MineAdviceAct.this, ExceptionHandler.handleErrorMessage(t).getMessage());
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    @OnClick({R.id.cl_call})
    public void onViewClicked(View view) {
        // ACTION_DIAL only opens the dialer with the displayed number filled in, so no call
        // permission is needed.
        if (view.getId() == R.id.cl_call) {
            String phoneNumber = tvCall.getText().toString();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    void initPushPhotoRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        // Three columns match the three-image cap, so all attachments fit in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new PushPhotoItemDecoration());
        mPushPhotoAdapter = new MineAdaviceAdapter(this);
        mPushPhotoAdapter.setOnItemClickDeleteAndAddListener(new PushPhotoAdapter.OnItemClickDeleteAndAddListener() {
            @Override
            public void onDelete(int position) {
                // Assumes the adapter's position indexes mImageList directly. The list is updated
                // first, then the adapter. When the last image goes, the adapter is reset with
                // null; otherwise it takes the list without a full refresh and animates only the
                // removed item.
                PushImageData data = mImageList.remove(position);
                updateSendEnable();

                if (mImageList.size() == 0) {
                    mPushPhotoAdapter.setData(null);
                } else {
                    mPushPhotoAdapter.setDataNotNotify(mImageList);
                    mPushPhotoAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onAdd() {
                // The adapter's add tile opens the camera/album chooser.
                showPictureFromDialog();
            }
        });
        mRecyclerView.setAdapter(mPushPhotoAdapter);
    }

    void showPictureFromDialog() {
        ChooseTwoDialog mDialog = new ChooseTwoDialog(this, null);
        mDialog.setItemFirst(R.string.mine_info_take_photo).setItemSecond(R.string.mine_info_album);
        mDialog.setSmartDialogListener(new CustomDialogListener() {
            @Override
            public void onDialogSelect(Dialog dialog, String tag) {
                // The chosen item is identified by its tag containing "1" (camera, the first item)
                // or "2" (album, the second item). Without the matching permission,
                // PermissionCheckDialog is shown first, and the action runs only from its confirm
                // click.
                if (tag.contains("1")) {
                    if (!CheckPermissionUtils.isGetTakePhotoPermission(MineAdviceAct.this)) {
                        PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
                        permissionCheckDialog.checkAdviceTakePhotoPermission(MineAdviceAct.this, new PermissionCheckDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                onClickCamera();
                            }
                        });
                    } else {
                        onClickCamera();
                    }
                } else if (tag.contains("2")) {
                    if (!CheckPermissionUtils.isGetAlbumPermission(MineAdviceAct.this)) {
                        PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
                        permissionCheckDialog.checkAdviceAlbumPermission(MineAdviceAct.this, new PermissionCheckDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                onClickAlbum();
                            }
                        });
                    } else {
                        onClickAlbum();
                    }
                }
            }
        });
        mDialog.show();
    }

    void showExitDialog() {
        // Something counts as entered when the text has non-whitespace characters or at least one
        // image is attached.
        boolean editHaveValue = (edtAdvice.getText().length() != 0 && !edtAdvice.getText().toString().trim().isEmpty()) || mImageList.size() != 0;
        if (editHaveValue) {
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setDialogTitle("");
            promptDialog.setContent(R.string.common_edit_ext);
            promptDialog.setNegativeButton(R.string.common_cancel, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    promptDialog.dismiss();
                }
            });
            promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    // Confirming discards the draft by finishing the activity, then closes the
                    // dialog.
                    MineAdviceAct.this.finish();
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        } else {
            // With nothing entered, the screen closes without asking.
            finish();
        }
    }

    void onClickAlbum() {
        // Stops before the storage permission request when three images are already attached.
        if (mImageList.size() >= 3) {
            UICommon.showShortToast(UICommon.TipType.info, R.string.cycle_image_already_max, 0);
            return;
        }

        // A granted storage permission opens the picker. A refusal shows PermissionCheckDialog's
        // rejection dialog, and request errors go to the empty consumer.
        PermissionUtil.requestStorage(this).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grant) throws Exception {
                if (grant) {
                    realAlbum();
                } else {
                    PermissionCheckDialog mDialog = new PermissionCheckDialog();
                    mDialog.rejectStoragePermission(MineAdviceAct.this, "your feedback");
                }
            }
        }, RxUtils.emptyConsumer());
    }

    private void realAlbum() {
        // Checked again because this runs after the asynchronous permission grant.
        if (mImageList.size() >= 3) {
            return;
        }

        // Picker limited to JPEG and PNG, with no in-picker camera and no original-size option.
        // maxSelectable is the remaining room: with one image attached the user can pick up to
        // two.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .capture(false)
                .theme(R.style.AppTheme_Matisse)//设置主题
                .maxSelectable(3 - mImageList.size())// 最大选择多少张
                .addFilter(new MatisseGifSizeFilter())
                .gridExpectedSize(ArmsUtils.dip2px(this, 120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)//缩略图
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(false)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_CHOOSE);


        // On RESULT_OK the selected paths are added through addPictureToList, which enforces the
        // cap again. Any other result code is ignored.
        getRequestCodeObservable(REQUEST_CODE_CHOOSE).subscribe(new Consumer<ActivityForResultEvent>() {
            @Override
            public void accept(ActivityForResultEvent event) throws Exception {
                if (event.resultCode == Activity.RESULT_OK) {
                    List<String> paths = Matisse.obtainPathResult(event.data);
                    addPictureToList(paths.toArray(new String[paths.size()]));
                }
            }
        });
    }

    void onClickCamera() {
        // The photo is written to CameraTakeUtils' default camera file, and on RESULT_OK that
        // file's path is added. Other outcomes add nothing.
        if (mImageList.size() == 3) {
            UICommon.showShortToast(UICommon.TipType.info, R.string.cycle_image_already_max, 0);
            return;
        }

        File cameraFile = CameraTakeUtils.getDefaultCameraFile();
        CameraTakeUtils.takePicture(this, cameraFile, "Feedback").subscribe(event -> {
            if (event.resultCode == Activity.RESULT_OK) {
                addPictureToList(cameraFile.toString());
            }
        }, RxUtils.emptyConsumer());
    }

    /**
     * Accepts at most 3 - size paths, skipping any that do not exist or are empty and showing an
     * error toast for each. Extra paths past the cap are dropped silently. Example: with one image
     * attached and three paths whose first is missing, a toast is shown, the second and third are
     * added, and the remaining room goes from 2 to 0.
     */
    void addPictureToList(String... paths) {
        List<PushImageData> dataList = new ArrayList(paths.length);
        int deltaCount = 3 - mImageList.size();
        for (int count = 0; count < paths.length && deltaCount > 0; ++count) {
            if (FileUtils.isFileExists(paths[count]) && FileUtils.getFileLength(paths[count]) > 0) {
                --deltaCount;
                dataList.add(new PushImageData(paths[count]));
            } else {
                UICommon.showShortToast(UICommon.TipType.error, getString(R.string.picture_not_exist), 1);
            }
        }

        mImageList.addAll(dataList);
        // When the list is full the adapter takes the new items through addData. Otherwise the
        // diff between the adapter's current data and mImageList is computed before
        // addDataNotNotify changes the adapter. The result is then dispatched so only the changed
        // positions are refreshed.
        if (mImageList.size() == 3) {
            mPushPhotoAdapter.addData(dataList);
        } else {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SimpleDiffCallback<PushImageData>(mPushPhotoAdapter.getData(), mImageList));
            mPushPhotoAdapter.addDataNotNotify(dataList);
            result.dispatchUpdatesTo(mPushPhotoAdapter);
        }
        updateSendEnable();
    }


    /**
     * Returns the path of a JPEG-compressed copy in the temp picture folder. The first decode
     * reads only the bounds, so no pixels are loaded.
     */
    String compressImageToPath(long maxSize, String path) {

        Bitmap mBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int screenWidth = ArmsUtils.getScreenWidth(getApplicationContext());
        int screenHeight = ArmsUtils.getScreenHeidth(getApplicationContext());
        // Screen size is clamped to 720..1080 wide and 1280..1920 high, so very small or very
        // large screens don't give extreme targets.
        if (screenHeight < 1280) screenHeight = 1280;
        else if (screenHeight > 1920) screenHeight = 1920;
        if (screenWidth < 720) screenWidth = 720;
        else if (screenWidth > 1080) screenWidth = 1080;
        // Sub-sampling is tried only when the image exceeds the target in both dimensions, and
        // only when the smaller ratio is at least 2. Example: a 4320x7680 image on a 1080x1920
        // screen gives ratios 4.0 and 4.0, so inSampleSize is 4. A 4000x3000 image gives 3.70 and
        // 1.56, so the file is decoded at full size.
        if (options.outHeight > screenHeight && options.outWidth > screenWidth) {
            float scale = Math.min((1.0f * options.outWidth / screenWidth), (1.0f * options.outHeight / screenHeight));
            if (scale >= 2) {
                options.inJustDecodeBounds = false;
                // The float ratio is truncated, so 2.9 becomes a sample size of 2.
                options.inSampleSize = (int) (scale);
                mBitmap = BitmapFactory.decodeFile(path, options);
            }
        }

        // fall back to a full decode when no down-sampled bitmap was produced
        Bitmap bitmap = mBitmap == null ? BitmapFactory.decodeFile(path) : mBitmap;
        File targetFile = new File(DiskUtils.getPictureTempDataPath(getApplicationContext()), AppUtils.getUniqueFileName());
        // The size limit is passed in kilobytes: 512000 / 1024 = 500. The returned absolute path
        // is stored as the image's compressPath.
        AppUtils.compressBmpToFile(bitmap, targetFile, (int) (maxSize / 1024));
        return targetFile.getAbsolutePath();
    }
}
