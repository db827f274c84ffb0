/*
 * A surface view for finger drawing. Each touch down starts a DrawPerPen with the chosen tool,
 * moves add points to it, and touch up pushes it onto the undo stack. drawFrame draws the live
 * stroke onto the layer bitmaps and composites them on the surface. Undo, clear and a layer reset
 * wipe the layers and redraw every kept stroke whole. Playback runs a background loop that every
 * 16 ms takes a stroke queued by the undo stack, draws a few of its points per frame, and posts
 * progress to the UI thread. Several methods that change the layers synchronize on the view.
 */
package com.pritarel.ilabel.widget.drawpadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pritarel.ilabel.ui.Constant;

/**
 * 画板：手指绘制笔画（笔、马克笔、橡皮），撤销，清空，保存快照，以及按记录回放笔画。
 * <p>
 * The drawing area (getCanvasWidth x getCanvasHeight) sits centred in the view, offsetX/offsetY
 * from its left and top. Strokes are kept in drawing-area coordinates. Layers, all the size of
 * canvasBitmap and drawn at the view's origin, bottom up: canvasBitmap (the picture being edited,
 * or empty), markeBitmap (finished marker strokes), markeBitmapTemp (the marker stroke being
 * drawn), frontBitmap (pen strokes) and penLayerBitmap (the pen stroke being drawn). A subclass
 * whose resetCanvasLayers copies the picture into frontBitmap leaves pictureInFront true.
 */
