/*
 * Shows the category column of the material screen, either local categories or A4 printer types,
 * and tracks one selected row. The mode is fixed at construction by whether a type list was
 * passed; when both lists are given, local categories win in both counting and binding. Binding
 * highlights the row at the stored selected position, so the first row starts selected, and it
 * installs a click handler that moves the highlight and tells the listener.
 */
package com.pritarel.ilabel.ui.main.material.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.A4PrinterTypeBean;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.util.AppUtils;

import java.util.List;

public class ClassifyTabAdapter extends RecyclerView.Adapter<ClassifyTabAdapter.TabViewHolder> {
    private OnItemClickListener listener;
    /**
     * The highlighted row's view; it is refreshed whenever the selected position is rebound, so it
     * follows view recycling.
     */
    private View selectedView;
    private int selectedPos = 0;
    private List<MaterialClassifyInfoTable> classifies;
    private List<A4PrinterTypeBean.A4PrinterTypeListBean> typeList;
    private boolean isA4;

    public ClassifyTabAdapter(List<MaterialClassifyInfoTable> classifyItems,List<A4PrinterTypeBean.A4PrinterTypeListBean> typeItems) {
        this.classifies = classifyItems;
        this.typeList = typeItems;
        this.isA4 = typeItems != null;
    }

    /**
     * A repeated tap on the same view at the same position does nothing, so the listener is not
     * told twice. Otherwise the old highlight is cleared, the new one is set, and the listener is
     * called before the new position is stored.
     */
    private void selectItem(int position,TabViewHolder holder,View view) {
        if (null == selectedView || !selectedView.equals(view) || position != selectedPos) {
            if (null != selectedView) {
                selectedView.findViewById(R.id.sucai_title_tips_bt).setSelected(false);
            }
            holder.titleView.setSelected(true);
            if (listener != null) {
                listener.onItemClick(view, position);
            }
            selectedPos = position;
            selectedView = view;
        }
    }

    /**
     * A4 types carry only Chinese and English names, so any language tag without "zh" gets
     * English.
     */
    private void bindTypeName(String language, @NonNull TextView tv, @NonNull A4PrinterTypeBean.A4PrinterTypeListBean item){
        if (language.contains("zh")) {
            tv.setText(item.getTypeName());
        }else {
            tv.setText(item.getTypeNameEn());
        }
    }

    /**
     * The lowercased tag is matched by substring in this order and the first hit wins, so "pt-br"
     * gives the Portuguese name and an unmatched tag falls back to English.
     */
    private void bindClassifyName(String language, @NonNull TextView tv, @NonNull MaterialClassifyInfoTable item){
        if (language.contains("zh")) {
            tv.setText(item.nameCn);
        } else if (language.contains("ja")) {
            tv.setText(item.nameJa);
        } else if (language.contains("ko")) {
            tv.setText(item.nameKo);
        } else if (language.contains("fr")) {
            tv.setText(item.nameFrench);
        } else if (language.contains("ru")) {
            tv.setText(item.nameRussian);
        } else if (language.contains("pt")) {
            tv.setText(item.namePortugal);
        } else if (language.contains("th")) {
            tv.setText(item.nameThai);
        } else if (language.contains("de")) {
            tv.setText(item.nameGerman);
        } else if (language.contains("it")) {
            tv.setText(item.nameItalian);
        } else if (language.contains("es")) {
            tv.setText(item.getNameSpanish());
        } else {
            tv.setText(item.nameEn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        if (classifies != null || typeList != null) {
            String language = AppUtils.getLanguage(holder.rootView.getContext()).toLowerCase();
            if (isA4 && classifies == null){
                bindTypeName(language, holder.titleView, typeList.get(position));
            }else {
                bindClassifyName(language, holder.titleView, classifies.get(position));
            }
        }
        // Reset first because holders are reused and may still carry an earlier row's highlight.
        holder.titleView.setSelected(false);
        if (position == selectedPos) {
            holder.titleView.setSelected(true);
            selectedView = holder.rootView;
            selectedPos = position;
        }
        // The position captured here is the one at bind time, and it is the position the listener
        // receives.
        holder.rootView.setOnClickListener(v->{
            selectItem(position, holder, v);
        });
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sucai_head_tips_item, viewGroup, false);
        return new TabViewHolder(rootView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Local categories take precedence, matching the branch choice in onBindViewHolder.
        if (null != classifies) {
            return classifies.size();
        }
        if (null != typeList) {
            return typeList.size();
        }
        return 0;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.sucai_title_tips_bt);
        }

    }

}
