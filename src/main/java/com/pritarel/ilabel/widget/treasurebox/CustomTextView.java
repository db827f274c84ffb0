/*
 * Gives a text view the same whole-text formatting commands as the edit-text widget in this
 * package: bold, italic, strikethrough, three drawn underline kinds, left padding steps and a
 * line-spacing multiplier. Each command takes the trimmed text from getContent, refills the shared
 * textBuffer, sets or removes one span covering the whole text, and passes the buffer to
 * setContent. The underline spans are inner classes that call computeGravityOffset on this view to
 * place their lines. Unlike the edit-text widget, no bold or italic state number is kept, so
 * nothing here reports which styles are set.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pritarel.ilabel.R;

/**
 * 自定义文本
 */
public class CustomTextView extends AppCompatTextView {
    /**
     * Scratch builder shared by every command; it is refilled from getContent() on each call and
     * then handed to setText.
     */
    private SpannableStringBuilder textBuffer = new SpannableStringBuilder();
    /**
     * One span object per style; setSpan on an object already attached moves it, and removeSpan
     * finds it by identity.
     */
    private StyleSpan boldSpan;
    private StyleSpan italicSpan;
    private StrikethroughSpan strikethroughSpan;
    private SolidUnderlineSpan solidUnderlineSpan;
    private DottedUnderlineSpan dottedUnderlineSpan;
    private WavyUnderlineSpan wavyUnderlineSpan;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        // Uses the editTextStyle theme attribute, not a text-view one, as the source of default
        // styling.
        this(context, attrs, R.attr.editTextStyle);
    }

    /**
     * initSpans runs after super, because the underline spans need getResources() for the display
     * density and belong to this instance.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSpans();
    }

    /**
     * Gives the underline start x. Only exact CENTER, START | TOP, END | TOP and
     * END | CENTER_VERTICAL are handled; any
     * other gravity draws from x = 0. Example for END | TOP: width 300, left padding 20, text 100
     * gives left + 180.
     */
    private int computeGravityOffset(int left, int textWidth) {
        int desiredLeft = left;

        int gravity = getGravity();
        switch (gravity) {
            case Gravity.CENTER:
                // In the center case, width 300, left padding 20 and text 100 give left + 90; the
                // right padding is not subtracted here.
                desiredLeft += (getWidth() - getPaddingLeft() - textWidth) / 2;
                break;
            case Gravity.START | Gravity.TOP:
                break;
            case Gravity.END | Gravity.TOP:
            case Gravity.END | Gravity.CENTER_VERTICAL:
                desiredLeft += getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
                break;
            default:
                // 其他对齐方式从 x = 0 开始绘制
                return 0;
        }

        return desiredLeft;
    }

    /**
     * Builds each span once; the underline spans compute their pixel sizes from the density at
     * this point.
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
     * 去除下划线
     */
    public void clearUnderline() {
        // All three underline kinds are removed from the refilled buffer, whichever one was set.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(solidUnderlineSpan);
        textBuffer.removeSpan(dottedUnderlineSpan);
        textBuffer.removeSpan(wavyUnderlineSpan);
        setContent(textBuffer);
    }

    /**
     * 去除文字两侧的空格后 返回文字内容
     * @return 返回输入框中的内容
     */
    public String getContent() {
        // Null or empty text gives an empty string.
        if (TextUtils.isEmpty(getText())) {
            return "";
        }
        // Because of the trim, each command that rebuilds the text also strips outer whitespace: "
        // ab " is shown as "ab" afterwards.
        return getText().toString().trim();
    }

    /**
     * 设置输入框中的内容
     * @param ssb 输入框中的新内容
     */
    public void setContent(SpannableStringBuilder ssb) {
        // Places the selection on the ssb passed in, at its end; the view's own text is not read
        // here.
        setText(ssb);
        Selection.setSelection(ssb, ssb.length());
    }

    /**
     * 设置输入框中文字的字体加粗
     */
    public void setFontBold() {
        String content = getContent();
        textBuffer.clear();
        textBuffer.append(content);
        // The span runs from 0 to the text length; on empty content it covers 0 to 0.
        textBuffer.setSpan(boldSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框中文字的字体斜体
     */
    public void setFontItalic() {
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
        // Adds 20 px of left padding, up to half the width, and zeroes the other paddings. A 200
        // px view with padding 90 ends at min(110, 100) = 100. Before layout the width is 0, so
        // the result is 0.
        setPadding(Math.min(getPaddingLeft() + 20, getWidth() / 2), 0, 0, 0);
    }

    /**
     * 设置输入框的内容整体向右缩进
     */
    public void setIndentRight() {
        // Removes 20 px of left padding, never going below 0, and zeroes the other paddings.
        setPadding(Math.max(getPaddingLeft() - 20, 0), 0, 0, 0);
    }

    /**
     * 自定义输入框的行间距
     * @param spacingMulti 要设置的行间距
     */
    public void setLineSpacing(float spacingMulti) {
        // The 0 widens to float, so this reaches TextView's two-argument setLineSpacing rather
        // than calling itself.
        setLineSpacing(0, spacingMulti);
    }

    /**
     * 设置输入框中的内容拥有删除线
     */
    public void setStrikethroughLine() {
        String content = getContent();
        textBuffer.clear();
        textBuffer.append(content);
        // The layout draws the strikethrough from this span, while the underline spans draw their
        // own lines.
        textBuffer.setSpan(strikethroughSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 设置输入框文字改为点状下划线
     */
    public void setUnderlineDotted() {
        String content = getContent();
        textBuffer.clear();
        // Solid and wavy spans are removed before the dotted span is set.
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
        // Dotted and wavy spans are removed before the solid span is set.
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
        // Solid and dotted spans are removed before the wavy span is set.
        textBuffer.removeSpan(solidUnderlineSpan);
        textBuffer.removeSpan(dottedUnderlineSpan);
        textBuffer.append(content);
        textBuffer.setSpan(wavyUnderlineSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent(textBuffer);
    }

    /**
     * 取消设置加粗字体
     */
    public void clearBold() {
        // No style number is updated here; only the bold span is removed from the refilled buffer.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(boldSpan);
        setContent(textBuffer);
    }

    /**
     * 取消设置斜体字体
     */
    public void clearItalic() {
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(italicSpan);
        setContent(textBuffer);
    }

    /**
     * 取消设置删除线
     */
    public void clearStrikethrough() {
        // Follows the same rebuild-then-remove pattern as the other clear commands.
        textBuffer.clear();
        textBuffer.append(getContent());
        textBuffer.removeSpan(strikethroughSpan);
        setContent(textBuffer);
    }

    /**
     * 实线下划线
     */
    class SolidUnderlineSpan implements LineBackgroundSpan {
        /**
         * Created on the first draw as a copy of the text paint, then set to black with the scaled
         * stroke width; reused after that.
         */
        private Paint paint;
        private int strokeWidth;

        public SolidUnderlineSpan(Resources res) {
            this(res, 1);
        }

        public SolidUnderlineSpan(Resources res, int strokeWidth) {
            // Converts dp to px with truncation: 1 dp at density 1.5 gives 1 px.
            this.strokeWidth = (int) (strokeWidth * res.getDisplayMetrics().density);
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
            // Places the line half the font descent below the baseline; a descent of 10 gives
            // baseline + 5.
            float linePos = baseline + p.getFontMetrics().descent / 2.0f;

            int startPos = computeGravityOffset(left, textWidth);
            // Draws a single straight line over the measured width of this line's characters.
            canvas.drawLine(startPos, linePos, startPos + textWidth, linePos, paint);
        }
    }


    /**
     * 点状下划线
     */
    class DottedUnderlineSpan implements LineBackgroundSpan {
        private Paint paint;
        private int strokeWidth;
        /**
         * Gap and dot lengths in pixels; each loop step advances by their sum.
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
            // The step is gap + dot. At density 3 both are 6 px, so a 30 px line gets dashes
            // starting at startPos + 0, 12 and 24, the last ending at + 30.
            for (int x = startPos; x < startPos + textWidth; x += gapLength + dotLength) {
                canvas.drawLine(x, linePos, x + dotLength, linePos, paint);
            }
        }
    }

    /**
     * 波浪线下划线
     */
    class WavyUnderlineSpan implements LineBackgroundSpan {
        private Paint paint;
        private int strokeWidth;
        /**
         * waveLength is fixed at twice the amplitude, so each wave is a symmetric triangle.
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
            // Draws a triangle wave: up to a peak amplitude pixels above linePos at x + amplitude,
            // then back down at x + waveLength. At density 1 the amplitude is 3 and the wavelength
            // 6, so a 12 px line gets peaks at startPos + 3 and + 9.
            for (int x = startPos; x < startPos + textWidth; x += waveLength) {
                canvas.drawLine(x, linePos, x + amplitude, linePos - amplitude, paint);
                canvas.drawLine(x + amplitude, linePos - amplitude, x + waveLength, linePos, paint);
            }
        }
    }
}
