/*
 * Draws a recorded ECG waveform as one stroked polyline across the view, with an optional time
 * label near the bottom. upPath keeps the sample list and turns each sample's getX() value into a
 * point using the sizes held in the EcgUtils instance; the result is cached in draw_path. onDraw
 * only strokes that path and the label. onMeasure gives ecg the new size and then rebuilds the
 * path from the kept list, so a list supplied before layout is redrawn once real dimensions exist.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;

public class HistoryEcgView extends View {

    private Paint paint_ecg;
    private Paint paint_text;
    private Path draw_path;
    /**
     * Held by reference, not copied, so a rebuild in onMeasure uses whatever the caller's list
     * holds at that moment; null until upPath is first called.
     */
    private ArrayList<WavesBean.WaveData> waves;
    private String time;
    public EcgUtils ecg;

    public HistoryEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void calcGridNumFromSpeed(int paperSpeed){
        ecg.calcGridNumFromSpeed(paperSpeed);
    }
    private void initView(Context context) {
        ecg=new EcgUtils(context);
        //心电画笔
        paint_ecg = new Paint();
        paint_ecg.setAntiAlias(true);// 设置抗锯齿
        paint_ecg.setColor(ecg.ecg_bg);
        paint_ecg.setStyle(Paint.Style.STROKE);
        paint_ecg.setStrokeWidth(3);
        paint_ecg.setStrokeJoin(Paint.Join.ROUND);
        //文字画笔
        paint_text = new Paint();
        paint_text.setAntiAlias(true);// 设置抗锯齿
        paint_text.setColor(Color.WHITE);
        paint_text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //工具类初始化
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        ecg.onMeasure(width,height);
        // Label text is two grid cells tall and follows grid_size on every measure pass.
        paint_text.setTextSize(ecg.grid_size * 2);
        if (waves != null) {
            upPath(waves);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (draw_path != null)
            canvas.drawPath(draw_path, paint_ecg);
        if (!StringUtil.isEmpty(time)){
            // CENTER alignment puts the label's middle at half the width; its baseline sits ten
            // grid cells above the bottom edge.
            canvas.drawText(time,ecg.width/2,ecg.height - ecg.grid_size*10 ,paint_text);
        }
    }

    /**
     * list must be non-null. The path reads ecg's current values on each call, so calling it again
     * is what applies a new size or paper speed to an existing trace.
     */
    public void upPath(ArrayList<WavesBean.WaveData> list) {
        waves = list;
        // An empty list clears the previous draw_path, so no earlier trace stays drawn.
        if (list.size() > 0) {
            Path line_path = new Path();
            // The offset from ecg.center_wave is scaled so ecg.dataMax units span the height
            // inside both paddings, measured from the vertical middle with larger values going up;
            // e.g. height 600, padding 50, dataMax 500 and offset 100 give 300 - 100 * 500 / 500 =
            // 200.
            float y_start = ecg.height / 2 - (list.get(0).getX() - ecg.center_wave) * (ecg.height - ecg.height_padding*2) / ecg.dataMax;
            if (y_start < ecg.height_padding) {
                y_start = ecg.height_padding;
            } else if (y_start > ecg.height - ecg.height_padding) {
                y_start = ecg.height - ecg.height_padding;
            }
            line_path.moveTo(0, y_start);
            for (int i=1;i<list.size();i++) {
                // Every mGridDataNum samples advance five grid cells; e.g. grid_size 20 and
                // mGridDataNum 50 give a 2 px step, so sample 100 sits at x = 200.
                float pointx = 5 * ecg.grid_size / ecg.mGridDataNum * i;
                float pointy = ecg.height / 2 - (list.get(i).getX() - ecg.center_wave) * (ecg.height - ecg.height_padding*2) / ecg.dataMax;
                if (pointy < ecg.height_padding) {
                    pointy = ecg.height_padding;
                } else if (pointy > ecg.height - ecg.height_padding) {
                    pointy = ecg.height - ecg.height_padding;
                }
                if (i == 1) {
                    LogUtils.e("x=" + ecg.width);
                    LogUtils.e("x=" + pointx);
                }
                if (i == list.size() - 1) {
                    LogUtils.e("x=" + ecg.width);
                    LogUtils.e("x=" + pointx);
                }
                line_path.lineTo(pointx, pointy);
            }
            draw_path = line_path;
            invalidate();
        } else {
            draw_path = null;
            invalidate();
        }
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }
}
