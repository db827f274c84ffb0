/*
 * Shows a PDF manual read from the app's assets, with a back button that closes the screen.
 * initView binds the viewer and back button from the layout binding, and setupListeners uses that
 * button, so it must run after initView. loadManual opens the document and clears the loading
 * indicator once it has loaded.
 */
package com.pritarel.ilabel.ui.main.about;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pritarel.ilabel.commons.base.BaseActivity;

import app.ui.binding.AboutManualBinding;

public class ManualActivity extends BaseActivity<AboutManualBinding> {

    ImageView backButton;
    PDFView pdfView;

    @Override
    public void initView() {
        pdfView = binding.aboutAppManualPdfView;
        backButton = binding.ivBackManual;
    }

    @Override
    public void setupListeners() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void loadManual(String manualFileName) {
        // Loads nothing if initView has not yet bound the viewer or if the file name is null or
        // empty.
        if (pdfView == null || TextUtils.isEmpty(manualFileName)) return;
        // Configure the viewer for the given file and load it
        pdfView.fromAsset(manualFileName)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(this::onManualLoaded)
                .spacing(20)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The page count is ignored; a finished load only dismisses the loading indicator.
     */
    private void onManualLoaded(int pageCount) {
        getProgressHelper().dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
