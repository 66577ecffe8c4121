/*
 * Records a function use into the local count-data table, uploads it with sendCountDate, and
 * watches the table empty once the upload is done. The first test also checks the single uploaded
 * record: it reads the logged upload line and splits the record into its parts. The second test
 * records a second use while the first upload is still running. It then shows that only the
 * uploaded row is cleared and that the later row goes out with the next upload.
 */
package com.lanbetix.mobile.business.countdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.db.DBCountDataBusiness;
import com.lanbetix.mobile.business.db.model.CountDataModel;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.services.door.RoomService;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A use of a function is kept in the app's database, uploaded to the server, and cleared once the server has it. */
@RunWith(RobolectricTestRunner.class)
public class CountDataUploadTest {
    @Test
    public void recordedUseIsUploadedAndClearedLocally() throws Exception {
        StandIn.logIn();
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance()
                .loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        // Either a value or an error ends the wait, so a failed SDK login does not hang the test.
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        TestObserver<List<JalneLixRoom>> list = rooms.getRoomListForNetwork().test();
        StandIn.await(() -> list.valueCount() > 0 || list.errorCount() > 0);
        // The first room of the first emitted list becomes the current room; getDepId reads it,
        // and the uploaded record must carry that id.
        rooms.setRoom(list.values().get(0).get(0));
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        String depId = rooms.getDepId();

        // the user opens "help" from the home page
        CountDataBusiness.countDataAccessFunction(CountDataBusiness.FROM_TYPE_APP, "11");
        StandIn.await(() -> size(DBCountDataBusiness.selectData(userNo)) == 1);

        // The mark is taken just before sending, so StandIn.line searches only what this upload
        // logs.
        long mark = StandIn.mark();
        // Seconds, like the timestamp in the record; the 60-second tolerance absorbs the time the
        // upload takes.
        long now = System.currentTimeMillis() / 1000;
        CountDataBusiness.sendCountDate(userNo);
        String[] line = StandIn.line(mark, "COUNT ").split(" ");
        assertEquals(StandIn.USER_ID, line[1]);
        // For a record "48:T-D-U-1-11", splitting on ':' and '-' gives "48" and then the seconds
        // T; the next assertion needs ':' as the first separator, or the substring would begin
        // with T.
        String[] record = line[2].split("[:-]");
        assertEquals("48", record[0]);
        assertTrue(line[2], Math.abs(Long.parseLong(record[1]) - now) < 60);
        assertEquals(depId + "-" + userNo + "-1-11", line[2].substring(line[2].indexOf('-') + 1));
        // Rows are removed only after the server answers, so the test waits instead of checking at
        // once.
        StandIn.await(() -> size(DBCountDataBusiness.selectData(userNo)) == 0);
    }

    @Test
    public void useRecordedWhileUploadingStaysForTheNextUpload() throws Exception {
        CircleTab.logInWithRoom();
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        CountDataBusiness.countDataAccessFunction(CountDataBusiness.FROM_TYPE_APP, "11");
        // This upload starts with only the "11" row in the table.
        CountDataBusiness.sendCountDate(userNo);
        // the user opens "feedback" while the upload is on its way
        CountDataBusiness.countDataAccessFunction(CountDataBusiness.FROM_TYPE_APP, "12");
        // Exactly one row must remain, and it must be the "12" use, so the clear removed only what
        // the first upload sent.
        StandIn.await(() -> {
            List<CountDataModel> left = DBCountDataBusiness.selectData(userNo);
            return size(left) == 1 && left.get(0).data_info.endsWith("-1-12");
        });
        CountDataBusiness.sendCountDate(userNo);
        StandIn.await(() -> size(DBCountDataBusiness.selectData(userNo)) == 0);
    }

    private static int size(List<?> rows) {
        // selectData can return null when the table holds nothing for the user, and that counts as
        // zero rows.
        return rows == null ? 0 : rows.size();
    }
}
