/*
 * A label element that draws an outlined black shape: square, rounded square, oval or circle, with
 * a solid or dashed line. The outer view keeps the line width and the adjust mode, and forwards
 * style, width and shape to an inner ShapeView that does the drawing. Choosing the circle switches
 * the adjust mode to ratio and squares the layout to its smaller side; any other shape switches it
 * back to free. The getters that read the inner view need createContentView to have run first.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;

public class LabelShapeView extends LabelEditViewGroup
{
    private static final String TAG = "LabelShapeView";
    /**
     * Width level as the caller sets it; the inner view turns it into a stroke width in pixels.
     */
    private int lineWidth=2;
    /**
     * Returned by resolveAdjustOrientation and changed by setShapeStyle.
     */
    private AdjustOrientation adjustOrientation=AdjustOrientation.free;

    public enum ShapeStyle
    {filletSquare,rightSquare,oval,round}
    private ShapeView shapeView;

    public LabelShapeView(Context context)
    {
        this(context, null);
    }

    public LabelShapeView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public LabelShapeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation()
    {
        // A null mode is replaced by free and stored.
        if(adjustOrientation==null)
        {
            adjustOrientation=AdjustOrientation.free;
        }
        return adjustOrientation;
    }

    @Override
    public View createContentView(Context context)
    {
        shapeView=new ShapeView(context);
        return shapeView;
    }

    /**
     * 获取当前线条样式
     * @return 线条样式
     */
    public LabelLineStyle getLineStyle()
    {
        return shapeView.getLineStyle();
    }

    /**
     * 获取线条宽度
     */
    public int getLineWidth()
    {
        return lineWidth;
    }

    /**
     * 获取形状样式
     * @return ShapeStyle
     */
    public ShapeStyle getShapeStyle()
    {
        return shapeView.getShapeStyle();
    }

    /**
     *
     * @param lineStyle 线条样式
     */
    public void setLineStyle(LabelLineStyle lineStyle)
    {
        if(shapeView!=null)
        {
            shapeView.setLineStyle(lineStyle);
        }
    }

    public void setLineWidth(int lineWidth)
    {
        this.lineWidth = lineWidth;
        // Needs the inner view that createContentView creates.
        this.shapeView.setLineWidth(lineWidth);
    }

    public void setShapeStyle(ShapeStyle shapeStyle)
    {
        if(shapeView!=null)
        {
            // For a circle, params of 200×120 become 120×120 and are set again; equal sides are
            // left unchanged.
            if(shapeStyle==ShapeStyle.round)
            {
                adjustOrientation=AdjustOrientation.ratio;
                FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) getLayoutParams();
                if(params!=null)
                {
                    if(params.width!=params.height)
                    {
                        params.width=params.height=Math.min(params.width,params.height);
                        setLayoutParams(params);
                    }
                }
            }
            else
            {
                adjustOrientation=AdjustOrientation.free;
            }
            shapeView.setShapeStyle(shapeStyle);
        }
    }

    public class ShapeView extends View
    {
        private Paint paint;
        //形状格式
        private ShapeStyle shapeStyle=ShapeStyle.rightSquare;
        //当前线条样式
        private LabelLineStyle lineStyle=LabelLineStyle.solid;
        /**
         * Stroke widths scale from 6 dp. The default of 0.4 × base equals line width level 2 in
         * setLineWidth: 6 × (0.1 × 2 + 0.2) = 2.4 dp.
         */
        private final float baseSize= DensityUtils.dpToPx(getContext(),6);
        private float strokeWidth=baseSize*0.4f;
        // 虚线效果
        private DashPathEffect dashEffect = new DashPathEffect(new float[]{15, 15}, 0);
        public ShapeView(Context context)
        {
            this(context, null);
        }

        public ShapeView(Context context, AttributeSet attrs)
        {
            this(context, attrs, 0);
        }

        public ShapeView(Context context, AttributeSet attrs, int defStyleAttr)
        {
            super(context, attrs, defStyleAttr);
            initPaint();
        }

        private void initPaint()
        {
            this.paint=new Paint();
            this.paint.setColor(ContextCompat.getColor(getContext(),R.color.black));
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setAntiAlias(true);
        }

        /**
         * 获取当前线条样式
         */
        public LabelLineStyle getLineStyle()
        {
            return lineStyle;
        }

        public ShapeStyle getShapeStyle()
        {
            return shapeStyle;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width=getMeasuredWidth();
            int height=getMeasuredHeight();
            // A stroke is centred on the shape's edge, so insetting by half the stroke keeps the
            // whole line inside the view.
            float startX=strokeWidth/2.0f;
            float startY=strokeWidth/2.0f;
            float endX=width-startX;
            float endY=height-startY;
            switch (shapeStyle)
            {
                case round:
                {
                    if(width!=height)
                    {
                        // The circle uses the smaller side, anchored at the top-left. For example,
                        // in 200×120 with a 14.4 px stroke the centre is at (60, 60) and the
                        // radius is (120 − 14.4)/2 = 52.8.
                        width=height=Math.min(width,height);
                        startX=strokeWidth/2.0f;
                        startY=strokeWidth/2.0f;
                        endX=width-startX;
                        endY=height-startY;
                    }
                    float centerX=(startX+endX)/2.0f;
                    float centerY=(startY+endY)/2.0f;
                    float radius=(width-strokeWidth)/2.0f;

                    canvas.drawCircle(centerX,centerY,radius,this.paint);
                    break;
                }
                case rightSquare:{
                    canvas.drawRect(startX,startY,endX,endY,this.paint);
                    break;
                }
                case filletSquare:{
                    // The corner radius is a fixed 10 dp whatever the shape's size.
                    final float radius= DensityUtils.dpToPx(getContext(),10);
                    canvas.drawRoundRect(startX,startY,endX,endY,radius,radius,this.paint);
                    break;
                }
                case oval: {
                    canvas.drawOval(startX,startY,endX,endY,this.paint);
                    break;
                }
            }
        }

        /**
         * 设置线条样式
         * @param lineStyle 线条样式
         */
        public void setLineStyle(LabelLineStyle lineStyle)
        {
            this.lineStyle=lineStyle;
            // Any style other than solid uses the dash effect.
            this.paint.setPathEffect(lineStyle==LabelLineStyle.solid?null:dashEffect);
            invalidate();
        }

        /**
         * 设置线条宽度
         */
        public void setLineWidth(int lineWidth)
        {
            // Level n gives baseSize × (0.1n + 0.2): level 1 is 0.3 × 6 dp and level 8 is 1.0 × 6
            // dp.
            this.strokeWidth=(baseSize*(0.1f*lineWidth +0.2f));
            paint.setStrokeWidth(strokeWidth);
            invalidate();
        }

        public void setShapeStyle(ShapeStyle shapeStyle)
        {
            this.shapeStyle=shapeStyle;
            invalidate();
        }
    }
}
