/*
 * Pages the superior-product list through the template's loading flow. Each call passes the
 * department id, page and page size to the repository as strings. It wraps each returned record in
 * OneProductViewData, one to one and in order, and converts the result to the Observable the
 * template subscribes to.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SuperiorProductViewModel extends TemplateViewModel<OneProductViewData> {
    private IHomeRepository mHomeRepository = RepositoryFactory.get().getHomeRepository();

    public SuperiorProductViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<List<OneProductViewData>> callObservable(int startPage) {
        return mHomeRepository.getBestRecords(depId,
                String.valueOf(startPage),
                String.valueOf(pageSize))
                .map(new Function<List<SuperiorProductData>, List<OneProductViewData>>() {
                    @Override
                    public List<OneProductViewData> apply(List<SuperiorProductData> superiorProductData) throws Exception {
                        // The list is presized to the page's record count. An empty page yields an
                        // empty list, which the template reports as the end of the list whenever
                        // pageSize is nonzero.
                        List<OneProductViewData> list = new ArrayList<>(superiorProductData.size());
                        for (SuperiorProductData data : superiorProductData) {
                            OneProductViewData viewData = new OneProductViewData(data);
                            list.add(viewData);
                        }
                        return list;
                    }
                }).toObservable();
    }
}
