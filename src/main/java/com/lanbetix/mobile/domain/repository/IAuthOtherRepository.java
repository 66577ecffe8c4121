/*
 * Declares the data-access contract for letting other people use an owner's room. It covers
 * looking up rooms and phone numbers, reading ID cards, submitting an authorization, and then
 * listing, approving, rejecting, updating or removing it. The four write calls that return nothing
 * are RxJava Completables, which signal only success or failure. The other calls emit model
 * objects through Observables.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.authmanager.AuthIDCardData;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherCommitResult;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherEntry;
import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface IAuthOtherRepository {

    
    /**
     * The parameter name starts with a capital letter, unlike most names here. The Completable
     * gives callers no updated record.
     */
    Completable removeAuth(String AuthId);
    
    Completable updateAuth(String roomBindingId, String months, String appBeginTime, String appEndTime);

    Observable<AuthIDCardData> getMobileNoBindUserInfo(String communityId, String phoneNo);

    Observable<List<AuthOwnerRoom>> getOwnerRoomList();

    /**
     * The image travels as a Base64 string, and the type key is a byte rather than a String like
     * the other keys.
     */
    Observable<AuthIDCardData> idCardOCR(String idCardImageBase64, byte idCardTypeKey);

    Observable<AuthIDCardData> verifyIDCardNo(String idCardNo);

    /**
     * Takes fifteen String parameters, so the compiler cannot catch swapped arguments, and callers
     * must keep this exact order.
     */
    Observable<AuthOtherCommitResult> submitAuthOther(String roomId, String mobileNo, String authName, String authTypeKey
    , String idCardNo, String nation, String gender, String birthday, String idCardValidity, String idCardFromImgBase64
            , String idCardAfterImgBase64, String idCardFaceImgBase64, String refuseReason, String ownerName, String idCardAddress);

    /**
     * Paging uses int page number and size, and the result is a plain List with no wrapper.
     */
    Observable<List<AuthOtherEntry>> getAuthOtherList(int pageNo, int pageSize);

    /**
     * The record id leads here and in rejectAuth. The other three parameters are Strings, so their
     * order matters.
     */
    Completable approveAuth(String usaId, String dateLimit, String appBeginTime, String appEndTime);

    Completable rejectAuth(String AuthId, String reason);

    /**
     * Looks up one entry by owner name and room id instead of by a record id.
     */
    Observable<AuthOtherEntry> getAuthDetail(String ownerName, String ownerRoomId);
}
