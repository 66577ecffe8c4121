/*
 * Keeps all of CollapsingTopBar's behaviour and only overrides getLayoutId, so the parent inflates
 * the mine module's collapsing top bar layout instead of its own.
 */
package com.lanbetix.mobile.modules.mine.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public class CollapsingTopBarButton extends CollapsingTopBar {



    public CollapsingTopBarButton(Context context) {
        super(context);
    }

    public CollapsingTopBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_common_layout_collapsing_topbar;
    }
}
