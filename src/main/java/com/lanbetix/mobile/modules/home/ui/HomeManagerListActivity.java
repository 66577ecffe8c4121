/*
 * Screen that lists the user's homes and lets them add, rename or delete one. initView asks the
 * view model for all homes and observes two LiveData streams. The list stream rebuilds the adapter
 * and rewires the click handlers on every successful load. The status stream triggers a fresh load
 * whenever it reports success. The add, rename and delete dialogs pass their input to the view
 * model, and the click on a row picks rename or delete depending on the adapter's remove mode.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.repository.HomeRepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.HomeBeanList;
import com.lanbetix.mobile.modules.home.adapter.HomeListAdapter;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.base.BaseActivity;
import com.cytebex.smarthome.databinding.HomeManagerActivityListBinding;
import com.cytebex.smarthome.ui.main.MainHomeViewModel;
import com.cytebex.smarthome.ui.modules.home.HomeApi;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class reference.
 */
@Route(path = "/home/managerList")
public class HomeManagerListActivity extends BaseActivity<MainHomeViewModel, HomeManagerActivityListBinding> {

    /**
     * The dialogs look up the clicked home by adapter position in this list, so its order must
     * match what the adapter was given in setData.
     */
    private ArrayList<HomeBeanList> datas = new ArrayList<>();
    private HomeListAdapter homeListAdapter;
    HomeRepositoryManager repositoryManager;

    @Override
    public void initData() {
        // Asks ARouter to fill any route-injected fields of this activity before the view is set
        // up.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_manager_activity_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons so the title bar's light background
        // shows through.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentBar().init();
        binding.titleBarHome.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The load is requested before the observer is attached; LiveData hands its latest value
        // to an observer once it becomes active, so an early result is not lost.
        viewModel.getAllHomeList();
        viewModel.getHomeListMutableList().observe(this, data -> {
            if (!data.isSuccess()) {
                // requireNonNull throws a NullPointerException if a failed result carries no
                // exception, rather than showing an empty hint.
                TopHintManager.showErrorLong(this, Objects.requireNonNull(data.getAppException()).getMessage());
            } else {
                ArrayList<HomeBeanList> homeBeanLists = Objects.requireNonNull(data.getData()).getRecords();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                binding.ryHomeList.setLayoutManager(layoutManager);
                binding.ryHomeList.setNestedScrollingEnabled(true);
                // Clearing and refilling the same list instance means the dialog callbacks, which
                // read datas at confirm time, see the newest records.
                datas.clear();
                datas.addAll(homeBeanLists);
                // A new adapter is built on every successful load, but the remove-button label and
                // the create-button visibility are not reset here, so the old remove mode is
                // carried over to keep them matching.
                if (homeListAdapter != null){
                    // keep the remove mode of the previous adapter
                    boolean removeState = homeListAdapter.getRemoveState();
                    homeListAdapter = new HomeListAdapter();
                    homeListAdapter.updateRemoveState(removeState);
                } else {

                    homeListAdapter = new HomeListAdapter();
                }
                homeListAdapter.setData(datas);
                binding.ryHomeList.setAdapter(homeListAdapter);
                // These listeners are set again on every load; a view holds a single click
                // listener, so the new one replaces the old.
                homeListAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<HomeBeanList>() {
                    @Override
                    public void onItemClick(RecyclerView.Adapter adapter, HomeBeanList data, int position) {
                        if (homeListAdapter != null) {
                            // In remove mode a tap asks to delete the home; otherwise it opens the
                            // rename dialog.
                            if  (homeListAdapter.getRemoveState()) {
                                showHomeDeleteDailog(position);
                            } else {
                                showHomeModifyDailog(position);
                            }
                        }
                    }
                });

                binding.btnCreateHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddHomeDailog();
                    }
                });

