/*
 * A SurfaceHolder-backed sketch view that lets the user draw over a loaded picture or a blank area
 * and then export the result as a bitmap. setEditBitmap or setBtDrawCanvasWh sizes canvasBitmap,
 * computes offsetX/offsetY to center the content, and calls resetCanvasLayers to rebuild the
 * front, pen and marker layers. onTouchEvent shifts touches by the offsets and feeds currentTool,
 * drawFrame composites the layers onto the surface, and getFinalCanvasSnapshot flattens them. The
 * whiteBackground flag, set by whichever setup method ran last, selects the snapshot and clearing
 * rules.
 */
package com.pritarel.ilabel.widget.drawpadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.ImageUtils;

import logging.LogUtils;

public class PrinterEditSketchView
        extends SketchpadView {

    private Paint previewPaint;

    public PrinterEditSketchView(Context context) {
        this(context, null);
    }

    public PrinterEditSketchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrinterEditSketchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These assignments run after the SketchpadView constructor, so they replace its defaults.
        penSize = 10;
        strokeColor = Color.WHITE;
        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
    }

    @Override
    public Bitmap getFinalCanvasSnapshot() {
        Bitmap finalBitmap;
        // In picture mode the result is an empty bitmap the size of canvasBitmap minus one offset,
        // because setEditBitmap padded only the top-left. For example, a 600x400 picture in an
        // 800x600 view gives offsets of 100, a 700x500 canvasBitmap and a 600x400 snapshot.
        if (!whiteBackground) {
            int retWidth = (int) (canvasBitmap.getWidth() - offsetX);
            int retHeight = (int) (canvasBitmap.getHeight() - offsetY);
            finalBitmap = Bitmap.createBitmap(retWidth, retHeight, frontBitmap.getConfig());
        } else {
            // In white mode this crops the central drawing area, with the offset removed from both
            // sides, and scales it to the view size minus 10 px in height.
            finalBitmap = Bitmap.createBitmap(canvasBitmap, (int) offsetX, (int) offsetY, (int) (canvasBitmap.getWidth() - offsetX * 2), (int) (canvasBitmap.getHeight() - offsetY * 2), null, true);
            finalBitmap = Bitmap.createScaledBitmap(finalBitmap, viewWidth, viewHeight - 10, true);
        }

        Canvas snapshotCanvas = new Canvas(finalBitmap);
        ImageUtils.setupCanvas(snapshotCanvas);
        snapshotCanvas.setDrawFilter(drawFilter);
        snapshotCanvas.drawColor(Color.WHITE);
        if (!whiteBackground) {
            // Drawing at the negative offsets removes the top-left padding. The marker layer goes
            // below the front layer.
            snapshotCanvas.drawBitmap(markeBitmap, -offsetX, -offsetY, null);
            snapshotCanvas.drawBitmap(frontBitmap, -offsetX, -offsetY, null);
        } else {
            snapshotCanvas.drawColor(Color.WHITE);
            // This centers the layers inside the snapshot. With 1080x1920 layers and a 1080x1910
            // snapshot, x is 0 and y is -5.
            float x = (finalBitmap.getWidth() - markeBitmap.getWidth()) / 2.0f;
            float y = (finalBitmap.getHeight() - markeBitmap.getHeight()) / 2.0f;
            snapshotCanvas.drawBitmap(markeBitmap, x, y, null);
            snapshotCanvas.drawBitmap(frontBitmap, x, y, null);
        }
        return finalBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked lets the event go to other handlers.
        if (locked) {
            return false;
        }
        // Gestures recognized by the detector consume the event before any drawing logic runs.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // The cursor keeps view coordinates because drawFrame draws the preview dot on the surface
        // directly.
        cursorX = event.getX();
        cursorY = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A touch above or left of the content origin is consumed without starting a
                // stroke. Because the offset is cast to int, an offset of 100.5 still accepts x =
                // 100.
                if ((event.getX() - (int) offsetX < 0) || (event.getY() - (int) offsetY < 0)) {
                    return true;
                }
                // touchState is 1 for a single-finger stroke, 2 while a second finger is down, and
                // 0 after a pointer lifts.
                touchState = 1;
                this.penDiscarded = false;
                drawMode = DRAW_MODE_TOUCH;
                setStrokeType(strokeType, true);
                currentTool.touchDown(event.getX() - offsetX, event.getY() - offsetY, defaultPressure);
                // This copy of the tool's paint is recolored red with source-over blending. It is
                // used only for the cursor dot in drawFrame.
                previewPaint = new Paint(currentTool.penPaint());
                previewPaint.setXfermode(DrawPerPen.MODE_SRC_OVER);
                previewPaint.setColor(Color.RED);
                drawFrame();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The stroke is finished only if it started as a single-finger draw and no pinch
                // has disabled drawing.
                if (drawEnabled && (touchState == 1) && (currentTool != null)) {
                    float upX = event.getX() - offsetX;
                    float upY = event.getY() - offsetY;
                    // Up positions left of or above the origin are clamped to 0 in layer
                    // coordinates instead of being dropped.
                    if ((event.getX() - (int) offsetX < 0) || (event.getY() - (int) offsetY < 0)) {
                        upX = Math.max(upX, 0);
                        upY = Math.max(upY, 0);
                    }
                    currentTool.touchUp(upX, upY, defaultPressure);
                    // Strokes of two or fewer points are not pushed to undo. The second point is
                    // removed, and penDiscarded makes drawFrame redraw the background instead of
                    // the pen. This path returns before drawEnabled is reset.
                    if (currentTool.getI().size() <= 2) {
                        if (currentTool.getI().size() == 2) {
                            currentTool.getI().remove(1);
                        }
                        this.penDiscarded = true;
                        return true;
                    }
                    undoRedoStack.push(currentTool);

                    drawFrame();
                }
                // This re-enables drawing after a pinch so the next gesture can draw.
                drawEnabled = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                touchState = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger abandons the current stroke and switches to scaling.
                currentTool = null;
                touchState = 2;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // During a pinch, moves go to the scale detector and drawing stays off until the
                // next ACTION_UP.
                if (touchState == 2) {
                    drawEnabled = false;
                    scaleDetector.onTouchEvent(event);
                } else if (touchState == 1 && drawEnabled) {
                    // Tool type 3 receives no move points. Moves outside the origin are skipped,
                    // not clamped as on ACTION_UP.
                    if ((currentTool != null) && ((currentTool.getT() != 3))) {
                        if ((event.getX() - (int) offsetX < 0) || (event.getY() - (int) offsetY < 0)) {
                            break;
                        }
                        currentTool.touchMove(event.getX() - offsetX, event.getY() - offsetY, defaultPressure);
                        drawFrame();
                    }
                }
            }
            break;
        }
        // Each path that passes the lock and the gesture detector returns true, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public void drawFrame() {
        Canvas tempCanvas = null;
        try {
            tempCanvas = surfaceHolder.lockCanvas();
            // For a live, undiscarded stroke, the pen is drawn over the layers. Once the tool
            // reports it has drawn, the background is repainted and the tool is released.
            if ((currentTool != null) && !currentTool.hasDrawn() && !penDiscarded) {
                if (3 != currentTool.getT()) {
                    drawPen(false, tempCanvas, currentTool);
                    if (currentTool.hasDrawn()) {
                        drawBackground(tempCanvas);
                        currentTool = null;
                    }
                }
            } else {
                // Otherwise the background is repainted, and pendingPen is replayed as a preview
                // until it has drawn. When nothing is pending or replay is done, the temporary
                // marker layer is cleared.
                drawBackground(tempCanvas);
                if ((pendingPen != null) && !pendingPen.hasTouchedUp() && (3 != pendingPen.getT())) {
                    drawPen(true, tempCanvas, pendingPen);
                    if (pendingPen.hasDrawn()) {
                        pendingPen = null;
                    }
                } else {
                    if ((pendingPen == null) || pendingPen.hasDrawn()) {
                        markeCanvasTemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    if ((currentTool != null) && (currentTool.hasDrawn())) {
                        currentTool = null;
                    }
                }
            }
            // A red dot as wide as the pen marks the finger position. When there is no tool,
            // doDrawing is cleared instead.
            if (currentTool != null && currentTool.penPaint() != null && previewPaint != null) {
                previewPaint.setStrokeWidth(currentTool.penPaint().getStrokeWidth());
                tempCanvas.drawPoint(cursorX, cursorY, previewPaint);
            } else {
                doDrawing = false;
            }
        } catch (Exception ex) {
            // IllegalStateException is swallowed quietly, and other exceptions are logged with the
            // pen state.
            if (!(ex instanceof IllegalStateException)) {
                LogUtils.log(ex.toString() + pendingPen + "---curTool:" + currentTool);
            }
            doDrawing = false;
        } finally {
            // The finally block posts the canvas only if it was locked, so an exception does not
            // leave the surface locked.
            if (tempCanvas != null)
                surfaceHolder.unlockCanvasAndPost(tempCanvas);
        }
    }

    @Override
    public void setBtDrawCanvasWh(int drawW, int drawH) {
        // Non-positive sizes are ignored. With a 1080x1920 view and an 800x600 area, the offsets
        // are 140 and 660; canvasBitmap stays view-sized, and the offsets only shift touches and
        // the snapshot crop.
        if (drawW > 0 && drawH > 0) {
            whiteBackground = true;
            offsetX = (viewWidth - drawW) * 1.0f / 2.0f;
            offsetY = (viewHeight - drawH) * 1.0f / 2.0f;
            canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas preDrawCanvas = new Canvas(canvasBitmap);
            ImageUtils.setupCanvas(preDrawCanvas);
            preDrawCanvas.setDrawFilter(drawFilter);
            if (!canvasBitmap.isMutable()) {
                canvasBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);
            }
            // This rebuilds the layers at the new size and, through the true flag, repaints the
            // surface and empties undo history.
            resetCanvasLayers(true);
        }
    }

    @Override
    public void setEditBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // A picture larger than the view in either dimension is scaled to fit while keeping its
        // aspect ratio, using integer division. For example, 2000x1000 in a 1080x1920 view becomes
        // 1080x540.
        if (bitmap.getWidth() > viewWidth || bitmap.getHeight() > viewHeight) {
            int drawCanvasW = 0, drawCanvasH = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                drawCanvasW = viewWidth;
                drawCanvasH = viewWidth * bitmap.getHeight() / bitmap.getWidth();
                if (drawCanvasH > viewHeight) {
                    drawCanvasW = drawCanvasW * viewHeight / drawCanvasH;
                    drawCanvasH = viewHeight;
                }
            } else {
                drawCanvasW = viewHeight * bitmap.getWidth() / bitmap.getHeight();
                drawCanvasH = viewHeight;
                if (drawCanvasW > viewWidth) {
                    drawCanvasH = drawCanvasH * viewWidth / drawCanvasW;
                    drawCanvasW = viewWidth;
                }
            }

            canvasBitmap = Bitmap.createScaledBitmap(bitmap, drawCanvasW, drawCanvasH, true);
        } else {
            // A picture that already fits keeps its size as a mutable copy, so the caller's bitmap
            // is not drawn into.
            canvasBitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        offsetX = (viewWidth - canvasBitmap.getWidth()) * 1.0f / 2.0f;
        offsetY = (viewHeight - canvasBitmap.getHeight()) * 1.0f / 2.0f;
        // Clearing whiteBackground selects picture mode for the snapshot and for clearing.
        whiteBackground = false;
        // Padding is added only on the top-left, so the picture appears centered when drawn at the
        // view origin. The offsets are truncated, so a 600x400 picture in an 800x600 view gives a
        // 700x500 result.
        Bitmap retBitmap = Bitmap.createBitmap((int) (canvasBitmap.getWidth() + offsetX), (int) (canvasBitmap.getHeight() + offsetY), canvasBitmap.getConfig());
        Canvas retCanvas = new Canvas(retBitmap);
        ImageUtils.setupCanvas(retCanvas);
        retCanvas.drawColor(Color.TRANSPARENT);
        retCanvas.drawBitmap(canvasBitmap, offsetX, offsetY, null);

        canvasBitmap = retBitmap;

        if (!canvasBitmap.isMutable()) {
            canvasBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);
        }

        resetCanvasLayers(true);
    }

    @Override
    protected void drawPen(boolean previewOnly, Canvas canvas, DrawPerPen drawPen) {

        if (canvas == null) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        if (!whiteBackground) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        // The marker layer is always composited first. The tool type then decides whether the
        // front, pen or temporary marker layer goes on top.
        canvas.drawBitmap(markeBitmap, 0, 0, paint);
        int tool = drawPen.getT();

        // Types 1 and 2 render into the pen layer, which is shown above the front layer.
        if ((tool == 1) || (tool == 2)) {
            canvas.drawBitmap(frontBitmap, 0, 0, paint);
            // previewOnly selects drawPlay, which drawFrame uses when replaying pendingPen;
            // otherwise draw is used.
            if (previewOnly) {
                drawPen.drawPlay(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            } else {
                drawPen.draw(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            }

            canvas.drawBitmap(penLayerBitmap, 0, 0, paint);
        } else if (tool == 4) {
            if (previewOnly) {
                drawPen.drawPlay(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            } else {
                drawPen.draw(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            }
            canvas.drawBitmap(markeBitmapTemp, 0, 0, paint);
            canvas.drawBitmap(frontBitmap, 0, 0, paint);
        } else if ((tool == 5) || (tool == 6)) {
            canvas.drawBitmap(frontBitmap, 0, 0, paint);
            if (previewOnly) {
                drawPen.drawPlay(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            } else {
                drawPen.draw(penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
            }
        }
    }

    @Override
    protected void drawBackground(Canvas targetCanvas) {
        if (targetCanvas == null) {
            return;
        }
        targetCanvas.setDrawFilter(drawFilter);
        if (!whiteBackground) {
            targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            targetCanvas.drawColor(Color.TRANSPARENT);
        } else {
            targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        // The marker layer goes under the front layer, and both sit at the surface origin.
        targetCanvas.drawBitmap(markeBitmap, 0, 0, paint);
        targetCanvas.drawBitmap(frontBitmap, 0, 0, paint);
    }

    @Override
    public void resetCanvasLayers(boolean zoomImages) {
        // This does nothing until canvasBitmap and frontCanvas exist, or if canvasBitmap has been
        // recycled.
        if (canvasBitmap == null || frontCanvas == null || canvasBitmap.isRecycled()) {
            return;
        }
        // Any active stroke is dropped because its layers are about to be replaced.
        currentTool = null;
        // All four layers match canvasBitmap's size and config so they overlay pixel for pixel.
        frontBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), canvasBitmap.getConfig());
        penLayerBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), canvasBitmap.getConfig());
        markeBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), canvasBitmap.getConfig());
        markeBitmapTemp = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), canvasBitmap.getConfig());

        if (!frontBitmap.isMutable()) {
            frontBitmap = frontBitmap.copy(frontBitmap.getConfig(), true);
        }
        if (!penLayerBitmap.isMutable()) {
            penLayerBitmap = penLayerBitmap.copy(penLayerBitmap.getConfig(), true);
        }
        if (!markeBitmap.isMutable()) {
            markeBitmap = markeBitmap.copy(markeBitmap.getConfig(), true);
        }
        if (!markeBitmapTemp.isMutable()) {
            markeBitmapTemp = markeBitmapTemp.copy(markeBitmapTemp.getConfig(), true);
        }

        // The front layer starts as the picture, and the pen and marker layers start empty.
        frontCanvas.setBitmap(frontBitmap);
        frontCanvas.drawBitmap(canvasBitmap, 0, 0, paint);
        frontCanvas.setDrawFilter(drawFilter);

        penCanvas.setBitmap(penLayerBitmap);
        penCanvas.drawColor(0);
        penCanvas.setDrawFilter(drawFilter);

        markeCanvas.setBitmap(markeBitmap);
        markeCanvas.drawColor(0);
        markeCanvas.setDrawFilter(drawFilter);

        markeCanvasTemp.setBitmap(markeBitmapTemp);
        markeCanvasTemp.drawColor(0);
        markeCanvasTemp.setDrawFilter(drawFilter);

        // When zoomImages is true, the surface is also repainted. Undo history is cleared only if
        // posting the canvas does not throw.
        if (zoomImages) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null)
                drawBackground(canvas);
            try {
                surfaceHolder.unlockCanvasAndPost(canvas);
                undoRedoStack.clear();
            } catch (Exception ex) {
                if (!(ex instanceof IllegalStateException)) {
                    LogUtils.log(ex.toString());
                }
            }
        }
    }

}
