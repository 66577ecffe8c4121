/*
 * Shows a pull-to-refresh list of message channels fed by MessageViewModel. The view model posts a
 * MessageCache, the inner adapter flattens it into rows, and a tap on a row is routed by the row's
 * type string. The page refreshes once when its view is created, on every swipe, and on each
 * red-dot or notice-read event that EventBus delivers while the fragment is started. Both the data
 * LiveData and the tips LiveData stop the refresh spinner, so either outcome of a request ends it.
 */
package com.lanbetix.mobile.modules.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.domain.model.message.MessageCache;
import com.lanbetix.mobile.modules.discovery.WelfareListActivity;
import com.lanbetix.mobile.modules.message.event.ServiceNoticeUnReadEvent;
import com.lanbetix.mobile.modules.message.event.UpdateRedDotEvent;
import com.lanbetix.mobile.modules.message.mvvm.MessageFactory;
import com.lanbetix.mobile.modules.message.mvvm.MessageViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab: the latest community notice and the message channels. A notice opens the notice
 * list, type 3 the property-manager messages, any other channel its list of offers.
 */
@Route(path = "/main/message")
public class MessageFragment extends Fragment {

    private MessageViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The adapter is created with the fragment, not with the view, so onCreateView attaches this
     * same instance again when the view is rebuilt. setData replaces its rows each time.
     */
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        mRefreshLayout.addView(recyclerView);
        return mRefreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The factory passes the Application to the view model. Because the provider is scoped to
        // this fragment, the same instance is returned after the view is recreated.
        mViewModel = new ViewModelProvider(this, new MessageFactory(requireActivity().getApplication())).get(MessageViewModel.class);
        // Observing with the view's lifecycle owner removes these observers with the view, so they
        // do not pile up when the view is rebuilt.
        mViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), cache -> {
            mRefreshLayout.setRefreshing(false);
            mAdapter.setData(cache);
        });
        // A failed request posts its tip here. The view model may still post cached data
        // afterwards, which the observer above then shows.
        mViewModel.getTipsLiveData().observe(getViewLifecycleOwner(), tips -> {
            mRefreshLayout.setRefreshing(false);
            Toast.makeText(requireContext(), tips, Toast.LENGTH_SHORT).show();
        });
        mRefreshLayout.setOnRefreshListener(mViewModel::refresh);
        // setRefreshing does not fire the refresh listener, so the spinner is shown by hand and
        // refresh is called directly.
        mRefreshLayout.setRefreshing(true);
        mViewModel.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls balanced. Events
        // posted while the page is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateRedDotEvent(UpdateRedDotEvent event) {
        // Each event reloads the whole list from the server instead of changing one row. The
        // event's fields are not read.
        mViewModel.refresh();
    }

    @Subscribe
    public void onServiceNoticeUnReadEvent(ServiceNoticeUnReadEvent event) {
        mViewModel.refresh();
    }

    void onItemClick(MessageAppData data) {
        // The literal comes first in the comparison, so a null type falls through to the else
        // branch and opens the offer list.
        if ("5".equals(data.type)) {
            ARouter.getInstance().build(Constant.ModuleRouter.PAGE_COMMUNITY_NOTICE).navigation();
        } else if ("3".equals(data.type)) {
            ARouter.getInstance().build(Constant.ModuleRouter.PAGE_BSH_MANAGER).navigation();
        } else {
            // Any other channel opens WelfareListActivity, keyed by the row's push user name, with
            // the row title as the page title.
            Intent intent = new Intent(requireContext(), WelfareListActivity.class);
            intent.putExtra(WelfareListActivity.KEY_PUSH_CHANNEL, data.pushUserName);
            intent.putExtra(Constant.KEY_TITLE_NAME, data.title);
            startActivity(intent);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private final List<MessageAppData> mData = new ArrayList<>();

        /**
         * Rows are rebuilt from scratch. The notice comes first when it has a title, then every
         * app except those of type 5, so the notice channel is not listed twice. A null cache
         * leaves the list empty.
         */
        void setData(MessageCache cache) {
            mData.clear();
            if (cache != null) {
                if (cache.notice != null && cache.notice.title != null) {
                    mData.add(cache.notice);
                }
                if (cache.apps != null) {
                    for (MessageAppData app : cache.apps) {
                        if (!"5".equals(app.type)) {
                            mData.add(app);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // Gives 16 dp of horizontal padding and 8 dp of vertical padding in pixels. For
            // example, at density 2.0 that is 32 px and 16 px.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding / 2, padding, padding / 2);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MessageAppData data = mData.get(position);
            // A bullet after the title marks rows that isNewMessage reports as new.
            holder.title.setText(data.isNewMessage() ? data.title + " \u2022" : data.title);
            holder.desc.setText(data.desc);
            // The lambda captures this row's data. When the holder is rebound while scrolling, the
            // listener is replaced with one for the current row.
            holder.itemView.setOnClickListener(v -> onItemClick(data));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView desc;

            Holder(LinearLayout layout) {
                super(layout);
                title = new TextView(layout.getContext());
                desc = new TextView(layout.getContext());
                layout.addView(title);
                layout.addView(desc);
            }
        }
    }
}
