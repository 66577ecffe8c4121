/*
 * Fetches the message list for this screen from the message repository and returns it as a plain
 * list. requestData ignores page and size, so every call loads the repository's whole result. When
 * a list is present, the mapping step also posts a red-dot update event as a side effect.
 */
package com.lanbetix.mobile.modules.mine.mvp.model;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgContentData;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgTitleData;
import com.lanbetix.mobile.domain.repository.IBshMessageRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.modules.message.event.UpdateRedDotEvent;
import com.lanbetix.mobile.modules.mine.mvp.MineBshManagerContract;
import com.lanbetix.mobile.mvp.BaseModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class MineBshManagerModel extends BaseModel implements MineBshManagerContract.Model {
    private IBshMessageRepository mRepository;

    public MineBshManagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
        // The repository comes from RepositoryFactory; the injected manager is only passed to the
        // base class.
        this.mRepository = RepositoryFactory.get().getBshMessageRepository();
    }

    @Override
    public Single<List<BshMsgContentData>> requestData(int page, int size) {
        return mRepository.getBshMessage()
                .map(new Function<BshMsgTitleData, List<BshMsgContentData>>() {
                    @Override
                    public List<BshMsgContentData> apply(BshMsgTitleData bshMsgTitleData) throws Exception {
                        // A null list yields an immutable empty list and skips the red-dot event,
                        // so the event fires only when a list arrived.
                        if (bshMsgTitleData.list == null) {
                            return Collections.emptyList();
                        }
                        // 更新红点
                        UpdateRedDotEvent.post(3, bshMsgTitleData.imPushUserName);
                        // Returns the repository's own list instance, so a non-null but empty list
                        // still triggers the event above.
                        return bshMsgTitleData.list;
                    }
                });
    }
}
