/*
 * Holds the department, room and unit identifiers and four face-capture thresholds for a face
 * collection screen, and turns a captured bitmap into an uploaded face record. Thresholds come
 * either from a launch Bundle through parseBundleArgs or from the repository through
 * requestFaceSetting, and saveToBundle writes the same seven keys back so the screen can restore
 * them. uploadFaceImage scales and compresses the bitmap to a JPEG on the IO scheduler, then sends
 * the file path with the room id and thresholds to the repository. The repository is created
 * lazily by whichever of requestFaceSetting or uploadFaceImage builds it first, with different
 * factory arguments.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;
import com.lanbetix.mobile.domain.repository.IFaceManagerRepository;
import com.lanbetix.mobile.modules.authmgr.util.Constants;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.DiskUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class FaceCollectViewModel extends AndroidViewModel {
    static final String TAG = "Bsh.FaceUpload";

    /**
     * Null until requestFaceSetting or the upload step first needs it, then reused for later
     * calls.
     */
    private IFaceManagerRepository mManagerRepository;

    String depId;
    String roomId;
    String unitId;
    String faceQuality;
    String blur;
    String angle;
    String faceScale;

    public String getRoomId() {
        return roomId;
    }

    public String getDepId() {
        return depId;
    }

    public String getUnitId() {
        return unitId;
    }



    public FaceCollectViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Checks only quality and blur, so angle and scale may still be null when this returns true.
     */
    public boolean hasFaceSetting() {
        return faceQuality != null && blur != null;
    }

    public Completable requestFaceSetting() {
        if (mManagerRepository == null)
            mManagerRepository = RepositoryFactory.get()
                    .getFaceManagerRepository(Schedulers.io(), Schedulers.io());

        // singleOrError makes the Completable fail if the repository emits no item or more than
        // one; on success the four thresholds overwrite any values read from a Bundle, and the
        // info object itself is then discarded.
        return mManagerRepository.getUserFaceInfo()
                .singleOrError()
                .doOnSuccess(new Consumer<UserFaceInfo>() {
                    @Override
                    public void accept(UserFaceInfo userFaceInfo) throws Exception {
                        faceQuality = userFaceInfo.faceQualityThreshold;
                        faceScale = userFaceInfo.faceScaleThreshold;
                        blur = userFaceInfo.blurThreshold;
                        angle = userFaceInfo.angleThreshold;
                    }
                })
                .ignoreElement();
    }



    /**
     * A null Bundle leaves every field as it was, but a Bundle lacking a key sets that field to
     * null.
     */
    public void parseBundleArgs(Bundle args){
        if (args == null) return;

        depId = args.getString(Constants.KEY_DEP_ID);
        roomId = args.getString(Constants.KEY_ROOM_ID);
        unitId = args.getString(Constants.KEY_UNIT_ID);
        faceQuality = args.getString(Constants.KEY_FACE_QUALITY);
        blur = args.getString(Constants.KEY_BLUR);
        angle = args.getString(Constants.KEY_FACE_ANGLE);
        faceScale = args.getString(Constants.KEY_FACE_SCALE);
    }

    public void saveToBundle(Bundle bundle){
        if (bundle == null) return;

        bundle.putString(Constants.KEY_DEP_ID, depId);
        bundle.putString(Constants.KEY_ROOM_ID, roomId);
        bundle.putString(Constants.KEY_UNIT_ID, unitId);
        bundle.putString(Constants.KEY_FACE_QUALITY,faceQuality);
        bundle.putString(Constants.KEY_BLUR, blur);
        bundle.putString(Constants.KEY_FACE_ANGLE, angle);
        bundle.putString(Constants.KEY_FACE_SCALE, faceScale);
    }

    /**
     * Nothing is written or sent until the caller subscribes, and results arrive on the IO
     * scheduler unless the caller adds its own observeOn.
     */
    public Observable<RoomFaceInfo> uploadFaceImage(final Bitmap bitmap) {
        return Observable.just(bitmap)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                        String savedPath = DiskUtils.getCameraTempDataPath(getApplication());
                        // The file goes into the camera temp directory, named by the current time
                        // in milliseconds.
                        File imageFile = new File(savedPath, System.currentTimeMillis() + ".jpg");
                        String error = null;
                        try {
                            // Scale down to at most 540 px wide, keeping the aspect ratio
                            int width = bitmap.getWidth();
                            if (width > 540) {
                                // Integer arithmetic keeps the aspect ratio, for example 1080 x
                                // 1920 becomes 540 x (1920 * 540 / 1080) = 540 x 960; narrower
                                // bitmaps are left unscaled.
                                int height = bitmap.getHeight() * 540 / width;
                                bitmap = Bitmap.createScaledBitmap(bitmap, 540, height, false);
                            }
                            AppUtils.compressBmpToFile(bitmap, imageFile, 100, 256);
                        } catch (Throwable e) {
                            // Any Throwable, including Errors, is caught and later turned into an
                            // onError carrying only its message, so the stream does not throw.
                            error = e.getMessage();
                            e.printStackTrace();
                        }
                        if (error != null)
                            return Observable.error(new Exception(error));
                        return Observable.just(imageFile.getAbsolutePath());
                    }
                })
                .flatMap(new Function<String, ObservableSource<RoomFaceInfo>>() {
                    @Override
                    public ObservableSource<RoomFaceInfo> apply(String filePath) throws Exception {
                        // When requestFaceSetting has not run, the repository is built here with
                        // the RepositoryManager instance; otherwise the one built there is used.
                        if (mManagerRepository == null)
                            mManagerRepository = RepositoryFactory.get().getFaceManagerRepository(
                                    RepositoryManager.getInstance(),
                                    Schedulers.io(),
                                    Schedulers.io());
                        // roomId and the thresholds are read now, at upload time, so they hold
                        // whatever parseBundleArgs or requestFaceSetting last set.
                        return mManagerRepository.uploadUserFace(filePath, roomId,
                                faceQuality, blur, angle, faceScale);
                    }
                });
    }

}
