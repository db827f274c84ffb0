/*
 * Extends the AppCompat edit text with whole-text formatting commands: bold, italic,
 * strikethrough, three drawn underline kinds, left padding steps and a line-spacing multiplier.
 * Each style command reads the trimmed plain text through getContent, refills the shared
 * textBuffer with it, adds or removes one span covering the whole text, and passes the buffer to
 * setContent, which sets it and puts the cursor at the end. The three underline spans are inner
 * classes that draw under each line and call computeGravityOffset on this view to place that line.
 * styleState records bold and italic as a number from 0 to 3, and only the bold and italic
 * commands change it.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import com.pritarel.ilabel.R;

/**
 * 自定义输入框
 */
public class CustomEditText extends AppCompatEditText {
    /**
     * Scratch builder shared by every style command: its text is cleared and refilled from
     * getContent() before a span is added or removed, and then it is passed to setContent.
     */
    private SpannableStringBuilder textBuffer = new SpannableStringBuilder();
    /**
     * One span object per style, created once in initSpans; setSpan on an object already attached
     * moves it instead of adding a second copy, and removeSpan finds it by identity.
     */
    private StyleSpan boldSpan;
    private StyleSpan italicSpan;
    private StrikethroughSpan strikethroughSpan;
    private SolidUnderlineSpan solidUnderlineSpan;
    private DottedUnderlineSpan dottedUnderlineSpan;
    private WavyUnderlineSpan wavyUnderlineSpan;

    /**
     * 字体样式 <br/>
     * 0->正常样式<br/>
     * 1->加粗样式<br/>
     * 2->斜体样式<br/>
     * 3->加粗斜体样式
     */
    private int styleState = 0;

    /**
     * Constructor for use from code; it passes null attributes on to the two-argument form.
     */
    public CustomEditText(Context context) {
        this(context, null);
    }

    /**
     * Uses the editTextStyle theme attribute as the source of default styling.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    /**
     * initSpans must run after super, since the underline spans read getResources() for the
     * display density and belong to this instance.
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSpans();
    }

    /**
     * Returns the x at which an underline starts for a line of textWidth pixels. The gravity value
     * is matched exactly, so a combined value such as CENTER_HORIZONTAL | TOP falls to the default
     * case and returns 0, ignoring left.
     */
    private int computeGravityOffset(int left, int textWidth) {
        int desiredLeft = left;

        int gravity = getGravity();
        switch (gravity) {
            case Gravity.CENTER:
                // Example: width 300, left padding 20 and text 100 give left + (300 - 20 - 100) /
                // 2 = left + 90; the right padding is not subtracted in this case.
                desiredLeft += (getWidth() - getPaddingLeft() - textWidth) / 2;
                break;
            case Gravity.START | Gravity.TOP:
                break;
            case Gravity.END | Gravity.TOP:
            case Gravity.END | Gravity.CENTER_VERTICAL:
                // Pushes the line to the right edge: width 400, paddings 20 and 30 and text 150
                // give left + 200.
                desiredLeft += getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
                break;
            default:
                // 其他对齐方式从 x = 0 开始绘制
                return 0;
        }

        return desiredLeft;
    }

    /**
     * Each underline span converts its dp sizes to pixels once, at construction, using the density
     * from these resources.
     */
    private void initSpans() {
        boldSpan = new StyleSpan(Typeface.BOLD);
        italicSpan = new StyleSpan(Typeface.ITALIC);
        strikethroughSpan = new StrikethroughSpan();
        solidUnderlineSpan = new SolidUnderlineSpan(getResources());
        dottedUnderlineSpan = new DottedUnderlineSpan(getResources());
        wavyUnderlineSpan = new WavyUnderlineSpan(getResources());
    }

    /**
     * 去除文字两侧的空格后 返回文字内容
     * @return 返回输入框中的内容
     */
    public String getContent() {
        // Null or empty text gives an empty string, so callers can always take its length.
        if (TextUtils.isEmpty(getText())) {
            return "";
        }
        // Because of the trim, every command that rebuilds from this value also strips leading and
        // trailing whitespace from the shown text; for example, "  ab " becomes "ab".
        return getText().toString().trim();
    }

    /**
     * 获取输入框字体的样式<br/>
     * 0->正常样式<br/>
     * 1->加粗样式<br/>
     * 2->斜体样式<br/>
     * 3->加粗斜体样式
     * @return 0->正常样式   1->加粗样式 2->斜体样式 3->加粗斜体样式
     */
    public int getCustomTypefaceStyle(){
        return styleState;
    }

    /**
     * 取消设置输入框加粗字体
     */
    public void clearFontBold() {
        // Bold-italic (3) drops to italic (2); any other state becomes normal (0).
        if (styleState == 3) {
            styleState = 2;
        } else {
            styleState = 0;
        }
        // The buffer is refilled with the trimmed plain text before the bold span is taken out of
        // it.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(boldSpan);
        setContent(textBuffer);
    }

