/*
 * Drives an album grid where, when showTakePhoto is set, adapter position 0 is a take-photo cell
 * and every later position maps to images at position minus one. Tapping a cell's state badge
 * toggles that image in the shared selectedImages list, which keeps images in selection order.
 * Each selected image carries its 1-based order as the string addIndex, and the badge shows it.
 * The number of selections is capped at maxCount with a dialog, and removing an image renumbers
 * the images after it. Taps on the cell body go to OnItemClickListener, and selection changes go
 * to OnSelectionChangeListener.
 */
package com.pritarel.ilabel.ui.scanpic.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ImageInfo;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanPicAdapter extends RecyclerView.Adapter<ScanPicAdapter.ScanPicHolder> {
    /**
     * Changing this shifts every image by one position and changes the item count, so the list
     * needs a refresh after setShowTakePhoto.
     */
    private boolean showTakePhoto = true;//是否显示拍照图片
    /**
     * When true, unselected images are covered by disableMask. Picking an image sets it back to
     * false.
     */
    private boolean selectionMode = false;
    /**
     * 图片、视频
     */
    private ArrayList<ImageInfo> images;
    /**
     * 选中的图片
     */
    private ArrayList<ImageInfo> selectedImages;
    /**
     * 图片选择规则参数：
     * * 1、选择最大数量
     * * 2、是否多选
     */
    private int maxCount;
    private boolean multiSelect;
    private OnItemClickListener listener;
    private Activity activity;
    private OnSelectionChangeListener selectionListener;

    public ScanPicAdapter(Activity activity, int maxCount, boolean multiSelect, ArrayList<ImageInfo> images, ArrayList<ImageInfo> selectedImages) {
        this.activity = activity;
        this.maxCount = maxCount;
        this.multiSelect = multiSelect;
        this.images = images;
        this.selectedImages = selectedImages;
    }

    @Override
    public int getItemCount() {
        // A null images list gives zero items, even with the take-photo cell enabled.
        return images == null ? 0 : showTakePhoto ? images.size() + 1 : images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScanPicHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ScanPicHolder holder, int position) {
        // The take-photo cell keeps this handler, which reports its raw position 0. Image cells
        // replace it further down.
        holder.rootView.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
        if (position == 0 && showTakePhoto) {
            holder.stateText.setVisibility(View.GONE);
            holder.videoPlayIcon.setVisibility(View.GONE);
            holder.disableMask.setVisibility(View.GONE);
            // 显示拍照图标
            holder.picture.setImageResource(R.mipmap.album_take_photo);
        } else {
            // With the take-photo cell shown, position 3 reads images.get(2).
            int index = showTakePhoto ? position - 1 : position;
            ImageInfo image = images.get(index);
            // When only one pick is allowed the badge is hidden, so no badge tap can change the
            // selection.
            if (maxCount == 1) {
                holder.stateText.setVisibility(View.GONE);
            } else {
                holder.stateText.setVisibility(View.VISIBLE);

                // 如果当前项已被选中
                if (image.isSelected() && !TextUtils.isEmpty(image.getAddIndex())) {
                    holder.stateText.setBackgroundResource(R.drawable.sharpe_album_select_green_bg);
                    holder.stateText.setText(String.valueOf(image.getAddIndex()));
                } else {
                    holder.stateText.setBackgroundResource(R.mipmap.img_unselected);
                    holder.stateText.setText("");
                }
            }

            if (selectionMode && !image.isSelected()) {
                holder.disableMask.setVisibility(View.VISIBLE);
            } else {
                holder.disableMask.setVisibility(View.GONE);
            }

            holder.stateText.setOnClickListener(v -> {
                toggleSelection(image, holder, v);
            });

            // A positive duration marks the item as a video and shows the play icon.
            holder.videoPlayIcon.setVisibility(image.getDuration() > 0 ? View.VISIBLE : View.GONE);

            //加载图片
            GlideUtils.loadImage(activity, image.getImageFile().getAbsolutePath(), holder.picture);

            // 查看图片
            holder.rootView.setOnClickListener(v -> {
                // Replaces the earlier handler so the listener receives the index into images
                // rather than the adapter position.
                dispatchPhotoClick(position, v);
            });
        }


    }

    /**
     * 切换选中状态
     *
     * @param image
     * @param holder
     */
    private void toggleSelection(ImageInfo image, ScanPicHolder holder, View view) {
        // 如果当前项已被选中
        if (image.isSelected()) {
            image.setIsSelected(false);
            holder.stateText.setBackgroundResource(R.mipmap.img_unselected);
            // addIndex is 1-based, so subtracting one gives the image's index in selectedImages.
            // It must be read before setAddIndex(null) clears it.
            int addIndex = Integer.parseInt(image.getAddIndex()) - 1;
            holder.stateText.setText("");
            image.setAddIndex(null);
//       刷新因为结束位置添加导致的后面图片数据角标更改
            selectedImages.remove(image);
            // Renumbers every image that followed the removed one. With A "1", B "2" and C "3"
            // selected, removing B leaves [A, C] and C becomes "2".
            for (int i = addIndex; i < selectedImages.size(); i++) {
                selectedImages.get(i).setAddIndex(String.valueOf(i + 1));
            }
            if (selectionListener != null) selectionListener.onDeselected();
            // A full refresh redraws the badges whose numbers changed, along with the masks.
            notifyDataSetChanged();
        } else {  // 如果当前项未被选中
            // 判断选择数量问题
            if (selectedImages.size() + 1 > maxCount) {
                // With maxCount 9 and nine already selected, 9 + 1 > 9, so the dialog formatted
                // with maxCount is shown and nothing changes.
                DialogHelper.showOkDialog(activity, String.format(activity.getString(R.string.albumPreview_at_most_nine_hint), maxCount));
                return;
            } else {
                selectionMode = false;
                // The new image takes the next order number, size + 1, before it is added to the
                // list.
                image.setAddIndex(String.valueOf(selectedImages.size() + 1));
                holder.stateText.setBackgroundResource(R.drawable.sharpe_album_select_green_bg);
                holder.stateText.setText(String.valueOf(selectedImages.size() + 1));
                image.setIsSelected(true);
                // The contains check keeps an image from being listed twice, and onSelected fires
                // only when an image is actually added. This path updates only this holder's
                // badge, so other cells keep their drawn state until the next refresh.
                if (!selectedImages.contains(image)) {
                    selectedImages.add(image);
                    if (selectionListener != null) selectionListener.onSelected();
                }
            }
        }
    }


    @Override
    public ScanPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_pic, parent, false);
        return new ScanPicHolder(view);
    }

    private void dispatchItemClick(int position, View view) {
        if (listener != null) listener.onItemClick(position);
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Subtracts one when the take-photo cell is shown, so the listener receives an index into
     * images. For example, position 1 becomes 0.
     */
    private void dispatchPhotoClick(int position, View view) {
        if (listener != null) {
            if (showTakePhoto) {
                listener.onItemClick(position - 1);
            } else {
                listener.onItemClick(position);
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowTakePhoto(boolean showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
    }

    /**
     * Holds the picture, order badge, video icon and disable mask of one album cell.
     */
    public static class ScanPicHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView picture;
        TextView stateText;
        ImageView videoPlayIcon;
        View disableMask;

        public ScanPicHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            picture = itemView.findViewById(R.id.iv_scan_pic);
            videoPlayIcon = itemView.findViewById(R.id.iv_scan_pic_video_play);
            stateText = itemView.findViewById(R.id.iv_scan_pic_state);
            disableMask = itemView.findViewById(R.id.view_scan_pic_state_disable);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Called when an image is added to or removed from selectedImages through a badge tap.
     */
    public interface OnSelectionChangeListener {
        void onSelected();

        void onDeselected();
    }
}
