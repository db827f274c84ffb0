/*
 * Label element that shows a barcode image rendered from its content, format, text size, text
 * style and the shared scale. refreshBarCode does the rendering off the main thread; it starts on
 * every size change and is cancelled when the view leaves the window. updateBarCode does the same
 * work synchronously on the caller's thread. Setters only store values, so a caller must refresh
 * or update afterwards to see a change.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.zxing.BarcodeFormat;
import com.pritarel.ilabel.util.BarQRCodeEncoderUtils;
import com.pritarel.ilabel.util.BarQRCodeEncoderUtils.BarCodeStyle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Desc: 条码
 */
public class LabelBarCodeView extends LabelEditViewGroup {

    private static final String TAG = "LabelBarCodeView";
    private String content = "0";
    private BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
    private BarCodeStyle barCodeStyle = BarCodeStyle.bottom;
    private float textSize = 28;
    private AppCompatImageView imageView;
    /**
     * Pending background render. Null means none is running, and refreshBarCode uses that as its
     * guard.
     */
    private Disposable disposable;

    public LabelBarCodeView(Context context) {
        this(context, null);
    }

    public LabelBarCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelBarCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Barcodes may be stretched freely in both directions.
     */
    @Override
    public AdjustOrientation resolveAdjustOrientation() {
        return AdjustOrientation.free;
    }

    @Override
    public View createContentView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Each new size re-renders the barcode so the bitmap matches the new layout size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshBarCode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeTask();
    }

    private void disposeTask() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Does nothing while a render is pending, so only one render runs at a time. The layout params
     * are read on the calling thread before the work moves to a computation thread. The parent
     * must supply FrameLayout.LayoutParams, or the cast fails.
     */
    public void refreshBarCode() {
        if (disposable == null) {
            FrameLayout.LayoutParams contentViewParams = ((FrameLayout.LayoutParams) getLayoutParams());
            disposable = Observable.<Bitmap>create(emitter -> encodeBarCode(contentViewParams, emitter))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::disposeTask)
                    .subscribe(this::showBarCode);
        }
    }

    /**
     * Renders on the caller's thread, so it must run on the main thread to touch the image view. A
     * null bitmap leaves the old image in place.
     */
    public void updateBarCode() {
        FrameLayout.LayoutParams contentViewParams = ((FrameLayout.LayoutParams) getLayoutParams());
        Bitmap bitmap = BarQRCodeEncoderUtils.createBarCode(
                content,
                barcodeFormat,
                contentViewParams.width,
                contentViewParams.height, textSize, scale, barCodeStyle);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Emits at most one bitmap and then completes. A null result emits nothing, and completion
     * alone clears the pending task.
     */
    private void encodeBarCode(FrameLayout.LayoutParams contentViewParams, ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap bitmap = BarQRCodeEncoderUtils.createBarCode(
                content,
                barcodeFormat,
                contentViewParams.width,
                contentViewParams.height, textSize, scale, barCodeStyle);
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
        emitter.onComplete();
    }

    /**
     * Runs on the main thread. Clearing the task here lets the next refresh start a new render.
     */
    private void showBarCode(Bitmap bitmap) throws Exception {
        imageView.setImageBitmap(bitmap);
        disposeTask();
    }

    public BarCodeStyle getBarCodeStyle() {
        return barCodeStyle;
    }

    public void setBarCodeStyle(BarCodeStyle barCodeStyle) {
        this.barCodeStyle = barCodeStyle;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
