/*
 * Data side of the visitor-photo screen. It forwards paging requests for open records straight to
 * the open record repository and turns the repository's open types into key/name pairs for the
 * filter. Both calls return Singles that the presenter subscribes to.
 */
package com.lanbetix.mobile.modules.visitorphoto.mvp;

import android.util.Pair;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;
import com.lanbetix.mobile.domain.model.openrecord.OpenType;
import com.lanbetix.mobile.domain.repository.IOpenRecordRepository;
import com.lanbetix.mobile.mvp.BaseModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 访客回溯模型
 * <p>
 */
public class VisitorModel extends BaseModel implements VisitorContact.Model {
    /**
     * The repository is taken from the factory once, when the model is built.
     */
    IOpenRecordRepository mRepository = RepositoryFactory.get().getOpenRecordRepository();

    public VisitorModel() {
        super(null);
    }

    @Override
    public Single<List<OpenRecordInfo>> getOpenList(String roomId, String type, int page,
                                                    int pageSize) {
        // Arguments pass through unchanged; the presenter sends page 1 for a refresh and the page
        // after the last loaded one for loading more.
        return mRepository.getOpenRecordListWithUser(roomId, type, page, pageSize);
    }

    @Override
    public Single<List<Pair<String, String>>> getOpenTypes() {
        return mRepository.getOpenTypeList()
                .map(new Function<List<OpenType>, List<Pair<String, String>>>() {
                    @Override
                    public List<Pair<String, String>> apply(List<OpenType> openTypes)
                            throws Exception {
                        // An empty upstream list gives an empty result with no "All" entry. The
                        // presenter then skips caching it.
                        if (openTypes.isEmpty()) {
                            return Collections.emptyList();
                        }
                        // The extra slot holds the leading "All" entry.
                        List<Pair<String, String>> result = new ArrayList<>(openTypes.size() + 1);
                        // Key "0" matches the presenter's default filter type, so choosing All
                        // requests records with type "0".
                        result.add(new Pair<>("0", "All"));
                        for (OpenType openType : openTypes) {
                            result.add(new Pair<>(openType.key, openType.name));
                        }

                        return result;
                    }
                });
    }
}
