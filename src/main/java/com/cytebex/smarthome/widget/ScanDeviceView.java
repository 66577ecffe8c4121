/*
 * Shows one of four scan panels at a time from its own layout: a scanning animation, a
 * nothing-found panel, a Bluetooth-off panel and a device list, chosen by setVisibilityLayout.
 * Construction inflates the layout once, finds the panels and wires the retry and open-Bluetooth
 * buttons to the optional CallbackListener. The list adapter starts empty, and whether it holds
 * data decides if a request for the list state changes anything on screen.
 */
package com.cytebex.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.smarthome.R;
import com.cytebex.smarthome.adapter.DeviceListAdapter;
import com.cytebex.smarthome.bean.DeviceModel;

import java.util.ArrayList;

public class ScanDeviceView extends FrameLayout {
    private View findDeviceView;
    private View notDeviceView;
    private View openBlueView;
    private View findDeviceListView;
    /**
     * Set by startScanAnimal; stopScanAnimal does not clear it, so once any animation has started
     * each later stop call reaches the circle view.
     */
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

    /**
     * Returns null until setVisibilityLayout has been called at least once.
     */
    public ViewStatus getStatus() {
        return status;
    }

    private ViewStatus status;

    /**
     * Host hooks for the retry and open-Bluetooth buttons; both call sites check for a null
     * listener, so setting one is optional.
     */
    public interface CallbackListener {
        void onOpenBluetooth();

        void onRestartScan();
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public ScanDeviceView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ScanDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ScanDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout's own root params; addView then sizes it
        // with FrameLayout's default of match_parent in both directions.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.find_device_view, null);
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

    private void initFindDeviceListView() {
        RecyclerView recyclerView = findDeviceListView.findViewById(R.id.rv_find_list);
        // Starts empty; setVisibilityLayout reads this adapter's data, so it must exist before any
        // state change, which the constructor ensures by building it during initView.
        deviceListAdapter = new DeviceListAdapter(new ArrayList<>());
        recyclerView.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemChildClickListener((adapter, view, position)->{
            switch (view.getId()){
                case R.id.ll_root_view:
                    break;
            }
        });
    }

    public void upDataView(ArrayList<DeviceModel> models){
        if(getStatus() == ViewStatus.FIND_DEVICE_LIST){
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
        // The status is stored before the early return below, so getStatus reports
        // FIND_DEVICE_LIST even when the panels are left unchanged.
        this.status = status;
        // When the list already holds entries, a request for FIND_DEVICE_LIST returns without
        // touching visibility or the animation; with two entries and the scanning panel showing,
        // the scanning panel stays visible. With an empty adapter the request falls through to the
        // switch.
        if(!deviceListAdapter.getData().isEmpty()){
            if(status.equals(ViewStatus.FIND_DEVICE_LIST)){
                return;
            }
        }
        // Each case leaves exactly one panel visible; only FIND_DEVICE starts the scan animation
        // and the other three stop it. A null status throws in the switch.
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
     * If an animation was started before, the circle view is stopped first and then started again,
     * so repeated calls restart the scan instead of issuing a second start on a running one.
     */
    public void startScanAnimal() {
        if (isStartAmin) {
            isStartAmin = false;
            scanCircleView.stopScan();
        }
        isStartAmin = true;
        scanCircleView.startScan();
    }


    /**
     * Stops the circle view's scan only if startScanAnimal has run before; the flag stays true
     * afterwards.
     */
    public void stopScanAnimal() {
        if (isStartAmin) {
            scanCircleView.stopScan();
        }
    }


}
