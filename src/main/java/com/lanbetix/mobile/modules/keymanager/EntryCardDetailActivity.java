/*
 * Shows the details of one entry card from the Cardinfo held in cardData, which is read after
 * ARouter.inject in initData. inject must run before cardData is read. If no card is present,
 * initData returns and the views keep their layout contents.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.Cardinfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;

@Route(path = "/keymanager/entry/detail")
public class EntryCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_card_no)
    TextView tvCardNo;

    @BindView(R.id.tv_card_type)
    TextView tvCardType;

    @BindView(R.id.tv_card_validity)
    TextView tvCardValidity;

    @BindView(R.id.tv_card_remark)
    TextView tvCardRemark;

    @BindView(R.id.tv_card_state)
    TextView tvCardState;

    Cardinfo cardData;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.keymanager_activity_entry_card_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
        setStatusBarStyle(R.color.white);

        ARouter.getInstance().inject(this);
        if (cardData == null) {
            return;
        }

        tvCardNo.setText(cardData.getCardNumber());
        // Validity is shown as start and end time joined by a hyphen, with both values as the card
        // returns them.
        tvCardValidity.setText(String.format("%s-%s", cardData.getStartTime(), cardData.getEndTime()));
        tvCardRemark.setText(cardData.getMemo());

        // The cancellation text is the default, so only the three codes below change it.
        int stateMsg = R.string.keymanager_entry_card_state_cancellation;
        String codeState = cardData.getStatusCode();
        // A null status code is switched on as "" so the switch cannot throw. "1", "2" and "3" map
        // to normal, disable and expire, and "4" or any other code keeps the cancellation text.
        switch (codeState == null ? "" : codeState) {
            case "1": {
                stateMsg = R.string.keymanager_entry_card_state_normal;
            }
            break;

            case "2": {
                stateMsg = R.string.keymanager_entry_card_state_disable;
            }
            break;

            case "3": {
                stateMsg = R.string.keymanager_entry_card_state_expire;
            }
            break;

            case "4":
            default: {
                //注销

            }
        }

        tvCardState.setText(stateMsg);
        tvCardType.setText(cardData.getCardTypeInfo());

    }
}
