/*
 * Hosts the printer-functions screen. It adds one fragment to a container, wires back and scan
 * buttons, and forwards every activity result to that fragment.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.binding.PrinterFunctionsBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.bt.ScanActivity;
import com.pritarel.ilabel.ui.main.device.fragment.PtFuncsOneFragment;
import com.pritarel.ilabel.util.AppUtils;

public class MyPrinterWorksActivity extends BaseActivity<PrinterFunctionsBinding> {

    TextView funcsTextView;
    private PtFuncsOneFragment printerFragment;
    /**
     * Has exactly one element, so 0 is the only valid index.
     */
    private Fragment[] fragments;

    @Override
    public void bindViews() {
        this.funcsTextView = binding.tvSidPtFuncs;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.iv_back_pt_funcs).subscribe(this::onBackClicked);
        throttleClicksById(R.id.iv_scan_pt_funcs).subscribe(this::onScanClicked);
    }

    @Override
    public void initViews() {
        printerFragment = new PtFuncsOneFragment();
        fragments = new Fragment[]{printerFragment};
        int position = 0;
        // A French locale shows the extra text view and asks for index 1.
        if (AppUtils.isFrenchLocale(activityContext)) {
            this.funcsTextView.setVisibility(View.VISIBLE);
            position = 1;
        }
        // keep the index inside the fragment array
        position = Math.min(position, fragments.length - 1);
        // Index 1 is clamped to 0 just above, because min(1, 1 - 1) = 0. The single fragment is
        // therefore always the one added and shown.
        getSupportFragmentManager().beginTransaction().add(R.id.pt_funcs_all_container, fragments[position]).show(fragments[position]).commit();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }


    private void onBackClicked(Object o) throws Exception {
        onBackPressed();
    }

    /** 打开扫描页 */
    private void onScanClicked(Object o) throws Exception {
        this.startActivity(new Intent(this, ScanActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Every result is passed to the fragment unchanged, whatever its request code, whenever
        // the fragment has been created.
        super.onActivityResult(requestCode, resultCode, intent);
        if (printerFragment != null) {
            printerFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

}
