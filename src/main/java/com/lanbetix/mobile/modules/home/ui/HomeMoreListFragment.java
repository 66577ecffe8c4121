/*
 * Paged list shared by the home "more" pages. A subclass supplies the view model class and how to
 * read a row's title and url, and this class builds a RecyclerView of plain text rows.
 * onViewCreated creates the view model, lets the subclass configure it, observes its list, refresh
 * and tips LiveData, and then asks for the first page. Scrolling to the last row asks for the next
 * page. mLoading and mNoMoreData gate these requests, and only the refresh event clears or updates
 * them.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One "more" list of the home feed (HomeMoreActivity, types 0-4): pages from the server through
 * the subclass's TemplateViewModel; a row opens its page.
 */
public abstract class HomeMoreListFragment<T> extends Fragment {

    protected TemplateViewModel<T> mViewModel;
    /**
     * Holds a copy of the latest list from the view model; each emission replaces the copy whole.
     */
    private final List<T> mData = new ArrayList<>();
    private boolean mNoMoreData;
    /**
     * True from a refreshFirst or loadMore call until the next refresh event, so scrolling cannot
     * start another request meanwhile.
     */
    private boolean mLoading;

    protected abstract Class<? extends TemplateViewModel<T>> viewModelClass();

    protected abstract String titleOf(T item);

    protected abstract String urlOf(T item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires when the last row is visible: with 20 rows, a last visible position of 19
                // triggers loadMore. With an empty list both sides are -1, so a scroll callback
                // then also triggers it.
                if (!mLoading && !mNoMoreData && layoutManager.findLastVisibleItemPosition() == mData.size() - 1) {
                    mLoading = true;
                    mViewModel.loadMore();
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // AndroidViewModelFactory uses the Application constructor for an AndroidViewModel and a
        // no-argument constructor otherwise. The instance is kept in this fragment's
        // ViewModelStore.
        mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication())).get(viewModelClass());
        onViewModelCreated(mViewModel);
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed, and
        // a recreated view receives the latest list again.
        mViewModel.getListLiveData().observe(getViewLifecycleOwner(), list -> {
            mData.clear();
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        });
        mViewModel.getRefreshLiveData().observe(getViewLifecycleOwner(), event -> {
            mLoading = false;
            // A true noMoreData blocks further loadMore calls until a later event clears it.
            mNoMoreData = event.noMoreData;
        });
        mViewModel.getTipsLiveData().observe(getViewLifecycleOwner(),
                tips -> Toast.makeText(requireContext(), tips, Toast.LENGTH_SHORT).show());
        // Set before refreshFirst so that the scroll listener does not ask for more while the
        // first page loads.
        mLoading = true;
        mViewModel.refreshFirst();
    }

    /**
     * Lets a subclass pass its arguments to the view model before the first page loads.
     */
    protected void onViewModelCreated(TemplateViewModel<T> viewModel) {
    }

    /**
     * Created with the fragment, so it already exists when onCreateView attaches it.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Converts 16 dp to pixels and truncates the result: a density of 2.75 gives 44.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // item is captured by the click listener, so a tap opens the row as it was bound.
            T item = mData.get(position);
            ((TextView) holder.itemView).setText(titleOf(item));
            holder.itemView.setOnClickListener(v -> {
                String url = urlOf(item);
                // Rows with a null or empty url do nothing on tap.
                if (url != null && !url.isEmpty()) {
                    WebRouter.navigation(v.getContext(), url, titleOf(item), true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };
}
