/*
 * Loads call records page by page from the repository and turns each one into view data whose
 * title color depends on whether the call was accepted. The resulting list and a refresh state are
 * posted for observers. firstPage and loadMore share the page counter, which advances only when a
 * page returns items, so loadMore after a failure or an empty reply requests the same page again.
 */
package com.lanbetix.mobile.modules.callrecord.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.callrecord.CallRecordData;
import com.lanbetix.mobile.domain.repository.ICallRecordRepository;
import com.lanbetix.mobile.modules.callrecord.model.CallRecordViewData;
import com.lanbetix.mobile.modules.callrecord.model.ListData;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CallRecordViewModel extends IndependentBaseViewModel {
    private ICallRecordRepository mRepository;

    /**
     * Page size; a reply with exactly this many items is treated as possibly having more.
     */
    final int limit = 10;
    /**
     * Last page that returned items; it starts at 0, so loadMore before any load requests page 1.
     */
    int page;

    /**
     * Carries each page's view list, with a flag that is true only for page 1.
     */
    SingleLiveData<ListData> mListLiveData = new SingleLiveData<>();

    public CallRecordViewModel(Application application) {
        super(application);
        this.mRepository = RepositoryFactory.get().getCallRecordRepository();
    }

    public SingleLiveData<ListData> getListLiveData() {
        return mListLiveData;
    }


    public void firstPage() {
        getData(1);
    }

    public void loadMore() {
        getData(page + 1);
    }

    /**
     * 获取列表
     * @param currentPage
     */
    private void getData(final int currentPage) {
        mRepository.getCallRecordList(currentPage, limit)
                .doOnSubscribe(this)
                .subscribe(new Consumer<List<CallRecordData>>() {
                    @Override
                    public void accept(List<CallRecordData> list) throws Exception {
                        List<CallRecordViewData> viewDataList = new ArrayList<>(list.size());
                        if (list != null && list.size() > 0) {
                            for (CallRecordData data : list) {
                                CallRecordViewData viewData = new CallRecordViewData(data);
                                // Accepted calls use the black color, all others the alternate
                                // color.
                                viewData.titleColor = getApplication().getResources().getColor(viewData.acceptCall ?R.color.black_333: R.color.color_FF7162 );
                                viewDataList.add(viewData);
                            }
                            //成功才加载下一页
                            page = currentPage;
                            if (currentPage == 1) {
                                mListLiveData.postValue(new ListData(true, viewDataList));
                            } else {
                                mListLiveData.postValue(new ListData(false, viewDataList));
                            }
                            // The second flag means no more data whenever the count differs from
                            // limit: 7 items gives true, 10 gives false.
                            getNetRequestStateLiveData().postValue(new RefreshResult(true, list.size() != limit, currentPage == 1));
                        } else {
                            // An empty reply posts an empty list for the requested page and marks
                            // the end of the data.
                            mListLiveData.postValue(new ListData(currentPage == 1, viewDataList));
                            getNetRequestStateLiveData().postValue(new RefreshResult(true, true, currentPage == 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Page is left unchanged here, so a later loadMore retries the same page
                        // number.
                        postNetRequestState(false);
                        showErrorTips(e);
                    }
                });
    }
}
