/*
 * Lists document records, choosing a thumbnail icon from each record's MIME type and showing the
 * file name, last-modified time and formatted size. Taps and long presses go to a shared
 * ItemClickListener along with the row's view and position. Records that are null or have no MIME
 * type are left unbound, so the recycled holder keeps whatever it last showed, including its click
 * handlers.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.util.FileSizeUtil;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description: 文件列表Adapter
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentHolder> {
    
    private Activity activity;
    private List<VsonDocument> documents;

    private ItemClickListener listener;

    private SimpleDateFormat dateFormat;

    public DocumentAdapter(Activity activity, List<VsonDocument> documents) {
        this.activity = activity;
        this.documents = documents;
        // One formatter is reused for every row and gives year-month-day followed by 24-hour
        // hour:minute.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_files, parent, false);
        return new DocumentHolder(view);
    }

    @Override
    public int getItemCount() {
        return documents == null ? 0 : documents.size();
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        VsonDocument document = documents.get(position);
        // Returning here skips the name, time, size and listener setup as well as the icon.
        if(document == null || TextUtils.isEmpty(document.getMimeType())) return;
        
        // MIME strings must match exactly, case included. A type with no case here, such as an
        // image type, leaves the thumbnail image unchanged.
        switch (document.getMimeType()) {
            case "application/pdf":
                holder.thumbnail.setImageResource(R.mipmap.document_icon_pdf);
                break;

            case "application/vnd.ms-excel":
            case "application/x-excel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                 holder.thumbnail.setImageResource(R.mipmap.icon);
                break;
                
            case "application/vnd.ms-powerpoint":
            case "application/mspowerpoint":
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                holder.thumbnail.setImageResource(R.mipmap.document_icon_ppt);
                break;

            case "text/plain":
                holder.thumbnail.setImageResource(R.mipmap.document_icon_txt);
                break;

            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/msword":
                holder.thumbnail.setImageResource(R.mipmap.document_icon_word);
                break;
        }
        
        // Takes the text after the last slash as the name, so "/docs/report.pdf" shows
        // "report.pdf".
        String[] segments = document.getPath().split("/");
        holder.nameText.setText(segments[segments.length - 1]);
        // The value is passed to Date as milliseconds since the epoch.
        holder.timeText.setText(dateFormat.format(new Date(document.getDateModify())));
        holder.sizeText.setText(FileSizeUtil.formatSize(document.getSize()));
        
        holder.rootView.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
        // Returning true consumes the long press, so no click is also delivered when the finger
        // lifts.
        holder.rootView.setOnLongClickListener(v -> {
            dispatchItemLongClick(position, v);
            return true;
        });
    }
    
    private void dispatchItemClick(int position, View view) {
        if (listener != null) listener.onItemClick(view, position);
    }
    
    private boolean dispatchItemLongClick(int position, View view) {
        if (listener != null) listener.onItemLongClick(view, position);
        return true;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
