/*
 * Draws blood-pressure readings as a bar chart over a horizontal grid: each reading gets an equal
 * slot holding two rounded bars, one for getBpHp and one for getBpLp, scaled against a fixed
 * ceiling, with time labels under an axis band. setmData supplies the readings, rebuilds one label
 * per reading and requests a redraw. onSizeChanged must run before drawing, because it sets the
 * table sizes and the two vertical gradients that onDraw uses. A touch-down is mapped to a slot
 * index and passed to the registered ChartOnClickListener.
 */
package com.lorretra.healthmeter.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;

import java.util.ArrayList;
import java.util.List;

public class BPView extends View {
    public static String TAG = "SuperCharts";
    //横向表格分段数
    private int mAcrossNum = 9;
    //圆柱画笔
    private Paint mPaint;
    //X轴画笔
    private Paint bgPaint;
    //文字和表格线画笔
    private Paint textPaint,linePaint;
    //控件宽高
    private int mWidth, mHeight;
    //绘制内容高度宽度
    private int mTableHeight;
    private int mTableWidth;
    private int mCenter;
    //绘制数据
    private List<BpModel> mData = new ArrayList<>();

    //柱子渐变颜色
    private int mStartColor = Color.parseColor("#92fd9d");
    private int mEndColor = Color.parseColor("#12bef2");
    private int mStartColor2 = Color.parseColor("#fddb60");
    private int mEndColor2 = Color.parseColor("#f76e1e");
    LinearGradient linearGradient;
    LinearGradient linearGradient2;

    //写在X轴上的标签
    private List<String> mLabelList = new ArrayList<>();
    //柱子厚度
    private float lineWidth = dipToPx(8);
    /**
     * Field initializers run after super(context) returns, so getContext() inside dipToPx and
     * sp2px already works here; these sizes are pixels at the device density.
     */
    private float lineSpace = dipToPx(2);
    private float textSize = sp2px(10);
    private float textTop = dipToPx(4);
    private float tableLeft = dipToPx(12);
    /**
     * The value that reaches the full table height in getCurrentY; larger values give a negative
     * y, above the top of the view.
     */
    float dataMax = 220;

    public BPView(Context context) {
        super(context);
        initView();
    }