                binding.tvRemoveHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeListAdapter != null) {
                            boolean removeState = homeListAdapter.getRemoveState();
                            // When remove mode is currently on, the label returns to the remove
                            // text and the create button reappears; when it is off, the label
                            // becomes cancel and the create button is hidden. The mode is flipped
                            // only after this.
                            binding.tvRemoveHome.setText(removeState ? R.string.home_manager_remove_family : R.string.home_manager_remove_cancel);
                            binding.btnCreateHome.setVisibility(removeState ? View.VISIBLE :View.GONE);
                            homeListAdapter.updateRemoveState(!removeState);
                        }
                    }
                });
            }
        });

        // On a successful status result the list is reloaded, and the new records arrive through
        // the list observer above.
        viewModel.getHomeMuteableStatus().observe(this, data -> {
            if (!data.isSuccess()) {
                TopHintManager.showErrorLong(this, Objects.requireNonNull(data.getAppException()).getMessage());
            } else {
                viewModel.getAllHomeList();
            }
        });
    }

    private void showHomeDeleteDailog(int postion) {
        PromptDialog2 promptDialog2 = new PromptDialog2(this);
        promptDialog2.setTitle("Notice");
        promptDialog2.setContent("Deleting the home clears everything set up in it. Delete this home?");
        promptDialog2.setLeftButton("Cancel", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        promptDialog2.setRightButton("Delete", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog promptDialog, View view) {
                // The position captured at click time is resolved only when Delete is pressed.
                HomeBeanList homeBeanList = datas.get(postion);
                viewModel.deleteHome(homeBeanList.getHomeId());
                promptDialog.dismiss();
            }
        });
        promptDialog2.show();

    }


    private void showHomeModifyDailog(int position) {
        PromptEditDialog promptEditDialog = new PromptEditDialog(this);
        promptEditDialog.setTitle("Rename home");
        promptEditDialog.setEditTextContent("");
        promptEditDialog.setLeftButton("Cancel", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        promptEditDialog.setRightButton("Save", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                HomeBeanList homeBeanList = datas.get(position);
                String homeName = promptEditDialog.getEditText().getText().toString();
                // Only space characters are stripped for the emptiness check. For example, "   "
                // becomes "" and is rejected, while "My Home" becomes "MyHome" and passes.
                String trimEmpty = homeName.replace(" ", "");
                if (TextUtils.isEmpty(trimEmpty)) {
                    Toast.makeText(HomeManagerListActivity.this, "Please enter a valid home name!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is sent as typed, with its spaces, not as the stripped copy used for
                // the check.
                viewModel.updateHome(homeBeanList.getHomeId(), promptEditDialog.getEditText().getText().toString());
                // On invalid input the method returns before this line, so the dialog stays open
                // for another try.
                dialog.dismiss();
            }
        });

        promptEditDialog.show();
    }

    private void showAddHomeDailog() {
        PromptEditDialog promptEditDialog = new PromptEditDialog(this);
        promptEditDialog.setTitle("New home name");
        promptEditDialog.setEditTextContent("");
        promptEditDialog.setLeftButton("Cancel", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        promptEditDialog.setRightButton("Add", new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                // Uses the same space-stripped emptiness check as the rename dialog. The dialog is
                // dismissed only after createHome is called.
                String homeName = promptEditDialog.getEditText().getText().toString();
                String trimEmpty = homeName.replace(" ", "");
                if (TextUtils.isEmpty(trimEmpty)) {
                    Toast.makeText(HomeManagerListActivity.this, "Please enter a valid home name!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(trimEmpty)) {
                    //不能为空
                    Toast.makeText(HomeManagerListActivity.this, R.string.home_manager_btn_please_input, Toast.LENGTH_LONG).show();
                } else {
                    // The new home gets the name as typed, e.g. "My Home" is sent as
                    // "My Home".
                    viewModel.createHome(homeName);
                    dialog.dismiss();
                }
            }
        });
        promptEditDialog.show();
    }


    /**
     * Fetches all homes directly through the Retrofit HomeApi service with the static token. The
     * request runs on the schedulers set by RxUtils, and only the outcome is logged.
     */
    private void getHomeList()  {
        String token = BshBaseMapPars.token;
        repositoryManager
                .obtainRetrofitService(HomeApi.class)
                .getAllHomeList(token)
                .compose(RxUtils.rxSchedulerHelper())
                .singleOrError()
                .subscribe((response, throwable) -> {
                            // The BiConsumer receives either a response or a throwable, with the
                            // other null. Only the response is written to the log.
                            Log.d("http", "====sam===>the result is " + response + " throwable");
                        }

                );
    }
}
