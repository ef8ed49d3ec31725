/*
 * Draws a live ECG trace of only the newest samples, with an optional time label. upPath applies
 * the paper speed to the EcgUtils instance, keeps at most ecg.list_max_size of the newest samples
 * in waves and rebuilds draw_path from them; onDraw only strokes that path and the label.
 * onMeasure updates ecg's size and replays the kept samples and the last speed through upPath, so
 * the trace is rescaled after each layout. Its vertical scale uses the full view height and clamps
 * to the view edges, not to a padded band.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorretra.healthmeter.R;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;
import java.util.List;

public class MainEcgView extends View {
    private Path draw_path;
    private Paint paint_ecg;
    private Paint paint_text;
    private Paint shadowPaint;
    /**
     * Owned by this view and refilled on every upPath call; it starts empty rather than null, so
     * the first measure pass builds an empty path.
     */
    private ArrayList<WavesBean.WaveData> waves = new ArrayList<>();
    private String time;
    /**
     * Last paper speed given to upPath, reused when onMeasure rebuilds the path.
     */
    private int speed = 0;
    public EcgUtils ecg;
    private Path mShadowPath;

    public MainEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void calcGridNumFromSpeed(int paperSpeed){
        ecg.calcGridNumFromSpeed(paperSpeed);
    }
    private void initView(Context context) {
        ecg=new EcgUtils(context);
        draw_path = new Path();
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

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);// 设置抗锯齿
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.ecg_shape));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //工具类初始化
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        ecg.onMeasure(width,height);
        paint_text.setTextSize(ecg.grid_size * 2);

        if (waves != null) {
            // 传入副本，upPath 会先清空 waves
            upPath(new ArrayList<>(waves),speed);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (draw_path != null)
            canvas.drawPath(draw_path, paint_ecg);
        if (!StringUtil.isEmpty(time)){
            canvas.drawText(time,ecg.width/2,ecg.height - ecg.grid_size*10 ,paint_text);
        }
    }
    public void upPath(ArrayList<WavesBean.WaveData> list, int paperSpeed) {
        // Runs before ecg.list_max_size and ecg.mGridDataNum are read below, so whatever it sets
        // applies to this same call.
        ecg.calcGridNumFromSpeed(paperSpeed);
        LogUtils.e("list_max_size" + ecg.list_max_size);
        // Only the tail is kept: with 1200 samples and list_max_size 1000, subList(200, 1200)
        // copies the newest 1000 into waves.
        if (list.size() > ecg.list_max_size) {
            List<WavesBean.WaveData> subList = list.subList(list.size() - ecg.list_max_size, list.size());
            waves.clear();
            waves.addAll(subList);
        } else {
            waves.clear();
            waves.addAll(list);
        }
        this.speed = paperSpeed;
        // A fresh Path on every call; with no samples it stays empty, so the previous trace
        // disappears on the next draw.
        draw_path = new Path();
        int xG;
        xG = ecg.width;
        int count = waves.size();
        if (waves.size() > 0) {
            // Offsets from center_wave are scaled so 100 units span the full height; e.g. height
            // 400 and a sample 25 above center_wave give 200 - 25 * 400 / 100 = 100, and the
            // result is clamped to [0, height].
            float y_start = ecg.height / 2 - (waves.get(0).getX() - ecg.center_wave) * ecg.height / 100;
            if (y_start < 0) {
                y_start = 0;
            } else if (y_start > ecg.height) {
                y_start = ecg.height;
            }
            draw_path.moveTo(0, y_start);
            for (int i = 1; i < waves.size(); i++) {
                // mGridDataNum samples cover five grid cells of width, so sample i sits i steps
                // right of the left edge.
                float pointx = 5 * ecg.grid_size / ecg.mGridDataNum * i;
                float pointy = ecg.height / 2 - (waves.get(i).getX() - ecg.center_wave) * ecg.height / 100;
                if (pointy < 0) {
                    pointy = 0;
                } else if (pointy > ecg.height) {
                    pointy = ecg.height;
                }
                draw_path.lineTo(pointx, pointy);
            }
        }
        invalidate();
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }
}
