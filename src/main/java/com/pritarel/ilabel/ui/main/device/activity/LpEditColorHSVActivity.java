/*
 * Lets the user choose a drawing color and returns it to the caller as the "current_color" result
 * extra. The starting color comes from the "currentDrawColor" intent extra, or from saved state
 * after recreation, and is shown in both the old and current swatches. A radio group switches
 * between three panels: preset grid, RGB bars and HSB bars. The picker widget and the preset grid
 * both write currentColor through listener callbacks, and leaving by back or either button returns
 * it.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.draw.ColorAdapter;
import com.pritarel.ilabel.widget.CustomGridLayoutManager;
import com.pritarel.ilabel.widget.colorpicker.BlueBar;
import com.pritarel.ilabel.widget.colorpicker.ColorPicker;
import com.pritarel.ilabel.widget.colorpicker.GreenBar;
import com.pritarel.ilabel.widget.colorpicker.HueBar;
import com.pritarel.ilabel.widget.colorpicker.RedBar;
import com.pritarel.ilabel.widget.colorpicker.SaturationBar;
import com.pritarel.ilabel.widget.colorpicker.ValueBar;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import app.ui.binding.DrawAddColorHsvBinding;

/**
 * 添加/设置自定义颜色
 */

public class LpEditColorHSVActivity extends BaseActivity<DrawAddColorHsvBinding> implements ColorPicker.OnColorChangedListener,
        ColorPicker.OnColorSelectedListener, RadioGroup.OnCheckedChangeListener, ItemClickListener {

    public final String className2 = getClass().getSimpleName();
    public static final String MODE_NORMAL = "com.pritarel.ilabel.activity.btDraw.LpEditColorHSVActivity.MODE.NORMAL";
    public static final String MODE_RGB = "com.pritarel.ilabel.activity.btDraw.LpEditColorHSVActivity.MODE.RGB";
    public static final String MODE_HSB = "com.pritarel.ilabel.activity.btDraw.LpEditColorHSVActivity.MODE.HSB";

    View oldColorView;
    View currentColorView;

    ColorPicker colorPicker;
    RadioGroup modeGroup;
    LinearLayout rgbLayout, hsbLayout;
    CardView normalLayout;
    RecyclerView normalColorList;

    /* RGB */
    RedBar redBar;
    GreenBar greenBar;
    BlueBar blueBar;
    TextView redText, greenText, blueText;
    /* HSB */
    HueBar hueBar;
    SaturationBar saturationBar;
    ValueBar valueBar;
    TextView hueText, saturationText, valueText;

    private ColorAdapter normalColorAdapter;

    private String currentMode = MODE_RGB;
    /**
     * Color returned on exit; set by each picker callback and preset tap.
     */
    private int currentColor = Color.BLACK;
    /**
     * Starting color; the only value kept across recreation.
     */
    private int oldColor = Color.BLACK;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // Both throttled controls lead to onBackPressed, so each returns currentColor with
        // RESULT_OK.
        throttleClicksById(R.id.draw_add_color_hsv_all).subscribe(this::onCancelClick);
        throttleClicksById(R.id.draw_add_color_hsv_ok).subscribe(this::onConfirmClick);
    }

    private void onCancelClick(Object ignored) throws Exception {
        onBackPressed();
    }

    private void onConfirmClick(Object ignored) throws Exception {
        onBackPressed();
    }

    @Override
    public void bindViews() {
        oldColorView = binding.pickColorOld;
        currentColorView = binding.pickColorCurrent;

        colorPicker = binding.zhouColorpalette;
        modeGroup = binding.colorAddRgs;
        rgbLayout = binding.colorAddRgbLayout;
        hsbLayout = binding.colorAddHsbLayout;
        normalLayout = binding.colorAddNormalLayout;
        normalColorList = binding.colorAddNormalRecyclerView;
        /* RGB */
        redBar = binding.pickColorSbr;
        greenBar = binding.pickColorSbg;
        blueBar = binding.pickColorSbb;
        /* HSB */
        hueBar = binding.colorHuBar;
        saturationBar = binding.colorStBar;
        valueBar = binding.colorVlBar;
        /* RGB View */
        redText = binding.pickColorSbrTv;
        greenText = binding.pickColorSbgTv;
        blueText = binding.pickColorSbbTv;
        /* HSB */
        hueText = binding.pickColorSbhTv;
        saturationText = binding.pickColorStTv;
        valueText = binding.pickColorVTv;
    }

    @Override
    public void ensureActivityReference(Bundle instanceState) {
        // A fresh start reads the caller's color, defaulting to black; a recreated activity reads
        // its saved "oldColors" instead.
        if (isFreshStart) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                oldColor = extras.getInt("currentDrawColor", Color.BLACK);
            }
        } else {
            oldColor = instanceState.getInt("oldColors", Color.BLACK);
        }
        oldColorView.setBackgroundColor(oldColor);
        currentColorView.setBackgroundColor(oldColor);
        colorPicker.setmShowNewColor(oldColor);
        // currentColor restarts at the starting color, so a color picked before recreation is not
        // kept.
        currentColor = oldColor;
    }

    @Override
    public void initData() {
        colorPicker.addHueBar(hueBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);
        colorPicker.addRedBar(redBar);
        colorPicker.addGreenBar(greenBar);
        colorPicker.addBlueBar(blueBar);

        colorPicker.setOnColorChangedListener(this);
        colorPicker.setOnColorSelectedListener(this);
        modeGroup.setOnCheckedChangeListener(this);

        normalColorAdapter = new ColorAdapter();
        // Presets are laid out in a six-column grid.
        normalColorList.setLayoutManager(new CustomGridLayoutManager(this, 6, 1, false));
        normalColorList.setAdapter(normalColorAdapter);
        normalColorAdapter.setOnItemClickListener(this);

        // The preset panel is shown first, whatever currentMode was initialised to.
        currentMode = MODE_NORMAL;
        rgbLayout.setVisibility(View.GONE);
        hsbLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Key must match the one read in ensureActivityReference.
        outState.putInt("oldColors", oldColor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("current_color", currentColor);
        // There is no cancel result: every exit through back returns RESULT_OK with currentColor.
        setResultAndFinish(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.color_add_showHSB:
                currentMode = MODE_HSB;
                rgbLayout.setVisibility(View.GONE);
                hsbLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                break;
            case R.id.color_add_showNormal:
                currentMode = MODE_NORMAL;
                rgbLayout.setVisibility(View.GONE);
                hsbLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color_add_showRGB:
                currentMode = MODE_RGB;
                rgbLayout.setVisibility(View.VISIBLE);
                hsbLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A preset tap updates the picker and swatch but not the number fields, which change only
        // in onColorSelected.
        currentColor = normalColorAdapter.getColor(position);
        colorPicker.setmShowNewColor(currentColor);
        currentColorView.setBackgroundColor(currentColor);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onColorChanged(int color) {
        // Called while the color is changing: only the current swatch follows, and the numbers
        // wait for onColorSelected.
        currentColor = color;
        currentColorView.setBackgroundColor(color);
    }

    @Override
    public void onColorSelected(int color) {
        currentColor = color;
        currentColorView.setBackgroundColor(color);
        updateColorTexts();
    }

    private void updateColorTexts() {
        // RGB fields show the picker's channel values; hue is truncated to an int, and saturation
        // and value are scaled to percent and truncated, e.g. 0.456 becomes 45.
        redText.setText(String.valueOf(colorPicker.getmRValue()));
        greenText.setText(String.valueOf(colorPicker.getmGValue()));
        blueText.setText(String.valueOf(colorPicker.getmBValue()));
        hueText.setText(String.valueOf((int) colorPicker.getmHValue()));
        saturationText.setText(String.valueOf((int) (colorPicker.getmSValue() * 100)));
        valueText.setText(String.valueOf((int) (colorPicker.getmVValue() * 100)));
    }


}
