/*
 * Shows the bound devices loaded from PrefsHelper in a RecyclerView. When doPickPtType is set,
 * tapping a row returns the device to the caller. Otherwise the tap opens PrinterOtaActivity
 * through resultLauncher. When that screen returns RESULT_OK, the entry at the returned position
 * is removed, the list is saved back as JSON, and the empty hint is shown if nothing remains. Both
 * flags come from the launch intent on a fresh start and from the saved state after recreation.
 */
package com.pritarel.ilabel.ui.main.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;

import app.ui.binding.ActivityMyDeviceBinding;

import com.pritarel.ilabel.ui.main.about.adapter.BoundDeviceAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoundedDeviceActivity extends BaseActivity<ActivityMyDeviceBinding>
        implements BoundDeviceAdapter.OnDeviceActionListener {
    /**
     * Chooses which stored list PrefsHelper reads and writes, since it is passed on both load and
     * save. It also makes a removal post a disconnect event and sets the printer title.
     */
    private boolean doCheckPrinter = false;
    /**
     * When true, a tap hands the device back to the caller instead of opening its detail screen.
     */
    private boolean doPickPtType = false;
    RecyclerView recyclerView;
    TextView emptyHintText;
    /**
     * The same list object is passed to the adapter and later shrunk in handleDeviceResult.
     */
    private List<String> deviceList;
    private BoundDeviceAdapter deviceAdapter;
    private ActivityResultLauncher<Intent> resultLauncher;

    private void onActivityResultReceived(ActivityResult result) {
        handleDeviceResult(result);
    }

    private void handleDeviceResult(ActivityResult result) {
        Intent intent = result.getData();
        // A cancelled result or one without data leaves the list untouched.
        if (intent == null || result.getResultCode() != RESULT_OK) {
            return;
        }
        // The position and address come back in the intent this activity built in onDeviceAction,
        // because PrinterOtaActivity returns its launch intent unchanged. A missing position
        // defaults to 0.
        int position = intent.getIntExtra("position", 0);
        String address = intent.getStringExtra("address");
        deviceList.remove(position);
        // Persists the shortened list as JSON under the list chosen by doCheckPrinter.
        PrefsHelper.setBoundDeviceList(activityContext, JSON.toJSONString(deviceList), doCheckPrinter);
        runOnUiThread(() -> onDeviceRemoved(address));
    }

    private void onDeviceRemoved(String address) {
        // Mirrors the empty check in ensureActivityReference once the last entry is gone.
        if (deviceList.size() == 0) {
            emptyHintText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        deviceAdapter.notifyDataSetChanged();
        // In printer mode, subscribers get the disconnect key together with the removed address.
        if (doCheckPrinter) {
            EventBus.getDefault().post(new String[]{ "com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN", address });
        }
        System.gc();
    }

    @Override
    public void initViews() {
        recyclerView = binding.myDeviceRecyview;
        emptyHintText = binding.tvEmptyHint;
    }

    @Override
    public void onPostInit() {
        // The launcher is registered here and must exist before onDeviceAction calls launch on it.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResultReceived);
    }

    @Override
    public void onItemsChanged() {

    }

    @Override
    public void onDeviceAction(String name, String address, int position) {
        if (doPickPtType) {
            // The type defaults to "WP" plus the name, e.g. "9512" gives "WP9512". A name
            // containing '#' uses the text after the first '#' instead, e.g. "Q1#9520" gives
            // "9520".
            String deviceType = "WP".concat(name);
            if (name.contains("#")) {
                deviceType = name.split("#")[1];
            }
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("address", address);
            intent.putExtra("deviceType", deviceType);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Passes the row position so the returned result can identify which entry to remove.
        Intent intent = new Intent(activityContext, PrinterOtaActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("position", position);
        intent.putExtra("address", address);
        resultLauncher.launch(intent);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // The intent key for pick mode is "REQUEST_PICK_PT_TYPE", but the saved-state key is
        // "doPickPtType", matching onSaveInstanceState.
        if (isFreshStart) {
            if (getIntent() != null) {
                doCheckPrinter = getIntent().getBooleanExtra("doCheckPrinter", false);
                doPickPtType = getIntent().getBooleanExtra("REQUEST_PICK_PT_TYPE", false);
            }
        } else {
            doCheckPrinter = savedInstanceState.getBoolean("doCheckPrinter", false);
            doPickPtType = savedInstanceState.getBoolean("doPickPtType", false);
        }
        if (doCheckPrinter) {
            setTitle(R.string.setting_my_device_printer);
        }
        // Runs after the printer title, so when both flags are set the pick title wins.
        if (doPickPtType) {
            setTitle(R.string.setting_my_device_select_printer);
        }
        // The list must be loaded before the adapter is built. This step relies on recyclerView
        // and emptyHintText already being assigned in initViews.
        deviceList = PrefsHelper.getBoundDeviceList(activityContext, doCheckPrinter);
        deviceAdapter = new BoundDeviceAdapter(activity, deviceList, true,
            doPickPtType);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnDeviceActionListener(this);
        if (deviceList.size() == 0) {
            emptyHintText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("doCheckPrinter", doCheckPrinter);
        outState.putBoolean("doPickPtType", doPickPtType);
        super.onSaveInstanceState(outState);
    }
}
