/*
 * A custom View that draws one string either as horizontal lines or, for the vertical
 * orientations, one character at a time with CJK characters rotated. The constructor reads the
 * text, color, size, gravity and orientation attributes, builds the paint, and then calls
 * measureTextMetrics to get the widest line, the line height and the baseline. onMeasure sets
 * viewWidth, and measureDimensions then runs layoutLines to fill the shared lines list and sizes
 * the view from the row count. onDraw walks that list. Setters update the fields and the paint,
 * and re-measure when glyph sizes change, before requesting layout or a redraw.
 */
package com.pritarel.ilabel.widget.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrientationTextViewNew extends View {
    private static final String TAG = "OrientationTextViewNew";
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 显示的文字内容
     */
    private String text;
    /**
     * 是否粗体显示
     */
    private boolean bold = false;
    /**
     * 是否显示下划线
     */
    private boolean underline = false;
    /**
     * 是否斜体显示
     */
    private boolean italic = false;
    /**
     * 是否反白显示
     */
    private boolean antiWhite = false;
    /**
     * 是否换行时换词(即是否显示连词)
     */
    private boolean wrapByWord = false;
    /**
     * Text显示的方向
     */
    private int textOrientation;
    /**
     * 文字在view中的横向位置
     */
    private int gravity;
    /**
     * 字体
     */
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * 行间距
     */
    private float lineSpacing = 0f;
    /**
     * 字距
     */
    private float letterSpacing = 0;
    /**
     * 文字的宽度
     */
    private float textWidth;
    /**
     * 文字的高度
     */
    private float lineHeight;
    /**
     * 文本的基线
     */
    private float baseline;
    /**
     * 用来存储自动换行后每一行的文字内容
     */
    private final List<String> lines = new ArrayList<>();

    /**
     * View的测量宽度
     */
    private int viewWidth;

    /**
     * Scratch rectangle that getTextBounds refills for each character drawn in vertical mode, so
     * drawing allocates no Rect.
     */
    private final Rect bounds = new Rect();
    /**
     * Reused for each CJK character as the short vertical segment that drawTextOnPath follows.
     */
    private final Path path = new Path();

    /**
     * Text显示的方向
     */
    public static class Orientation {

        /**
         * 水平
         */
        public static final int HORIZONTAL = 0;

        /**
         * 竖直
         */
        public static final int VERTICAL = 1;

        /**
         * 竖直
         */
        public static final int VERTICAL_RIGHT = 2;

        /**
         * 不测量、不绘制文字
         */
        public static final int NONE = 3;

    }

    public OrientationTextViewNew(Context context) {
        this(context, null);
    }

    public OrientationTextViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: readAttributes must set textColor and textSize before initPaint copies
     * them, and the paint must exist before measureTextMetrics measures with it.
     */
    public OrientationTextViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取各种属性值
        readAttributes(context, attrs);

        // 绘制文本的画笔
        initPaint();

        // 测量文本
        measureTextMetrics();
    }

    /**
     * Rebuilds lines for the width viewWidth minus horizontal padding, which is only set in
     * onMeasure. If the widest line fits, text is split only at newlines. Otherwise characters are
     * scanned and a line ends when the span from start through i gets too wide. Example: 100px
     * available, 30px per char, "abcd": at i=3 "abcd" is 120px, so "abc" is added and start=3; i
     * is last, so "d" follows.
     */
    private void layoutLines() {
        if (lines == null) return;
        // 每次重新排布前，都要将上次的数据清空
        lines.clear();

        // 需要自动换行符
        int hPadding = getPaddingLeft() + getPaddingRight();
        float waitDrawWidth = viewWidth - hPadding;
        //如果可绘制部分（viewWidth - hPadding）大于文字的长度, 将文字直接显示出来（按换行符分行）

        if (waitDrawWidth >= textWidth) {
            // String.split drops trailing empty pieces, so "ab\n" yields the single line "ab".
            if (text.contains("\n")) {
                String[] splitStr = text.split("\n");
                lines.addAll(Arrays.asList(splitStr));
            } else {
                lines.add(text);
            }
            return;
        }

        // start is the index of the first character of the line still being built.
        int start = 0;
        for (int i = 0; i < text.length(); i++) {

            // Word mode applies only to horizontal text that contains a space. At each whitespace
            // other than a newline, the span from the line start to the next space is measured. If that span is too
            // wide, the line ends after this whitespace. Other characters fall through to the
            // per-character check, so an over-long word still breaks mid-word.
            if (wrapByWord && textOrientation == Orientation.HORIZONTAL && text.contains(" ") && Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '\n') {
                // Finds the next space so that the measured span is the current line plus the word
                // that follows this whitespace.
                int next = text.indexOf(' ', i + 1);
                // 下一个word的宽度
                float wordWidth;
                if (next != -1) {
                    wordWidth = paint.measureText(text.substring(start, next));
                } else {
                    wordWidth = paint.measureText(text.substring(start));
                }
                if (wordWidth > waitDrawWidth) {
                    lines.add(text.substring(start, i + 1));
                    start = i + 1;
                }
                // Flushes the rest of the text when the whitespace is the last character, because
                // no later index would add it.
                if (i == text.length() - 1 && start < text.length()) {
                    lines.add(text.substring(start));
                }
            } else {
                // Span from the line start through the current character, checked for a newline or
                // for overflow.
                String str = text.substring(start, i + 1);
                // 特殊字符的处理，换行
                if (str.contains("\n")) {
                    // The newline itself is left out of both lines. A newline as the last
                    // character adds no empty line after it.
                    lines.add(text.substring(start, i));
                    start = i + 1;
                } else {
                    float lineWidth = paint.measureText(str);
                    if (lineWidth > waitDrawWidth) {
                        lines.add(text.substring(start, i));
                        // start=i, not i+1, so the character that overflowed begins the next line
                        // instead of being lost.
                        start = i;
                    }
                    //最后不够换行的字符也要添加进来
                    if (i == text.length() - 1) {
                        // The last character ends the scan, so whatever is pending becomes the
                        // final line.
                        lines.add(text.substring(start));
                        break;
                    }
                }
            }
        }
    }

    /**
     * onMeasure()的时候会用到这些尺寸信息。
     */
    private void measureTextMetrics() {
        // 计算宽度 有换行符时取最宽的一行
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //每次计算前，先置为0，避免多次累加
        textWidth = 0;
        // With newlines, textWidth is the widest single line, not the whole string. That is why
        // layoutLines can compare it directly against the available width.
        if (text.contains("\n")) {
            String[] splitStr = text.split("\n");
            for (int j = 0; j < splitStr.length; j++) {
                textWidth = Math.max(textWidth, paint.measureText(splitStr[j]));
            }
        } else {
            textWidth = paint.measureText(text);
        }
        // 计算高度 每一个行文的行高，包含baseline等信息
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // Line height is ascent to descent plus leading. The baseline below reduces to
        // fontHeight/2 + descent: ascent -28 and descent 8 give fontHeight 36 and baseline 18 + 8
        // = 26.
        lineHeight = fontHeight + fontMetrics.leading;

        // 计算baseLine的位置
        baseline = fontHeight - (fontHeight / 2 - fontMetrics.descent);
    }

    @SuppressLint({"RtlHardcoded"})
    private void drawLines(Canvas canvas) {
        // Row i's baseline is paddingTop + i*(lineHeight+lineSpacing) + baseline. With padding 4,
        // lineHeight 40, spacing 6 and baseline 26, row 2 sits at 4 + 80 + 12 + 26 = 122.
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i);
            // Each line is measured again because centering and right alignment need its own
            // width, not the widest one.
            float textWidth = paint.measureText(text);
            // 每行text的baseline保持一致
            float baseline = getPaddingTop() + i * lineHeight + this.baseline + (lineSpacing * i);
            // Only LEFT or START, CENTER, and RIGHT or END shift the line. Any other gravity
            // draws from x = 0 without padding.
            float leftOffset = 0;
            switch (gravity) {
                case Gravity.LEFT:
                case Gravity.START:
                    leftOffset = getPaddingLeft();
                    break;
                case Gravity.CENTER:
                    // Centers within the padded area. Width 300, padding 10 each side and a 100px
                    // line give (280 - 100) / 2 + 10 = 100.
                    leftOffset = ((getWidth() - getPaddingLeft() - getPaddingRight()) - textWidth) / 2 + getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    leftOffset = getWidth() - textWidth - getPaddingRight();
                    break;
            }
            // VERTICAL and VERTICAL_RIGHT take the same branch below, so they draw identically
            // here.
            if (textOrientation == Orientation.HORIZONTAL) {
                canvas.drawText(text, leftOffset, baseline, paint);
            } else if (textOrientation == Orientation.VERTICAL ||
                    textOrientation == Orientation.VERTICAL_RIGHT) {
                // 竖直方向偏移量
                float verticalOffset = getPaddingTop() + (i + 1) * lineHeight + (i * lineSpacing);
                // 绘制每一行文字
                for (int j = 0; j < text.length(); j++) {
                    // Characters are placed one by one, advancing leftOffset horizontally along
                    // the row, because CJK and other characters advance by different amounts.
                    char c = text.charAt(j);
                    paint.getTextBounds(String.valueOf(c), 0, 1, bounds);
                    float cWidth = paint.measureText(String.valueOf(c));
                    float cHeight = bounds.height();
                    // Flat glyphs such as dashes have tiny bounds heights. When width is at least
                    // twice the height (20 wide and 4 tall gives 5), the width is used as the
                    // advance, so the rotated glyph keeps some room.
                    if (cWidth / cHeight >= 2) {
                        cHeight = cWidth;
                    }
                    // Logs every character on every draw.
                    LogUtils.debug(TAG, "c:" + c + "--cWidth:" + cWidth + "--cHeight:" + cHeight + "mTextHeight:" + lineHeight);
                    if (isCjk(c)) {
                        // 中日韩字符沿竖直路径旋转绘制
                        float charBaseline = verticalOffset - (lineHeight + lineSpacing - cWidth) / 2;
                        path.reset();
                        path.moveTo(leftOffset, charBaseline);
                        path.lineTo(leftOffset, charBaseline - cWidth);
                        // The path points upward, so the glyph is drawn rotated. The vOffset of
                        // cHeight moves it sideways off the path, and leftOffset then advances by
                        // that same cHeight.
                        canvas.drawTextOnPath(String.valueOf(c), path, 0, cHeight, paint);
                        leftOffset += cHeight;
                    } else {
                        // Non-CJK characters stay upright on the row's horizontal baseline and
                        // advance by their own width.
                        canvas.drawText(String.valueOf(c), leftOffset, baseline, paint);
                        leftOffset += cWidth;
                    }
                }
            }
        }
    }

    /**
     * 读取自定义属性值
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Styleable indexes 0 to 4 are read as gravity, text, orientation, size and color by the
        // calls below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrientationTextView);
        text = ta.getString(1);
        textColor = ta.getColor(4, Color.BLACK);
        // The default size is 15dp converted to pixels for the current density.
        textSize = ta.getDimension(3, DensityUtils.dpToPx(context, 15.0F));
        gravity = ta.getInt(0, Gravity.LEFT);
        textOrientation = ta.getInt(2, Orientation.HORIZONTAL);
        ta.recycle();
        // A missing or empty attribute is replaced by a fixed placeholder string, so text is never
        // null when the constructor goes on to measure it.
        if (TextUtils.isEmpty(text))
            text = "\u53cc\u51fb\u6587\u672c\u6846\u7f16\u8f91";
    }

    /**
     * 初始化绘制文字所用的画笔
     */
    private void initPaint() {
        // 文字画笔的初始化
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // letterSpacing is still its initial 0 at this point. setLetterSpacing changes it later.
        paint.setLetterSpacing(letterSpacing);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        // Matches the typeface field's initial value, so getTypeface agrees with the paint until
        // setTypeface is called.
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 测量view的尺寸
     *
     * @param widthMode  宽度测量模式
     * @param heightMode 高度测量模式
     * @param width      宽度
     * @param height     高度
     */

    private void measureDimensions(int widthMode, int heightMode, int width, int height) {
        // 重新排布
        layoutLines();

        // The row count comes from the layoutLines pass just above, so it reflects the current
        // width and wrap mode.
        int rows = lines.size();
        if (widthMode != MeasureSpec.EXACTLY) {
            float realWidth;
            // When the width is not exact, wrapped text keeps the full width passed in, and
            // single-line text shrinks to its measured width plus padding.
            if (rows > 1) {
                realWidth = width - getPaddingLeft() - getPaddingRight();
            } else {
                realWidth = textWidth;
            }
            width = (int) (getPaddingLeft() + realWidth + getPaddingRight());
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Gaps fall only between rows: 3 rows of 40px with 6px spacing need 120 + 12 = 132px
            // before padding.
            float realHeight = (lineHeight * rows) + ((rows - 1) * lineSpacing);
            height = (int) (getPaddingTop() + realHeight + getPaddingBottom());
        }

        setMeasuredDimension(width, height);
    }


    /**
     * 添加文本方法
     *
     * @param text 待添加的文字内容
     */
    public void appendText(String text) {
        // Java concatenation turns a null argument into the text "null" instead of failing.
        this.text = this.text + text;
        // 重新排布
        layoutLines();
        measureTextMetrics();
        requestLayout();
    }


    /**
     * 是否是中日韩文字
     */
    public boolean isCjk(char ch) {
        // The test is per char, so surrogate halves of supplementary ideographs fall outside these
        // blocks and return false. The general punctuation and halfwidth/fullwidth blocks also
        // count, so those characters are drawn rotated in vertical mode.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == block
                || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == block
                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == block
                || Character.UnicodeBlock.GENERAL_PUNCTUATION == block
                || Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION == block
                || Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS == block) {
            return true;
        }
        return false;
    }

    public boolean getAntiWhite() {
        return antiWhite;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean getIsBold() {
        return bold;
    }

    public boolean getIsItalic() {
        return italic;
    }

    public boolean getIsUnderline() {
        return underline;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Returns the live paint used for drawing, so changes made through it affect the next draw
     * directly.
     */
    public Paint getPaint() {
        return paint;
    }

    public String getText() {
        return text;
    }

    public int getTextOrientation() {
        return textOrientation;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean getWrapByWord() {
        return wrapByWord;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // NONE skips drawing entirely, matching onMeasure, which skips sizing for it.
        if (textOrientation != Orientation.NONE)
            drawLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets default dimensions, which measureDimensions replaces for every orientation
        // except NONE.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With an unspecified width, the view asks for the widest line rounded up plus padding.
        // layoutLines then sees enough room and splits only at newlines.
        viewWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (textOrientation != Orientation.NONE)
            measureDimensions(widthMode, heightMode, viewWidth, height);
    }


    public void setAntiWhite(boolean antiWhite) {
        // On, it draws white text on a black background. Off, it sets black text on a transparent
        // background.
        if (this.antiWhite != antiWhite) {
            this.antiWhite = antiWhite;
            if (antiWhite) {
                paint.setColor(Color.WHITE);
                setBackgroundColor(Color.BLACK);
            } else {
                paint.setColor(Color.BLACK);
                setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            // Gravity changes only the x offset of each line, so a redraw is enough and no
            // re-measure is needed.
            invalidate();
        }
    }

    public void setLetterSpacing(float letterSpacing) {
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. Letter
        // spacing changes glyph advances, so the metrics and the layout are recomputed.
        if (Float.compare(this.letterSpacing, letterSpacing) != 0) {
            this.letterSpacing = letterSpacing;
            paint.setLetterSpacing(letterSpacing);
            measureTextMetrics();
            requestLayout();
            invalidate();
        }
    }


    public void setLineSpacing(float lineSpacing) {
        if (Float.compare(this.lineSpacing, lineSpacing) != 0) {
            this.lineSpacing = lineSpacing;
            // Line spacing affects only the row positions and the total height, so the font
            // metrics stay valid.
            requestLayout();
            invalidate();
        }

    }

    public void setText(String text) {
        this.text = text;
        // 重新排布
        layoutLines();
        // requestLayout前了解：触发requestLayout后，那么将会引起onMeasure和onLayout的调用，
        // 这就是所谓的measure和layout工作流，接着还会触发onDraw的执行。
        measureTextMetrics();
        // requestLayout leads to onMeasure, which runs layoutLines again with the metrics
        // recomputed just above.
        requestLayout();
    }

    public void setTextBold(boolean bold) {
        if (this.bold != bold) {
            this.bold = bold;
            // Fake bold thickens the strokes without a re-measure, so the recorded widths stay as
            // they were.
            paint.setFakeBoldText(bold);
            invalidate();
        }
    }

    public void setTextItalic(boolean italic) {
        if (this.italic != italic) {
            this.italic = italic;
            if (this.italic) {
                // A negative skew leans the glyphs to the right, imitating italic.
                paint.setTextSkewX(-0.3f);
            } else {
                paint.setTextSkewX(0.0f);
            }
            invalidate();
        }
    }

    public void setTextOrientation(int textOrientation) {
        if (this.textOrientation != textOrientation) {
            this.textOrientation = textOrientation;
            // A layout pass is needed because NONE skips measureDimensions while the other
            // orientations do not.
            requestLayout();
            invalidate();
        }
    }

    public void setTextSize(float textSize) {
        // The argument is in dp and the stored value is in whole pixels, so setting the same dp
        // twice does nothing the second time.
        int pxSize = DensityUtils.dpToPx(getContext(), textSize);
        if (this.textSize != pxSize) {
            this.textSize = pxSize;
            paint.setTextSize(pxSize);
            measureTextMetrics();
            requestLayout();
        }
    }

    public void setTextUnderline(boolean u) {
        if (underline != u) {
            underline = u;
            if (underline) {
                paint.setUnderlineText(true);
            } else {
                paint.setUnderlineText(false);
            }
            invalidate();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (this.typeface != typeface) {
            // Typefaces are compared by reference, so an equal but separate instance still
            // triggers a re-measure.
            this.typeface = typeface;
            paint.setTypeface(typeface);
            measureTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    public void setWrapByWord(boolean wrapByWord) {
        if (this.wrapByWord != wrapByWord) {
            this.wrapByWord = wrapByWord;
            // The new mode takes effect in the layoutLines run inside the next onMeasure.
            requestLayout();
        }
    }

}
