/*
 * Shows one door-opening guide page chosen by the integer extra "opendoor_item". Each value from 0
 * to 7 inflates a different ViewStub from the shared layout. The inflated page's top-bar left
 * button closes the screen through onClick.
 */
package com.lanbetix.mobile.modules.opendoorguide;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.utils.IntentCompat;

@Route(path = "/oppendoor/guide/detail")
public class OpenDoorGuideDetailAct extends BaseActivity implements View.OnClickListener{

    /**
     * Read once in initData; only the values 0 to 7 select a page.
     */
    int opendoorItem;
    @Override
    public void initData(Bundle savedInstanceState) {
        opendoorItem = IntentCompat.getIntExtra(getIntent(), "opendoor_item");
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true,0f).init();
        View foot = null;
        // Exactly one stub is inflated for a value from 0 to 7. Any other value leaves foot null,
        // so no guide page appears and no back listener is attached.
        if (opendoorItem == 0){
            ViewStub viewStub = findViewById(R.id.opendoor_face);
            foot = viewStub.inflate();
        } else if (opendoorItem == 1){
            ViewStub viewStub = findViewById(R.id.opendoor_net);
            foot = viewStub.inflate();
        } else if (opendoorItem == 2){
            ViewStub viewStub = findViewById(R.id.opendoor_blu);
            foot = viewStub.inflate();
        }
        else if (opendoorItem == 3){
            ViewStub viewStub = findViewById(R.id.opendoor_no_net);
            foot = viewStub.inflate();
        }
        else if (opendoorItem == 4){
            ViewStub viewStub = findViewById(R.id.opendoor_card);
            foot = viewStub.inflate();
        }
        else if (opendoorItem == 5){
            ViewStub viewStub = findViewById(R.id.opendoor_pwd);
            foot = viewStub.inflate();
        }
        else if (opendoorItem == 6){
            ViewStub viewStub = findViewById(R.id.opendoor_call);
            foot = viewStub.inflate();
        }
        else if (opendoorItem == 7){
            ViewStub viewStub = findViewById(R.id.opendoor_callmanage);
            foot = viewStub.inflate();
        }
        if (foot != null) {
            // Every stub layout must contain tv_topbar_left, or findViewById returns null and this
            // call throws a NullPointerException.
            foot.findViewById(R.id.tv_topbar_left).setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_open_door_guide_detail;
    }

    @Override
    public void onClick(View v) {
            // Any click that reaches here closes the activity; the back button is the only view
            // given this listener.
            finish();
    }
}
