/*
 * Shows a fixed palette of colors as a RecyclerView list and reports taps to one optional
 * listener. Each row's background is the color at its position, and getColor lets the listener
 * turn the reported position back into that color.
 */
package com.pritarel.ilabel.ui.draw;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {

    private ItemClickListener listener;
    /**
     * Row positions index this array directly, so reordering it changes which color each position
     * reports; the hex entries are opaque ARGB values.
     */
    private int[] colors = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE, 0xFF8B4513,
            Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, 0xFF800080};

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        holder.colorView.setBackgroundColor(colors[position]);
        // The lambda keeps the position passed to this bind, so a tap reports the position the row
        // was last bound for.
        holder.rootView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    public int getColor(int position) {
        return colors[position];
    }

    private void dispatchItemClick(final int position, final View v) {
        // Taps are dropped until a listener is set.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color_add_normal, parent, false);
        return new ColorViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }


    public void setOnItemClickListener(final ItemClickListener listener) {
        this.listener = listener;
    }
}
