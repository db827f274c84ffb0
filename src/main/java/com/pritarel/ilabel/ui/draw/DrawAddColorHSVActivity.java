/*
 * Lets the user pick a drawing color, either from a color wheel with RGB and HSB slider bars or
 * from a grid of preset colors supplied by ColorAdapter. On a fresh start the starting color comes
 * from the "currentDrawColor" extra, and on recreation from saved state. It is shown as the old
 * swatch and also serves as the first selected color. Wheel changes, slider selections and grid
 * taps all write selectedColor and repaint the current swatch. Leaving by Back or by either button
 * posts {EVENT_COLOR_SELECTED, selectedColor} on the EventBus, so a subscriber can take the chosen
 * color.
 */
package com.pritarel.ilabel.ui.draw;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DrawAddColorHsvBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.widget.CustomGridLayoutManager;
import com.pritarel.ilabel.widget.colorpicker.BlueBar;
import com.pritarel.ilabel.widget.colorpicker.ColorPicker;
import com.pritarel.ilabel.widget.colorpicker.GreenBar;
import com.pritarel.ilabel.widget.colorpicker.HueBar;
import com.pritarel.ilabel.widget.colorpicker.RedBar;
import com.pritarel.ilabel.widget.colorpicker.SaturationBar;
import com.pritarel.ilabel.widget.colorpicker.ValueBar;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import org.greenrobot.eventbus.EventBus;

public class DrawAddColorHSVActivity extends BaseActivity<DrawAddColorHsvBinding> implements ColorPicker.OnColorChangedListener, ColorPicker.OnColorSelectedListener, RadioGroup.OnCheckedChangeListener, ItemClickListener {
    //标记的回调参数
    public static final int EVENT_COLOR_SELECTED = 2001;
    public final String tag = getClass().getSimpleName();
    //三种显示方式
    public static final String MODE_RGB = "com.pritarel.ilabel.activity.DrawAddColorHSVActivity.MODE.RGB";
    public static final String MODE_HSB = "com.pritarel.ilabel.activity.DrawAddColorHSVActivity.MODE.HSB";
    public static final String MODE_NORMAL = "com.pritarel.ilabel.activity.DrawAddColorHSVActivity.MODE.NORMAL";

    /**
     * Swatch for the color the screen opened with; currentColorView shows selectedColor instead.
     */
    View oldColorView;
    View currentColorView;
    ColorPicker colorPicker;
    //选择显示方式
    RadioGroup modeGroup;
    //rgb视图
    LinearLayout rgbLayout;
    //hsb视图
    LinearLayout hsbLayout;
    //常规视图
    CardView normalLayout;
    //常规方式所有颜色列表
    RecyclerView normalRecyclerView;
    //颜色适配器
    private ColorAdapter colorAdapter;
    //当前选中颜色
    private int selectedColor = Color.BLACK;
    //原始颜色
    private int oldColor = Color.BLACK;
    //滑块
    RedBar redBar;
    GreenBar greenBar;
    BlueBar blueBar;
    HueBar hueBar;
    SaturationBar saturationBar;
    ValueBar valueBar;
    //颜色数值
    //红
    TextView redText;
    //绿
    TextView greenText;
    //蓝
    TextView blueText;
    //色相
    TextView hueText;
    //饱和度
    TextView saturationText;
    //明度
    TextView valueText;
    //当前模式
    private String mode = MODE_RGB;

