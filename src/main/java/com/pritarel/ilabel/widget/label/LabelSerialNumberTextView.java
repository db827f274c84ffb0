/*
 * A text label that shows a serial number for a given print: prefix, then startingValue +
 * incrementValue × n, then suffix. The text is centred. The setters only store values, and
 * showNumber rebuilds the displayed text from them.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

public class LabelSerialNumberTextView extends LabelTextView
{
    private static final String TAG = "LabelSerialNumberTextView";

    /**
     * 初始值/起始数字
     */
    private int startingValue=0;

    /**
     * 增量
     */
    private int incrementValue=1;

    /**
     * 前缀
     */
    private String prefix;

    /**
     * 后缀
     */
    private String suffix;

    public LabelSerialNumberTextView(Context context)
    {
        this(context,null);
    }

    public LabelSerialNumberTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public LabelSerialNumberTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * 删除当前的内容，并重新显示内容
     * @param n 第几次打印
     */
    public void showNumber(int n)
    {
        // Clearing first makes each call replace the earlier number instead of adding to it.
        setText("");
        //添加前缀
        if(!TextUtils.isEmpty(prefix))
        {
            // A null or empty prefix or suffix is skipped.
            appendText(prefix);
        }
        // For example, start 100, step 5 and n 3 give 115; with prefix "No." and suffix "A" the
        // label reads No.115A. The sum uses int arithmetic, so very large values wrap around.
        int currentNumber=startingValue+(incrementValue*n);
        appendText(String.valueOf(currentNumber));
        //添加后缀
        if(!TextUtils.isEmpty(suffix))
        {
            appendText(suffix);
        }
    }

    /**
     * 获取增量
     */
    public int getIncrementValue()
    {
        return incrementValue;
    }

    /**
     * 获取前缀,前缀就是放在数字前
     */
    public String getPrefix()
    {
        return prefix;
    }

    /**
     * 获取起始数字/初始值
     */
    public int getStartingValue()
    {
        return startingValue;
    }

    /**
     * 获取后缀，后缀就是放在数字后
     */
    public String getSuffix()
    {
        return suffix;
    }

    /**
     * 设置数字递增的数字
     */
    public void setIncrementValue(int incrementValue)
    {
        this.incrementValue = incrementValue;
    }

    /**
     * 设置前缀内容
     */
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * 设置开始的数字
     */
    public void setStartingValue(int startingValue)
    {
        this.startingValue = startingValue;
    }

    /**
     * 设置后缀内容
     */
    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }
}
