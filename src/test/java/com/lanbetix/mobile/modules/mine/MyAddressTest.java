/*
 * Publishes a house through the house repository for a freshly logged-in number. It then walks
 * from settings to personal info to my address. The address list must hold exactly one row showing
 * the contact name, the mobile number and the street.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, personal info, my address: the contact and address of a house the user published are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {
    @Test
    public void addressOfThePublishedHouseIsListed() throws Exception {
        String mobile = UserJourney.logInByCode();
        // The last four digits make the street unique per run: 13912345678 gives "No. 5678 Lake
        // Road".
        String street = "No. " + mobile.substring(7) + " Lake Road";
        HashMap<String, String> house = new HashMap<>();
        house.put("contactName", "Owner" + mobile.substring(7));
        house.put("address", street);
        Boolean[] added = new Boolean[1];
        // On an error, ok is null, so added[0] becomes false rather than staying null; false is
        // also stored when the server answers false.
        RepositoryFactory.get().getHouseRepository().addHouse(house).subscribe((ok, error) -> added[0] = ok != null && ok);
        // The wait ends on either outcome, and the assertion below then separates success from
        // failure.
        StandIn.await(() -> added[0] != null);
        assertTrue(added[0]);

        ARouter.getInstance().build("/main/minesetact").navigation();
        Activity settings = UserJourney.next();
        settings.findViewById(R.id.tv_personal_info_export).performClick();
        Activity info = UserJourney.next();
        info.findViewById(R.id.cl_my_addr).performClick();
        Activity addresses = UserJourney.next();
        RecyclerView list = addresses.findViewById(R.id.my_address_rc);
        StandIn.await(() -> list.getChildCount() > 0);
        // A fresh account has published only this house, so exactly one item is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = AppRunner.visibleTexts(list);
        // The mobile was not put in the house map, so its presence in the row comes from the
        // account rather than from the submitted fields.
        assertTrue(shown.toString(), shown.contains("Owner" + mobile.substring(7)) && shown.contains(mobile) && shown.contains(street));
    }
}
