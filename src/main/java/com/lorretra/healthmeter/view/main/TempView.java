/*
 * Custom bar chart of live temperature readings. setmData appends a reading, drops the oldest past
 * maxSize and calls invalidate. onSizeChanged derives the table size and a vertical gradient from
 * the view size. onDraw draws mAcrossNum+1 grid lines, then, when there is data, one gradient bar
 * per reading rising to getCurrentY, its time below it, and an axis line. dp and sp sizes are
 * converted to pixels when the fields are initialized.
 */
package com.lorretra.healthmeter.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the latest live temperature readings (newest on the right) over a grid, scaled
 * from MinTemp to MaxTemp like TempCircleView, with each reading's time under its bar.
 */
public class TempView extends View {
    //横向表格分段数
    private int mAcrossNum = 8;
    //最多显示条数
    private int maxSize = 7;
    /**
     * A 20-degree span, from 25 to 45, fills the table height.
     */
    private float MinTemp = 25, MaxTemp = 45;
    private Paint mPaint, textPaint, linePaint, bgPaint;
    private int mWidth, mTableHeight, mTableWidth;
    private List<TempModel> mData = new ArrayList<>();
    private LinearGradient linearGradient;
    /**
     * Used both as the bar stroke width and as each bar's x offset inside its slot.
     */
    private float lineWidth = dipToPx(8);
    private float textSize = sp2px(10);
    private float textTop = dipToPx(4);
    private float tableLeft = dipToPx(12);

    public TempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // The 24 dp at the bottom hold the axis and the time labels, which start textTop plus
        // textSize below the table.
        mTableHeight = h - dipToPx(24);
        // Leaves a tableLeft margin on each side.
        mTableWidth = mWidth - (int) (tableLeft * 2);
        // The gradient spans the table from top to bottom, so a bar's colour depends on its height
        // on screen; CLAMP repeats the end colours outside that span.
        linearGradient = new LinearGradient(0, 0, 0, mTableHeight,
                new int[]{Color.parseColor("#f7931e"), Color.parseColor("#d9e021"), Color.parseColor("#00ff49")},
                null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i <= mAcrossNum; i++) {
            //表格
            float y = i * mTableHeight / mAcrossNum;
            canvas.drawLine(0, y, mWidth, y, linePaint);
        }
        if (mData.size() > 0) {
            // The table width is split into maxSize slots, whatever the number of readings: 700 px
            // gives 100 px per slot.
            float slot = mTableWidth / (float) maxSize;
            mPaint.setShader(linearGradient);
            for (int i = 0; i < mData.size(); i++) {
                // At density 3, i = 2 gives x = 36 + 200 + 24 = 260.
                float x = tableLeft + i * slot + lineWidth;
                //圆柱
                canvas.drawLine(x, mTableHeight, x, getCurrentY(mData.get(i).getUserTemp()), mPaint);
                // The label starts at the slot's left edge, with its baseline textSize plus
                // textTop under the table.
                canvas.drawText(TimeUtil.longToTimeHHMMSS(mData.get(i).getTempDate()), tableLeft + i * slot, mTableHeight + textSize + textTop, textPaint);
            }
            //X轴
            canvas.drawLine(0, mTableHeight + dipToPx(2.5f), mWidth, mTableHeight + dipToPx(2.5f), bgPaint);
        }
    }

    /**
     * Maps a temperature to screen Y: MinTemp (or lower) at the table bottom, MaxTemp at the top.
     */
    private float getCurrentY(float temp) {
        // Readings are clamped, so a reading of 50 stops at the top. At 35, y = h − h·10/20 = h/2.
        float t = Math.max(MinTemp, Math.min(MaxTemp, temp));
        return mTableHeight - mTableHeight * (t - MinTemp) / (MaxTemp - MinTemp);
    }

    /**
     * Adds one live reading; only the newest maxSize readings are kept.
     */
    public void setmData(TempModel model) {
        mData.add(model);
        // Removing index 0 drops the oldest reading, so an eighth reading pushes out the first.
        if (mData.size() > maxSize) mData.remove(0);
        invalidate();
    }

    private void initView() {
        //圆柱画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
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
        textPaint.setTextSize(textSize);
        //X轴画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(dipToPx(5));
        bgPaint.setColor(Color.parseColor("#043744"));
    }

    private int dipToPx(float value) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 8 dp at density 2.625
        // gives 21.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2px(float sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