    @Override
    public void initViews() {
        // These fields must be set before ensureActivityReference and bindListeners, which both
        // use them.
        oldColorView = binding.pickColorOld;
        currentColorView = binding.pickColorCurrent;
        colorPicker = binding.zhouColorpalette;
        modeGroup = binding.colorAddRgs;
        rgbLayout = binding.colorAddRgbLayout;
        hsbLayout = binding.colorAddHsbLayout;
        normalLayout = binding.colorAddNormalLayout;
        normalRecyclerView = binding.colorAddNormalRecyclerView;
        redBar = binding.pickColorSbr;
        greenBar = binding.pickColorSbg;
        blueBar = binding.pickColorSbb;
        hueBar = binding.colorHuBar;
        saturationBar = binding.colorStBar;
        valueBar = binding.colorVlBar;
        redText = binding.pickColorSbrTv;
        greenText = binding.pickColorSbgTv;
        blueText = binding.pickColorSbbTv;
        hueText = binding.pickColorSbhTv;
        saturationText = binding.pickColorStTv;
        valueText = binding.pickColorVTv;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.draw_add_color_hsv_all).subscribe(this::onAllClicked);
        throttleClicksById(R.id.draw_add_color_hsv_ok).subscribe(this::onOkClicked);

    }

    /**
     * This button and the ok button both finish through onBackPressed, so each posts whatever
     * color is selected at that moment.
     */
    private void onAllClicked(Object obj) throws Exception {
        onBackPressed();
    }

    private void onOkClicked(Object obj) throws Exception {
        onBackPressed();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // An extra of 0 is treated as absent, so a color whose int value is 0 cannot be passed in
        // and oldColor stays Color.BLACK.
        if (isFreshStart) {//初始启动，获取参数
            Intent intent = getIntent();
            if(intent != null){
                if(intent.getIntExtra("currentDrawColor", 0) != 0){
                    oldColor = intent.getIntExtra("currentDrawColor", 0);
                }
            }
        } else {//继承数据
            // Recreation restores only oldColor, and selectedColor is reset to it below, so a
            // color picked before recreation is not kept.
            oldColor = savedInstanceState.getInt("oldColors", 0);
        }
        oldColorView.setBackgroundColor(oldColor);
        currentColorView.setBackgroundColor(oldColor);
        selectedColor = oldColor;
        // The wheel's new-color display starts equal to the old color, so leaving without a change
        // posts the starting color.
        colorPicker.setmShowNewColor(selectedColor);
    }

    @Override
    public void bindListeners() {
        colorPicker.addHueBar(hueBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);
        colorPicker.addRedBar(redBar);
        colorPicker.addGreenBar(greenBar);
        colorPicker.addBlueBar(blueBar);
        colorPicker.setOnColorChangedListener(this);
        colorPicker.setOnColorSelectedListener(this);
        modeGroup.setOnCheckedChangeListener(this);
        //初始固定参数
        colorAdapter = new ColorAdapter();
        // The preset grid uses six columns.
        normalRecyclerView.setLayoutManager(new CustomGridLayoutManager(activityContext, 6, GridLayoutManager.VERTICAL, false));
        normalRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
        //设置显示方式
        mode = MODE_NORMAL;
        // The screen opens in the preset grid view whatever the radio group shows;
        // onCheckedChanged switches panels afterwards.
        rgbLayout.setVisibility(View.GONE);
        hsbLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View v, int position) {
        //常规颜色设置
        selectedColor = colorAdapter.getColor(position);
        // A preset tap updates the wheel and the swatch but not the numeric texts, which
        // updateColorText refreshes only from onColorSelected.
        colorPicker.setmShowNewColor(selectedColor);
        currentColorView.setBackgroundColor(selectedColor);
    }

    //返回操作 生成消息
    @Override
    public void onBackPressed() {
        // The event is a plain int array, so subscribers tell it apart by its first element; e.g.
        // black arrives as {2001, 0xFF000000}.
        EventBus.getDefault().post(new int[]{EVENT_COLOR_SELECTED, selectedColor});
        super.onBackPressed();
    }

    @Override
    public void onColorChanged(int color) {
        //颜色发生变化
        this.selectedColor = color;
        // Only the swatch changes here; the numeric texts wait for onColorSelected.
        currentColorView.setBackgroundColor(this.selectedColor);
    }

    private void updateColorText() {
        redText.setText(String.valueOf(colorPicker.getmRValue()));
        greenText.setText(String.valueOf(colorPicker.getmGValue()));
        blueText.setText(String.valueOf(colorPicker.getmBValue()));
        // Hue is truncated to a whole number. Saturation and value are multiplied by 100 and
        // truncated, e.g. 0.456 shows "45".
        hueText.setText(String.valueOf((int) colorPicker.getmHValue()));
        saturationText.setText(String.valueOf((int) (colorPicker.getmSValue() * 100)));
        valueText.setText(String.valueOf((int) (colorPicker.getmVValue() * 100)));
        logError("--R->" + colorPicker.getmRValue() + "--G->" + colorPicker.getmGValue() + "--B->" + colorPicker.getmBValue() + "--H->" + colorPicker.getmHValue() + "--S->" + colorPicker.getmSValue() + "--V->" + colorPicker.getmVValue());
    }

    @Override
    public void onColorSelected(int currentColor) {
        this.selectedColor = currentColor;
        currentColorView.setBackgroundColor(this.selectedColor);
        updateColorText();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows exactly one of the three panels for the checked button; an id that is not listed
        // leaves the panels as they are.
        switch (checkedId) {
            case R.id.color_add_showRGB:
                //显示方式1
                mode = MODE_RGB;
                rgbLayout.setVisibility(View.VISIBLE);
                hsbLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                break;
            case R.id.color_add_showHSB:
                //显示方式2
                mode = MODE_HSB;
                rgbLayout.setVisibility(View.GONE);
                hsbLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                break;
            case R.id.color_add_showNormal:
                //显示方式3
                mode = MODE_NORMAL;
                rgbLayout.setVisibility(View.GONE);
                hsbLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one ensureActivityReference reads on recreation.
        outState.putInt("oldColors", oldColor);
        super.onSaveInstanceState(outState);
    }
}
