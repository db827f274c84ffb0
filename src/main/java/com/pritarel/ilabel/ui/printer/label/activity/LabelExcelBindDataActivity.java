/*
 * Lets the user map each column of a spreadsheet to a label element type (text, barcode or QR
 * code) and an encoding, then returns those mappings, the raw rows and a show-column-name flag to
 * the caller. ensureActivityReference loads the type and encoding lists and schedules a background
 * read of the file path from the launching intent. onExcelRead fills the shared column lists that
 * both the adapter and the picker popup read. Tapping a row's edit icon opens a picker, and
 * bindColumnConfig writes the choice back into that row's config. onPostInit needs the adapter
 * that initRecyclerView creates.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pickerviewlibrary.picker.PickerPopup;
import com.google.zxing.BarcodeFormat;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelExcelColumnConfigBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelExcelColumnAdapter;
import com.pritarel.ilabel.util.ExcelReader;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.widget.ItemDividerDecoration;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.label.LabelExcelBarCodeView;
import com.pritarel.ilabel.widget.label.LabelExcelQrCodeView;
import com.pritarel.ilabel.widget.label.LabelExcelTextView;

import app.ui.binding.ActivityLabelExcelBindDataBinding;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.example.pickerviewlibrary.data.PickerDataSource;
import logging.LogUtils;

/**
 * Excel文件绑定标签数据
 */
public class LabelExcelBindDataActivity extends BaseActivity<ActivityLabelExcelBindDataBinding> {

    public static final String EXTRA_COLUMN_NAME_SHOW = "excel_column_name_show";
    public static final String EXTRA_EXCEL_DATA = "excel_data";
    public static final String EXTRA_COLUMN_CONFIG = "excel_column_config";

    private static final String TAG = "LabelExcelBindDataActivity";

    RecyclerView recyclerView;
    CardView cvColumnName;
    TextView tvShowColumnName;
    SwitchButton swbShowColumnName;

    /**
     * One config per header cell, mutated in place; this same list is handed to the adapter by
     * setItems and returned as a parcelable extra on import.
     */
    private final ArrayList<LabelExcelColumnConfigBean> columnConfigs = new ArrayList<>();
    private final List<String> columnNames = new ArrayList<>();
    /**
     * Maps every column name to the same dataTypes list; duplicate header names collapse into one
     * key.
     */
    private final Map<String, List<String>> columnOptionsMap = new HashMap<>();
    /**
     * Keyed by the barcode and QR entries of dataTypes; each label list must line up index for
     * index with barCodeFormats or qrCodeFormats.
     */
    private final Map<String, List<String>> encodingOptionsMap = new HashMap<>();
    /**
     * All rows read from the file, header row included at index 0.
     */
    private final List<List<String>> excelData = new ArrayList<>();
    /**
     * Position 0 is text, 1 barcode and 2 QR code, which is the order the switch in
     * bindColumnConfig relies on.
     */
    private List<String> dataTypes;
    private List<BarcodeFormat> barCodeFormats;
    private List<BarcodeFormat> qrCodeFormats;
    private LabelExcelColumnAdapter adapter;

    /**
     * post读取Excel
     */
    private void postReadExcel(String filePath) {
        readExcel(filePath);
    }

    @SuppressLint("CheckResult")
    private void readExcel(String filePath) {
        // An empty path, the default when the extra is absent, reads nothing and shows no loading
        // dialog.
        if (!TextUtils.isEmpty(filePath)) {
            getProgressHelper().showLoading(getString(R.string.reading_excel));
            // The reader runs on the io scheduler and emits once. Normal completion dismisses the
            // dialog through dismissLoading, while the error branch dismisses it itself. Callbacks
            // are dropped once the activity is destroyed.
            Observable.<List<List<String>>>create(emitter -> {
                        emitter.onNext(ExcelReader.readExcelFile(new File(filePath)));
                        emitter.onComplete();
                    })
                    .compose(RxSchedulers.ioToMain())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(this::onExcelRead,
                            throwable -> {
                                LogUtils.log(TAG, "readExcel error:" + throwable.toString());
                                getProgressHelper().dismissLoading();
                                // String.valueOf turns a null message into the text "null" instead
                                // of failing.
                                Toast.makeText(this, String.valueOf(throwable.getLocalizedMessage()),
                                        Toast.LENGTH_SHORT).show();
                            },
                            this::dismissLoading);
        }
    }