    public BPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public BPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        mWidth = w;
        mHeight = h;
        // Leaves a 24dp strip below the table for the axis band and the labels.
        mTableHeight = mHeight-dipToPx(24);
        mTableWidth = mWidth - (int)(tableLeft*2);
        mCenter = Math.min(mWidth, mTableHeight) / 2;
        // The gradient runs from y 0 to mTableHeight in view coordinates, so a bar's colour at a
        // given height is the same whatever the bar's length.
        linearGradient = new LinearGradient(0, 0, 0, mTableHeight,
                new int[]{mStartColor, mEndColor},
                null,
                Shader.TileMode.REPEAT);
        linearGradient2 = new LinearGradient(0, 0, 0, mTableHeight,
                new int[]{mStartColor2, mEndColor2},
                null,
                Shader.TileMode.REPEAT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i <=mAcrossNum; i++) {
            //表格
            float y = i * mTableHeight/mAcrossNum;
            canvas.drawLine(0,y,mWidth,y,linePaint);
        }
        if(mData.size()>0) {
            // Integer width per reading: a 600px table with 6 readings gives slot 100, and any
            // leftover pixels stay empty on the right.
            int slot = mTableWidth / mData.size();
            for (int i = 0; i < mData.size(); i++) {
                //圆柱
                mPaint.setShader(linearGradient);
                float v = i * slot;
                // First bar x = i*slot + lineWidth + tableLeft; the second bar sits lineWidth +
                // lineSpace further right, and both run from the table bottom up to their scaled
                // value.
                canvas.drawLine(v + lineWidth+tableLeft, mTableHeight, v + lineWidth+tableLeft, getCurrentY(mData.get(i).getBpHp()), mPaint);
                mPaint.setShader(linearGradient2);
                canvas.drawLine(v + lineWidth * 2f+lineSpace+tableLeft, mTableHeight, v + lineWidth * 2f+lineSpace+tableLeft, getCurrentY(mData.get(i).getBpLp()), mPaint);
            }
        }
        // Axis line drawn at mTableHeight + 2.5dp with bgPaint's 5dp stroke, so the band spans
        // mTableHeight to mTableHeight + 5dp. Labels follow at int spacing mTableWidth / label
        // count, baseline textSize + textTop below the table.
        if(mData.size()>0){
            //X轴
            canvas.drawLine(0, mTableHeight + dipToPx(2.5f), mWidth, mTableHeight + dipToPx(2.5f), bgPaint);
            //写X轴表格
            float r = mTableWidth/mLabelList.size();
            for (int i = 0; i < mLabelList.size(); i++) {
                canvas.drawText(mLabelList.get(i),tableLeft+i*r, mTableHeight + textSize + textTop, textPaint);
            }
        }
    }

    public interface ChartOnClickListener{
        void onClick(int position);
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        mChartOnClickListener = chartOnClickListener;
    }

    ChartOnClickListener mChartOnClickListener;
    /**
     * Always returns true, so this view claims the whole gesture and keeps receiving its events,
     * but only ACTION_DOWN reports a position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取选择position
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mChartOnClickListener != null&&(mData != null&mData.size() > 0)){
                int slot = mTableWidth / mData.size();
                //限制点击Xvalue
                int index = (int) (event.getX() / slot);
                // Uses the raw touch x divided by the slot width: with slot 100, x 650 gives 6,
                // which is clamped to 5 when there are 6 readings.
                index = index >=mData.size() ? mData.size()-1: index;
                mChartOnClickListener.onClick(index);
            }
        }
        return true;
    }

    private float getCurrentY(int bpHp) {
        // bpHp / dataMax is float division. Example: mTableHeight 300 and value 110 give 300 -
        // 300*0.5 = 150, halfway up the table.
        return  mTableHeight - mTableHeight*(bpHp/dataMax);
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebuilds the labels from each reading's
     * getBpDate before invalidating.
     */
    public void setmData(List<BpModel> mList) {
        mData = mList;
        mLabelList.clear();
        for (int i = 0; i < mList.size(); i++) {
            mLabelList.add(TimeUtil.longToTimeHHMMSS(mList.get(i).getBpDate()));
        }
        invalidate();
    }

    public void setmLabelList(List<String> mLabelList) {
        // Stores the caller's list without redrawing; a later setmData calls clear() on that same
        // list before refilling it.
        this.mLabelList = mLabelList;
    }

    /**
     * 设置画笔信息
     */
    private void initView() {
        //柱形画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Bars are thick lines of width lineWidth; round caps extend each end by half that width.
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //表格线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#2aabb2"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        //X轴画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(dipToPx(5));
        bgPaint.setColor(Color.parseColor("#043744"));
    }

    /**
     * 根据手机分辨率从 dp 转成 px
     */
    private int dipToPx(float value) {
        // Rounds half away from zero: 2.5dp at density 3 gives 7.5 + 0.5 = 8.
        return (int) (value * getContext().getResources().getDisplayMetrics().density
                + (value >= 0 ? .5f : -.5f));
    }

    /**
     * 将sp值转换为px值
     */
    private int sp2px(float sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Example: 10sp at a scaledDensity of 2 gives 20.5, truncated to 20.
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 获取两个颜色中间的渐变色
     */
    public int getColor(int colorFrom, int colorTo, float radio) {
        //分别取出颜色的 RGB 值
        //colorFrom红色值
        int fromRed = Color.red(colorFrom);
        //colorFrom蓝色值
        int fromBlue = Color.blue(colorFrom);
        //colorFrom绿色值
        int fromGreen = Color.green(colorFrom);

        //colorTo红色值
        int toRed = Color.red(colorTo);
        //colorTo蓝色值
        int toBlue = Color.blue(colorTo);
        //colorTo绿色值
        int toGreen = Color.green(colorTo);

        //根据偏移量算出颜色变化值
        int newRed = (int) (fromRed + (toRed - fromRed) * radio + 0.5);
        // Linear blend of each channel, rounded by adding 0.5, with alpha forced opaque: red from
        // 0 to 200 at radio 0.25 gives 50.5, stored as 50.
        int newBlue = (int) (fromBlue + (toBlue - fromBlue) * radio + 0.5);
        int newGreen = (int) (fromGreen + (toGreen - fromGreen) * radio + 0.5);
        //根据偏移量算出新的渐变色
        return Color.argb(0xFF,newRed, newGreen, newBlue);
    }

}
