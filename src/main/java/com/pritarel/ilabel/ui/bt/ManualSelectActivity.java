/*
 * Lets the user pick a printer model from a fixed list and returns it to the caller. Names come
 * from the manual_add_device string array, each wrapped in a BleSearchDeviceBean and shown by
 * ManualAddDeviceAdapter in a four-column vertical staggered grid. The throttled confirm button
 * reads the adapter's selected position and finishes with RESULT_OK and name, address and
 * deviceType extras.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.binding.ActivityManualSelcetDeviceBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.BleSearchDeviceBean;
import com.pritarel.ilabel.commons.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ManualSelectActivity extends BaseActivity<ActivityManualSelcetDeviceBinding> {

    private ManualAddDeviceAdapter deviceAdapter;
    private List<BleSearchDeviceBean> devices = new ArrayList<>();
    RecyclerView deviceList;

    @Override
    public int getTitleBarId() {
        return R.id.tb_manual_add_device;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void bindViews() {
        deviceList = binding.rlManualAddDevice;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.cv_manual_add_confirm)
                .subscribe(this::confirmSelection);
    }

    @Override
    public void initData() {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.manual_add_device));
        if (!isListEmpty(names)) {
            for (String name : names) {
                // The name is passed for all three constructor arguments.
                devices.add(new BleSearchDeviceBean(name, name, name));
            }
        }
        deviceList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        deviceAdapter = new ManualAddDeviceAdapter(activity, devices, true);
        deviceList.setAdapter(deviceAdapter);
    }

    private void confirmSelection(Object o) throws Exception {
        // The adapter shares this list, so its selected position indexes into devices; an empty
        // array leaves nothing to select.
        BleSearchDeviceBean tempDevice = devices.get(deviceAdapter.getSelectedPosition());
        Intent intent = new Intent();
        intent.putExtra("name", tempDevice.getName());
        intent.putExtra("address", tempDevice.getMac());
        intent.putExtra("deviceType", tempDevice.getType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
