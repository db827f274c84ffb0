package com.pritarel.ilabel.ui.printer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for displaying a list of error subjects.
 */
public class ErrorSubjectAdapter extends RecyclerView.Adapter<ErrorSubjectViewHolder> {
    private List<ErrorTable> errorSubjects;                // the list of subjects

    private Activity activity;                // the calling activity
    /**
     * Keys are subject times, not positions, so a cached picture stays with its subject when the
     * list order changes. Subjects with equal times share one entry, and no code here ever removes
     * an entry.
     */
    private Map<Long, Bitmap> bitmapCache;    // a cache for storing pre-loaded pictures
    private ItemClickListener itemClickListener;


    /**
     * Minute precision, in the default locale and time zone. It is only used while binding, so it
     * is never shared across threads.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The given list is kept as is, not copied, so changes the caller makes to it show up here
     * after a notify.
     */
    public ErrorSubjectAdapter(Activity activity, List<ErrorTable> errorSubjects) {
        this.activity = activity;
        this.errorSubjects = errorSubjects;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        bitmapCache = new HashMap<>();    // create a cache

    }

    /**
     * Called when a card item is clicked.
     *
     * @param position the position of the card item that was clicked
     * @param view     the view that was clicked
     */
    private void dispatchItemClick(final int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(ErrorSubjectViewHolder holder, final int position) {
        // The click reports the position at bind time, so the list must be rebound after any
        // insert or removal.
        final int _position = position;

        ErrorTable errorSubject = errorSubjects.get(position);        // get the subject associated with the position
        // A null blob caches nothing, so get returns null and setImageBitmap(null) clears the
        // picture a recycled view still shows. Undecodable bytes decode to null; that null is
        // cached and never decoded again.
        if (!bitmapCache.containsKey(errorSubject.getErrorSubjectTime())) {        // if the cache does not contain the subject image, decode it from the stored blob
            byte[] blob = errorSubject.getErrorSubjectPicBlob();    // get the image blob
            if (blob != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);        // decode the bytes to bitmap
                bitmapCache.put(errorSubjects.get(position).getErrorSubjectTime(), bitmap);    // put the bitmap in the cache
            }
        }

        // set the bitmap as the subject image
        holder.picImage.setImageBitmap(bitmapCache.get(errorSubjects.get(position).getErrorSubjectTime()));

        // set the text accordingly
        holder.titleText.setText(errorSubject.getErrorSubjectName().concat(" ").concat(dateFormat.format(
                new Date(errorSubjects.get(position).getErrorSubjectTime()))));

        // isEmpty treats both null and "" as having no description.
        if (TextUtils.isEmpty(errorSubject.getErrorSubjectMore()))        // if the subject contains no description, display default text
        {
            holder.moreText.setText(R.string.error_subject_more_null);
        } else                    // set the text to the description
        {
            holder.moreText.setText(errorSubject.getErrorSubjectMore());
        }

        // set the listener for when the card item is clicked
        holder.root.setOnClickListener(
                view -> dispatchItemClick(_position, view));

    }// end onBindViewHolder

    @Override
    public ErrorSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_errors_subject_picture, parent, false);
        return new ErrorSubjectViewHolder(view);
    }

    /**
     * Decodes the picture of the subject at the given position and stores it in the cache.
     *
     * @param position the position of the subject to be cached
     */
    public void cacheBitmap(int position) {
        // Decodes even when an entry exists, overwriting it. This lets callers warm or refresh a
        // picture before the row is bound.
        byte[] picData = errorSubjects.get(position).getErrorSubjectPicBlob();    // get the blob of the bitmap
        if (picData != null)                    // if the subject contains a bitmap
        {
            // put the bitmap into the cache
            Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
            bitmapCache.put(errorSubjects.get(position).getErrorSubjectTime(), bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return errorSubjects == null ? 0 : errorSubjects.size();        // return the number of subjects.
    }

    /**
     * Nothing is notified here; the caller must call a notify method afterwards.
     */
    public void setErrorSubjects(List<ErrorTable> errorSubjects)        // set method.
    {
        this.errorSubjects = errorSubjects;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

}
