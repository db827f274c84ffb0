// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, barteksc android-pdf-viewer over the native Pdfium, which cannot load on this JVM): shows a PDF's pages one after another (down, or across when swiping horizontally), each fitted to the
// view, scrolled by dragging and flinging, zoomed by a double tap; pages are rendered by Apache PDFBox
// (org.apache.pdfbox, served) as they come into view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends RelativeLayout {

    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private PDDocument document;
    private PDFRenderer renderer;
    private float[][] pageSizes = new float[0][];
    private boolean recycled = true;
    private Configurator config;
    private int currentPage;
    private float offset;
    private float zoom = 1f;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final LruCache<Integer, Bitmap> cache = new LruCache<>(6);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (config != null && config.enableSwipe) {
                    scrollTo(offset + (config.swipeHorizontal ? dx : dy));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (config != null && config.enableSwipe) {
                    int velocity = (int) -(config.swipeHorizontal ? vx : vy);
                    scroller.fling(0, (int) offset, 0, velocity, 0, 0, 0, (int) maxOffset());
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config != null && config.enableDoubletap) {
                    float page = offset / unit();
                    // A double tap here only toggles the zoom between 1 and 2.5, whereas the
                    // library steps through its minimum, middle and maximum zoom. The library also
                    // offers pinch zoom, which this stub does not.
                    zoom = zoom > 1f ? 1f : DOUBLE_TAP_ZOOM;
                    cache.evictAll();
                    scrollTo(page * unit());
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> Loader.loadPDF(file, config.password == null ? "" : config.password));
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return Loader.loadPDF(bytes.toByteArray(), config.password == null ? "" : config.password);
            }
        });
    }

    private interface DocumentSource {
        PDDocument open() throws IOException;
    }

    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        try {
            // The document is opened here on the calling thread, and a failure throws. The library
            // decodes in the background and reports a failure to its error listener, or logs it
            // when there is none.
            document = configurator.source.open();
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the PDF", e);
        }
        renderer = new PDFRenderer(document);
        if (!configurator.annotationRendering) {
            renderer.setAnnotationsFilter(annotation -> false);
        }
        pageSizes = new float[document.getNumberOfPages()][];
        for (int i = 0; i < pageSizes.length; i++) {
            PDPage page = document.getPage(i);
            PDRectangle box = page.getCropBox();
            pageSizes[i] = page.getRotation() % 180 != 0 ? new float[]{box.getHeight(), box.getWidth()}
                    : new float[]{box.getWidth(), box.getHeight()};
        }
        paint.setAntiAlias(configurator.antialiasing);
        recycled = false;
        zoom = 1f;
        currentPage = -1;
        int defaultPage = Math.max(0, Math.min(configurator.defaultPage, pageSizes.length - 1));
        post(() -> {
            if (config == configurator && configurator.onLoad != null) {
                configurator.onLoad.loadComplete(pageSizes.length);
            }
            if (config == configurator) {
                jumpTo(defaultPage);
            }
        });
        invalidate();
    }

    /** The length along the scroll axis that a page (with its spacing) takes up. */
    private float unit() {
        if (pageSizes.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // Every page takes the first page's aspect ratio here, so a page of another size is
        // stretched to fit it, whereas the library lays out each page by its own size.
        float[] size = pageSizes[0];
        float extent = config.swipeHorizontal ? getHeight() * size[0] / size[1] : getWidth() * size[1] / size[0];
        return extent * zoom + config.spacing;
    }

    private float maxOffset() {
        return Math.max(0, unit() * pageSizes.length - config.spacing - (config.swipeHorizontal ? getWidth() : getHeight()));
    }

    private void scrollTo(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        updateCurrentPage();
        invalidate();
    }

    private void updateCurrentPage() {
        if (pageSizes.length == 0) {
            return;
        }
        float middle = offset + (config.swipeHorizontal ? getWidth() : getHeight()) / 2f;
        int page = Math.max(0, Math.min(pageSizes.length - 1, (int) (middle / unit())));
        if (offset <= 0) {
            page = 0;
        }
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChange != null) {
                config.onPageChange.onPageChanged(page, pageSizes.length);
            }
        }
    }

    public void jumpTo(int page, boolean withAnimation) {
        if (recycled || pageSizes.length == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageSizes.length - 1));
        // This stub ignores withAnimation and always jumps at once, whereas the library animates
        // the move when the flag is true.
        scroller.forceFinished(true);
        offset = Math.max(0, Math.min(page * unit(), maxOffset()));
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChange != null) {
                config.onPageChange.onPageChanged(page, pageSizes.length);
            }
        }
        invalidate();
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public int getPageCount() {
        return pageSizes.length;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        cache.evictAll();
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
        document = null;
        renderer = null;
        pageSizes = new float[0][];
        recycled = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cache.evictAll();
        if (!recycled && currentPage >= 0) {
            jumpTo(currentPage);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (recycled || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float unit = unit();
        int first = Math.max(0, (int) (offset / unit));
        float visible = config.swipeHorizontal ? getWidth() : getHeight();
        for (int i = first; i < pageSizes.length && i * unit < offset + visible; i++) {
            Bitmap page = pageBitmap(i, unit - config.spacing);
            if (page == null) {
                continue;
            }
            float start = i * unit - offset;
            RectF dst = config.swipeHorizontal
                    ? new RectF(start, 0, start + unit - config.spacing, getHeight() * zoom)
                    : new RectF(0, start, getWidth() * zoom, start + unit - config.spacing);
            canvas.drawBitmap(page, null, dst, paint);
        }
    }

    /** The page rendered at its on-screen size along the scroll axis (extent, in px). */
    private Bitmap pageBitmap(int index, float extent) {
        // Pages are rendered here synchronously, while the view draws, whereas the library renders
        // page parts on a background thread and draws them when they are ready.
        Bitmap bitmap = cache.get(index);
        if (bitmap != null) {
            return bitmap;
        }
        float[] size = pageSizes[index];
        float scale = extent / (config.swipeHorizontal ? size[0] : size[1]);
        try {
            BufferedImage image = renderer.renderImage(index, scale);
            bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] |= 0xFF000000;
            }
            bitmap.setPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            cache.put(index, bitmap);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public class Configurator {
        private final DocumentSource source;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private int spacing;
        private boolean annotationRendering;
        private String password;
        private boolean antialiasing = true;

        private Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        /** In dp. */
        public Configurator spacing(int spacing) {
            this.spacing = (int) (spacing * getResources().getDisplayMetrics().density);
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            // This stub drops the scroll handle, so none is shown, whereas the library attaches
            // the handle to the view.
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
