/*
 * A text label element whose content is shown by an inner OrientationTextViewNew, with most
 * getters and setters passing straight through to it. The outer view keeps the unscaled text size
 * and the chosen font info, and gives the inner view the size multiplied by
 * LabelEditViewGroup.scale, with a floor of 5. Changing the text orientation rotates the whole
 * element when moving to vertical and tells the base class which way to resize. Selecting a font
 * whose file is missing shows the default typeface and starts a download from a URL looked up by
 * file name. On success, the font is applied again from its new local path.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.download.DownloadListener;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;

public class LabelTextView extends LabelEditViewGroup
{
    private static final String TAG = "LabelTextView";
    private static final int DEFAULT_TEXT_SIZE =28;
    // 当前文字大小
    private float textSize=DEFAULT_TEXT_SIZE;
    private TypefaceLibBean typeface;
    protected OrientationTextViewNew textView;

    public LabelTextView(Context context)
    {
        this(context,null);
    }

    public LabelTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation()
    {
        return AdjustOrientation.horizontal;
    }

    @Override
    public View createContentView(Context context)
    {
        textView=new OrientationTextViewNew(context);
        // The size is scaled and floored at 5. For example, 28 at scale 0.1 gives 2.8, which is
        // shown as 5.
        textView.setTextSize(Math.max(DEFAULT_TEXT_SIZE * LabelEditViewGroup.scale,5));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void appendText(String text)
    {
        this.textView.appendText(text);
    }

    /**
     * 获取反白
     */
    public boolean getAntiWhite()
    {
        return textView.getAntiWhite();
    }

    /**
     * 获取对齐方式
     * @return gravity
     */
    public int getGravity()
    {
        return this.textView.getGravity();
    }

    /**
     * 获取粗体
     */
    public boolean getIsBold()
    {
        return textView.getIsBold();
    }

    /**
     * 获取斜体
     */
    public boolean getIsItalic()
    {
        return textView.getIsItalic();
    }

    /**
     * 获取下划线
     * @return true表示下划线，否则就是false
     */
    public boolean getIsUnderline()
    {
        return textView.getIsUnderline();
    }

    /**
     * 获取字符间距
     */
    public float getLetterSpacing()
    {
        return textView.getLetterSpacing();
    }

    /**
     * 获取行间距
     */
    public float getLineSpacing()
    {
        return textView.getLineSpacing();
    }

    public String getText()
    {
        // Trimmed, so leading and trailing spaces are not counted.
        return textView.getText().trim();
    }

    /**
     * Returns the width of the widest single character, measured with the text paint and truncated
     * to whole pixels; empty text gives 0. Each character is measured alone, so letter spacing is
     * not included.
     */
    public int getTextMaxWidth()
    {
        Paint paint=textView.getPaint();
        String content=getText();
        int width=0;
        for(char c:content.toCharArray())
        {
            width=Math.max(width, (int) paint.measureText(String.valueOf(c)));
        }
        return width;
    }

    /**
     * 获取文字方向
     * @return 0，1，2
     */
    public int getTextOrientation()
    {
        return textView.getTextOrientation();
    }

    public float getTextSize()
    {
        // Returns the unscaled size last set, not the scaled size given to the inner view.
        return textSize;
    }

    /**
     * 获取字体
     */
    public TypefaceLibBean getTypeface()
    {
        return typeface;
    }

    public boolean getWrapByWord()
    {
        return this.textView.getWrapByWord();
    }

    /**
     * 设置反白
     */
    public void setAntiWhite(boolean antiWhite)
    {
        textView.setAntiWhite(antiWhite);
    }

    public void setGravity(int gravity)
    {
        this.textView.setGravity(gravity);
    }

    public void setLetterSpacing(float letterSpacing)
    {
        this.textView.setLetterSpacing(letterSpacing);
    }

    /**
     * 设置行间距
     */
    public void setLineSpacing(float lineSpacing)
    {
        this.textView.setLineSpacing(lineSpacing);
    }

    public void setText(String text)
    {
        textView.setText(text);
    }

    public void setTextBold(boolean isBold)
    {
        textView.setTextBold(isBold);
    }

    public void setTextItalic(boolean isItalic)
    {
        this.textView.setTextItalic(isItalic);
    }

    public void setTextOrientation(int textOrientation)
    {
        int labelOrientation=textView.getTextOrientation();
        // Selecting a text applies its own orientation again; that keeps the view's rotation.
        if(labelOrientation==textOrientation)
        {
            return;
        }
        // The rotation is 90 only when moving to 2 from 0 or 1. Any other change, including from 2
        // back to 0 or 1, resets it to 0. For example, 0→2 gives 90 and 2→1 gives 0.
        float rotation=0f;
        //labelOrientation==0:标签方向左右横放，旋转90度相当与上下竖放
        //orientation:0:横放；1:180度上下颠倒放；2:标签竖放，旋转90度
        if(labelOrientation!=2 && textOrientation==2)
        {
            rotation=90f;
        }
        setRotation(rotation);
        //是转出横向还是竖向给resize作判断
        setIsDefaultAdjustView(!(textOrientation==1 || textOrientation==2));
        this.textView.setTextOrientation(textOrientation);
    }

    /**
     * 设置字体大小
     * @param textSize 字体大小
     */
    public void setTextSize(float textSize)
    {
        this.textSize=textSize;
        this.textView.setTextSize(Math.max(textSize * LabelEditViewGroup.scale,5));
    }

    public void setTextUnderline(boolean isUnderline)
    {
        this.textView.setTextUnderline(isUnderline);
    }

    public void setTypeface(TypefaceLibBean typefaceLib)
    {
        this.typeface=typefaceLib;
        Typeface typeface=null;
        // The font is used only if its file exists on disk; otherwise the default typeface is
        // shown at once.
        if(typefaceLib!=null && !TextUtils.isEmpty(typefaceLib.getLocalPath()) && FileUtils.isFileExists(typefaceLib.getLocalPath()))
        {
            typeface= Typeface.createFromFile(typefaceLib.getLocalPath());
        }
        else
        {
            typeface= Typeface.DEFAULT;
            if(typefaceLib!=null && !TextUtils.isEmpty(typefaceLib.getLocalPath()) && !FileUtils.isFileExists(typefaceLib.getLocalPath()))
            {
                //获取下载的链接
                String httpUrl;
                String localPath=typefaceLib.getLocalPath();
                // The part after the last slash is both the key into the font URL map and the file
                // name under the font directory. For example, a path ending in /fonts/a.ttf gives
                // a.ttf.
                String fileName=localPath.substring(localPath.lastIndexOf("/")+1);
                String localFile=Constant.FONT_DIR_PATH+fileName;
                FileDownloader fileDownloader=new FileDownloader(Constant.RESOURCE_BASE_URL, new DownloadListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(String filePath)
                    {
                        //更新到localPath
                        typefaceLib.setLocalPath(localFile);
                        // Runs setTypeface again with the new path; once the file exists, the
                        // first branch applies the font.
                        setTypeface(typefaceLib);
                    }

                    @Override
                    public void onError(String error)
                    {
                        // A failed download deletes whatever was written to the target file.
                        FileDownloader.deleteFile(localFile);
                    }

                    @Override
                    public void onProgress(int progress)
                    {

                    }
                });
                // The URL comes from a map keyed by file name; a name missing from the map gives a
                // null URL.
                httpUrl=(String) AppUtils.getFontFileMap(getContext()).get(fileName);
                fileDownloader.download(httpUrl,localFile);
            }
        }
        // The default typeface is set immediately, before any download finishes.
        this.textView.setTypeface(typeface);
    }

    public void setWrapByWord(boolean isWrapByWord)
    {
         this.textView.setWrapByWord(isWrapByWord);
    }
}
