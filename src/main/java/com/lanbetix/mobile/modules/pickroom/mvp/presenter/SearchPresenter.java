/*
 * Runs a keyword search that lists the user's authorised rooms, then departments, page by page.
 * reSearch restarts at page 1, where the authorised rooms are fetched first and their department
 * ids collected, so that the department query and convertModel leave those departments out.
 * loadMore asks for the page after startPage with the same keyword and exclusions. Each new
 * request disposes the previous one, and processResult also drops replies whose keyword no longer
 * matches lastKeyword. startPage advances only after a successful reply, so a failed loadMore asks
 * for the same page again.
 */
package com.lanbetix.mobile.modules.pickroom.mvp.presenter;

import android.text.TextUtils;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.pickroom.bean.SearchBean;
import com.lanbetix.mobile.modules.pickroom.mvp.SearchContact;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ListUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchPresenter extends BasePresenter<SearchContact.Model, SearchContact.View> {

    /**
     * Keyword of the newest search; processResult ignores replies for any other keyword.
     */
    private String lastKeyword;
    private Disposable lastDisposable;
    /**
     * Filled on page 1 and kept for later pages and for the failure fallback.
     */
    private List<SearchRoom> authRooms = new ArrayList<>();
    /**
     * Department ids of authorised rooms; as a HashSet it merges duplicates and leaves the join
     * order unspecified.
     */
    private final Set<String> depList = new HashSet<>();
    /**
     * Last page shown successfully; 0 means none, so the next request is for page startPage + 1.
     */
    private int startPage = 0;
    /**
     * Also detects the end: a reply with fewer than 15 items marks the last page.
     */
    private int pageSize = 15;

    public void reSearch(String keyword) {
        lastKeyword = keyword;
        startPage = 0;
        // Always requests page 1, because startPage was just reset.
        executeNetworkAction(lastKeyword, startPage + 1, pageSize);
    }

    public void loadMore() {
        // Uses lastKeyword, which stays null until reSearch has run.
        executeNetworkAction(lastKeyword, startPage + 1, pageSize);
    }

    public String getKeyWord() {
        return lastKeyword;
    }

    private void executeNetworkAction(String keyword, int lastItemIndex, int size) {
        // Cancels the request still in flight, so an earlier, slower reply cannot land after a
        // newer one.
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }
        Flowable<List<SearchDepartmentNew>> request;
        if (lastItemIndex == 1) { // 第一页特殊处理，需要拿到授权列表数据，用于排除重复以及显示标签
            depList.clear();
            authRooms.clear();
            // Both collections are cleared first, then refilled from the auth room reply before
            // the department search is chained on.
            request = mModel.searchAuthRoom(keyword)
                    .flatMap(authRoomListModels -> {
                        authRooms.addAll(authRoomListModels);
                        for (SearchRoom authRoom : authRoomListModels) {
                            depList.add(authRoom.getDepId());
                        }
                        // packageExcludedIds runs here, after depList has been filled, not when
                        // the chain is built.
                        return mModel.searchDep(packageExcludedIds(), keyword, String.valueOf(lastItemIndex), String.valueOf(size));
                    });
        } else {
            // Later pages reuse the exclusions collected on page 1.
            request = mModel.searchDep(packageExcludedIds(), keyword, String.valueOf(lastItemIndex), String.valueOf(size));
        }
        // singleOrError turns the Flowable into a Single, so an empty stream or one with several
        // items reaches processResult as an error.
        lastDisposable = request.singleOrError()
                .subscribe((searchDepartmentModels, throwable) ->
                        processResult(searchDepartmentModels, throwable, lastItemIndex, keyword));
    }

    private String packageExcludedIds() {
        if (depList.isEmpty()) {
            // With no authorised rooms, null is sent rather than an empty id string.
            return null;
        }
        int index = 0;
        StringBuilder sb = new StringBuilder();
        // For example, ids {a, b, c} become "a,b,c", in the set's iteration order.
        for (String excludeId : depList) {
            if (index != 0) {
                sb.append(",");
            }
            sb.append(excludeId);
            index++;
        }
        return sb.toString();
    }

    private void processResult(List<SearchDepartmentNew> searchDepartmentModels, Throwable throwable, int lastItemIndex, String keyword) {
        // Drops stale replies and replies that arrive after the view is detached.
        if (TextUtils.equals(lastKeyword, keyword) && mRootView != null) {
            mRootView.hideLoading();
            if (throwable == null) { // 第一页特殊显示标签
                if (lastItemIndex == 1) {
                    //第一页，需要把授权列表合并出来
                    List<SearchBean> searchBeans = new ArrayList<>(ListUtil.sizeOf(authRooms) + 2 + ListUtil.sizeOf(searchDepartmentModels));
                    if (!authRooms.isEmpty()) {
                        // A type 0 row holds the header string; each room below it becomes a type
                        // 1 row.
                        searchBeans.add(new SearchBean(0, mRootView.getActivity().getString(R.string.pick_search_auth_room)));
                        for (SearchRoom authRoom : authRooms) {
                            searchBeans.add(new SearchBean(1, authRoom));
                        }
                    }
                    if (!ListUtil.isEmpty(searchDepartmentModels)) {
                        List<SearchBean> ary = convertModel(searchDepartmentModels);
                        // The second header is added only if departments remain after exclusion;
                        // if 5 come back and all 5 are in depList, neither header nor rows are
                        // added.
                        if (!ary.isEmpty()) {
                            searchBeans.add(new SearchBean(0, mRootView.getActivity().getString(R.string.pick_search_no_auth_dep)));
                        }
                        searchBeans.addAll(ary);
                    }
                    mRootView.renderFirst(searchBeans);
                    // With pageSize 15, a reply of 12 items passes true and a reply of 15 passes
                    // false.
                    mRootView.renderRefresh(lastItemIndex, true, AppUtils.sizeOf(searchDepartmentModels) != pageSize);
                } else {
                    mRootView.renderMore(convertModel(searchDepartmentModels));
                    mRootView.renderRefresh(lastItemIndex, true, AppUtils.sizeOf(searchDepartmentModels) != pageSize);
                }
                // Recorded only on success, so the next loadMore asks for the page after this one.
                startPage = lastItemIndex;
            } else { // 请求失败
                if (lastItemIndex == 1 && !authRooms.isEmpty()) { // 授权列表有数据，显示授权列表
                    List<SearchBean> searchBeans = new ArrayList<>(ListUtil.sizeOf(authRooms) + 1);
                    searchBeans.add(new SearchBean(0, mRootView.getActivity().getString(R.string.pick_search_auth_room)));
                    for (SearchRoom authRoom : authRooms) {
                        searchBeans.add(new SearchBean(1, authRoom));
                    }
                    mRootView.renderFirst(searchBeans);
                }
                // With no authorised rooms to fall back on, a page-1 failure shows the handled
                // error message instead.
                if (lastItemIndex == 1 && authRooms.isEmpty()) {
                    BshCustomException exception = ExceptionHandler.handleErrorMessage(throwable);
                    mRootView.showErrorMessage(exception.getMessage());
                }
                // Each failure, on any page, reports an unsuccessful refresh.
                mRootView.renderRefresh(lastItemIndex, false, false);
            }
        }
    }

    /**
     * 转换部门数据，排除已授权房间所在的部门
     */
    private List<SearchBean> convertModel(List<SearchDepartmentNew> searchDepartmentModels) {
        List<SearchBean> searchBeans = new ArrayList<>(ListUtil.sizeOf(searchDepartmentModels));
        for (SearchDepartmentNew searchDepartmentModel : searchDepartmentModels) {
            // Departments that an authorised room already covers are skipped; each one kept
            // becomes a type 2 row.
            if (depList.contains(searchDepartmentModel.getDepId())) {
                continue;
            }
            searchBeans.add(new SearchBean(2, searchDepartmentModel));
        }
        return searchBeans;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any pending request so its callback does not run after destruction, then
        // empties the cached search state.
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }
        authRooms.clear();
        depList.clear();
    }
}
