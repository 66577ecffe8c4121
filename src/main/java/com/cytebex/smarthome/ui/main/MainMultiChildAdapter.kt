/*
 * Binds home-screen rows of DoorBean to one of three layouts, chosen by each bean's item type, and
 * fills them in convert. An empty-data row shows the bean's name. A banner row opens
 * AddDeviceActivity through the fragment when tapped. A door row shows a name, status text and
 * icon picked by the bean's type string, and hands taps back to the fragment's jumpTypeAction. The
 * fragment serves both as the navigation target and as the source of the status string resources.
 */
package com.cytebex.smarthome.ui.main

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanbetix.mobile.utils.GsonUtils
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.ui.adddevice.AddDeviceActivity
import timber.log.Timber

class MainMultiChildAdapter(private val fragment: MainFragment, data: MutableList<DoorBean>) :
    BaseMultiItemQuickAdapter<DoorBean, BaseViewHolder>(data) {
    /**
     * View type codes matched against each DoorBean's itemType; the base adapter uses them to pick
     * the layout registered in init.
     */
    companion object{
        const val TYPE_EMPTY_DATA = 0
        const val TYPE_BANNER = 1
        const val TYPE_DOOR = 2
        const val TYPE_DEVICE = 3
    }
    init {
        addItemType(TYPE_EMPTY_DATA,R.layout.item_home_empty)
        addItemType(TYPE_BANNER, R.layout.item_home_banner)
        addItemType(TYPE_DOOR, R.layout.item_smart_door)

    }
    /**
     * Dispatches on the holder's view type, so each row is filled by the helper that matches the
     * layout it was inflated with.
     */
    override fun convert(helper: BaseViewHolder, item: DoorBean) {
        when (helper.itemViewType) {
            TYPE_EMPTY_DATA -> {
                //初始化空数据的
                initEmptyDataView(helper, item)
            }
            TYPE_BANNER -> {
                //初始化Banner
                initEmptyView(helper, item)
            }
            TYPE_DOOR -> {
                //初始化智能门锁
                initDoorView(helper, item)
            }
        }
    }
    //空数据的
    private fun initEmptyDataView(helper: BaseViewHolder, item:DoorBean ) {
        helper.setText(R.id.tv_device_name,item.name)

    }
    //添加设备
    private fun initEmptyView(helper: BaseViewHolder, item: MultiItemEntity) {
        helper.itemView.setOnClickListener {
            fragment.goToActivity(AddDeviceActivity::class.java)
        }
    }

    private fun initDoorView(helper: BaseViewHolder, item:DoorBean) {
        item?.let {
            // Logs the status, the code and the whole bean as JSON each time a door row is bound,
            // including rebinds while scrolling.
            Timber.tag("devlogxxxx").d("the adapter bean status is %s deviceCode=%s, doorBean=%s", item.deviceStatus, item.deviceCode, GsonUtils.toJson(item))
            // Plain door rows use name and content, while the electric lock and controller
            // branches use deviceName. A type matching none of the three strings gets no text or
            // icon set here, so the recycled view keeps whatever it showed before.
            if ("esp.param.door" == item.type) {
                helper.setText(R.id.tv_device_name,item.name)
                helper.setText(R.id.tv_device_status,item.content)
                helper.setImageResource(R.id.iv_icon,R.mipmap.lock_door)
            } else if ("esp.param.door.electric" == item.type) {
                //锁具产品类型
                helper.setText(R.id.tv_device_name,item.deviceName)
                // Status codes: "3" online, "1" not activated, "2" disabled, "4" offline. A null
                // or any other code leaves the status text empty.
                helper.setText(R.id.tv_device_status,"")
                // The empty text set just above stops a recycled holder from showing an earlier
                // row's status when this code is null or unknown, for example "5".
                if (item.deviceStatus!=null ) {
                    if ("3" == item.deviceStatus!!) {
                        helper.setText(R.id.tv_device_status,fragment.resources.getString(R.string.lock_online))
                    } else if ("1" == item.deviceStatus!!) {
                        helper.setText(R.id.tv_device_status,"Not activated")
                    } else if ("2" == item.deviceStatus!!) {
                        helper.setText(R.id.tv_device_status,"Disabled")
                    } else if ("4" == item.deviceStatus!!) {
                        helper.setText(R.id.tv_device_status,fragment.resources.getString(R.string.lock_off_line))
                    }
                }
                helper.setImageResource(R.id.iv_icon,R.mipmap.lock_produt_small)
            } else if ("esp.param.control.device" == item.type) {
                //控制器 在线 离线状态
                helper.setText(R.id.tv_device_name,item.deviceName)
                helper.setImageResource(R.id.iv_icon,R.mipmap.lock_control_product)
                // A null isOnline counts as offline, since only true selects the online string.
                helper.setText(R.id.tv_device_status,if (item.isOnline==true) mContext.resources.getString(R.string.lock_online) else mContext.resources.getString(R.string.lock_off_line))
            }
            // Set for every door row whatever its type, so a tap always reaches jumpTypeAction
            // with this bean.
            helper.itemView.setOnClickListener {
                fragment.jumpTypeAction(item)
            }
        }


    }
}
