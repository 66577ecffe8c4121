/*
 * Shows a device-scan screen as four stacked panels (searching, nothing found, Bluetooth off,
 * found-device list), of which setVisibilityLayout makes exactly one visible and records it as the
 * current status. The status starts as null, so the owner must call setVisibilityLayout before the
 * view shows any panel or accepts data. Device data enters through upDataView and only lands while
 * the list panel is the current status. User actions on any panel never act directly; they are
 * handed to the CallbackListener, which may be unset, in which case taps do nothing.
 */
package com.cytebex.smarthome.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.smarthome.R;
import com.cytebex.smarthome.adapter.DeviceListAdapter;
import com.cytebex.smarthome.bean.BleDevice;
import com.cytebex.smarthome.ui.adddevice.DeviceSelectListActivity;

import java.util.ArrayList;

/**
 * Custom FrameLayout that holds the inflated scan layout as its single child.
 */
public class ScanControlDeviceView extends FrameLayout {
    /**
     * Panel roots looked up once in initView; setVisibilityLayout toggles them between VISIBLE and
     * GONE.
     */
    private View findDeviceView;
    private View notDeviceView;
    private View openBlueView;
    private View findDeviceListView;
    private boolean isStartAmin = false;  // 是否启动了动画
    private CallbackListener callbackListener;  // 回调
    private DeviceListAdapter deviceListAdapter;  // 适配器
    private ScanControlCircleView scanCircleView;


    /**
     * View的状态
     * 1.当前寻找设备状态
     * 2.无设备状态
     * 3.蓝牙未打开状态
     * 4.设备列表状态
     */
    public enum ViewStatus {
        FIND_DEVICE,
        FIND_NO_DEVICE,
        BLUE_TEETH_OFF,
        FIND_DEVICE_LIST
    }

    public ViewStatus getStatus() {
        return status;
    }

    /**
     * Null until the first setVisibilityLayout call, so getStatus can return null and upDataView
     * ignores data until then.
     */
    private ViewStatus status;

    /**
     * Implemented by the hosting screen; every button and list tap in this view is forwarded here
     * after a null check.
     */
    public interface CallbackListener {
        void onOpenBluetooth();

        void onRestartScan();