    /**
     * Treats the first row as the header. For example, rows [["Name","Code"],["A","1"]] give
     * configs (0,"Name") and (1,"Code"), and excelData keeps both rows.
     */
    private void onExcelRead(List<List<String>> rows) throws Exception {
        excelData.clear();
        columnNames.clear();
        if (!isListEmpty(rows)) {
            excelData.addAll(rows);
            columnNames.addAll(excelData.get(0));
            for (int i = 0; i < columnNames.size(); i++) {
                String columnName = columnNames.get(i);
                columnConfigs.add(new LabelExcelColumnConfigBean(i, columnName));
            }
        }
        for (String columnName : columnNames) {
            columnOptionsMap.put(columnName, dataTypes);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The column-name card is shown even when the file produced no rows.
        cvColumnName.setVisibility(View.VISIBLE);
    }

    private void dismissLoading() throws Exception {
        getProgressHelper().dismissLoading();
    }

    private void onBackClicked(Object o) throws Exception {
        finish();
    }

    private void onItemChildClick(View view, int position, LabelExcelColumnConfigBean item) {
        switch (view.getId()) {

            case R.id.iv_label_excel_bind_data_edit:
                // The type picker opens only for rows whose state is 1.
                if (item.getState() == 1) {
                    showOptionPicker(view, position, item);
                }
                break;

            case R.id.iv_label_excel_bind_data_show_hide:
                // Flips the state: 0 becomes 1, and any other value becomes 0.
                int state = item.getState() != 0 ? 0 : 1;
                item.setState(state);
                adapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * The picker receives every column, the per-column type options and the per-type encodings;
     * the user's choice comes back through onOptionSelected.
     */
    private void showOptionPicker(View view, int position, LabelExcelColumnConfigBean bean) {
        PickerDataSource pickerData = new PickerDataSource();
        pickerData.setColumns(columnNames);
        pickerData.setOptionsMap(columnOptionsMap);
        pickerData.setEncodingMap(encodingOptionsMap);
        pickerData.setTitle(getString(R.string.please_select));

        PickerPopup pickerPopup = new PickerPopup(this, pickerData);
        pickerPopup.setHeightByRatio(2)
                .setTabTextStyle(16, getColor(R.color.color_1482D2))
                .setSelectedBackground(ContextCompat.getDrawable(this, R.drawable.shape_tea_picker_view_tab_sharp))
                .setSelectedTextColor(getColor(R.color.color_1482D2))
                .setItemHeight(45)
                .setItemTextStyle(16, getColor(R.color.black))
                .setShowSelectedCheck(true)
                .setCheckDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_quality_selected))
                .setCornerRadius(25)
                .setUseSelectedBackground(true)
                .setCornerRadius(25)
                .init();

        // The lambda captures position and bean, so the choice is written to the row that was
        // tapped.
        pickerPopup.setOnPickerSelectListener(pickerDataSource ->
                onOptionSelected(position, bean, pickerPopup, pickerDataSource));

        pickerPopup.show(view);
    }

    private void onOptionSelected(int position, LabelExcelColumnConfigBean bean,
                                  PickerPopup pickerPopup, PickerDataSource pickerData) {
        bindColumnConfig(pickerData, position, bean);
        pickerPopup.dismiss();
    }

    private void bindColumnConfig(PickerDataSource pickerData,
                                  int position,
                                  LabelExcelColumnConfigBean bean) {
        String columnName = pickerData.getColumnName();
        String dataType = pickerData.getDataType();
        String value = pickerData.getValue();

        // The first column whose name matches wins. An empty or unmatched name leaves the bean's
        // column unchanged.
        for (int i = 0; i < columnNames.size(); i++) {
            String name = columnNames.get(i);
            if (!TextUtils.isEmpty(columnName) && columnName.equals(name)) {
                bean.setColumnId(i);
                bean.setColumnName(name);
                break;
            }
        }

        // A type missing from dataTypes gives -1, matches no case, and leaves the type unchanged.
        switch (dataTypes.indexOf(dataType)) {

            case 0:
                bean.setTypeName(LabelExcelTextView.class.getSimpleName());
                break;

            case 1:
                List<String> barCodeEncoding = encodingOptionsMap.get(dataTypes.get(1));
                // The value must be one of the barcode labels; its position picks the format. For
                // example, the third label gives index 2, which is UPC_E.
                int index = barCodeEncoding.indexOf(value);
                bean.setTypeName(LabelExcelBarCodeView.class.getSimpleName());
                bean.setBarcodeFormat(barCodeFormats.get(index));
                break;

            case 2:
                List<String> qrCodeEncoding = encodingOptionsMap.get(dataTypes.get(2));
                // The QR label's position picks from qrCodeFormats in the same way; index 0 is
                // QR_CODE.
                index = qrCodeEncoding.indexOf(value);
                bean.setTypeName(LabelExcelQrCodeView.class.getSimpleName());
                bean.setBarcodeFormat(qrCodeFormats.get(index));
                break;
        }

        adapter.notifyItemChanged(position);
    }

    /**
     * Builds the result from the switch state, the configs as parcelables and every row, header
     * included, serialized to a JSON string with Gson. LabelMyFileActivity forwards this intent on
     * to its own caller.
     */
    private void onImportClicked(Object o) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_COLUMN_NAME_SHOW, swbShowColumnName.isChecked());
        intent.putParcelableArrayListExtra(EXTRA_COLUMN_CONFIG, columnConfigs);
        intent.putExtra(EXTRA_EXCEL_DATA, GsonUtil.getInstance().getGson().toJson(excelData));
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.iv_label_excel_bind_data_back)
                .subscribe(this::onBackClicked);
        adapter.setItemClickListener(this::onItemChildClick);

        swbShowColumnName.setOnCheckedChangeListener(new SwitchButton.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                tvShowColumnName.setText(getString(checked ?
                        R.string.show_column_name_example :
                        R.string.no_show_column_name_example));
            }
        });

        throttleClicksById(R.id.cv_label_excel_bind_data_import)
                .subscribe(this::onImportClicked);
    }

    @Override
    public void ensureActivityReference(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String filePath = extras.getString(LabelMyFileActivity.EXTRA_FILE_PATH, "");
            // The read is posted, so it runs only after this method has filled dataTypes, which
            // onExcelRead copies into columnOptionsMap.
            getOrCreateMessageHandler().postDelayed(() -> postReadExcel(filePath), 500L);
        }
        // The resource array must hold at least three entries, because indices 1 and 2 are read
        // directly.
        dataTypes = Arrays.asList(getResources().getStringArray(R.array.label_excel_bind_data_type));
        List<String> encodings = Arrays.asList(getResources().getStringArray(R.array.label_edit_barcode_encoding));
        encodingOptionsMap.put(dataTypes.get(1), encodings);

        encodings = Arrays.asList(getResources().getStringArray(R.array.label_edit_qrcode_encoding));
        encodingOptionsMap.put(dataTypes.get(2), encodings);

        // This order must match the label_edit_barcode_encoding array, since bindColumnConfig uses
        // one index for both.
        barCodeFormats = Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                BarcodeFormat.CODE_93, BarcodeFormat.CODE_39, BarcodeFormat.CODABAR,
                BarcodeFormat.ITF);

        // This order must match the label_edit_qrcode_encoding array in the same way.
        qrCodeFormats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.PDF_417,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC);
    }

    @Override
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new LabelExcelColumnAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(columnConfigs);
    }

    @Override
    public void initView() {
        recyclerView = binding.rvLabelExcelBindDataList;
        tvShowColumnName = binding.tvLabelExcelBindDataShowColumnName;
        cvColumnName = binding.cvLabelExcelBindDataColumnName;
        swbShowColumnName = binding.swbLabelExcelBindDataShowColumnName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The read subscription is disposed on destroy before it can complete, so the dialog is
        // dismissed here instead.
        getProgressHelper().dismissLoading();
    }
}
