package com.pritarel.ilabel.widget.drawpadview;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * The strokes of a {@link SketchpadView}, oldest first, and the strokes queued for playback.
 */
public class UndoRedoStack {

    private final SketchpadView view;
    private final List<DrawPerPen> pens = Collections.synchronizedList(new ArrayList<>());
    private final Queue<DrawPerPen> playQueue = new ArrayDeque<>();
    private int playTotal;
    private volatile boolean playing;
    private volatile boolean stopped;

    UndoRedoStack(SketchpadView view) {
        this.view = view;
    }

    /** The strokes drawn, oldest first. */
    public List<DrawPerPen> getPens() {
        return pens;
    }

    public void push(DrawPerPen pen) {
        pens.add(pen);
    }

    public void clear() {
        pens.clear();
        synchronized (playQueue) {
            playQueue.clear();
        }
    }

    DrawPerPen pop() {
        synchronized (pens) {
            return pens.isEmpty() ? null : pens.remove(pens.size() - 1);
        }
    }

    /**
     * Puts saved strokes on the pad at once, scaled from the size they were drawn at to the pad's
     * drawing area.
     */
    public void loadPens(int pressureMax, int savedWidth, int savedHeight, int canvasWidth, int canvasHeight, List<DrawPerPen> list) {
        view.setPressureMax(pressureMax);
        for (DrawPerPen pen : scale(pressureMax, savedWidth, savedHeight, canvasWidth, canvasHeight, list)) {
            pens.add(pen);
        }
        view.redrawPens();
    }

    /**
     * Queues strokes for playback, scaled from the size they were drawn at to the pad's drawing
     * area; the pad is cleared. Playback starts with {@link SketchpadView#togglePlayback}.
     */
    public void preparePlayback(int pressureMax, String name, int drawWidth, int drawHeight, int viewWidth, int viewHeight, List<DrawPerPen> list) {
        view.setPressureMax(pressureMax);
        List<DrawPerPen> scaled = scale(pressureMax, drawWidth, drawHeight, view.getCanvasWidth(), view.getCanvasHeight(), list);
        pens.clear();
        synchronized (playQueue) {
            playQueue.clear();
            playQueue.addAll(scaled);
            playTotal = scaled.size();
        }
        stopped = false;
        playing = false;
    }

    private List<DrawPerPen> scale(int pressureMax, int fromW, int fromH, int toW, int toH, List<DrawPerPen> list) {
        float sx = fromW > 0 && toW > 0 ? toW / (float) fromW : 1f;
        float sy = fromH > 0 && toH > 0 ? toH / (float) fromH : 1f;
        List<DrawPerPen> out = new ArrayList<>(list.size());
        for (DrawPerPen pen : list) {
            DrawPerPen copy = pen.scaled(sx, sy);
            copy.pressureMax(pressureMax);
            out.add(copy);
        }
        return out;
    }

    /** The next stroke to play, which counts as drawn from then on; null when none is left. */
    DrawPerPen nextToPlay() {
        synchronized (playQueue) {
            DrawPerPen pen = playQueue.poll();
            if (pen != null) {
                pens.add(pen);
            }
            return pen;
        }
    }

    boolean hasPlayQueued() {
        synchronized (playQueue) {
            return !playQueue.isEmpty();
        }
    }

    /** Queues the played strokes again, to play from the start. */
    void rewind() {
        synchronized (playQueue) {
            List<DrawPerPen> all = new ArrayList<>(pens);
            all.addAll(playQueue);
            pens.clear();
            playQueue.clear();
            for (DrawPerPen pen : all) {
                playQueue.add(pen.scaled(1f, 1f));
            }
            playTotal = playQueue.size();
        }
    }

    int getPlayTotal() {
        return playTotal;
    }

    public boolean isPlaying() {
        return playing && !stopped;
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    boolean isStopped() {
        return stopped;
    }
}