        void onStartActivity(Class<?> tClass, Bundle bundle);
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public ScanControlDeviceView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ScanControlDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ScanControlDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with a null parent drops the layout root's own layout attributes, and addView then
     * applies this FrameLayout's default parameters. Each panel's listeners are wired only after
     * all four panel roots are found.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.find_control_device_view, null);
        addView(view);
        findDeviceView = view.findViewById(R.id.cl_find_device);
        notDeviceView = view.findViewById(R.id.cl_not_find_device);
        openBlueView = view.findViewById(R.id.cl_open_blue);
        findDeviceListView = view.findViewById(R.id.cl_find_device_list);
        initFindDeviceView();
        initNotDeviceView();
        initOpenBlueView();
        initFindDeviceListView();
    }

    private TextView textViewCount;
    private TextView tvAgainScan;

    private void initFindDeviceListView() {
        RecyclerView recyclerView = findDeviceListView.findViewById(R.id.rv_device_list);
        LinearLayout jumpView = findDeviceListView.findViewById(R.id.ll_content);
        textViewCount = findDeviceListView.findViewById(R.id.tv_device_number);
        tvAgainScan = findDeviceListView.findViewById(R.id.tv_device_scan_again);
        // The adapter starts empty and is only filled by upDataView.
        deviceListAdapter = new DeviceListAdapter(new ArrayList<>());
        recyclerView.setAdapter(deviceListAdapter);
        tvAgainScan.setOnClickListener(view->{
            if(callbackListener != null){
                callbackListener.onRestartScan();
            }
        });
        // On ACTION_UP of a tap over the list but outside any item, this clicks the content
        // container, so a tap on the list opens the selection screen; item taps use the item click
        // listener. Returning false leaves the event to the RecyclerView for scrolling.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The idle check stops the finger lift at the end of a drag or fling from opening
                // the selection screen.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP
                        && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null){
                    jumpView.performClick();
                }
                return false;
            }
        });
        jumpView.setOnClickListener(view->{
            // Whatever list the adapter returns is passed under the key "ble_device", so the
            // opened activity sees the devices currently held by the adapter.
            ArrayList<BleDevice> devices = deviceListAdapter.getYkqDevices();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ble_device", devices);
            if(callbackListener != null){
                callbackListener.onStartActivity(DeviceSelectListActivity.class, bundle);
            }
        });
        // Item taps reuse the content click, so both paths build the same bundle and open the same
        // screen.
        deviceListAdapter.setOnItemClickListener((adapter, itemView, position)->{
            jumpView.performClick();
        });
    }

    /**
     * Replaces the list and the count only while the list panel is current; data sent in any other
     * state is dropped and not replayed later, so callers switch to FIND_DEVICE_LIST first. The
     * devices argument must be non-null because its size is read.
     */
    public void upDataView(ArrayList<BleDevice> devices){
        if(getStatus() == ViewStatus.FIND_DEVICE_LIST){
            if (deviceListAdapter!=null){
                deviceListAdapter.setNewData(devices);
            }
            // The count is turned into text first, since setText with an int would be taken as a
            // string resource id; three devices give the text "3".
            String vlaue = "";
            vlaue += devices.size();
            textViewCount.setText(vlaue);
        }
    }

    private void initOpenBlueView() {
        TextView textView = openBlueView.findViewById(R.id.tv_open_blue);
        textView.setOnClickListener(view -> {
            if (callbackListener != null) {
                callbackListener.onOpenBluetooth();
            }
        });
    }

    /**
     * 初始化没有搜索到设备的布局
     */
    private void initNotDeviceView() {
        TextView textView = notDeviceView.findViewById(R.id.tv_scan_again);
        textView.setOnClickListener(view -> {
            if (callbackListener != null) {
                callbackListener.onRestartScan();
            }
        });
    }


    private void initFindDeviceView() {
        scanCircleView = findDeviceView.findViewById(R.id.rd_scan_view);
    }

    /**
     * 根据状态切换显示的布局
     *
     * @param status 要显示的状态
     */
    public void setVisibilityLayout(ViewStatus status) {
        // The status is stored before the switch, so getStatus and upDataView see the new state
        // even though the panel changes happen afterwards.
        this.status = status;
        switch (status) {
            case FIND_DEVICE:
                startScanAnimal();
                findDeviceView.setVisibility(VISIBLE);
                notDeviceView.setVisibility(GONE);
                openBlueView.setVisibility(GONE);
                findDeviceListView.setVisibility(GONE);
                break;
            case FIND_NO_DEVICE:
                stopScanAnimal();
                findDeviceView.setVisibility(GONE);
                notDeviceView.setVisibility(VISIBLE);
                openBlueView.setVisibility(GONE);
                findDeviceListView.setVisibility(GONE);
                break;
            case BLUE_TEETH_OFF:
                stopScanAnimal();
                findDeviceView.setVisibility(GONE);
                notDeviceView.setVisibility(GONE);
                openBlueView.setVisibility(VISIBLE);
                findDeviceListView.setVisibility(GONE);
                break;
            case FIND_DEVICE_LIST:
                stopScanAnimal();
                findDeviceView.setVisibility(GONE);
                notDeviceView.setVisibility(GONE);
                openBlueView.setVisibility(GONE);
                findDeviceListView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Marks the animation as started and starts the circle scan; repeated calls simply restart it.
     */
    public void startScanAnimal() {
        if (isStartAmin) {
            isStartAmin = false;
        }
        isStartAmin = true;
        scanCircleView.startScan();
    }


    /**
     * Before any start this does nothing. The flag is never cleared here, so once a scan has
     * started, every later stop call reaches stopScan.
     */
    public void stopScanAnimal() {
        if (isStartAmin) {
            scanCircleView.stopScan();
        }
    }


}
