/*
 * An editable text field that keeps bold, italic and underline as flags and applies each one as a
 * single span over the whole text. Each style setter trims the current text and rebuilds it in one
 * shared SpannableStringBuilder. It reapplies the spans for the flags already set, adds or removes
 * the span being changed, sets the text, puts the cursor at the end, and updates the flag last. A
 * touch listener stops parent views from taking the gesture and turns focus off while dragging.
 * The requested text size and the font info are kept so they can be read back.
 */
package com.pritarel.ilabel.widget.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.pritarel.ilabel.bean.TypefaceLibBean;

public class LabelQuickEditText extends AppCompatEditText
{
    /**
     * Starting value reported by getTextSize until setTextSize is called; the constructors do not
     * apply it to the view.
     */
    private static final int DEFAULT_TEXT_SIZE =28;
    // 当前文字大小
    private float textSize=DEFAULT_TEXT_SIZE;

    private boolean isBold=false;

    private boolean isUnderline=false;

    private boolean isItalic=false;

    /**
     * Each span object is created once and reused, so removeSpan finds and drops the exact
     * instance that was set earlier.
     */
    private StyleSpan boldSpan;

    private UnderlineSpan underlineSpan;

    private StyleSpan italicSpan;

    private TypefaceLibBean typefaceInfo;

    /**
     * This constructor creates the spans but, unlike the three-argument one, installs no touch
     * listener.
     */
    public LabelQuickEditText(@NonNull Context context)
    {
        super(context);
        this.boldSpan = new StyleSpan(Typeface.BOLD);
        this.underlineSpan = new UnderlineSpan();
        this.italicSpan = new StyleSpan(Typeface.ITALIC);
    }

    public LabelQuickEditText(@NonNull Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public LabelQuickEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.boldSpan = new StyleSpan(Typeface.BOLD);
        this.underlineSpan = new UnderlineSpan();
        this.italicSpan = new StyleSpan(Typeface.ITALIC);
        // The parent is asked not to intercept touches for the whole gesture. While the finger
        // moves, the field is unfocusable; on lift, focus and parent interception are restored.
        // Returning false lets the EditText still handle every event.
        setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_MOVE:
                        setFocusable(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        setFocusable(true);
                        setFocusableInTouchMode(true);
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Shared by every text and style setter: it is cleared, refilled and passed to setText each
     * time.
     */
    private final SpannableStringBuilder contentBuffer = new SpannableStringBuilder();

    public void appendText(CharSequence text)
    {
       // Appends without rebuilding spans. A null text throws on length().
       append(text,0,text.length());
    }

    public String getContentText()
    {
        // Leading and trailing whitespace is dropped, so the style setters, which rebuild from
        // this value, also strip it from the field.
        return getText().toString().trim();
    }

    public boolean getIsBold()
    {
        return isBold;
    }

    public boolean getIsItalic()
    {
        return isItalic;
    }

    public boolean getIsUnderline()
    {
        return isUnderline;
    }

    @Override
    public float getTextSize()
    {
        // Returns the last value passed to setTextSize, before the floor of 5 is applied, not the
        // pixel size the base class would report.
        return textSize;
    }

    public TypefaceLibBean getTypefaceInfo()
    {
        return typefaceInfo;
    }

    public void setContentText(CharSequence contentText)
    {
        contentBuffer.clear();
        contentBuffer.append(contentText);
        // Spans for the flags already on are laid over the new text, so replacing the content
        // keeps the current styling.
        applyStyleSpans(contentBuffer.length());
        setText(contentBuffer);
        //光标移动到最后的位置
        setSelection(contentBuffer.length());
    }

    public void setTextBold(boolean isBold)
    {
        String content=getContentText();
        contentBuffer.clear();
        contentBuffer.append(content);
        // The flag still holds its old value here. When turning bold off, applyStyleSpans first
        // re-adds the bold span and the removeSpan below takes it off again.
        applyStyleSpans(content.length());
        if(isBold) {
            contentBuffer.setSpan(boldSpan, 0,content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else {
            contentBuffer.removeSpan(boldSpan);
        }
        setText(contentBuffer);
        setSelection(getContentText().length());
        this.isBold = isBold;
    }

    public void setTextItalic(boolean isItalic)
    {
        String content=getContentText();
        contentBuffer.clear();
        contentBuffer.append(content);
        applyStyleSpans(content.length());
        if(isItalic) {
            contentBuffer.setSpan(italicSpan, 0,content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else {
            contentBuffer.removeSpan(italicSpan);
        }
        setText(contentBuffer);
        setSelection(getContentText().length());
        this.isItalic = isItalic;
    }

    @Override
    public void setTextSize(float size)
    {
        textSize=size;
        // Sizes below 5 are raised to 5 for display. For example, 3 is shown as 5 while
        // getTextSize still returns 3. The base method reads the value in sp.
        super.setTextSize(Math.max(size,5F));
    }

    public void setTextUnderline(boolean isUnderline)
    {
        String content=getContentText();
        contentBuffer.clear();
        contentBuffer.append(content);
        applyStyleSpans(content.length());
        if(isUnderline) {
            contentBuffer.setSpan(underlineSpan, 0,content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else {
            contentBuffer.removeSpan(underlineSpan);
        }
        setText(contentBuffer);
        setSelection(getContentText().length());
        this.isUnderline = isUnderline;
    }

    public void setTypeface(TypefaceLibBean typefaceLib)
    {
        Typeface typeface = null;
        typefaceInfo=typefaceLib;
        // Null font info, or an empty or null path, falls back to the default typeface.
        if(typefaceLib!=null && !TextUtils.isEmpty(typefaceLib.getLocalPath()))
        {
            typeface = Typeface.createFromFile(typefaceLib.getLocalPath());
        }
        else
        {
            typeface = Typeface.DEFAULT;
        }
        setTypeface(typeface);
    }

    private void applyStyleSpans(int length)
    {
        // SPAN_INCLUSIVE_INCLUSIVE makes text typed at either end of the range take the style as
        // well.
        if(isBold) {
            contentBuffer.setSpan(boldSpan, 0,length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if(isItalic) {
            contentBuffer.setSpan(italicSpan, 0,length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if(isUnderline) {
            contentBuffer.setSpan(underlineSpan, 0,length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
