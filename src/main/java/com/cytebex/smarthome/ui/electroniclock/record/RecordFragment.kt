/*
 * Shows a paged list of lock event records for one door. Requests go through the view model, and
 * the results are shown by RecordAdapter over a list shared with the fragment. Pull-to-refresh,
 * confirming a date and pulling to load more each set viewModel.page and viewModel.isLoad, then
 * call getLockRecordList. Responses arrive through lockEventInfoLiveData in initEvent, which reads
 * that same page and isLoad state. From it, the observer decides to replace the list, append to
 * it, or roll back the page.
 */
package com.cytebex.smarthome.ui.electroniclock.record

import android.os.Build
import android.os.Bundle
import android.view.View
import com.lanbetix.mobile.model.LockEventRecord
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.RecordBean
import com.cytebex.smarthome.databinding.FragmentRecordBinding
import com.cytebex.smarthome.dialog.DateBottomDialog
import com.cytebex.smarthome.net.ResultData

class RecordFragment : BaseFragment<RecordEventViewModel, FragmentRecordBinding>(){

    private lateinit var dateBottomDialog: DateBottomDialog

    private var doorBean: DoorBean? = null

    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged; reassigning it would leave the adapter showing stale data.
     */
    private val lockEventRecords: ArrayList<LockEventRecord> = ArrayList()

    /**
     * Built lazily on first use in initView, so it wraps the lockEventRecords reference above.
     */
    private val adapter: RecordAdapter by lazy {
        RecordAdapter(lockEventRecords)
    }

    /**
     * Nothing in the fragment assigns it, so every request sends an empty event type.
     */
    private var eventType = ""
    private var beginTime = ""
    private var endTime = ""

    /**
     * The date filter is kept for load-more pages, set when a date is confirmed, and cleared on
     * refresh.
     */
    private var searchDataString = ""

    override fun initView(savedInstanceState: Bundle?) {
        val list = ArrayList<RecordBean>()
        val allCase = resources.getString(R.string.lock_all_case)
        list.add(RecordBean(allCase, true))
        val abnormal = resources.getString(R.string.lock_open_abnormal)
        list.add(RecordBean(abnormal, false))

        //recycleView设置适配器
        binding.rvRecordList.adapter = adapter
        //判断bundle
        doorBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("door_data", DoorBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("door_data")
        }

        //创建底部弹窗
        dateBottomDialog = DateBottomDialog(activity)
        dateBottomDialog.setCallbackListener(object : DateBottomDialog.CallbackListener{
            override fun onConfirm(date: String?) {
                dateBottomDialog.dismiss()
                // A confirmed date restarts at page 1 with isLoad false, so the observer treats
                // the response as a fresh first page and replaces the list.
                viewModel.isLoad = false
                viewModel.page = 1
                searchDataString = date ?: ""
                viewModel.getLockRecordList(viewModel.page,doorBean?.deviceId ?: 0,eventType,searchDataString)
            }

        })

        binding.ivDate.setOnClickListener {
            //判断dialog是否正在显示
            if (!dateBottomDialog.isShowing){
                dateBottomDialog.show()
            }
        }

        //下拉刷新
        binding.refreshView.setOnRefreshListener{
            viewModel.page = 1
            viewModel.isLoad = false
            // Refresh drops the date filter and moves the dialog back to today, so the reloaded
            // list is unfiltered.
            searchDataString = ""
            dateBottomDialog.resetToToday()
            viewModel.getLockRecordList(viewModel.page,doorBean?.deviceId ?: 0,eventType,searchDataString)
        }

        // More pages load only on an explicit pull-up, never when scrolling reaches the end.
        binding.refreshView.setEnableAutoLoadMore(false)

        //上拉加载
        binding.refreshView.setOnLoadMoreListener{
            // Setting isLoad tells the observer's failure branch to undo this page increment.
            viewModel.isLoad = true
            viewModel.page = viewModel.page + 1
            viewModel.getLockRecordList(viewModel.page,doorBean?.deviceId ?: 0,eventType,searchDataString)
        }

        //接收数据
        initEvent()
    }

    private fun  initEvent(){
        viewModel.lockEventInfoLiveData.observe(this) { data ->
            if (data.isSuccess){
                data?.let {
                    val lockEventInfo = (data.data ) ?: return@observe

                    val accessRecords: List<LockEventRecord>? = lockEventInfo.getRecords()
                    if (accessRecords != null) {
                        // Page 1 means a refresh or a date search, so the response replaces what
                        // is shown.
                        if (viewModel.page == 1){//表示刷新
                            binding.refreshView.finishRefresh()
                            // An empty first page shows the empty view and marks that there is no
                            // more data.
                            if (accessRecords.size == 0){
                                setUiEmptyView(true)
                                binding.refreshView.finishLoadMore(0, false, true)
                            }else{
                                setUiEmptyView(false)
                                lockEventRecords.clear()
                                lockEventRecords.addAll(accessRecords)
                                // A first page with fewer than 10 groups means there are no
                                // further pages.
                                if (accessRecords.size < 10){//小于默认的10就表示没有更多数据了
                                    binding.refreshView.finishLoadMore(0, false, true)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            // Later pages use a threshold of 15: for example, 12 groups finish
                            // loading with noMoreData set to true.
                            if (accessRecords.size < 15){
                                binding.refreshView.finishLoadMore(300, true, true)
                            }else{
                                binding.refreshView.finishLoadMore(300, true, false)
                            }
                            if (lockEventRecords.isEmpty()){
                                lockEventRecords.addAll(accessRecords)
                            }else{
                                // Records are grouped by day. If the new page's first group has
                                // the same simpleDate as the last shown group, its events join
                                // that group. Example: shown A,B plus received B2,C where B2 has
                                // B's date gives A,B(with B2's events),C.
                                val lastRecord = lockEventRecords[lockEventRecords.size -1]
                                val lastRecordDate = lastRecord.simpleDate
                                if (accessRecords.size > 0){
                                    val lastNewRecord = accessRecords[0]
                                    val lastNewRecordDate = lastNewRecord.simpleDate
                                    if (lastNewRecordDate.equals(lastRecordDate)){//判断上一个日期是否相同
                                        lastRecord.events.addAll(lastNewRecord.events)
                                        lockEventRecords.addAll(accessRecords.subList(1,accessRecords.size))
                                    }else{
                                        lockEventRecords.addAll(accessRecords)
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // A failed load-more keeps the shown records and steps the page back; any other
                // failure ends both states and shows the empty view.
                if (viewModel.isLoad){
                    // Stepping the page back makes the next pull-up request the same page again.
                    viewModel.page = viewModel.page - 1
                    binding.refreshView.finishLoadMore(0, false, false)
                }else{
                    binding.refreshView.finishRefresh(false)
                    binding.refreshView.finishLoadMore(0, false, true)
                    setUiEmptyView(true)
                }
            }
        }
    }

    override fun initData() {
        // autoRefresh triggers the refresh listener, so the first load takes the same path as a
        // manual refresh.
        binding.refreshView.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's layout space.
     */
    private fun setUiEmptyView(isShow: Boolean){
        if (isShow){
            binding.rvRecordList.visibility = View.INVISIBLE
            binding.clEmptyView.visibility = View.VISIBLE
        }else{
            binding.rvRecordList.visibility = View.VISIBLE
            binding.clEmptyView.visibility = View.INVISIBLE
        }
    }

}
