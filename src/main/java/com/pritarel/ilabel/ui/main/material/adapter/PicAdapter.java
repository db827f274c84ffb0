/*
 * Fills the picture grid with either local asset icons or A4 master pictures, chosen at
 * construction by whether a master list was passed. Both lists are held by reference, so the
 * owning fragment edits them and then only calls notifyDataSetChanged. Each cell reports its bound
 * position to one click listener, and the fragment uses that position to index its preview URL
 * list.
 */
package com.pritarel.ilabel.ui.main.material.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.A4PrinterMasterBean;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.main.material.MaterialFragment;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {
  private final Activity activity;
  private final List<MaterialIconsTable> icons;
  private final List<A4PrinterMasterBean.A4PrinterMasterListBean> masters;
  private OnPicClickListener listener;
  private boolean isA4;

  public PicAdapter(Activity activity, List<MaterialIconsTable> iconItems, List<A4PrinterMasterBean.A4PrinterMasterListBean> masterItems) {
    this.activity = activity;
    this.icons = iconItems;
    this.masters = masterItems;
    // This flag also picks the cell layout, so an adapter cannot switch modes; a new one is built
    // whenever the mode changes.
    this.isA4 = masterItems != null;
  }

  private void notifyPicClick(int position, View view) {
    if (null != listener) {
      listener.onPicClick(position);
    }
  }

  @Override
  public void onBindViewHolder(PicViewHolder viewHolder, int position) {
    if (isA4){
      // Each master shows its first image at medium size with its text as a label; the preview
      // screen opens the original size.
      GlideUtils.loadRounded(activity, masters.get(position).getImgs().get(0).getMedium(), viewHolder.picView, 6);
      viewHolder.tagView.setText(masters.get(position).getContent());
    }else {
      // Built the same way as the fragment's preview URLs so that grid positions and preview
      // positions line up.
      String url = MaterialFragment.ICON_URL_PREFIX.concat(icons.get(position).fullName);
      if (TextUtils.isEmpty(url)) {
        return;
      }
      GlideUtils.loadRounded(activity, url, viewHolder.picView, 6);
    }
    viewHolder.rootView.setOnClickListener(v -> {
      notifyPicClick(position, v);
    });
  }

  @Override
  public PicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View rootView = LayoutInflater.from(viewGroup.getContext())
            .inflate(isA4 ? R.layout.item_sucai_pic_a4 : R.layout.item_sucai_pic, viewGroup, false);
    return new PicViewHolder(rootView);
  }

  public void setOnPicClickListener(OnPicClickListener listener) {
    this.listener = listener;
  }


  @Override
  public int getItemCount() {
    // Icons take precedence; in A4 mode the icon list is null, so the master count is used.
    if (null != icons) {
      return icons.size();
    }
    if (null != masters) {
      return masters.size();
    }
    return 0;
  }

  public interface OnPicClickListener {
    void onPicClick(int position);
  }

  class PicViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    ImageView picView;
    TextView tagView;

    public PicViewHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      picView = itemView.findViewById(R.id.iv_work_pic);
      tagView = itemView.findViewById(R.id.iv_work_pic_bq);
    }

  }

}
