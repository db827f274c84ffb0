/*
 * Supplies one zoomable PhotoView page for each path in the list it is given. That list is the
 * viewer activity's own, so getCount follows removals made there. While a titleBar is present,
 * each built page is stored as a tag on it under titleBar.getId() + position, and getBitmap and
 * rotateImage find pages by that key. Page taps toggle the title and bottom bars when a
 * contentView was passed, and call the activity's back handling when no titleBar was given.
 */
package com.pritarel.ilabel.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.bar.TitleBar;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnSystemUiVisibilityChangeListener {

    /**
     * Must be an Activity whenever titleBar is null, because goBack casts it.
     */
    private Context context;
    private List<String> imagePaths;
    private BitmapFactory.Options decodeOptions;

    View contentView;
    TitleBar titleBar;
    LinearLayout bottomLayout;

    /**
     * @param context     上下文
     * @param imagePaths  图片的路径列表
     * @param contentView 内容视图，不为null时，点击图片会隐藏或显示标题和底部栏
     * @param titleBar    标题条，点击图片时，通过titleBar隐藏或显示标题
     * @param bottomLayout 底部的操作功能栏
     */

    public ImagePagerAdapter(Context context, List<String> imagePaths, View contentView, TitleBar titleBar, LinearLayout bottomLayout) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.contentView = contentView;
        this.titleBar = titleBar;
        this.bottomLayout = bottomLayout;

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1; // 缩放比例
        decodeOptions.inJustDecodeBounds = false; // 获取Bitmap
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 判断页面视图是否就是instantiateItem()返回的对象
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (titleBar != null) {
            View parentView = null;
            // Paths containing "http" are treated as remote and keep Glide's normal caching;
            // thumbnail(0.5f) shows a half-size version first.
            if (this.imagePaths.get(position) != null && this.imagePaths.get(position).contains("http")) {
                PhotoView iv = new PhotoView(container.getContext());
                // 缩略图
                if (this.imagePaths.get(position).contains("=")) {
                    Glide.with(context).load(this.imagePaths.get(position).split("=")[1]).thumbnail(0.5f).into(iv);
                } else {
                    Glide.with(context).load(this.imagePaths.get(position)).thumbnail(0.5f).into(iv);
                }
                iv.setOnClickListener(v -> {

                });
                // Key example: with title-bar id N, page 3 is stored under N + 3, and getBitmap(3)
                // reads it back from there.
                titleBar.setTag(titleBar.getId() + position, iv);
                iv.setOnClickListener(this);
                container.addView(iv, -1, -1);
                parentView = iv;
            } else {
                PhotoView iv = new PhotoView(container.getContext());
                // 设置View的标签
                titleBar.setTag(titleBar.getId() + position, iv);
                // Local files skip both the memory cache and the disk cache, so each page build
                // reads the file as it is now.
                Glide.with(context)
                        .load(this.imagePaths.get(position))
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .thumbnail(0.5f)
                        .into(iv);
                iv.setOnClickListener(this);
                container.addView(iv, -1, -1);
                parentView = iv;
            }
            return parentView;
        } else {
            PhotoView iv = new PhotoView(container.getContext());
            // 设置View的标签
            if (titleBar != null) {
                titleBar.setTag(titleBar.getId() + position, iv);
            }
            Glide.with(context)
                    .load(this.imagePaths.get(position))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .thumbnail(0.5f)
                    .into(iv);
            // Without a title bar, tapping the image leaves the screen through the activity's back
            // handling.
            iv.setOnClickListener(v -> {
                goBack(v);
            });

            container.addView(iv, -1, -1);
            return iv;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        if (imagePaths == null || imagePaths.size() <= 0) {
            return 0;
        }
        return this.imagePaths.size();
    }

    private void goBack(View v) {
        ((Activity) context).onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (contentView != null) {
            // Both bars switch between VISIBLE and INVISIBLE together, keyed off the title bar's
            // state; INVISIBLE keeps their space in the layout.
            if (titleBar.isShown()) {
                titleBar.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }

    public Bitmap getBitmap(int currentPosition) {
        if (titleBar != null) {
            // Looks the page up by the key instantiateItem stored. Bitmap.createBitmap with the
            // view's image matrix returns a new bitmap transformed by that matrix, so zooming
            // changes the result.
            PhotoView photoView = (PhotoView) titleBar.getTag(titleBar.getId() + currentPosition);
            Bitmap imageBitmap = photoView.getImageDrawable();
            if (imageBitmap != null) {
                return Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), photoView.getImageMatrix(), false);
            } else {
                // Returns null when the page has no image yet, and the else branch returns null
                // whenever no title bar was given.
                return imageBitmap;
            }
        } else {
            return null;
        }
    }

    /**
     * 旋转90度
     */
    public void rotateImage(int position) {
        if (titleBar != null) {
            PhotoView iv = (PhotoView) titleBar.getTag(titleBar.getId() + position);
            iv.setRotationBy(90);
        }
    }
}
