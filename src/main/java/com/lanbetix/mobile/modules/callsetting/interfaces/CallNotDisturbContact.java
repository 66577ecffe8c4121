/*
 * Pairs the view and presenter contracts for the do-not-disturb screen. The presenter loads the
 * app-wide and phone-wide switches, the per-room states and the call-transfer info, then pushes
 * results back through the view's render methods. The view asks for changes through the set
 * methods.
 */
package com.lanbetix.mobile.modules.callsetting.interfaces;

import com.jalnelix.sdk.model.DisturbInfo;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import java.util.List;

public class CallNotDisturbContact {
    public interface View extends IView {

        void hideRoomList();

        void renderRoomList(List<DisturbInfo> infoList);

        void renderAppOneKeyButton(boolean status);

        void renderPhoneOneKeyButton(boolean status);

        void renderTransformButton(boolean permission, String nationCode, String transformNumber);

        /**
         * Takes the list position of a room whose state was just updated, so only that row needs
         * redrawing.
         */
        void renderRoomOne(int position);

        void showLoading(boolean b);

        void unbindSuccess();
    }

    public interface Presenter extends IPresenter<EmptyModel, View> {
        void requestTransformInfo();

        void requestNotDisturbState();

        void setAppAllDisturb(boolean open);

        void setPhoneDisturb(boolean open);

        void setRoomDisturb(DisturbInfo info, int position, String state);
    }
}
