/*
 * Shows a QR code or barcode as a label element: the content string and BarcodeFormat are stored
 * in fields, and a bitmap encoded at the view's current layout width is put into an ImageView.
 * updateBarcode encodes on a new thread through RxJava and shows the result on the main thread,
 * disposing any earlier pending job first. redrawBarcode encodes on the calling thread. The
 * setters only store values, so one of the two update methods must be called before a change is
 * shown, and both expect the layout params to be FrameLayout.LayoutParams.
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * QRCode/Barcode标签
 */
public class LabelQrCodeView extends LabelEditViewGroup
{
    private static final String TAG = "LabelQrCodeView";

    /**
     *要显示数据内容
     */
    private String content="0";

    /**
     * 条形码格式，默认值是BarcodeFormat.QR_CODE
     */
    private BarcodeFormat barcodeFormat=BarcodeFormat.QR_CODE;

    /**
     * 显示二维码的ImageView
     */
    private AppCompatImageView imageView;

    /**
     * Subscription of the latest background encode, kept so a newer update or detaching from the
     * window can dispose it before its bitmap reaches the ImageView.
     */
    private Disposable disposable;

    public LabelQrCodeView(Context context)
    {
        this(context,null);
    }

    public LabelQrCodeView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public LabelQrCodeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on the worker thread and passes the layout width in pixels as the target size. When
     * encoding returns null, nothing is emitted and the stream just completes, so the ImageView
     * keeps its previous bitmap.
     */
    private void generateQrCode(FrameLayout.LayoutParams imageParams,ObservableEmitter<Bitmap> emitter) throws Exception
    {
        Bitmap bitmap = BarQRCodeEncoderUtils.encodeBitmap(content, barcodeFormat,imageParams.width);
        if(bitmap!=null)
        {
            emitter.onNext(bitmap);
        }
        emitter.onComplete();
    }

    private void showBitmap(Bitmap bitmap) throws Exception
    {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation()
    {
        return AdjustOrientation.ratio;
    }

    @Override
    public View createContentView(Context context)
    {
        imageView = new AppCompatImageView(context);
        // FIT_XY scales X and Y independently, so the bitmap always fills the view even when the
        // view's ratio differs from the bitmap's.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public BarcodeFormat getBarcodeFormat()
    {
        return barcodeFormat;
    }

    /**
     * 获取文本内容
     */
    public String getContent()
    {
        return content;
    }

    /**
     * 更新条形码/二维码（重新生成图片）
     */
    public void updateBarcode()
    {
        if(disposable!=null)
        {
            disposable.dispose();
        }
        // The params are read here on the calling thread, but their width is only read later
        // inside the worker.
        FrameLayout.LayoutParams imageParams=(FrameLayout.LayoutParams)getLayoutParams();
        // subscribeOn moves the encoding to a fresh thread; observeOn delivers the bitmap on the
        // main thread, where the ImageView may be changed.
        disposable= Observable.create((ObservableEmitter<Bitmap> emitter) -> generateQrCode(imageParams,emitter))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> showBitmap(bitmap));
    }

    /**
     * 仅尝试变更二维码尺寸
     */
    public void redrawBarcode()
    {
        // Blocks the caller until encoding finishes. It does not dispose a pending updateBarcode
        // job, so that job's later result can still replace this bitmap.
        FrameLayout.LayoutParams imageParams=(FrameLayout.LayoutParams)getLayoutParams();
        Bitmap bitmap = BarQRCodeEncoderUtils.encodeBitmap(content, barcodeFormat,imageParams.width);
        if(bitmap!=null)
        {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops a pending encode from delivering a bitmap after the view has left the window.
        if(disposable!=null)
        {
            disposable.dispose();
        }
    }

    /**
     * 设置条形码格式
     * @param barcodeFormat {@link BarcodeFormat}
     */
    public void setBarcodeFormat(BarcodeFormat barcodeFormat)
    {
        this.barcodeFormat = barcodeFormat;
    }

    /**
     * 设置要显示的内容
     * @param content 要显示数据内容
     */
    public void setContent(String content)
    {
        this.content = content;
    }
}
