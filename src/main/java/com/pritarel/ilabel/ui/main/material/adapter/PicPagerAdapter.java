/*
 * Pages through full-size pictures by URL, one zoomable photo view per page. Each page it creates
 * is also stored as a tag on a separate layout passed in at construction. The rotate and capture
 * methods look up the page for a position through that tag. Taps on a page go to one listener
 * along with the page's position.
 */
package com.pritarel.ilabel.ui.main.material.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PicPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private boolean isPreview;//预览
    private LinearLayout container;
    private OnPhotoTapListener listener;

    public PicPagerAdapter(Context context, ArrayList<String> urls, boolean isPreview, LinearLayout container) {
        this.context = context;
        this.urls = urls;
        this.isPreview = isPreview;
        this.container = container;
    }

    private void onPhotoTap(int position, View view, float x, float y) {
        if (null != listener) {
            listener.onTap(view,position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, as isViewFromObject expects.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty URL list gives no pages.
        if (null != urls && urls.size() > 0) {
            return urls.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container parameter here is the pager, which is distinct from the layout field that
        // holds the tags.
        PhotoView view = new PhotoView(container.getContext());
        view.setZoomable(true);
        // pages are kept as tags on the container, keyed by its id plus the position
        this.container.setTag(this.container.getId() + position, view);
        view.setBackgroundColor(Color.WHITE);
        GlideUtils.loadImage(context, urls.get(position),view);
        view.setOnPhotoTapListener((view1, x, y) -> onPhotoTap(position, view1, x, y));
        view.setZoomable(true);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the page's picture as currently transformed, or null when there is no layout or no
     * loaded picture. The bitmap is redrawn through the view's image matrix, so if that matrix
     * only rotates by 90 degrees, a 200 by 100 picture comes out 100 by 200. It is then drawn onto
     * a new ARGB_8888 bitmap filled with white, so transparent areas come out white.
     */
    public Bitmap getPhotoBitmap(int position) {
        if (container == null) {
            return null;
        }
        PhotoView iv = (PhotoView) container.getTag(container.getId() + position);
        Bitmap photoBitmap = iv.getImageDrawable();
        Matrix matrix;
        if (photoBitmap != null) {
            int src_w = photoBitmap.getWidth();
            int src_h = photoBitmap.getHeight();
            matrix = iv.getImageMatrix();
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, src_w, src_h, matrix, false);
        }
        if (photoBitmap == null) {
            return null;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        outputBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(outputBitmap);
        ImageUtils.setupCanvas(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(photoBitmap, 0, 0, null);
        return outputBitmap;
    }

    /**
     * Each call turns the page's picture a further 90 degrees; the page for this position must
     * already have been created.
     */
    public void rotatePhoto(int position) {
        if (container == null) {
            return;
        }
        PhotoView iv = (PhotoView) container.getTag(container.getId() + position);
        iv.setRotationBy(90);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }


    public interface OnPhotoTapListener {
        void onTap(View view, int position);
    }
}