    /**
     * 取消设置输入框中的斜体字体
     */
    public void clearFontItalic() {
        // Bold-italic (3) drops to bold (1); any other state becomes normal (0).
        if (styleState == 3) {
            styleState = 1;
        } else {
            styleState = 0;
        }
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(italicSpan);
        setContent(textBuffer);
    }

    /**
     * 取消设置输入框中的删除线
     */
    public void clearStrikethroughLine() {
        // Uses the same rebuild as the other clear commands, but leaves styleState alone, because
        // strikethrough is not recorded there.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(strikethroughSpan);
        setContent(textBuffer);
    }

    /**
     * 去除下划线
     */
    public void clearUnderline() {
        // All three underline kinds are removed, so none is left in the buffer, whichever one was
        // set.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(solidUnderlineSpan);
        textBuffer.removeSpan(dottedUnderlineSpan);
        textBuffer.removeSpan(wavyUnderlineSpan);
        setContent(textBuffer);
    }

    /**
     * 设置输入框中的内容
     * @param ssb 输入框中的新内容
     */
    public void setContent(SpannableStringBuilder ssb) {
        // Moves the cursor after the last character; the length is read from ssb, so it matches
        // the text just set.
        setText(ssb);
        setSelection(ssb.length());
    }

    /**
     * 设置输入框中文字的字体加粗
     */
    public void setFontBold() {
        // Italic (2) becomes bold-italic (3); every other state becomes bold (1).
        if (styleState == 2) {
            styleState = 3;
        } else {
            styleState = 1;
        }
        String content = getContent();
        textBuffer.clear();
        textBuffer.append(content);
        // INCLUSIVE_INCLUSIVE lets characters typed at either end of the text join the span; on
        // empty content the span covers 0 to 0.
        textBuffer.setSpan(boldSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框中文字的字体斜体
     */
    public void setFontItalic() {
        // Bold (1) becomes bold-italic (3); every other state becomes italic (2).
        if (styleState == 1) {
            styleState = 3;
        } else {
            styleState = 2;
        }
        String content = getContent();
        textBuffer.clear();
        textBuffer.append(content);
        textBuffer.setSpan(italicSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框的内容整体向左缩进
     */
    public void setIndentLeft() {
        // Adds 20 px of left padding, capped at half the view width, and sets the other three
        // paddings to 0. Example: padding 140 in a 300 px view gives min(160, 150) = 150. Before
        // layout getWidth() is 0, so the cap is 0.
        setPadding(Math.min(getPaddingLeft() + 20, getWidth() / 2), 0, 0, 0);
    }

    /**
     * 设置输入框的内容整体向右缩进
     */
    public void setIndentRight() {
        // Takes 20 px off the left padding, never going below 0, and also zeroes the other
        // paddings; a padding of 10 becomes 0.
        setPadding(Math.max(getPaddingLeft() - 20, 0), 0, 0, 0);
    }

    /**
     * 自定义输入框的行间距
     * @param spacingMulti 要设置的行间距
     */
    public void setLineSpacing(float spacingMulti) {
        // The int 0 widens to float, so this calls TextView's setLineSpacing(add, mult) with no
        // extra spacing rather than calling this overload again.
        setLineSpacing(0, spacingMulti);
    }

    /**
     * 设置输入框中的内容拥有删除线
     */
    public void setStrikethroughLine() {
        String content = getContent();
        textBuffer.clear();
        textBuffer.append(content);
        // The strikethrough is drawn by the text layout from this span, unlike the underline spans
        // below, which draw their own lines.
        textBuffer.setSpan(strikethroughSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框文字改为点状下划线
     */
    public void setUnderlineDotted() {
        String content = getContent();
        textBuffer.clear();
        // Solid and wavy spans are taken out before the dotted span is set over the whole text.
        textBuffer.removeSpan(solidUnderlineSpan);
        textBuffer.removeSpan(wavyUnderlineSpan);
        textBuffer.append(content);
        textBuffer.setSpan(dottedUnderlineSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框文字改为实线下划线
     */
    public void setUnderlineSolid() {
        String content = getContent();
        textBuffer.clear();
        // Dotted and wavy spans are taken out before the solid span is set.
        textBuffer.removeSpan(dottedUnderlineSpan);
        textBuffer.removeSpan(wavyUnderlineSpan);
        textBuffer.append(content);
        textBuffer.setSpan(solidUnderlineSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框文字改为波浪线下划线
     */
    public void setUnderlineWavy() {
        String content = getContent();
        textBuffer.clear();
        // Solid and dotted spans are taken out before the wavy span is set.
        textBuffer.removeSpan(solidUnderlineSpan);
        textBuffer.removeSpan(dottedUnderlineSpan);
        textBuffer.append(content);
        textBuffer.setSpan(wavyUnderlineSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     *  实线下划线
     */
    class SolidUnderlineSpan implements LineBackgroundSpan {
        /**
         * Drawing paint, created on the first draw from the text paint and reused for every later
         * draw.
         */
        private Paint paint;
        private int strokeWidth;

        public SolidUnderlineSpan(Resources res) {
            this(res, 1);
        }

        /**
         * Converts the dp stroke width to whole pixels by truncation: 1 dp at density 2.75 gives 2
         * px.
         */
        public SolidUnderlineSpan(Resources res, int strokeWidth) {
            this.strokeWidth = (int) (strokeWidth * res.getDisplayMetrics().density);
        }

        @Override
        public void drawBackground(Canvas canvas, Paint p, int left, int right, int top,
                                   int baseline, int descent, CharSequence text, int start, int end,
                                   int lineNumber) {
            // Copying p keeps the text paint's settings, such as its flags; the copy is then set
            // to black and given the scaled stroke width.
            if (paint == null) {
                paint = new Paint(p);
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(strokeWidth);
            }

            // Width, in the text paint, of this line's characters from start to end.
            int textWidth = (int) p.measureText(text, start, end);
            // Font descent is positive below the baseline, so the line sits half a descent under
            // the baseline: a descent of 8 puts it at baseline + 4.
            float linePos = baseline + p.getFontMetrics().descent / 2.0f;

            // Shifts the line to match the view's gravity; the line then runs from startPos to
            // startPos + textWidth.
            int startPos = computeGravityOffset(left, textWidth);
            canvas.drawLine(startPos, linePos, startPos + textWidth, linePos, paint);
        }
    }


    /**
     *  点状下划线
     */
    class DottedUnderlineSpan implements LineBackgroundSpan {
        private Paint paint;
        private int strokeWidth;
        /**
         * Gap and dot lengths in pixels; one step of the dash pattern is their sum.
         */
        private int gapLength;
        private int dotLength;

        public DottedUnderlineSpan(Resources res) {
            // Defaults: 1 dp stroke, 2 dp gap and 2 dp dot.
            this(res, 1, 2, 2);
        }

        public DottedUnderlineSpan(Resources res, int strokeWidth, int gapLength, int dotLength) {
            final float density = res.getDisplayMetrics().density;

            this.strokeWidth = (int) (strokeWidth * density);
            this.gapLength = (int) (gapLength * density);
            this.dotLength = (int) (dotLength * density);
        }

        @Override
        public void drawBackground(Canvas canvas, Paint p, int left, int right, int top,
                                   int baseline, int descent, CharSequence text, int start, int end,
                                   int lineNumber) {
            if (paint == null) {
                paint = new Paint(p);
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(strokeWidth);
            }

            int textWidth = (int) p.measureText(text, start, end);
            float linePos = baseline + p.getFontMetrics().descent / 2.0f;

            int startPos = computeGravityOffset(left, textWidth);
            // Draws one dash per step. At density 2 the dot and the gap are 4 px each, so a 20 px
            // line gets dashes starting at startPos + 0, 8 and 16, and the last ends at + 20.
            for (int x = startPos; x < startPos + textWidth; x += gapLength + dotLength) {
                canvas.drawLine(x, linePos, x + dotLength, linePos, paint);
            }
        }
    }

    /**
     *  波浪线下划线
     */
    class WavyUnderlineSpan implements LineBackgroundSpan {
        private Paint paint;
        private int strokeWidth;
        /**
         * Wave height and full wavelength in pixels; the wavelength is always twice the amplitude.
         */
        private int amplitude;
        private int waveLength;

        public WavyUnderlineSpan(Resources res) {
            // Defaults: 1 dp stroke and 3 dp amplitude.
            this(res, 1, 3);
        }

        public WavyUnderlineSpan(Resources res, int strokeWidth, int amplitude) {
            final float density = res.getDisplayMetrics().density;

            this.strokeWidth = (int) (strokeWidth * density);
            this.amplitude = (int) (amplitude * density);
            this.waveLength = 2 * this.amplitude;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint p, int left, int right, int top,
                                   int baseline, int descent, CharSequence text, int start, int end,
                                   int lineNumber) {
            if (paint == null) {
                paint = new Paint(p);
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(strokeWidth);
            }

            int textWidth = (int) p.measureText(text, start, end);
            float linePos = baseline + p.getFontMetrics().descent / 2.0f;

            int startPos = computeGravityOffset(left, textWidth);
            // Each step draws a rising stroke to a peak amplitude pixels above linePos (screen y
            // grows downward) and a falling stroke back. At density 2 the amplitude is 6 and the
            // wavelength 12, so a 24 px line gets peaks at startPos + 6 and + 18.
            for (int x = startPos; x < startPos + textWidth; x += waveLength) {
                canvas.drawLine(x, linePos, x + amplitude, linePos - amplitude, paint);
                canvas.drawLine(x + amplitude, linePos - amplitude, x + waveLength, linePos, paint);
            }
        }
    }
}
