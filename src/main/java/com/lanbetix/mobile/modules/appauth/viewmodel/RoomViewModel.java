/*
 * Loads the rooms the current user holds an authorization for through the SDK's Rx API and turns
 * them into display rows. requestData calls getUserAuthRoomList with the arguments "1" and
 * "10000". On success it ends the initial loading and passes the rooms to handleRoomList, which
 * maps every Room to an AuthRoomViewData and posts the whole list once. The view observes that
 * list through getRoomListLiveData. A failure also ends the initial loading, then shows an error
 * tip and posts the request state.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;
import android.content.res.Resources;

import com.jalnelix.sdk.model.Room;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.modules.appauth.bean.AuthRoomViewData;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoomViewModel extends IndependentBaseViewModel {

    /**
     * Single-event live data with the mapped rooms. Each successful request posts a new list that
     * replaces the previous one.
     */
    SingleLiveData<List<AuthRoomViewData>> mRoomListLiveData = new SingleLiveData<>();

    public RoomViewModel(Application application) {
        super(application);
    }

    public SingleLiveData<List<AuthRoomViewData>> getRoomListLiveData() {
        return mRoomListLiveData;
    }

    public void requestData() {
        JalnelixSDKBusiness.getInstance().getRxApi().getUserAuthRoomList("1", "10000")
                .doOnSubscribe(this)
                .subscribe(new Observer<List<Room>>() {
                    // The subscription is already handed to this view model through
                    // doOnSubscribe(this), so nothing more is done here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Room> roomList) {
                        postShowInitLoading(false);
                        handleRoomList(roomList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no list is posted. Instead the loading indicator is cleared,
                        // the error is shown, and the request state is still posted as true.
                        postShowInitLoading(false);
                        showErrorTips(e);
                        postNetRequestState(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a new list in the same order as the rooms it is given. An empty input posts an empty
     * list, and a null input throws inside the loop.
     */
    void handleRoomList(List<Room> roomList) {
        List<AuthRoomViewData> list = new ArrayList<>();
        Resources resources = getApplication().getResources();
        for (Room room : roomList) {
            AuthRoomViewData viewData = new AuthRoomViewData();
            viewData.depName = room.getDep_name();
            // The displayed room name is built from the building, unit and room number through
            // StringUtils.contactString.
            viewData.roomFullName = StringUtils.contactString(room.getBuilding_name(), room.getUnit_name(), room.getRoom_number());
            String roleType = room.getAuth_type();
            // 身份具体类型 0：自有住宅业主;1:亲友住户;2:租借身份;3:访客身份
            if ("0".equals(roleType)) {
                viewData.authTypeName = resources.getString(R.string.auth_type_owner);
            } else if ("1".equals(roleType)) {
                viewData.authTypeName = resources.getString(R.string.auth_type_family);
            } else if ("2".equals(roleType)) {
                viewData.authTypeName = resources.getString(R.string.auth_type_tenant);
            } else if ("3".equals(roleType)) {
                viewData.authTypeName = resources.getString(R.string.auth_type_guest);
            } else {
                // Any other code, including null (since "0".equals(null) is false), falls back to
                // the proxy label, so authTypeName is never left unset.
                viewData.authTypeName = resources.getString(R.string.auth_type_proxy);
            }
            viewData.authValidity = room.getAuthTime();
            list.add(viewData);
        }
        mRoomListLiveData.postValue(list);
    }
}
