/*
 * Queues locally saved circle posts and publishes them in the background. addTask stores a post in
 * the pushing state, then asyncPushMessage uploads any missing images to OSS on the computation
 * scheduler, sends the post through the circle repository on the push looper, and on the SQL
 * executor either deletes the local record and image files or puts the record back to ready.
 * In-flight requests are kept in mRequestMap and counted by mActiveCount, both changed under the
 * AsyncPushMessageService class lock that stopPush and deleteDynamic also take to cancel work. Two
 * lazily created BehaviorSubjects replay the failed count and the local post list for the current
 * user and circle, and are reloaded whenever either key changes.
 */
package com.lanbetix.mobile.modules.cycle.service;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonArray;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.business.db.BshSqlitOperQueue;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.domain.repository.ICircleLocalAsyncPushRepository;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.event.NewDynamicEvent;
import com.lanbetix.mobile.modules.cycle.model.CircleModelConverter;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ThreadPools;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@Route(path = "/cycle/service/asyncPush")
public class AsyncPushServiceImpl implements AsyncPushMessageService {
    /**
     * Tag under which log writes its Timber messages.
     */
    private final static String TAG="Bsh.CircleAsync";
    private final static boolean DEBUG=false;
    /**
     * Values written to LocalDynamic.pushState: a stored post is either waiting to be sent or
     * owned by a running push.
     */
    public final static byte STATE_READY = 0;
    public final static byte STATE_PUSH = 1;
    /**
     * Static, so every instance shares it: held while a file uploads and while deleteDynamic
     * removes local files, so a file is never deleted in the middle of its upload.
     */
    private final static Object deleteLock=new Object();
    /**
     * Handle for one in-flight push, keyed by post id in mRequestMap; the disposable is filled in
     * only when the pipeline is subscribed.
     */
    public static class RequestNode {
        public Disposable mDisposable;
        /**
         * Volatile because it is set by stopRequest or deleteDynamic and read on worker threads by
         * checkServiceAndRequestStop.
         */
        public volatile boolean stopRequest;
        public LocalDynamic mDynamic;
        public RequestNode(Disposable disposable,LocalDynamic dynamic){
            mDisposable=disposable;
            mDynamic=dynamic;
        }
    }
    private String userId;
    private String circleNo;
    private boolean onlyUnSendMsg;

    @Override
    public void setUserId(String userId) {
        // On a real change the subjects are first set to zero and an empty list so observers don't
        // keep showing data for the previous user, then reloaded from the repository.
        if(!TextUtils.equals(userId,this.userId)){
            this.userId=userId;
            if(countSubject!=null){
                countSubject.onNext(0);
            }
            if(dynamicListSubject!=null){
                dynamicListSubject.onNext(Collections.emptyList());
            }
            updateCount();
            updateDynamicList();
        }
    }

    private String getUserId(){
        if(userId==null) {
            // Lazily read from the logged-in user; once non-null it is cached until setUserId
            // replaces it.
            userId= UserBusiness.getInstance().getUserInfo().getUserNo();
        }
        return userId;
    }
    @Override
    public void setCircleNo(String circleNo) {
        if(!TextUtils.equals(circleNo,this.circleNo)){
            this.circleNo=circleNo;
            if(countSubject!=null){
                countSubject.onNext(0);
            }
            if(dynamicListSubject!=null){
                dynamicListSubject.onNext(Collections.emptyList());
            }
            updateCount();
            updateDynamicList();
        }
    }

    public String getCircleNo() {
        if(circleNo == null){
            // Lazily read from the routed CycleService the first time it is needed, unless
            // setCircleNo already set it.
            CycleService cycleService = ARouter.getInstance().navigation(CycleService.class);
            circleNo=cycleService.getCycleNo();
        }
        return circleNo;
    }


    private AtomicInteger mActiveCount = new AtomicInteger();
    private CircleModelConverter mModelConverter;
    private ICommunityCircleRepository mCircleRepository;
    private ICircleLocalAsyncPushRepository mLocalPushRepository;
    private Scheduler pushScheduler;
    private Scheduler sqlScheduler;

