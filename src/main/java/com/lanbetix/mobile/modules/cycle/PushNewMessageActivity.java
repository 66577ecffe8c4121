/*
 * Runs a compose screen where the user writes text and attaches images from the photo picker or
 * the camera, with a count of nine checked before each pick. Picked paths are validated and kept
 * in mImageList, and the photo grid adapter is updated by hand after each add or delete. The list
 * also feeds a full-screen ImageWatcher preview, which this activity loads images for. Publishing
 * runs on a background thread: it compresses large images, copies each one into the app's files
 * directory, builds a LocalDynamic and queues it with AsyncPushMessageService, then closes the
 * screen. Temporary camera and compressed files are deleted when an image is removed and again in
 * onDestroy.
 */
package com.lanbetix.mobile.modules.cycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.PermissionHelp;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.matisse.Glide4Engine;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.glide.transform.MaximumTransformation;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.croppicture.utils.BitmapUtil;
import com.lanbetix.mobile.modules.cycle.adapter.PushPhotoAdapter;
import com.lanbetix.mobile.modules.cycle.bean.PushImageData;
import com.lanbetix.mobile.modules.cycle.service.AsyncPushMessageService;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard;
import com.lanbetix.mobile.modules.cycle.widget.MatisseGifSizeFilter;
import com.lanbetix.mobile.modules.cycle.widget.PushPhotoItemDecoration;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.DiskUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.lanbetix.mobile.utils.UICommon;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发状态界面
 */
@Route(path = "/cycle/push/new")
public class PushNewMessageActivity extends BaseActivity implements ImageWatcher.Loader {
    /**
     * Together with mImageList, the text here decides whether the top bar's right (publish) button
     * is enabled; see checkPushButtonCanClick.
     */
    @BindView(R.id.et_content)
    EditText mEditText;

    @BindView(R.id.ry_photos)
    RecyclerView mRecyclerView;

    /**
     * The list that publishing, preview and cleanup all read. Adapter data is not bound to it, so
     * each add or delete path must update the adapter itself.
     */
    List<PushImageData> mImageList = new ArrayList<>(9);

    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;

    /**
     * Passed to the picker's forResult and to getRequestCodeObservable, so the result event
     * matches the launch.
     */
    static int REQUEST_CODE_CHOOSE = 20;

    PushPhotoAdapter mPushPhotoAdapter;

    @BindView(R.id.keyBoard)
    EmojiKeyBoard mEmojiKeyBoard;

    /**
     * Set inside the publish chain once a LocalDynamic is built, and cleared again in both
     * onSuccess and onError.
     */
    LocalDynamic mLocalDynamic;

    /**
     * Holds the dialog returned by a permission check, so onDestroy can dismiss it if it is still
     * showing.
     */
    private Dialog mPermissionHint;

    /**
     * Set only after the post is queued; from then on dispatchTouchEvent swallows every touch
     * while the activity finishes.
     */
    boolean needIntecept = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.cycle_activity_push_new_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initPushButton runs last, so the button starts disabled after the text watcher is
        // attached; it becomes enabled only once content exists.
        initKeyBoard();
        initPushPhotoRecyclerView();
        initImageWatcher();
        initPushButton();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a down press, the parent is told not to intercept, so a drag inside the edit
                // text scrolls its own text and not the outer container. Returning false leaves
                // normal EditText handling intact.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    void initPushPhotoRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false); //禁止滑动
        // Three columns; PushPhotoItemDecoration adds the spacing between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new PushPhotoItemDecoration());
        mPushPhotoAdapter = new PushPhotoAdapter(this);
        mPushPhotoAdapter.setOnItemClickDeleteAndAddListener(new PushPhotoAdapter.OnItemClickDeleteAndAddListener() {
            @Override
            public void onDelete(int position) {
                // The item leaves mImageList first, and its temporary files are scheduled for
                // deletion. The button state is then rechecked against the shorter list.
                PushNewMessageActivity.deleteImageFromDisk(mImageList.remove(position));
                checkPushButtonCanClick();

                //交由自己处理Item删除动画
                if (mImageList.size() == 0) {
                    //如果删除到最后一个，那么整个界面刷新到最初
                    mPushPhotoAdapter.setData(null);
                } else {
                    //非最后一个，只通知移除该项
                    mPushPhotoAdapter.setDataNotNotify(mImageList);
                    // The adapter gets the list without a full refresh, so only this row's removal
                    // animation plays.
                    mPushPhotoAdapter.notifyItemRemoved(position);
                }

            }

            @Override
            public void onAdd() {
                showPictureFromDialog();
            }
        });

