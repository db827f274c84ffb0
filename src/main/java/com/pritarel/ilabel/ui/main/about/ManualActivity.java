package com.pritarel.ilabel.ui.main.about;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pritarel.ilabel.commons.base.BaseActivity;

import databinding.AboutManualBinding;

/**
 * Screen that shows the manual in a PDF viewer, with a back button that closes it.
 */
public class ManualActivity extends BaseActivity<AboutManualBinding> {

    ImageView backButton;
    PDFView pdfView;

    @Override
    public void initView() {
        pdfView = K.aboutAppManualPdfView;
        // setupListeners dereferences backButton, so it must be assigned here before listeners are
        // set.
        backButton = K.ivBackManual;
    }

    @Override
    public void setupListeners() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void loadManual(String manualFileName) {
        // Loading does nothing while the viewer is unbound or when the file name is null or empty.
        if (pdfView == null || TextUtils.isEmpty(manualFileName)) return;
        // Configure the viewer for the given file and load it
        pdfView.x(manualFileName)
                .g(true)
                .C(false)
                .f(true)
                .b(0)
                .t(this::onPageChanged)
                .B(20)
                .d(false)
                .z(null)
                .A(null)
                .e(true)
                .B(0)
                .j();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onPageChanged(int page) {
        M1().f();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
