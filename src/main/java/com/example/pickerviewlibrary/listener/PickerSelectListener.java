/*
 * Receives the whole PickerDataSource, so the handler reads every level's pick from it.
 */
package com.example.pickerviewlibrary.listener;

import com.example.pickerviewlibrary.data.PickerDataSource;

/**
 * 选择完成（最后一级选中）时回调
 */
public interface PickerSelectListener {
    void onSelected(PickerDataSource dataSource);
}
