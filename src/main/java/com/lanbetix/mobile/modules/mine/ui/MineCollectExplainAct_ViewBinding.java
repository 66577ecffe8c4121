/*
 * Connects the eleven header and text views of MineCollectExplainAct to their layout ids, and
 * releases them on unbind. The one-argument constructor looks them up under the activity window's
 * decor view, while the two-argument form accepts any root view. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which expects the id to be present as the stated class. The scene
 * RecyclerView is not bound here; the activity reaches it through its view binding instead.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CircleImageView;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public class MineCollectExplainAct_ViewBinding implements Unbinder {
  private MineCollectExplainAct target;

  public MineCollectExplainAct_ViewBinding(MineCollectExplainAct target) {
    // The lookup goes through the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MineCollectExplainAct_ViewBinding(MineCollectExplainAct target, View source) {
    this.target = target;

    target.mTopStyleOne = Utils.findRequiredViewAsType(source, R.id.top_style_one, "field 'mTopStyleOne'", LinearLayout.class);
    target.mTopStyleOneText = Utils.findRequiredViewAsType(source, R.id.top_style_one_text, "field 'mTopStyleOneText'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mHeadIcon'", CircleImageView.class);
    target.mTopStyleTwo = Utils.findRequiredViewAsType(source, R.id.top_style_two, "field 'mTopStyleTwo'", LinearLayout.class);
    target.mTopStyleTwoText = Utils.findRequiredViewAsType(source, R.id.top_style_two_text, "field 'mTopStyleTwoText'", TextView.class);
    target.mTopStyleThree = Utils.findRequiredViewAsType(source, R.id.top_style_three, "field 'mTopStyleThree'", LinearLayout.class);
    target.mTopStyleThreeText = Utils.findRequiredViewAsType(source, R.id.top_style_three_text, "field 'mTopStyleThreeText'", TextView.class);
    target.mGoalConten = Utils.findRequiredViewAsType(source, R.id.goal_conten, "field 'mGoalConten'", TextView.class);
    target.mExplainSceneTimes = Utils.findRequiredViewAsType(source, R.id.explain_scene_times, "field 'mExplainSceneTimes'", TextView.class);
    target.mExplainLatelyDay = Utils.findRequiredViewAsType(source, R.id.explain_lately_day, "field 'mExplainLatelyDay'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CollapsingTopBar.class);
  }

  @Override
  public void unbind() {
    // unbind works only once: the target reference is read and then cleared, so a second call
    // throws IllegalStateException. All eleven fields are then set back to null, so the activity
    // holds no views from the released layout.
    MineCollectExplainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopStyleOne = null;
    target.mTopStyleOneText = null;
    target.mHeadIcon = null;
    target.mTopStyleTwo = null;
    target.mTopStyleTwoText = null;
    target.mTopStyleThree = null;
    target.mTopStyleThreeText = null;
    target.mGoalConten = null;
    target.mExplainSceneTimes = null;
    target.mExplainLatelyDay = null;
    target.mTitleBar = null;
  }
}
