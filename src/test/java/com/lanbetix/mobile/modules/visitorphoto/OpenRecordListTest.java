package com.lanbetix.mobile.modules.visitorphoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.sp.BshShareConfig;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.FormBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Open records: the door the user just opened while it rang is the newest record, under its date, with the photo the
 * door took of the visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRecordListTest {
    @Test
    public void openedDoorIsTheNewestRecord() throws Exception {
        HomeControllerFragment panel = DoorPanel.open();
        String[][] doors = {{"door-5001", "Main gate"}, {"door-5002", "Unit 1 entrance"}, {"door-5003", "Garage"}};
        String[] door = doors[(int) (System.nanoTime() % 3)];
        // the door puts its photo of the visitor in the bucket and rings the room with it
        Bitmap visitor = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        visitor.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "visitor.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            visitor.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String photo = "visitor_images/" + System.nanoTime() + ".png";
        // the upload goes to the bucket the app stores from its config answer, once that has come
        StandIn.await(() -> BshShareBusiness.getShareValue(BshShareConfig.Oss_Aliyun_BucketName, 1) != null);
        OssServiceInstance.getInstance().syncUploadFile(photo, file.getPath());
        // the user opens the door from the ringing page
        DoorPanel.openDuringRing(new FormBody.Builder().add("doorGuid", door[0]).add("roomId", StandIn.ROOM_ID)
                .add("photo", photo).build(), door[0]);

        Activity records = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_open_record));
        RecyclerView list = records.findViewById(R.id.ry_visitor);
        StandIn.await(() -> list != null && list.getChildCount() > 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_date_day).getVisibility());
        assertEquals(door[1], ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_door)).getText().toString());
        ImageView cover = list.getChildAt(1).findViewById(R.id.iv_record_cover);
        StandIn.await(() -> {
            Drawable shown = cover.getDrawable();
            // the visitor's red photo, scaled for the row
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
            return Color.red(pixel) > 240 && Color.green(pixel) + Color.blue(pixel) < 16;
        });
    }
}
