/*
 * Shows a paged list of temporary passwords for the door device passed in the intent, and lets the
 * user create a new one. The refresh and load-more listeners call the view model with a page
 * number. One observer then merges each result into the shared pwdList that backs the adapter. The
 * view model's isLoad flag, set by the listener before each request, tells that observer whether
 * to append or replace. A successful create triggers a refresh and opens the detail screen with
 * the new password and the device.
 */
package com.cytebex.smarthome.ui.pwd

import android.os.Bundle
import android.view.View
import com.jalnelix.sdk.model.VisitorPassword
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.utils.NetWorkUtils
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityTemporarilyPwdBinding
import com.cytebex.smarthome.utils.ClickUtils
import java.util.UUID

class TemporarilyPwdActivity : BaseActivity<TempPwdViewModel, ActivityTemporarilyPwdBinding>() {

    //选中设备
    private var doorBean: DoorBean? = null

    /**
     * The adapter reads this same list instance, so every change made here only shows up after
     * notifyDataSetChanged.
     */
    private val pwdList: ArrayList<VisitorPassword> = ArrayList()

    private val adapter by lazy {
        TemporarilyPwdAdapter(pwdList)
    }

    override fun getLayoutId() = R.layout.activity_temporarily_pwd

    override fun initData() {
        // Starts the first load through the refresh listener, which requests page 1 with isLoad
        // false.
        binding.refreshLayout.autoRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()
        //数据
        doorBean = intent.getParcelableExtra("electric_device")
        //点击事件
        binding.titlebar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onRightClick(v: View?) {

            }

            override fun onLeftClick(v: View?) {
                finish()
            }
        })

        //加载更多
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.isLoad = true
            // The page advances before the request is sent. A refresh resets it to 1, and a failed load more steps it back.
            viewModel.page++
            val deviceId = doorBean?.deviceId ?: 0L
            viewModel.getTempPwdList(deviceId, viewModel.page)
        }
        binding.refreshLayoutHead.setColorSchemeResources(R.color.common_brand_color)
        //刷新
        binding.refreshLayout.setOnRefreshListener {
            viewModel.page = 1
            viewModel.isLoad = false
            val deviceId = doorBean?.deviceId ?: 0L
            viewModel.getTempPwdList(deviceId, viewModel.page)
        }
        //数据
        binding.ryPwdList.adapter = adapter


        //生成密码
        binding.btnCreatePwd.setOnClickListener {
            // Checked before showLoading, so an offline tap never leaves a loading dialog open.
            if (!NetWorkUtils.isNetWorkEnable(this)) {
                TopHintManager.showErrorShort(this, "Network error, please check the network")
                return@setOnClickListener
            }
            showLoading("Creating password")
            // A fresh random UUID is made on every tap, so repeated taps never send the same
            // value.
            val uuid = UUID.randomUUID().toString()
            val deviceId = doorBean?.deviceId ?: 0L
            val deviceCode = doorBean?.deviceCode ?: ""
            viewModel.createTempPwd(deviceId, deviceCode, uuid, "sms", 10)
        }

        //临时密码列表返回
        viewModel.passwordInfoLiveData.observe(this, {
            // Only success updates the list. On failure, the indicators are stopped and a failed load more steps the page back.
            hideLoading()
            if (it.isSuccess) {
                //列表查询成功
                if (viewModel.isLoad) {
                    //加载更多
                    it.data?.let { data ->
                        if (data.size < 10) {
                            //加载完成，数据小于10视为无更多数据
                            binding.refreshLayout.finishLoadMore(300, true, true)
                        } else {
                            // A full page of 10 leaves load more open, so if exactly 10 items
                            // remained, one more request is made and its empty result closes
                            // loading.
                            binding.refreshLayout.finishLoadMore(300, true, false)
                        }
                        // Appended after finishLoadMore, and notifyDataSetChanged below still runs
                        // when data is null.
                        pwdList.addAll(data)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    //首次加载数据
                    pwdList.clear()
                    // The list was already cleared, so a successful response with null data leaves
                    // the screen empty.
                    it.data?.let { data ->
                        if (data.size < 10) {
                            //加载完成，数据小于10视为无更多数据
                            binding.refreshLayout.finishLoadMore(0, false, true)
                        }
                        pwdList.addAll(data)
                    }
                    binding.refreshLayout.finishRefresh()
                    adapter.notifyDataSetChanged()
                }
            } else {
                if (viewModel.isLoad) {
                    // Stepping back lets the next scroll retry the same page: if page 3 fails,
                    // page returns to 2, and the next load more asks for 3 again.
                    viewModel.page--
                    binding.refreshLayout.finishLoadMore(false)
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        })

        //点击查看
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickUtils.isClick()) {
                val bundle = Bundle()
                // Only the password is passed here, without the electric_device extra that the
                // post-create navigation adds.
                bundle.putParcelable("pwd_data", adapter.data[position])
                goToActivity(TemporarilyPwdDetailActivity::class.java, bundle)
            }
        }

        viewModel.mVisitorPasswordLiveData.observe(this, {
            hideLoading()
            // On failure only the loading dialog is hidden. On success, the delayed refresh
            // reloads page 1 so the new password appears in the list.
            if (it.isSuccess) {
                //创建临时密码成功
                binding.refreshLayout.autoRefresh(200)
                //跳转到详情页面
                val bundle = Bundle()
                bundle.putParcelable("pwd_data", it.data)
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(TemporarilyPwdDetailActivity::class.java, bundle)
            }
        })
    }
}