    /**
     * Maps post id to its running request; read and written only inside the class lock.
     */
    private HashMap<Long,RequestNode> mRequestMap= new HashMap<>();
    private BehaviorSubject<Integer> countSubject=null;
    private BehaviorSubject<List<LocalDynamic>> dynamicListSubject=null;
    /**
     * Does nothing until observableFailedCount has created the subject, or while the user or
     * circle is still unknown.
     */
    void updateCount(){
        if(countSubject==null)return;
        String userId=getUserId();
        if(TextUtils.isEmpty(userId)){
            return ;
        }
        String circleNo=getCircleNo();
        if(TextUtils.isEmpty(circleNo)){
            return;
        }
        mLocalPushRepository.getPushFailedCount(userId, circleNo)
                .subscribe(integer -> countSubject.onNext(integer), RxUtils.emptyConsumer());
    }
    /**
     * Same key checks as updateCount; the list from the repository goes straight into the list
     * subject.
     */
    void updateDynamicList(){
        String userId=getUserId();
        if(TextUtils.isEmpty(userId)){
            return ;
        }
        String circleNo=getCircleNo();
        if(TextUtils.isEmpty(circleNo)){
            return;
        }
        mLocalPushRepository.getLocalDynamicList(userId,circleNo)
                .subscribe(list -> dynamicListSubject.onNext(list), RxUtils.emptyConsumer());
    }

    @Override
    public void init(Context context) {
        mModelConverter = CircleModelConverter.getInstance();
        // Both scheduler arguments are the single push looper, so repository calls made during a
        // push run on that thread.
        mCircleRepository = RepositoryFactory.get().getCommunityCircleRepository(pushScheduler(),pushScheduler());
        mLocalPushRepository = RepositoryFactory.get().getCircleLocalAsyncPushRepository();
        // Runs the same repository push-state reset that stopPush uses after cancelling requests.
        updateAllDynamicStateToReady();
    }
    public Application getApp(){
        return BaseApplication.getApplication();
    }

    private Scheduler pushScheduler(){
        if(pushScheduler==null){
            // Wraps the looper thread from ThreadPools, so every step observed on it runs one at a
            // time on that thread.
            pushScheduler= AndroidSchedulers.from(ThreadPools.getThreadLooper());
        }
        return pushScheduler;
    }

    private Scheduler pushImageScheduler(){
        return Schedulers.computation();
    }
    private Scheduler sqlScheduler(){
        if(sqlScheduler==null){
            // Runs on the database operation queue's executor, so local deletes and state resets
            // are ordered with other database work.
            sqlScheduler = Schedulers.from(BshSqlitOperQueue.getExecutorService());
        }
        return sqlScheduler;
    }
    /**
     * @return 已插入数据库 语句是否执行成功
     */
    @Override
    public Completable addTask(LocalDynamic dynamic) {
        // A null post fails at once; a post not in the ready state completes at once without being
        // stored or sent.
        if(dynamic==null)
            return Completable.error(new Exception("The post is empty"));
        // Posts without a saved id (null or -1) are new; the check runs before
        // insertOrUpdateDynamic can assign an id.
        boolean isNew=dynamic.id==null||dynamic.id==-1;
        if(dynamic.pushState==STATE_READY){
            synchronized (AsyncPushMessageService.class){
                // Adding a ready task lifts a previous stopPush, so pushing is allowed again from
                // here on.
                if(isStopPush){
                    isStopPush=false;
                }
            }
            // Copied into an effectively final local so the anonymous Consumer can read it.
            boolean isNewTask=isNew;
            return Observable.just(dynamic)
                    .subscribeOn(pushScheduler())
                    .flatMap(updatePushState(STATE_PUSH))
                    .doOnNext(new Consumer<LocalDynamic>() {
                        @Override
                        public void accept(LocalDynamic pushing) throws Exception {
                            // Checked again under the lock because stopPush may have run while the
                            // record was being written; if it did, the record goes back to ready
                            // instead of being sent.
                            synchronized (AsyncPushMessageService.class){
                                if(isStopPush){
                                    pushing.pushState= STATE_READY;
                                    mLocalPushRepository.updateDynamic(pushing)
                                            .subscribe(RxUtils.emptyConsumer(), RxUtils.emptyConsumer());
                                }else{
                                    // Only a retried post can have been counted as failed, so the
                                    // failed count is refreshed for existing posts only.
                                    if(!isNewTask){
                                        updateCount();
                                    }
                                    updateDynamicList();
                                    // The upload and send start here and run independently of the
                                    // returned Completable, which completes once the record is
                                    // stored.
                                    asyncPushMessage(pushing);
                                }
                            }
                        }
                    }).singleOrError()
                    .ignoreElement();
        }
        return Completable.complete();
    }

