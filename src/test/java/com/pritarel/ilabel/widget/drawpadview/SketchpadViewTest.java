/*
 * Checks SketchpadView drawing on a 200x200 view whose drawing area is a centred 100x100 square.
 * Strokes arrive as down, move and up events; the undo stack holds the pens and
 * getFinalCanvasSnapshot renders them into a 100x100 bitmap whose (0,0) is view (50,50). Cases
 * cover drawing and undo, an eraser stroke, pens loaded from a larger pad and scaled down, and
 * step-by-step playback.
 */
package com.pritarel.ilabel.widget.drawpadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchpadViewTest {

    private static SketchpadView pad() {
        SketchpadView pad = new SketchpadView(RuntimeEnvironment.getApplication());
        pad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 200, 200);
        pad.setBtDrawCanvasWh(100, 100);   // drawing area 50..150 in the view
        pad.setLocked(false);
        pad.setStrokeSize(6, 1);
        return pad;
    }

    private static void stroke(SketchpadView pad, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Start, midpoint and end, 10 ms apart, so each stroke has one move between down and up.
        float[][] points = {{x1, y1}, {(x1 + x2) / 2, (y1 + y2) / 2}, {x2, y2}};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
            pad.onTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void strokeIsDrawnIntoTheSnapshotAndUndoRemovesIt() {
        SketchpadView pad = pad();
        // A horizontal line at view y 100 from x 60 to 140, which is snapshot y 50 from x 10 to
        // 90.
        stroke(pad, 60, 100, 140, 100);

        assertEquals(1, pad.getmUndoRedoStack().getPens().size());
        Bitmap snapshot = pad.getFinalCanvasSnapshot();
        assertEquals(100, snapshot.getWidth());
        assertEquals(Color.BLACK, snapshot.getPixel(50, 50));   // view (100,100)
        // (50,20) lies 30 pixels above the 6-wide line, so it stays background white.
        assertEquals(Color.WHITE, snapshot.getPixel(50, 20));

        pad.undo();
        assertEquals(0, pad.getmUndoRedoStack().getPens().size());
        assertEquals(Color.WHITE, pad.getFinalCanvasSnapshot().getPixel(50, 50));
    }

    @Test
    public void eraserStrokeClearsPenStrokes() {
        SketchpadView pad = pad();
        stroke(pad, 60, 100, 140, 100);
        // After this call the next stroke is expected to erase, as the asserts below show.
        pad.setStrokeType(5, false);
        pad.setStrokeSize(20, 5);
        // A vertical stroke at view x 100 from y 80 to 120 crosses the pen line at snapshot
        // (50,50); snapshot (20,50) lies outside it and stays black.
        stroke(pad, 100, 80, 100, 120);

        Bitmap snapshot = pad.getFinalCanvasSnapshot();
        assertEquals(Color.WHITE, snapshot.getPixel(50, 50));
        assertEquals(Color.BLACK, snapshot.getPixel(20, 50));
    }

    @Test
    public void loadedStrokesAreScaledToTheDrawingArea() {
        SketchpadView pad = pad();
        List<PointBt> points = new ArrayList<>();
        points.add(new PointBt(0, 100, 100, 100, 100, 1));
        points.add(new PointBt(1, 300, 100, 300, 100, 1));
        List<DrawPerPen> saved = new ArrayList<>();
        saved.add(new DrawPerPen(1, 8, 2, Color.BLACK, points, 1));

        // Drawn on a 400x400 pad: the line from (100,100) to (300,100) becomes (25,25)-(75,25).
        pad.getmUndoRedoStack().loadPens(1, 400, 400, pad.getCanvasWidth(), pad.getCanvasHeight(), saved);

        // Scale 100/400 = 0.25 turns x 300 into 75, so snapshot (50,25) lies on the line and
        // (90,25) past its end.
        Bitmap snapshot = pad.getFinalCanvasSnapshot();
        assertEquals(Color.BLACK, snapshot.getPixel(50, 25));
        assertEquals(Color.WHITE, snapshot.getPixel(90, 25));
        // The stored point itself is expected rescaled, not only its drawing.
        assertTrue(pad.getmUndoRedoStack().getPens().get(0).getI().get(1).getX() == 75f);
    }

    @Test
    public void playbackDrawsQueuedStrokesPointByPointThenStops() {
        SketchpadView pad = pad();
        List<PointBt> points = new ArrayList<>();
        for (int x = 10; x <= 90; x += 10) {
            points.add(new PointBt(x, x, 50, x, 50, 1));
        }
        List<DrawPerPen> recorded = new ArrayList<>();
        recorded.add(new DrawPerPen(1, 6, points.size(), Color.BLACK, points, 1));
        pad.getmUndoRedoStack().preparePlayback(1, "", 100, 100, 200, 200, recorded);
        pad.getmUndoRedoStack().setPlaying(true);

        pad.playStep();   // first two points
        Bitmap early = pad.getFinalCanvasSnapshot();
        // x 15 lies between the first two points, at 10 and 20; x 80 is not reached yet.
        assertEquals(Color.BLACK, early.getPixel(15, 50));
        assertEquals(Color.WHITE, early.getPixel(80, 50));

        // Nine points, two drawn by the first step, leave seven, so ten more steps are enough;
        // playback is then expected to stop by itself.
        for (int i = 0; i < 10; i++) {
            pad.playStep();
        }
        assertEquals(Color.BLACK, pad.getFinalCanvasSnapshot().getPixel(80, 50));
        assertEquals(false, pad.getmUndoRedoStack().isPlaying());
    }
}
