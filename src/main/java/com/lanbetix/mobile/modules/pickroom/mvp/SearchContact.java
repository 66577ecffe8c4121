/*
 * Defines the contract between the room search model and view. The model supplies authorised rooms
 * and paged department results as Flowables. The view receives a first page, further pages and the
 * refresh state.
 */
package com.lanbetix.mobile.modules.pickroom.mvp;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.lanbetix.mobile.modules.pickroom.bean.SearchBean;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Flowable;

import java.util.List;

public class SearchContact {

    public interface Model extends IModel {

        Flowable<List<SearchRoom>> searchAuthRoom(String keyword);

        /**
         * excludeDepIdList is the comma-joined id string that SearchPresenter builds; paging
         * values are passed as strings.
         */
        Flowable<List<SearchDepartmentNew>> searchDep(String excludeDepIdList,String keyword, String lastItemIndex, String size);

    }

    public interface View extends IView {

        void renderFirst(List<SearchBean> finds);

        void renderMore(List<SearchBean> finds);

        /**
         * startPage is the page just handled; the flags say whether it succeeded and whether its
         * page came back short of full.
         */
        void renderRefresh(int startPage, boolean refreshSuccess, boolean loadMoreWithSuccess);

    }


}