    private Function<LocalDynamic, ObservableSource<LocalDynamic>> updatePushState(byte state) {
        // Sets the state on the object itself before writing it, so later steps see the same
        // pushState as the database.
        return dynamic -> {
            dynamic.pushState=state;
            return mLocalPushRepository.insertOrUpdateDynamic(dynamic);
        };
    }

    /**
     * 上传图片到oss成功更新本地文件 并保存 mLocalPushRepository
     */
    private void asyncPushMessage(LocalDynamic dynamic) {
        if ( dynamic == null ){
            return;
        }
        RequestNode node = new RequestNode(null,dynamic);
        Observable.just(dynamic)
                .subscribeOn(pushImageScheduler())
                .flatMap(new Function<LocalDynamic, ObservableSource<LocalDynamic>>() {
                    @Override
                    public ObservableSource<LocalDynamic> apply(LocalDynamic dynamic) throws Exception {
                        // Skips uploading when there are no images or when every local file
                        // already has an OSS URL, e.g. 3 files and 3 URLs.
                        final String[] localImageFiles = dynamic.localImageFiles;
                        if ( localImageFiles == null
                                ||localImageFiles.length == 0
                                ||localImageFiles.length == ListUtil.sizeOf(dynamic.ossImageUrls) ){
                            return Observable.just(dynamic);
                        }

                        List<String>   ossUrls=null;
                        // Earlier URLs are reused only when they were uploaded to the bucket in
                        // use now; otherwise every image uploads again into a fresh list.
                        if(!!TextUtils.equals(AliyunOssTokenManager.getBucket(),dynamic.bucket)&&!ListUtil.isEmpty(dynamic.ossImageUrls)){
                            ossUrls=new ArrayList<>(dynamic.ossImageUrls);
                        }else {
                            ossUrls=new ArrayList<>(localImageFiles.length);
                        }
                        dynamic.ossImageUrls = ossUrls;

                        for(int i=0;i<localImageFiles.length;i++){
                            // Checked before each image so a stop or delete ends the loop between
                            // uploads instead of after all of them.
                            checkServiceAndRequestStop(node);

                            String imagePath=localImageFiles[i];
                            String fileDir=null;

                            // 判断是否上传过

                            final int size = ossUrls.size();
                            if ( i < size ){
                                fileDir = ossUrls.get(i);
                            }

                            // A stored URL is kept only when OSS still has that object; otherwise
                            // a new unique object name is made under the circle image directory.
                            if ( TextUtils.isEmpty(fileDir) ||
                                    ! OssServiceInstance.getInstance().doesExistImage(fileDir) ) {
                                fileDir = AliyunOssTokenManager.getCircleImageDir()
                                        + "/"+AppUtils.getUniqueObjectName(null);
                            } else {

                                continue;
                            }

                            PutObjectResult result = null;
                            String errorMsg = null;
                            synchronized (deleteLock){
                                try {
                                    // Blocking upload; a ClientException leaves result null with
                                    // no message, a ServiceException keeps its raw message for the
                                    // error.
                                    result = OssServiceInstance.getInstance().syncUploadFile(fileDir,imagePath);
                                } catch (ClientException e) {
                                    e.printStackTrace();
                                } catch (ServiceException e) {
                                    errorMsg = e.getRawMessage();
                                    e.printStackTrace();
                                }
                            }
                            // The first failed image ends the whole push with an error, using the
                            // string resource when no server message exists.
                            if ( result == null ){
                                return Observable.error(new Exception(errorMsg==null?getApp().getString(R.string.common_error_upload_error):errorMsg));
                            }
                            // Replaces the slot when it already held a URL, otherwise appends;
                            // e.g. with 2 stored URLs and 3 files, slots 0 and 1 are checked and
                            // slot 2 is appended.
                            if ( i < size ){
                                ossUrls.set(i,fileDir);
                            }else{
                                ossUrls.add(fileDir);
                            }
                        }
                        // 更新上传状态
                        return mLocalPushRepository.updateDynamic(dynamic);
                    }
                })
                .observeOn(pushScheduler())
                .flatMap(new Function<LocalDynamic, ObservableSource<CircleDynamic>>() {
                    @Override
                    public ObservableSource<CircleDynamic> apply(LocalDynamic dynamic) throws Exception {
                        checkServiceAndRequestStop(node);

                        final String content = dynamic.content;
                        // Builds parallel JSON arrays of OSS URLs and image sizes, relying on the
                        // previous step to give each local file a URL at the same index.
                        JsonArray ossImageArr = new JsonArray();
                        JsonArray imageSizeArr = new JsonArray();
                        if ( dynamic.localImageFiles != null
                                && dynamic.localImageFiles.length != 0){
                            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                            // Only the bounds are decoded, so outWidth and outHeight are filled
                            // without loading the bitmap.
                            decodeOptions.inJustDecodeBounds = true;
                            for(int i=0;i<dynamic.localImageFiles.length;i++) {
                                final String path = dynamic.localImageFiles[i];

                                ossImageArr.add(dynamic.ossImageUrls.get(i));
                                BitmapFactory.decodeFile(path,decodeOptions);

                                // Sizes are written as "width-height", e.g. "1080-1920".
                                imageSizeArr.add(decodeOptions.outWidth+"-"+decodeOptions.outHeight);
                            }
                        }
                        String imageFiles = ossImageArr.size()==0?null:ossImageArr.toString();
                        // A bucket is sent only when the post has images; a text-only post sends
                        // null for images, bucket and sizes.
                        String bucket = TextUtils.isEmpty(imageFiles)?null:AliyunOssTokenManager.getBucket();
                        String imageSize = imageSizeArr.size()==0?null:imageSizeArr.toString();

                        // Last stop checkpoint before the network call, so a task stopped while
                        // the request was being built is never posted.
                        checkServiceAndRequestStop(node);
                        return mCircleRepository.pushNewDynamic(dynamic.circleNo,content,imageFiles,bucket,imageSize);
                    }
                })
                .observeOn(sqlScheduler())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CircleDynamic>>() {
                    @Override
                    public ObservableSource<? extends CircleDynamic> apply(Throwable throwable) throws Exception {
                        // Any failure, including a stop checkpoint, sets the record back to ready
                        // on the SQL thread and then passes the error on to onError.
                        dynamic.pushState=STATE_READY;
                        mLocalPushRepository.updateDynamicSync(dynamic);
                        return Observable.error(throwable);
                    }
                })
                .doOnNext(new Consumer<CircleDynamic>() {
                    @Override
                    public void accept(CircleDynamic circleDynamic) throws Exception {
                        //删除原始数据
                        mLocalPushRepository.deleteDynamicSync(dynamic.id);
                        //删除本地图片
                        if ( dynamic.localImageFiles != null ){
                            for ( String file : dynamic.localImageFiles ){
                                try {
                                    // Each file is deleted on its own so one failing delete does
                                    // not stop the others.
                                    FileUtils.deleteFile(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CircleDynamic>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If stopPush ran before subscription the pipeline is disposed at once and
                        // never registered or counted.
                        synchronized (AsyncPushMessageService.class) {
                            if ( isStopPush ){
                                d.dispose();
                                return;
                            }
                            node.mDisposable = d;
                            mRequestMap.put(dynamic.id,node);
                        }
                        // Backs isActive; decremented again when its map entry is removed.
                        mActiveCount.addAndGet(1);
                    }

                    @Override
                    public void onNext(CircleDynamic circleDynamic) {
                        synchronized (AsyncPushMessageService.class) {
                            // Removal and decrement are paired so the count drops once even when
                            // stopPush or deleteDynamic already took the entry out.
                            if ( mRequestMap.remove(dynamic.id) != null ){
                                mActiveCount.addAndGet(-1);
                            }
                        }

                        CycleDynamicBean dynamicBean = mModelConverter.cloneOne(circleDynamic);
                        // The server's result is converted to a view bean and broadcast so other
                        // screens can show the new post.
                        EventBus.getDefault().post(new NewDynamicEvent(dynamicBean));
                        updateDynamicList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (AsyncPushMessageService.class) {
                            if ( mRequestMap.remove(dynamic.id) != null ){
                                mActiveCount.addAndGet(-1);
                            }
                        }
                        updateCount();
                        // The failed count is always refreshed; the list is reloaded only when the
                        // caller asked to focus on unsent posts.
                        if(onlyUnSendMsg){
                            updateDynamicList();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Throws to abort a running pipeline: a service-wide stop is checked first, then this task's
     * own stop flag.
     */
    private void checkServiceAndRequestStop(RequestNode node) throws Exception {
        if ( isStopPush ){
            throw new Exception("service is stop");
        }
        if(node!=null&&node.stopRequest){
            throw new Exception("this Task is Stop");
        }
    }

    /**
     * Volatile because it is read without the lock by checkServiceAndRequestStop on worker
     * threads.
     */
    private volatile boolean isStopPush;
    public void log(String msg){
        Timber.tag(TAG).i("%s: runCount:%s ===> %s",Thread.currentThread().getName(), mActiveCount.get(),msg);
    }

    @Override
    public void stopPush() {
        // Cancels every registered request, empties the map and zeroes the counter in one locked
        // step, and blocks new subscriptions until addTask clears the flag.
        synchronized (AsyncPushMessageService.class){
            for(Map.Entry<Long, RequestNode> node:mRequestMap.entrySet()){
                stopRequest(node.getValue());
            }
            mRequestMap.clear();
            isStopPush=true;
            mActiveCount.set(0);
        }
        // Runs after the lock is released, so stored records that were being pushed become ready
        // again.
        updateAllDynamicStateToReady();
    }
    public void   stopRequest(RequestNode requestNode){
        if(requestNode!=null){
            RxUtils.dispose(requestNode.mDisposable);
            // Disposing stops delivery to the observer; the flag also makes the next checkpoint
            // throw on a worker thread that is still running.
            requestNode.stopRequest=true;
        }
    }
    @Override
    public boolean     isActive() {
        return mActiveCount.get()!=0;
    }

    @Override
    public Observable<List<LocalDynamic>> observableLocalList() {
        // Created on first call; the first load happens only when user and circle are known and no
        // list has been emitted yet.
        if(dynamicListSubject==null){
            dynamicListSubject=BehaviorSubject.create();
        }
        if (TextUtils.isEmpty(getUserId())){
            return dynamicListSubject;
        }
        if (TextUtils.isEmpty(getCircleNo())){
            return dynamicListSubject;
        }
        if(dynamicListSubject.getValue()==null) {
            updateDynamicList();
        }
        return dynamicListSubject;
    }

    @Override
    public Observable<Integer> observableFailedCount() {
        // Same lazy creation and first load as observableLocalList, but for the failed count.
        if(countSubject==null){
            countSubject=BehaviorSubject.create();
        }
        if (TextUtils.isEmpty(getUserId())){
            return countSubject;
        }
        if (TextUtils.isEmpty(getCircleNo())){
            return countSubject;
        }
        if(countSubject.getValue()==null){
            updateCount();
        }
        return countSubject;
    }

    @Override
    public void fetch() {
        updateDynamicList();
    }

    @Override
    public void setFocusOnlyUnSendRequest(boolean onlyUnSendMsg) {
        this.onlyUnSendMsg =onlyUnSendMsg;
    }


    @Override
    public Completable deleteDynamic(LocalDynamic dynamic) {

        if(dynamic==null){
            // A null post yields a Completable that neither completes nor fails.
            return Completable.never();
        }
        RequestNode node;
        synchronized (AsyncPushMessageService.class) {
            // Takes the post out of the in-flight map under the lock and decrements once, so a
            // concurrent onNext or onError won't decrement again.
            node = mRequestMap.remove(dynamic.id);
            if(node!=null){
                mActiveCount.addAndGet(-1);
            }
        }
        // Cancels a running push before the record is deleted, so its success step won't try to
        // delete the record again.
        if(node!=null){
            node.stopRequest=true;
            RxUtils.dispose(node.mDisposable);
        }
        return mLocalPushRepository.deleteDynamic(dynamic.id)
                .singleOrError()
                .observeOn(Schedulers.computation())
                .doOnSuccess(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        // Waits for any upload in progress to release the lock before deleting the
                        // image files.
                        synchronized (deleteLock) {
                            try {
                                if(dynamic.localImageFiles!=null) {
                                    for (String file : dynamic.localImageFiles){
                                        FileUtils.deleteFile(file);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        updateCount();
                    }
                })
                .ignoreElement()
                .doOnComplete(this::fetch);
    }
    private void updateAllDynamicStateToReady(){
        // Errors from the reset are ignored; the callers neither wait for it nor react to a
        // failure.
        mLocalPushRepository.resetAllDynamicPushState()
                .subscribe(RxUtils.emptyConsumer(), RxUtils.emptyConsumer());
    }
}
