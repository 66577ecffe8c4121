/*
 * Loads the current user's authentication application records page by page and turns each record
 * into a display model. getFirstPage and loadMore both go through getData, which asks the
 * repository for one page and maps every record. Each mapped record gets a slash-separated time, a
 * name-plus-time line, a localized auth type, and status text and colour from its audit status. On
 * success the page is added to the accumulated mObjectList, which is published along with a
 * refresh result. startPage records the last page that loaded successfully, so loadMore after a
 * failure asks for the same page number again.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthApplicationRecord;
import com.lanbetix.mobile.modules.selfauth.model.ApplicationRecordModel;
import com.lanbetix.mobile.utils.StringUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AuthApplyListViewModel extends BaseSelfAuthViewModel {

    /**
     * Last page that loaded successfully. It starts at 0, so a loadMore before any getFirstPage
     * requests page 1.
     */
    private int startPage;
    /**
     * Page size requested from the repository. The returned count is compared with it to report
     * the paging state.
     */
    private int pageSize = 15;
    /**
     * Records accumulated across pages. It is cleared only when page 1 succeeds, and the same list
     * instance is posted every time.
     */
    private List<ApplicationRecordModel> mObjectList = new ArrayList<>();
    private SingleLiveData<List<ApplicationRecordModel>> mListSingleLiveData;


    public AuthApplyListViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveData<List<ApplicationRecordModel>> getDataListLiveData() {
        mListSingleLiveData = createLiveData(mListSingleLiveData);
        return mListSingleLiveData;
    }

    public void getFirstPage() {
        getData(1);
    }

    public void loadMore() {
        getData(startPage + 1);
    }

    private void getData(int page) {
        mRepository.getSelfApplicationRecordList(page, pageSize)
                .doOnSubscribe(this)
                .map(new Function<List<SelfAuthApplicationRecord>, List<ApplicationRecordModel>>() {
                    @Override
                    public List<ApplicationRecordModel> apply(List<SelfAuthApplicationRecord> models) throws Exception {
                        List<ApplicationRecordModel> newModels = new ArrayList<>(models.size());
                        Resources resources = getApplication().getResources();
                        for (SelfAuthApplicationRecord model : models) {
                            ApplicationRecordModel mApplicationModel = new ApplicationRecordModel(model);
                            // Every '-' becomes '/', so "aa-bb" becomes "aa/bb"; a null time stays
                            // null.
                            mApplicationModel.authApplyTime = mApplicationModel.authApplyTime != null ? mApplicationModel.authApplyTime.replaceAll("-", "/") : null;
                            // Joins the name, two spaces, the localized "apply by" label and the
                            // converted time into one display line.
                            mApplicationModel.nameAndTime = StringUtils.contactString(
                                    mApplicationModel.authName,
                                    "  ",
                                    resources.getString(R.string.selfauth_apply_by),
                                    mApplicationModel.authApplyTime
                            );
                            // The raw code is read from the source record, not the model copy, and
                            // the model field is overwritten with the localized label.
                            mApplicationModel.authType = getAuthType(model.authType, getApplication().getResources());
                            String authAuditStatus = mApplicationModel.authAuditStatus;
                            //-2:业主认证无效, -1:正常住户审核通过, 0:待审核, 1: 物业认证审核通过, 业主认证审核通过, 2:审核被拒绝,
                            if ("1".equals(authAuditStatus) || "-1".equals(authAuditStatus)) {
                                mApplicationModel.statusColor = resources.getColor(R.color.common_brand_color);
                                mApplicationModel.statusText = resources.getString(R.string.selfauth_auth_success);
                            } else if ("-2".equals(authAuditStatus)) {
                                mApplicationModel.statusText = resources.getString(R.string.auth_audit_invalid);
                                mApplicationModel.statusColor = resources.getColor(R.color.color_FF7162);
                            } else if ("0".equals(authAuditStatus)) {
                                // The pending text depends on community type: safe communities
                                // show the property-review text, others the owner-review text.
                                if (mApplicationModel.isSafeCommunity) {
                                    mApplicationModel.statusText = resources.getString(R.string.auth_audit_in_property);
                                } else {
                                    mApplicationModel.statusText = resources.getString(R.string.auth_audit_in_owner);
                                }
                                mApplicationModel.statusColor = resources.getColor(R.color.color_FF7162);
                            } else if ("2".equals(authAuditStatus)) {
                                mApplicationModel.statusText = resources.getString(R.string.auth_audit_refuse);
                                mApplicationModel.statusColor = resources.getColor(R.color.color_FF7162);
                            } else {
                                // Unlisted status codes, null included, fall back to the
                                // owner-review text.
                                mApplicationModel.statusText = resources.getString(R.string.auth_audit_in_owner);
                                mApplicationModel.statusColor = resources.getColor(R.color.color_FF7162);
                            }
                            newModels.add(mApplicationModel);
                        }
                        return newModels;
                    }
                })
                .subscribe(new Consumer<List<ApplicationRecordModel>>() {
                    @Override
                    public void accept(List<ApplicationRecordModel> value) throws Exception {
                        // Clearing happens only after page 1 has succeeded, so a failed refresh
                        // leaves the old list in place.
                        if (page == 1) {
                            mObjectList.clear();
                        }
                        startPage = page;
                        mObjectList.addAll(value);
                        getDataListLiveData().postValue(mObjectList);
                        // The first argument is always true here. The second is true when the
                        // returned count differs from pageSize, for example 9 of 15. The third is
                        // true for a page-1 load.
                        RefreshResult result = new RefreshResult(true, value.size() != pageSize, page == 1);
                        getNetRequestStateLiveData().postValue(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure leaves startPage and the list unchanged; only whether it was
                        // the first page is reported.
                        postNetRequestState(false, page == 1, false);
                    }
                });
    }

    /**
     * Codes 0 to 3 map to the owner, family, tenant and guest labels; any other value, null
     * included, becomes the proxy label.
     */
    public String getAuthType(String authType, Resources mResource) {
        String result;
        if ("0".equals(authType)) {
            result = mResource.getString(R.string.auth_type_owner);
        } else if ("1".equals(authType)) {
            result = mResource.getString(R.string.auth_type_family);
        } else if ("2".equals(authType)) {
            result = mResource.getString(R.string.auth_type_tenant);
        } else if ("3".equals(authType)) {
            result = mResource.getString(R.string.auth_type_guest);
        } else {
            result = mResource.getString(R.string.auth_type_proxy);
        }
        return result;
    }
}
