/*
 * Shows one image full screen from the path in the "picPath" extra, or from saved state after
 * recreation, and closes again when the photo is tapped. ensureActivityReference resolves the path
 * and loads it with Glide into the PhotoView that initViews binds. onPostInit adds the tap
 * listener, and onSaveInstanceState keeps the path so it survives recreation.
 */
package com.pritarel.ilabel.ui.scanpic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.binding.ActivityScanFileA4DetailBinding;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;

public class ScanFileA4PicDetailActivity extends BaseActivity<ActivityScanFileA4DetailBinding> {
    private String picPath;
    PhotoView photoView;

    /**
     * A tap anywhere on the photo acts like Back; the coordinates are ignored.
     */
    private void onPhotoTap(View view, float x, float y) {
        onBackPressed();
    }

    @Override
    public void initViews() {
        photoView = binding.pvScanA4DetailPic;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        photoView.setOnViewTapListener((view, x, y) -> onPhotoTap(view, x, y));
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // isFreshStart tells a new launch, which carries the path in the intent, from a
        // recreation, which carries it in the saved Bundle.
        if (isFreshStart) {
            picPath = getIntent().getStringExtra("picPath");
        } else {
            picPath = savedInstanceState.getString("picPath");
        }
        // Glide skips both the memory and disk caches, so an image rewritten at the same path is
        // read fresh; the thumbnail shows a half-resolution version while the full image loads.
        Glide.with(activityContext)
                .load(picPath)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .thumbnail(.5f)
                .into(photoView);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Without this, a recreated activity would have no path to load.
        outState.putString("picPath", picPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