        // Tapping a thumbnail maps each image index to its grid ImageView. ImageWatcher can then
        // animate from the tapped cell and swipe across the others.
        mPushPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
            for (int i = 0; i < mImageList.size(); i++) {
                // The cast takes every image position's view holder to be a PhotoViewHolder.
                PushPhotoAdapter.PhotoViewHolder photoViewHolder = (PushPhotoAdapter.PhotoViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                imageViewSparseArray.put(i, photoViewHolder.photoImage);
            }
            // The URIs are built in the same order as the thumbnails, so index i in both
            // structures refers to the same image.
            List<Uri> urls = new ArrayList<>(mImageList.size());
            for (int i = 0; i < mImageList.size(); i++) {
                urls.add(Uri.parse(mImageList.get(i).path));
            }
            mImageWatcher.show(imageViewSparseArray.get(position), imageViewSparseArray, urls);
        });
        mRecyclerView.setAdapter(mPushPhotoAdapter);
    }

    /**
     * Item 0 opens the album and item 1 opens the camera. The dialog is dismissed after either
     * choice.
     */
    void showPictureFromDialog() {
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this);
        bottomSelectDialog.setItems(getString(R.string.cycle_picture_from_album), getString(R.string.cycle_take_picture))
                .setOnClickListener((d, position) -> {
                    if (position == 0) {
                        onClickAlbum();
                    } else if (position == 1) {
                        onClickCamera();
                    }
                    d.dismiss();
                }).show();
    }

    void initKeyBoard() {
        // Every text change rechecks the publish button through afterTextChanged.
        mEmojiKeyBoard.setEditText(this, mEditText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPushButtonCanClick();
            }
        });
    }

    void checkPushButtonCanClick() {
        // Enabled when the text holds any non-whitespace character or at least one image is
        // attached. For example, "   " with no images gives false, and "   " with one image gives
        // true. toCycleMain also treats this flag as "there is something to lose".
        boolean can = (mEditText.getText().length() != 0 && !mEditText.getText().toString().trim().isEmpty()) || mImageList.size() != 0;
        mTopBar.getRightTextView().setEnabled(can);
    }

    void initImageWatcher() {
        // This activity is the loader, so ImageWatcher calls the load method below for each URI it
        // shows.
        mImageWatcher.setLoader(this);
        mImageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(baseHandler));
        mImageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int pos, Uri uri, int state) {
                // State 3 hides the status bar on Lollipop and later, or turns it black on KitKat.
                // State 4 undoes this with the layout-fullscreen flag or the normal background
                // color.
                if (state == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(PushNewMessageActivity.this, R.color.black);
                    }
                } else if (state == 4) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(PushNewMessageActivity.this, R.color.common_fill_background_color);
                    }
                }
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView ignore, int pos, Uri uri, float percent, int state) {
            }
        });
    }

    void initPushButton() {
        mTopBar.getRightTextView().setEnabled(false);
    }

    @OnClick(R.id.keyboard_menu_camera)
    void onClickCamera() {
        // A non-null dialog means the permission helper is showing a hint, so this click stops
        // here.
        mPermissionHint = PermissionHelp.checkCameraPermission(this, R.string.hint_camera_permission_content);
        if (mPermissionHint != null) {
            return;
        }
        // Closes the emoji panel before the camera opens.
        mEmojiKeyBoard.handleBack();
        if (mImageList.size() == 9) {
            TopHintManager.showErrorShort(this, R.string.cycle_image_already_max);
            return;
        }
        // The camera writes into this file. Only a RESULT_OK event adds its path; errors go to an
        // empty consumer and are dropped.
        File defaultCameraFile = CameraTakeUtils.getDefaultCameraFile();
        CameraTakeUtils.takePicture(this, defaultCameraFile, "New post").subscribe((event) -> {
            if (event.resultCode == Activity.RESULT_OK) {
                addPictureToList(defaultCameraFile.toString());
            }
        }, RxUtils.emptyConsumer());
    }

    /**
     * Validates each incoming path before appending it. Files that are missing or have zero length
     * show a toast and are skipped. The rest are decoded for bounds only, without allocating
     * pixels, and accepted only when both width and height are positive.
     */
    void addPictureToList(String... pathes) {
        List<PushImageData> addList = new ArrayList<>(pathes.length);
        int sumCount = 9 - mImageList.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        for (int i = 0; i < pathes.length; i++) {
            if (sumCount <= 0) break;
            if (!FileUtils.isFileExists(pathes[i]) || FileUtils.getFileLength(pathes[i]) <= 0) {
                UICommon.showShortToast(UICommon.TipType.error, getString(R.string.cycle_file_no_found, pathes[i]), 1);
                continue;
            }
            BitmapFactory.decodeFile(pathes[i], options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                sumCount++;
                addList.add(new PushImageData(pathes[i]));
            } else {
                UICommon.showShortToast(UICommon.TipType.error, getString(R.string.cycle_image_error, pathes[i]), 1);
            }

        }
        // mImageList is extended first, so the diff below compares the adapter's current data
        // against the new full list.
        mImageList.addAll(addList);
        // When the list has just reached nine, the new items are appended directly. Otherwise the
        // diff is computed before the adapter's data is extended, and the updates are dispatched
        // only after the extension.
        if (mImageList.size() == 9) {
            //已满9张图片，不使用DiffUtil，直接添加
            mPushPhotoAdapter.addData(addList);
        } else {
            //使用DiffUtil方便判断当前选择的图片与以前是否相同
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback(mPushPhotoAdapter.getData(), mImageList));
            mPushPhotoAdapter.addDataNotNotify(addList);
            diffResult.dispatchUpdatesTo(mPushPhotoAdapter);
        }
        checkPushButtonCanClick();
    }

    @OnClick(R.id.keyboard_menu_album)
    void onClickAlbum() {
        // Same early exit as the camera when a permission hint dialog is returned.
        mPermissionHint = PermissionHelp.checkStorePermission(this, R.string.hint_store_permission_content);
        if (mPermissionHint != null) {
            return;
        }
        if (mImageList.size() == 9) {
            TopHintManager.showErrorShort(this, R.string.cycle_image_already_max);
            return;
        }
        // The grant result can arrive after the user has left, so isFinishing stops the picker
        // from opening on a closing activity. A denial shows PermissionCheckDialog.
        PermissionUtil.requestStorage(this).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (isFinishing()) return;
                if (granted) {
                    realAlbum();
                } else {
                    PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
                    permissionCheckDialog.rejectStoragePermission(PushNewMessageActivity.this, "your post");
                }
            }
        }, RxUtils.emptyConsumer());
    }

    private void realAlbum() {
        // Rechecks the limit because this runs after an asynchronous permission result.
        if (mImageList.size() >= 9) {
            return;
        }
        // JPEG and PNG only, with no in-picker capture and no original-size option. With four
        // images already attached, maxSelectable is 9 - 4 = 5.
        Matisse.from(this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                .countable(true)
                .capture(false)
                .showSingleMediaType(true)
                .theme(R.style.AppTheme_Matisse)
                .maxSelectable(9 - mImageList.size())
                .addFilter(new MatisseGifSizeFilter())
                .gridExpectedSize(ArmsUtils.dip2px(this, 120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)
                .imageEngine(new Glide4Engine())
                .originalEnable(false)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_CHOOSE);
        // The result listener is registered right after launch. On RESULT_OK the picker's paths go
        // through the same validation as camera shots.
        getRequestCodeObservable(REQUEST_CODE_CHOOSE).subscribe(new Consumer<ActivityForResultEvent>() {
            @Override
            public void accept(ActivityForResultEvent event) throws Exception {
                if (event.resultCode == Activity.RESULT_OK) {
                    List<String> strings = Matisse.obtainPathResult(event.data);
                    PushNewMessageActivity.this.addPictureToList(strings.toArray(new String[strings.size()]));
                }
            }
        });
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        GlideApp.with(this)
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .load(uri.toString())
                .apply(MaximumTransformation.maximumOptions(this, uri))
                .transform(new MaximumTransformation())
                .into(new ImageWatcherTarget(lc));
    }

    @Override
    public void onRightClick(View view) {
        if (mEmojiKeyBoard.isShowing()) {
            mEmojiKeyBoard.dismiss();
        }
        // The button stays disabled while work runs, which blocks a second submit. Only onError
        // turns it back on.
        view.setEnabled(false);
        showLoading(null);
        Flowable<List<PushImageData>> flowable;
        // Images are processed one by one on the computation scheduler. Every side effect writes
        // back into the shared PushImageData objects.
        if (!mImageList.isEmpty()) {
            flowable = Flowable.fromIterable(mImageList).subscribeOn(Schedulers.computation())

                    .doOnNext(new Consumer<PushImageData>() {
                        @Override
                        public void accept(PushImageData pushImageData) throws Exception {
                            // Compression is skipped when a compressed file from an earlier
                            // attempt still exists. It is also skipped when the original is under
                            // 512 KB; for example, a 300 KB file returns here unchanged, while a 2
                            // MB file is compressed.
                            if (TextUtils.isEmpty(pushImageData.compressPath) || !FileUtils.isFileExists(pushImageData.compressPath)) {
                                String path = pushImageData.path;
                                long length = FileUtils.getFileLength(path);
                                if (length < 512 * 1024) {
                                    return;
                                }
                                //压缩到512KB体积
                                pushImageData.compressPath = PushNewMessageActivity.this.compressImageToPath(512 * 1024, path);
                            }
                        }
                    }).doOnNext(new Consumer<PushImageData>() {
                        @Override
                        public void accept(PushImageData pushImageData) throws Exception {
                            //复制图片至External文件区域
                            File externalStorageDir = new File(getApplication().getFilesDir(), "circle_local_dynamic_images");
                            // getTargetPath chooses the source file to copy. The copy gets a
                            // unique name in a folder under getFilesDir(), and its absolute path
                            // is stored as externalPath.
                            File sourceFile = new File(pushImageData.getTargetPath());
                            File destFile = new File(externalStorageDir, AppUtils.getUniqueFileName());
                            FileUtils.copyFile(sourceFile, destFile);
                            pushImageData.externalPath = destFile.getAbsolutePath();
                        }
                    }).buffer(mImageList.size());

        } else {
            // With no images, one empty list is emitted, so the rest of the chain is the same for
            // text-only posts.
            flowable = Flowable.just(mImageList);
        }
        flowable.map(new Function<List<PushImageData>, LocalDynamic>() {
            @Override
            public LocalDynamic apply(List<PushImageData> imageList) throws Exception {
                // The text is read at the time the chain runs, on the computation thread for image
                // posts.
                String text = mEditText.getText().toString();
                LocalDynamic localDynamic = new LocalDynamic();
                CycleService cycleService = ARouter.getInstance().navigation(CycleService.class);
                localDynamic.circleNo = cycleService.getCycleNo();
                localDynamic.depId = cycleService.getJalneLixDepId();
                localDynamic.content = text;
                //如果非空图片列表，那么得到bucket
                if (!ListUtil.isEmpty(imageList)) {
                    localDynamic.bucket = AliyunOssTokenManager.getBucket();
                    localDynamic.localImageFiles = new String[imageList.size()];
                    for (int i = 0; i < imageList.size(); i++) {
                        //使用图片的External地址
                        localDynamic.localImageFiles[i] = imageList.get(i).externalPath;
                    }
                }
                localDynamic.pushTime = System.currentTimeMillis();
                localDynamic.userId = UserBusiness.getInstance().getUserInfo().getUserNo();
                return localDynamic;
            }
        }).singleOrError().flatMap(new Function<LocalDynamic, SingleSource<LocalDynamic>>() {
            @Override
            public SingleSource<LocalDynamic> apply(LocalDynamic localDynamic) throws Exception {
                mLocalDynamic = localDynamic;
                //本地异步发送消息
                AsyncPushMessageService asyncPushMessageService = ARouter.getInstance().navigation(AsyncPushMessageService.class);
                // addTask's completion is converted into emitting the same LocalDynamic. A failure
                // here flows into the cleanup step below.
                return asyncPushMessageService.addTask(localDynamic).toSingleDefault(localDynamic);
            }
        }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends LocalDynamic>>() {
            @Override
            public SingleSource<? extends LocalDynamic> apply(Throwable throwable) throws Exception {
                //清除复制到External区域的图片
                if (!PushNewMessageActivity.this.mImageList.isEmpty()) {
                    for (PushImageData pushImageData : mImageList) {
                        if (pushImageData.externalPath == null) break;
                        try {
                            FileUtils.deleteFile(pushImageData.externalPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pushImageData.externalPath = null;
                    }
                }
                // The original error is passed on unchanged after cleanup.
                return Single.error(throwable);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LocalDynamic>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(LocalDynamic localDynamic) {
                // The button is not re-enabled here, since the screen is closing. The flag set
                // next blocks input until it closes.
                hideLoading();
                //加入异步任务列表成功，拦截触摸并关闭界面
                needIntecept = true;
                PushNewMessageActivity.this.mLocalDynamic = null;
                PushNewMessageActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Re-enables publishing and shows the message derived from the error by
                // ExceptionHandler.
                view.setEnabled(true);
                PushNewMessageActivity.this.mLocalDynamic = null;
                TopHintManager.showErrorShort(PushNewMessageActivity.this, ExceptionHandler.handleErrorMessage(e).getMessage());
            }
        });
    }

    /**
     * Decodes the image with sampling, applies its stored rotation, and writes it to a uniquely
     * named temp file. The size limit is passed on in KB (maxSize / 1024). Returns the new file's
     * absolute path.
     */
    String compressImageToPath(long maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        // Sampling is tried only when both sides exceed 1280. The factor is the smaller side ratio
        // rounded to nearest: for 4000x3000, min(3.125, 2.34) + 0.5 = 2.84, so 2, decoded at
        // 2000x1500. For 2400x1500, 1.17 + 0.5 gives 1, so a full decode follows.
        if (options.outHeight > 1280 && options.outWidth > 1280) {
            //以1280为基准计算采样率
            int sampleSize = (int) (Math.min(options.outWidth * 1.0f / 1280, options.outHeight * 1.0f / 1280) + 0.5f);
            if (sampleSize >= 2) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        }
        // Reached with no sampling at all, or when the sampled decode returned null.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        int degree = BitmapUtil.readPictureDegree(path);
        // Rotation by the degree read from the file is applied only when that degree is greater
        // than 0.
        Bitmap rotatedBitmap = degree > 0 ? BitmapUtil.rotateBitmap(degree, bitmap) : bitmap;
        File file = new File(DiskUtils.getPictureTempDataPath(getApplicationContext()), AppUtils.getUniqueFileName());
        AppUtils.compressBmpToFile(rotatedBitmap, file, (int) (maxSize / 1024));
        return file.getAbsolutePath();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // After a successful publish every touch is consumed, so nothing can change the screen
        // while it finishes.
        if (needIntecept) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: emoji panel first, then the image preview. Only when neither
        // consumes it does the exit check in toCycleMain run.
        if (mEmojiKeyBoard != null && mEmojiKeyBoard.handleBack()) return;
        if (mImageWatcher != null && !(mImageWatcher.handleBackPressed())) {
            //未查看大图
            toCycleMain();
        }
    }

    @Override
    public void onLeftClick(View view) {
        toCycleMain();
    }

    void toCycleMain() {
        // An enabled publish button means there is unsent content, so a prompt asks first. Only
        // the confirm button's listener calls finish.
        if (mTopBar.getRightTextView().isEnabled()) {
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setDialogTitle(null)
                    .setContent(R.string.cycle_confirm_quit_edit_push)
                    .setPositiveButton(R.string.cycle_cancel, null)
                    .setNegativeButton(R.string.cycle_confirm, (dialog, view1) -> finish()).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁的时候判断删除图片缓存
        deleteImageFromDisk(mImageList.toArray(new PushImageData[mImageList.size()]));
        // Dismisses a permission hint that is still showing and drops the reference.
        if (mPermissionHint != null && mPermissionHint.isShowing()) {
            mPermissionHint.dismiss();
            mPermissionHint = null;
        }
    }

    /**
     * Returns at once for a null or empty array, or when no cache path is available. An original
     * file is deleted only when its path lies under the cache directory; a compressed file is
     * deleted whenever one is set. Deletion is scheduled on the computation scheduler, so this
     * returns before the files are gone.
     */
    public static void deleteImageFromDisk(PushImageData... pushImageDatas) {
        if (pushImageDatas == null || pushImageDatas.length == 0) return;
        String cachePath = DiskUtils.getCachePath(BaseApplication.getApplication());
        if (cachePath == null) return;
        for (PushImageData pushImageData : pushImageDatas) {
            String path = pushImageData.path;
            if (path.contains(cachePath)) {
                //delete
                Schedulers.computation().scheduleDirect(new DeleteRunnable(path));
            }

            if (pushImageData.compressPath != null) {
                //delete
                Schedulers.computation().scheduleDirect(new DeleteRunnable(pushImageData.compressPath));
            }
        }
    }

    /**
     * Carries one path to a background deletion; a null path does nothing.
     */
    static class DeleteRunnable implements Runnable {
        private final String file;

        public DeleteRunnable(String file) {
            this.file = file;
        }

        @Override
        public void run() {
            if (file == null) return;
            FileUtils.deleteFile(file);
        }
    }
}