public class SketchpadView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int DRAW_MODE_LOAD = 1001;
    public static final int DRAW_MODE_TOUCH = 1002;

    protected final SurfaceHolder surfaceHolder;
    /**
     * Sets anti-aliasing and bitmap filtering on every canvas it is attached to, without clearing
     * any paint flags.
     */
    protected final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Holds the kept strokes, which redrawPens replays, and the queue from which playback takes
     * strokes.
     */
    protected final UndoRedoStack undoRedoStack = new UndoRedoStack(this);
    protected final GestureDetector gestureDetector;
    protected final ScaleGestureDetector scaleDetector;

    /**
     * These canvases last as long as the view; resetCanvasLayers points them at new bitmaps each
     * time the layers are rebuilt.
     */
    protected Canvas frontCanvas = new Canvas();
    protected Canvas penCanvas = new Canvas();
    protected Canvas markeCanvas = new Canvas();
    protected Canvas markeCanvasTemp = new Canvas();
    protected Bitmap canvasBitmap;
    protected Bitmap frontBitmap;
    protected Bitmap penLayerBitmap;
    protected Bitmap markeBitmap;
    protected Bitmap markeBitmapTemp;
    protected Bitmap cursorBitmap;

    protected int viewWidth;
    protected int viewHeight;
    /**
     * Margins around the drawing area inside the view: touch points have them subtracted, and
     * strokes add them back when they are drawn.
     */
    protected float offsetX;
    protected float offsetY;
    protected boolean whiteBackground = true;
    // Whether frontBitmap holds the picture; this class's resetCanvasLayers keeps it apart.
    private boolean pictureInFront = true;

    /**
     * Tool numbers as DrawPerPen uses them: 1 and 2 pen, 4 marker, 5 pen eraser, 6 marker eraser,
     * and 3, which is not drawn.
     */
    protected int strokeType = 1;
    protected int strokeColor = Color.BLACK;
    protected int penSize = 6;
    protected int markePenSize = 30;
    /**
     * Alpha from 0 to 255 put into the top byte of a marker stroke's colour; 100 is about 39%
     * opaque.
     */
    protected int markePenAlpha = 100;
    // The scale the drawing screens save with their strokes (DrawTable pm) and replay them at.
    protected int pressureMax = Constant.DEFAULT_PRESSURE_MAX;
    /**
     * Every touch point gets this pressure, so finger strokes draw at full width.
     */
    protected float defaultPressure = Constant.DEFAULT_PRESSURE_MAX;
    protected int drawMode = DRAW_MODE_TOUCH;

    /**
     * currentTool is the stroke being drawn by touch, which drawFrame releases once it is
     * finished; pendingPen is the stroke being played back a few points at a time.
     */
    protected DrawPerPen currentTool;
    protected DrawPerPen pendingPen;
    protected boolean locked = false;
    protected boolean drawEnabled = true;
    protected boolean penDiscarded;
    protected boolean doDrawing;
    /**
     * 1 while one finger draws, 2 once a second finger lands, and 0 after a finger of a two-finger
     * touch lifts, which stops drawing until the next touch down.
     */
    protected int touchState;
    protected float cursorX;
    protected float cursorY;

    private Thread refreshThread;
    /**
     * Written by the caller of stopRefreshThread and read by the refresh thread; volatile makes
     * the stop visible to the loop.
     */
    private volatile boolean refreshRunning;
    /**
     * Points played per frame, kept between 1 and 32 by speedUp and slowDown.
     */
    private int playStep = 2;
    private View playTitleView;
    private ProgressBar playProgressBar;
    private ImageView playButton;

    public SketchpadView(Context context) {
        this(context, null);
    }

    public SketchpadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A translucent format keeps the alpha of cleared pixels, so views behind the surface show
        // through wherever nothing is drawn.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // Places the surface above other surface views in the window while it stays behind the
        // window itself.
        setZOrderMediaOverlay(true);
        // Both detectors get the library's default listeners, which act on nothing themselves; the
        // scale detector is only fed moves while two fingers are down.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Layers exist only after setBtDrawCanvasWh or setEditBitmap; before either one there is
        // nothing to composite.
        if (canvasBitmap != null && markeBitmap != null) {
            drawFrame();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // ---------------------------------------------------------------- settings

    public UndoRedoStack getmUndoRedoStack() {
        return undoRedoStack;
    }

    /** A locked pad ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public int getPressureMax() {
        return pressureMax;
    }

    public void setPressureMax(int pressureMax) {
        // A non-positive value becomes 1, so the width scaling in DrawPerPen never divides by zero
        // or flips sign.
        this.pressureMax = pressureMax > 0 ? pressureMax : 1;
        // A finger draws at full pressure.
        this.defaultPressure = this.pressureMax;
    }

    public int getmStrokeType() {
        return strokeType;
    }

    /**
     * @param newPen also start a new stroke of this tool (the pad does on each touch down)
     */
    public void setStrokeType(int type, boolean newPen) {
        strokeType = type;
        if (newPen) {
            // The marker eraser (6) takes the marker size, but only the marker (4) gets the marker
            // alpha.
            boolean marker = type == 4 || type == 6;
            // Replaces the top byte with the marker alpha; for example strokeColor 0xFF112233 with
            // alpha 100 (0x64) gives 0x64112233.
            int color = type == 4 ? (strokeColor & 0x00FFFFFF) | (markePenAlpha << 24) : strokeColor;
            currentTool = new DrawPerPen(type, marker ? markePenSize : penSize, 0, color, null, pressureMax);
            // The new stroke needs the current margins before its first segment is drawn.
            currentTool.drawOffset(offsetX, offsetY);
        }
    }

    /** Sets the size of the pen tools (1, 2, 5) or, for type 4 or 6, of the marker tools. */
    public void setStrokeSize(int size, int type) {
        if (type == 4 || type == 6) {
            markePenSize = size;
        } else {
            penSize = size;
        }
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getmStrokeColor() {
        return strokeColor;
    }

    public int getmDrawPenSize() {
        return penSize;
    }

    public int getmMarkeDrawPenSize() {
        return markePenSize;
    }

    public int getMarkePenAlpha() {
        return markePenAlpha;
    }

    public void setMarkePenAlpha(int alpha) {
        // Clamped so that shifting it into the top byte of the colour cannot spill past 8 bits.
        markePenAlpha = Math.max(0, Math.min(255, alpha));
    }

    public int getCanvasWidth() {
        // Margins are equal on both sides; for example a view 1080 wide with offsetX 40 gives an
        // area 1000 wide.
        return (int) (viewWidth - offsetX * 2);
    }

    public int getCanvasHeight() {
        return (int) (viewHeight - offsetY * 2);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    // ---------------------------------------------------------------- canvas

    /**
     * An empty drawing area of drawW x drawH, centred in the view. Non-positive sizes are ignored.
     */
    public void setBtDrawCanvasWh(int drawW, int drawH) {
        // Needs a measured view; if called before onSizeChanged it does nothing.
        if (drawW <= 0 || drawH <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        whiteBackground = true;
        // For example, a 1080 view with a 1000 area gives offsetX 40; an area larger than the view
        // gives 0, so it fills the view.
        offsetX = Math.max(0, (viewWidth - drawW) / 2.0f);
        offsetY = Math.max(0, (viewHeight - drawH) / 2.0f);
        // The picture layer covers the whole view and is left transparent; getFinalCanvasSnapshot
        // supplies the white.
        canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        // Strokes already on the undo stack are kept and redrawn at the new margins.
        resetCanvasLayers(true);
    }

    /**
     * A picture to draw on: scaled down to fit the view if larger, and centred. Strokes so far are
     * dropped.
     */
    public void setEditBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The scale is capped at 1 so small pictures keep their size; a 2000x1000 picture in a
        // 1000x800 view gets min(0.5, 0.8) = 0.5, so it becomes 1000x500 with offsetX 0 and
        // offsetY 150.
        float scale = Math.min(1f, Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight()));
        // A minimum of 1 keeps both sides positive for createScaledBitmap, even for very thin
        // pictures.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        offsetX = (viewWidth - w) / 2.0f;
        offsetY = (viewHeight - h) / 2.0f;
        whiteBackground = false;
        canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, w, h, true), offsetX, offsetY, null);
        // The old strokes were recorded against the previous area, so they are cleared before the
        // layers are rebuilt.
        undoRedoStack.clear();
        resetCanvasLayers(true);
    }

    /**
     * New layers of canvasBitmap's size, with the strokes so far drawn again; with repaint, the
     * surface is repainted too.
     */
    public synchronized void resetCanvasLayers(boolean repaint) {
        // Without canvasBitmap there is no size for the layers, so nothing is rebuilt.
        if (canvasBitmap == null || canvasBitmap.isRecycled()) {
            return;
        }
        int w = canvasBitmap.getWidth(), h = canvasBitmap.getHeight();
        // Every layer is the size of the whole view, so all of them are composited at (0,0) and
        // strokes place themselves through their offsets.
        frontBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        penLayerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        markeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        markeBitmapTemp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frontCanvas.setBitmap(frontBitmap);
        penCanvas.setBitmap(penLayerBitmap);
        markeCanvas.setBitmap(markeBitmap);
        markeCanvasTemp.setBitmap(markeBitmapTemp);
        frontCanvas.setDrawFilter(drawFilter);
        penCanvas.setDrawFilter(drawFilter);
        markeCanvas.setDrawFilter(drawFilter);
        markeCanvasTemp.setDrawFilter(drawFilter);
        // A stroke in progress drew onto the old layers, so it is dropped rather than carried
        // over.
        currentTool = null;
        // This class keeps the picture in canvasBitmap, under the other layers, so frontBitmap
        // holds strokes only.
        pictureInFront = false;
        redrawPens(repaint);
    }

    /** Draws the picture and every stroke again on the layers. */
    synchronized void redrawPens() {
        redrawPens(true);
    }

    private void redrawPens(boolean repaint) {
        if (canvasBitmap == null || frontBitmap == null) {
            return;
        }
        // Every layer is wiped before the replay, so the result depends only on the picture and
        // the strokes on the stack.
        frontCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (pictureInFront) {
            frontCanvas.drawBitmap(canvasBitmap, 0, 0, paint);
        }
        penCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        markeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        markeCanvasTemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Holds the list's monitor while iterating, so code that changes the list under the same
        // lock waits until the replay ends.
        synchronized (undoRedoStack.getPens()) {
            for (DrawPerPen pen : undoRedoStack.getPens()) {
                // Offsets are set again first, because the area may have moved since the stroke
                // was recorded.
                pen.drawOffset(offsetX, offsetY);
                pen.drawWhole(markeCanvas, frontCanvas);
            }
        }
        // Drops the stroke being played; playStep will take the next one from the queue.
        pendingPen = null;
        if (repaint) {
            drawFrame();
        }
    }

    /** Removes the last stroke. */
    public void undo() {
        // Redraws only when a stroke was actually removed; an empty stack leaves the layers as
        // they are.
        if (undoRedoStack.pop() != null) {
            currentTool = null;
            redrawPens();
        }
    }

    /** Removes every stroke. */
    public void release() {
        undoRedoStack.clear();
        currentTool = null;
        redrawPens();
    }

    /** Stops playback and frees the layers; the pad is not usable afterwards. */
    public void releaseBitmaps() {
        // Playback stops first. The recycling below runs under the same lock as playStep, which
        // then finds frontBitmap null and returns.
        stopRefreshThread();
        undoRedoStack.setStopped(true);
        synchronized (this) {
            for (Bitmap b : new Bitmap[]{frontBitmap, penLayerBitmap, markeBitmap, markeBitmapTemp, canvasBitmap}) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            // With the fields null, the null checks in drawing, touch and playback turn later
            // calls into no-ops.
            frontBitmap = penLayerBitmap = markeBitmap = markeBitmapTemp = canvasBitmap = null;
        }
    }

    /**
     * The drawing area as a picture: the strokes (and the edited picture) over white.
     */
    public Bitmap getFinalCanvasSnapshot() {
        // The snapshot covers only the drawing area, and drawing each layer at the negative
        // offsets crops away the margins. Sizes below 1 become 1, because createBitmap rejects
        // zero.
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, getCanvasWidth()), Math.max(1, getCanvasHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.WHITE);
        if (markeBitmap != null && frontBitmap != null) {
            // The picture is drawn here only when frontBitmap does not already contain it, so it
            // is never drawn twice.
            if (!pictureInFront) {
                canvas.drawBitmap(canvasBitmap, -offsetX, -offsetY, null);
            }
            canvas.drawBitmap(markeBitmap, -offsetX, -offsetY, null);
            canvas.drawBitmap(frontBitmap, -offsetX, -offsetY, null);
        }
        return snapshot;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before the layers exist lets the touch pass to other views.
        if (locked || canvasBitmap == null || frontBitmap == null) {
            return false;
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        cursorX = event.getX();
        cursorY = event.getY();
        // Points are stored in drawing-area coordinates; a touch at x 100 with offsetX 40 is
        // stored as 60.
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                penDiscarded = false;
                drawMode = DRAW_MODE_TOUCH;
                // Every touch down builds a fresh stroke from the current tool, size and colour.
                setStrokeType(strokeType, true);
                currentTool.touchDown(x, y, defaultPressure);
                drawFrame();
                break;
            case MotionEvent.ACTION_MOVE:
                // While two fingers are down, moves go to the scale detector and drawing stays off
                // until the next up.
                if (touchState == 2) {
                    drawEnabled = false;
                    scaleDetector.onTouchEvent(event);
                } else if (touchState == 1 && drawEnabled && currentTool != null && currentTool.getT() != 3) {
                    currentTool.touchMove(x, y, defaultPressure);
                    drawFrame();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a one-finger stroke reaches the undo stack; a stroke cut off by a second
                // finger is already null here.
                if (drawEnabled && touchState == 1 && currentTool != null) {
                    currentTool.touchUp(x, y, defaultPressure);
                    undoRedoStack.push(currentTool);
                    drawFrame();
                }
                // Turned back on at every up, so the next touch down can draw.
                drawEnabled = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger drops the stroke being drawn.
                currentTool = null;
                touchState = 2;
                // Wipes the live pen layer of the stroke that was just dropped.
                penCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With the state at 0, moves draw nothing until a new touch down sets it back to
                // 1.
                touchState = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Paints the layers, with the stroke being drawn or played, on the surface. */
    public void drawFrame() {
        Canvas canvas = null;
        try {
            // lockCanvas can return null when no surface is ready; the layers are still updated
            // and only the composite is skipped.
            canvas = surfaceHolder.lockCanvas();
            // A live touch stroke comes first: drawPen adds its new points and composites the
            // frame. Once its touch up has been drawn, hasDrawn turns true, the lasting layers are
            // painted again and the stroke is released.
            if (currentTool != null && !currentTool.hasDrawn() && !penDiscarded && currentTool.getT() != 3) {
                drawPen(false, canvas, currentTool);
                if (currentTool.hasDrawn()) {
                    drawBackground(canvas);
                    currentTool = null;
                }
            } else {
                // Otherwise the lasting layers are painted, then the next points of the stroke
                // being played are drawn over them.
                drawBackground(canvas);
                if (pendingPen != null && !pendingPen.hasTouchedUp() && pendingPen.getT() != 3) {
                    drawPen(true, canvas, pendingPen);
                    if (pendingPen.hasDrawn()) {
                        pendingPen = null;
                    }
                } else if (pendingPen == null || pendingPen.hasDrawn()) {
                    markeCanvasTemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    pendingPen = null;
                }
            }
        } catch (IllegalStateException ignored) {
            // The surface went away.
        } finally {
            // Only a canvas that was actually locked is posted back.
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    protected void drawPen(boolean previewOnly, Canvas canvas, DrawPerPen drawPen) {
        if (previewOnly) {
            // Playback draws a few points per call, while touch drawing draws every point added
            // since the previous call.
            drawPen.drawPlay(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
        } else {
            drawPen.draw(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
        }
        if (canvas == null) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        // Cleared to transparent before compositing, so nothing left on the locked canvas blends
        // under the new frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (!pictureInFront) {
            canvas.drawBitmap(canvasBitmap, 0, 0, paint);
        }
        // Marker layers go under the pen layers, so pen strokes cover marker strokes.
        canvas.drawBitmap(markeBitmap, 0, 0, paint);
        canvas.drawBitmap(markeBitmapTemp, 0, 0, paint);
        canvas.drawBitmap(frontBitmap, 0, 0, paint);
        canvas.drawBitmap(penLayerBitmap, 0, 0, paint);
    }

    /**
     * Paints only the lasting layers, without the live pen and marker previews; these are empty
     * once a stroke has finished.
     */
    protected void drawBackground(Canvas targetCanvas) {
        if (targetCanvas == null || markeBitmap == null) {
            return;
        }
        targetCanvas.setDrawFilter(drawFilter);
        targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (!pictureInFront) {
            targetCanvas.drawBitmap(canvasBitmap, 0, 0, paint);
        }
        targetCanvas.drawBitmap(markeBitmap, 0, 0, paint);
        targetCanvas.drawBitmap(frontBitmap, 0, 0, paint);
    }

    // ---------------------------------------------------------------- playback

    public void speedUp() {
        // Doubles the rate up to 32 points per frame: 2, 4, 8, 16, 32.
        playStep = Math.min(32, playStep * 2);
    }

    public void slowDown() {
        // Halves the rate down to 1; for example 3 becomes 1 through integer division.
        playStep = Math.max(1, playStep / 2);
    }

    /**
     * Play/pause button of the playback screen: starts (or restarts, after the end) or resumes
     * playing the queued strokes, or pauses; the title shows while not playing and the bar shows
     * the share of strokes played.
     */
    public void togglePlayback(View titleView, ProgressBar progressBar, ImageView playButton) {
        this.playTitleView = titleView;
        this.playProgressBar = progressBar;
        this.playButton = playButton;
        // Pressing while playing pauses, and the queue position is kept for resuming.
        if (undoRedoStack.isPlaying()) {
            undoRedoStack.setPlaying(false);
            showPlayState(false);
            return;
        }
        // With nothing in mid-play and nothing queued, playback starts over from the stack; with
        // no strokes at all there is nothing to play.
        if (pendingPen == null && !undoRedoStack.hasPlayQueued()) {
            if (undoRedoStack.getPens().isEmpty()) {
                return;
            }
            undoRedoStack.rewind();
            redrawPens();
        }
        // Clears the stop that releaseBitmaps sets.
        undoRedoStack.setStopped(false);
        undoRedoStack.setPlaying(true);
        showPlayState(true);
        // Starts the loop only if it is not already running.
        startRefreshThread();
    }

    private void showPlayState(boolean playing) {
        if (playTitleView != null) {
            playTitleView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (playButton != null) {
            playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    public void startRefreshThread() {
        // Only one refresh thread runs at a time; a live one keeps serving.
        if (refreshThread != null && refreshThread.isAlive()) {
            return;
        }
        refreshRunning = true;
        refreshThread = new Thread(this::refreshLoop, "SketchpadRefresh");
        refreshThread.start();
    }

    public void stopRefreshThread() {
        refreshRunning = false;
        if (refreshThread != null) {
            // The interrupt wakes the loop from its sleep, so it exits without waiting out the
            // rest of the 16 ms.
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    private void refreshLoop() {
        // Keeps running while paused and checks about every 16 ms, roughly 60 frames a second,
        // whether to play.
        while (refreshRunning) {
            if (undoRedoStack.isPlaying()) {
                playStep();
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt means stopRefreshThread was called, so the loop ends at once.
                return;
            }
        }
    }

    /** Plays the next few points; at the end playback stops. */
    synchronized void playStep() {
        // The layers may have been released while this call waited for the lock.
        if (frontBitmap == null) {
            return;
        }
        // A new stroke is taken only after drawFrame has finished and cleared the previous one.
        if (pendingPen == null) {
            pendingPen = undoRedoStack.nextToPlay();
            if (pendingPen == null) {
                undoRedoStack.setPlaying(false);
                // Views may only be changed on the UI thread, and this method runs on the refresh
                // thread.
                post(() -> {
                    showPlayState(false);
                    if (playProgressBar != null) {
                        playProgressBar.setProgress(playProgressBar.getMax());
                    }
                });
                return;
            }
            // The played stroke must use the current margins, since the area may differ from where
            // it was recorded.
            pendingPen.drawOffset(offsetX, offsetY);
        }
        // Applied on every step, so speedUp and slowDown take effect even in the middle of a
        // stroke.
        pendingPen.playStep(playStep);
        drawFrame();
        final int total = undoRedoStack.getPlayTotal();
        // The stroke still playing does not count as done; for example 3 strokes in the list with
        // one playing gives 2.
        final int done = undoRedoStack.getPens().size() - (pendingPen != null ? 1 : 0);
        if (playProgressBar != null && total > 0) {
            // Multiplying before dividing keeps integer precision: with 2 strokes done of 10 and a
            // bar maximum of 100, progress is 2*100/10 = 20.
            post(() -> playProgressBar.setProgress(done * playProgressBar.getMax() / total));
        }
    }
}
