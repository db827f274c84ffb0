/*
 * A counter widget made of a minus image button, a number text and a plus image button, kept
 * within minNum and maxNum. Each click moves currentNum one step while it stays inside the bounds,
 * redraws the text, swaps each button between its normal and gray image, and then tells the
 * listener. The constructor reads the attributes first, then inflates the layout, then applies the
 * defaults and binds the listeners. This order matters because initDefaults and setNum touch the
 * inflated buttons.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;

public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "AddAndSubView";

    /**
     * Without attributes all three bounds stay 0, so neither button can change the value.
     */
    private int defaultNum = 0;
    private int minNum = 0;
    private int maxNum = 0;
    private ImageView subButton;
    private TextView numText;
    private ImageView addButton;
    private int currentNum;
    private OnNumChangeListener numChangeListener;

    public AddAndSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final Resources resources = getResources();
            @SuppressLint("CustomViewStyleable") TypedArray typedArray = resources
                .obtainAttributes(attrs, R.styleable.AddAndSubView);

            // Styleable indexes as used here: 0 is the default value, 1 is the maximum and 2 is
            // the minimum. They must match the attribute order of R.styleable.AddAndSubView.
            defaultNum = typedArray.getInt(0, 0);
            minNum = typedArray.getInt(2, 0);
            maxNum = typedArray.getInt(1, 0);
            typedArray.recycle();
        }

        inflateView(context);
        initDefaults();
        bindListeners();
    }

    private void initDefaults() {
        setAddBtnImageResource(R.mipmap.add_btn);
        setSubBtnImageResource(R.mipmap.sub_btn);

        // The default is not clamped, so a default outside minNum and maxNum shows as is until a
        // click moves it.
        currentNum=defaultNum;

        setNum(currentNum);
    }

    private void inflateView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_add_sub, this);

        addButton = view.findViewById(R.id.btn_add);
        subButton = view.findViewById(R.id.btn_sub);
        numText = view.findViewById(R.id.et_count);

        setPadding(1, 1, 1, 1);
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
    }

    /**
     * Reads the value back from the text. Empty text gives defaultNum, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getNum() {
        String text = numText.getText().toString().trim();
        int num = defaultNum;
        if (!TextUtils.isEmpty(text)) {
            num = Integer.parseInt(text);
        }
        return num;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {

            // With maxNum 5 and currentNum already 5, the click is ignored and the listener is not
            // called.
            if (currentNum < maxNum) {
                currentNum++;
                setNum(currentNum);
                if (numChangeListener != null) {
                    // Right after setNum the text holds currentNum, so the listener receives the
                    // new count.
                    numChangeListener.onNumChanged(numText, getNum());
                }
            }
        } else if (id == R.id.btn_sub) {
            if (currentNum > minNum) {
                currentNum--;
                setNum(currentNum);
                if (numChangeListener != null) {
                    numChangeListener.onNumChanged(numText, getNum());
                }
            }
        }
    }

    public void setAddBtnImageResource(int resId) {
        addButton.setImageResource(resId);
    }

    /**
     * The button images depend on currentNum and not on num. An outside call changes only the
     * shown text, and later clicks still step from currentNum.
     */
    public void setNum(int num) {
        setSubBtnImageResource(currentNum > minNum ? R.mipmap.sub_btn : R.mipmap.sub_btn_gray);
        setAddBtnImageResource(currentNum < maxNum ? R.mipmap.add_btn : R.mipmap.add_btn_gray);
        numText.setText(String.valueOf(num));
    }

    public void setOnNumChangeListener(OnNumChangeListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    public void setSubBtnImageResource(int resId) {
        subButton.setImageResource(resId);
    }

    /**
     * Called only when a click actually changes the value; the view passed is the number TextView.
     */
    public interface OnNumChangeListener {

        void onNumChanged(View view, int num);
    }
}
