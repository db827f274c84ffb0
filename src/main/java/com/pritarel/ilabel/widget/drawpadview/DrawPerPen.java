package com.pritarel.ilabel.widget.drawpadview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of the sketch pad: its tool, width, colour and sampled points. Saved as JSON through
 * the getT/getW/getS/getC/getI properties; the drawing state (paint, progress) is not saved.
 * <p>
 * Tools: 1 and 2 pen, 4 marker (translucent, below the pen layer), 5 pen eraser, 6 marker eraser;
 * 3 is a tool without moves and is not drawn.
 * Each point's pressure scales the width: full width at the pad's pressureMax.
 */
public class DrawPerPen {

    public static final Xfermode MODE_SRC_OVER = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private static final Xfermode MODE_CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    private int t;
    private int w;
    private int s;
    private int c;
    private List<PointBt> i = new ArrayList<>();

    private int pressureMax = 1;
    private transient Paint paint;
    private transient boolean touchUp;
    private transient boolean hasDrawed;
    // Points already drawn.
    private transient int drawnCount;
    private transient float offsetX;
    private transient float offsetY;
    private transient int playStep = 2;

    public DrawPerPen() {
    }

    /**
     * @param t           tool
     * @param w           width at full pressure
     * @param s           number of points
     * @param c           colour (ARGB; a marker's alpha is in it)
     * @param i           points
     * @param pressureMax pressure giving the full width
     */
    public DrawPerPen(int t, int w, int s, int c, List<PointBt> i, int pressureMax) {
        this.t = t;
        this.w = w;
        this.s = s;
        this.c = c;
        this.i = i == null ? new ArrayList<>() : new ArrayList<>(i);
        this.pressureMax = pressureMax > 0 ? pressureMax : 1;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public List<PointBt> getI() {
        return i;
    }

    public void setI(List<PointBt> i) {
        this.i = i;
    }

    /** Shift added to every point when drawing (the pad's margin around its drawing area). */
    void drawOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    void pressureMax(int pressureMax) {
        this.pressureMax = pressureMax > 0 ? pressureMax : 1;
    }

    /** Points drawn per frame when played back. */
    void playStep(int step) {
        playStep = step;
    }

    /** A copy with the points scaled, for a pad of another size. Not yet drawn. */
    DrawPerPen scaled(float sx, float sy) {
        List<PointBt> points = new ArrayList<>(i.size());
        for (PointBt p : i) {
            points.add(new PointBt(p.getD(), p.getX() * sx, p.getY() * sy, p.getX(), p.getY(), p.getP()));
        }
        return new DrawPerPen(t, Math.max(1, Math.round(w * Math.min(sx, sy))), points.size(), c, points, pressureMax);
    }

    public void touchDown(float x, float y, float pressure) {
        addPoint(x, y, pressure);
    }

    public void touchMove(float x, float y, float pressure) {
        addPoint(x, y, pressure);
    }

    public void touchUp(float x, float y, float pressure) {
        addPoint(x, y, pressure);
        touchUp = true;
    }

    private void addPoint(float x, float y, float pressure) {
        i.add(new PointBt(System.currentTimeMillis(), x, y, x, y, pressure));
        s = i.size();
    }

    public Paint penPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(w);
            paint.setColor(c);
            paint.setXfermode(isEraser() ? MODE_CLEAR : MODE_SRC_OVER);
            if (isEraser()) {
                paint.setColor(Color.BLACK);
            }
        }
        return paint;
    }

    public boolean hasDrawn() {
        return hasDrawed;
    }

    public boolean hasTouchedUp() {
        return touchUp;
    }

    private boolean isMarker() {
        return t == 4;
    }

    private boolean isEraser() {
        return t == 5 || t == 6;
    }

    /**
     * Draws the points added since the last call. Pen and pen-eraser segments go on the front
     * layer (a pen also on the pen layer, shown while the stroke is live); a marker is redrawn
     * whole on the temporary marker layer, and moved to the marker layer when the stroke is done.
     */
    public void draw(Canvas penCanvas, Canvas markeCanvasTemp, Canvas markeCanvas, Canvas frontCanvas) {
        drawUpTo(i.size(), penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
        if (touchUp) {
            finish(penCanvas, markeCanvasTemp, markeCanvas);
        }
    }

    /**
     * Playback: draws the next points, a few a frame; the stroke is done after its last point.
     */
    public void drawPlay(Canvas penCanvas, Canvas markeCanvasTemp, Canvas markeCanvas, Canvas frontCanvas) {
        drawUpTo(Math.min(i.size(), drawnCount + Math.max(1, playStep)), penCanvas, markeCanvasTemp, markeCanvas, frontCanvas);
        if (drawnCount >= i.size()) {
            finish(penCanvas, markeCanvasTemp, markeCanvas);
        }
    }

    /** Draws the whole stroke at once on the lasting layers (when strokes are redrawn). */
    void drawWhole(Canvas markeCanvas, Canvas frontCanvas) {
        if (t == 3 || i.isEmpty()) {
            return;
        }
        if (isMarker() || t == 6) {
            markeCanvas.drawPath(path(i.size()), penPaint());
        } else {
            for (int k = 0; k < i.size(); k++) {
                segment(frontCanvas, k);
            }
        }
        drawnCount = i.size();
        hasDrawed = true;
    }

    private void drawUpTo(int end, Canvas penCanvas, Canvas markeCanvasTemp, Canvas markeCanvas, Canvas frontCanvas) {
        if (t == 3 || i.isEmpty()) {
            drawnCount = end;
            return;
        }
        if (isMarker()) {
            markeCanvasTemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            markeCanvasTemp.drawPath(path(end), penPaint());
        } else {
            for (int k = drawnCount; k < end; k++) {
                if (t == 6) {
                    segment(markeCanvas, k);
                } else {
                    segment(frontCanvas, k);
                    if (!isEraser()) {
                        segment(penCanvas, k);
                    }
                }
            }
        }
        drawnCount = end;
    }

    private void finish(Canvas penCanvas, Canvas markeCanvasTemp, Canvas markeCanvas) {
        if (hasDrawed) {
            return;
        }
        if (isMarker() && !i.isEmpty()) {
            markeCanvas.drawPath(path(i.size()), penPaint());
            markeCanvasTemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        penCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        hasDrawed = true;
    }

    /** The segment ending at point k, its width from the point's pressure. */
    private void segment(Canvas canvas, int k) {
        Paint p = penPaint();
        PointBt to = i.get(k);
        PointBt from = k == 0 ? to : i.get(k - 1);
        float pressure = to.getP() <= 0 ? pressureMax : Math.min(to.getP(), pressureMax);
        p.setStrokeWidth(Math.max(1f, w * pressure / pressureMax));
        float x1 = from.getX() + offsetX, y1 = from.getY() + offsetY;
        float x2 = to.getX() + offsetX, y2 = to.getY() + offsetY;
        if (x1 == x2 && y1 == y2) {
            canvas.drawPoint(x2, y2, p);
        } else {
            canvas.drawLine(x1, y1, x2, y2, p);
        }
    }

    private Path path(int end) {
        Path path = new Path();
        penPaint().setStrokeWidth(w);
        for (int k = 0; k < end; k++) {
            PointBt pt = i.get(k);
            if (k == 0) {
                path.moveTo(pt.getX() + offsetX, pt.getY() + offsetY);
                // A lone point still shows as a dot.
                path.lineTo(pt.getX() + offsetX + 0.1f, pt.getY() + offsetY);
            } else {
                path.lineTo(pt.getX() + offsetX, pt.getY() + offsetY);
            }
        }
        return path;
    }
}
