/*
 * Paints an ECG sheet: a background, a grid of dashed minor lines with a solid line every fifth,
 * and the stored waveform wrapped over several rows. upData copies the samples, applies the paper
 * speed to the EcgUtils instance, works out h_size (the grid height in cells) and requests a
 * redraw. onDraw draws the grid from h_size, then cuts waves into consecutive chunks of
 * ecg.list_max_size samples and hands each chunk with its row baseline to upPath, which strokes it
 * straight onto the canvas. onMeasure never recomputes h_size, so upData has to run after the view
 * is measured for the grid to match its size.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;
import java.util.List;

public class ShareEcg extends View {

    private Paint paint_grid;
    private Paint paint_grid_Effect;
    private Paint paint_ecg;
    private Path draw_path;
    private ArrayList<WavesBean.WaveData> waves = new ArrayList<>();
    /**
     * Grid height in small cells, set only by upData; at 0, onDraw draws a single horizontal line
     * and, with a positive grid_size, no waveform rows.
     */
    private int h_size = 0;
    private EcgUtils ecg;

    public EcgUtils getEcg() {
        return ecg;
    }

    public ShareEcg(Context context) {
        super(context);
        ecg = new EcgUtils(context);
        initView(context);
    }

    private void initView(Context context) {
        draw_path = new Path();
        //实线网格
        paint_grid = new Paint();
        paint_grid.setAntiAlias(true);// 设置抗锯齿
        paint_grid.setColor(ecg.grid_bg);
        paint_grid.setStyle(Paint.Style.STROKE);
        paint_grid.setStrokeWidth(3);
        paint_grid.setStrokeJoin(Paint.Join.ROUND);
        //虚线网格
        paint_grid_Effect = new Paint();
        paint_grid_Effect.setAntiAlias(true);// 设置抗锯齿
        paint_grid_Effect.setColor(ecg.grid_bg);
        paint_grid_Effect.setStyle(Paint.Style.STROKE);
        paint_grid_Effect.setStrokeWidth(1);
        paint_grid_Effect.setStrokeJoin(Paint.Join.ROUND);
        paint_grid_Effect.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        //心电画笔
        paint_ecg = new Paint();
        paint_ecg.setAntiAlias(true);// 设置抗锯齿
        paint_ecg.setColor(ecg.ecg_bg);
        paint_ecg.setStyle(Paint.Style.STROKE);
        paint_ecg.setStrokeWidth(3);
        paint_ecg.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //工具类初始化
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        ecg.onMeasure(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(ecg.bg);//填充背景色
        //横线
        for (int i = 0; i <= h_size; i++) {
            // Every fifth line, starting with the top one, is solid and thicker; the rest are
            // dashed.
            if (i % 5 == 0) {
                canvas.drawLine(ecg.width_padding, ecg.height_padding + ecg.grid_size * i, ecg.width - ecg.width_padding, ecg.height_padding + ecg.grid_size * i, paint_grid);
            } else {
                canvas.drawLine(ecg.width_padding, ecg.height_padding + ecg.grid_size * i, ecg.width - ecg.width_padding, ecg.height_padding + ecg.grid_size * i, paint_grid_Effect);
            }
        }
        //纵线
        int rx = (int) ((ecg.width - ecg.width_padding * 2) / (ecg.grid_size));
        // Whole cells that fit between the side paddings, rounded down to a multiple of five so
        // the last vertical line is solid; e.g. width 1000, padding 40 and grid 20 give 46, then
        // 45.
        int ry = rx - rx % 5;
        for (int j = 0; j <= ry; j++) {
            if (j % 5 == 0) {
                canvas.drawLine(ecg.width_padding + j * ecg.grid_size, ecg.height_padding, ecg.width_padding + j * ecg.grid_size, ecg.height_padding + h_size * ecg.grid_size, paint_grid);
            } else {
                canvas.drawLine(ecg.width_padding + j * ecg.grid_size, ecg.height_padding, ecg.width_padding + j * ecg.grid_size, ecg.height_padding + h_size * ecg.grid_size, paint_grid_Effect);
            }
        }
        //逐行绘制波形
        float upHight = ecg.grid_size * 5 * 2;
        int all_wave = 0;
        int row = 0;
        // The first baseline is ten cells below the top padding and each later row is twenty cells
        // lower, while the baseline stays inside the grid. A full chunk fills each row, a shorter
        // remainder fills the last one, and samples left when the grid runs out are not drawn;
        // e.g. 2500 samples, list_max_size 1000, h_size 55, grid 20: baselines 200, 600 and 1000
        // px take samples 0-999, 1000-1999 and 2000-2499.
        while (upHight < h_size * ecg.grid_size) {
            if (waves.size() >= ecg.list_max_size + all_wave) {
                List<WavesBean.WaveData> subList = waves.subList(all_wave, ecg.list_max_size + all_wave);
                upPath(canvas, subList, upHight);
                row++;
                all_wave = ecg.list_max_size * row;
                upHight += ecg.grid_size * 5 * 4;
            } else if (waves.size() > all_wave) {
                upPath(canvas, waves.subList(all_wave, waves.size()), upHight);
                break;
            } else {
                break;
            }
        }

    }
    public void upPath(Canvas canvas,List<WavesBean.WaveData> list, float upHight) {
        // One Path object serves every row, so it is reset before each chunk.
        draw_path.reset();
        if (list.size() > 0) {
            float pointx = ecg.width_padding;
            // Scaled from this row's baseline and clamped to a band from ten cells above it to
            // five cells below; with rows twenty cells apart, neighbouring bands keep five empty
            // cells between them.
            float pointy = ecg.height_padding + upHight - (list.get(0).getX() - ecg.center_wave) * (ecg.height - ecg.height_padding * 2) / ecg.dataMax;
            if (pointy < ecg.height_padding + upHight - ecg.grid_size * 5 * 2) {
                pointy = ecg.height_padding + upHight - ecg.grid_size * 5 * 2;
            } else if (pointy > ecg.height_padding + upHight + ecg.grid_size * 5) {
                pointy = ecg.height_padding + upHight + ecg.grid_size * 5;
            }
            draw_path.moveTo(pointx, pointy);
            for (int i = 1; i < list.size(); i++) {
                // x restarts at the left padding for each row and advances five cells per
                // mGridDataNum samples.
                pointx = ecg.width_padding + 5 * ecg.grid_size / ecg.mGridDataNum * i  ;
                pointy = ecg.height_padding + upHight - (list.get(i).getX() - ecg.center_wave) * (ecg.height - ecg.height_padding * 2) / ecg.dataMax;
                if (pointy < ecg.height_padding + upHight - ecg.grid_size * 5 * 2) {
                    pointy = ecg.height_padding + upHight - ecg.grid_size * 5 * 2;
                } else if (pointy > ecg.height_padding + upHight + ecg.grid_size * 5) {
                    pointy = ecg.height_padding + upHight + ecg.grid_size * 5;
                }
                draw_path.lineTo(pointx, pointy);
            }
            canvas.drawPath(draw_path, paint_ecg);

        }
    }

    public void upData(ArrayList<WavesBean.WaveData> list,int paperSpeed) {
        waves.clear();
        waves.addAll(list);
        ecg.calcGridNumFromSpeed(paperSpeed);
        //计算格子
        h_size = 0;
        int i = 0;
        // Grows the grid in steps of twenty cells until it no longer fits inside both paddings,
        // steps back once, then adds fifteen cells if they fit; e.g. 1200 px available and grid
        // 20: 20, 40, then 60 ends the loop, back to 40, and 55 * 20 = 1100 fits, so h_size is 55.
        while (h_size * ecg.grid_size < ecg.height - ecg.height_padding * 2) {
            h_size = (++i) * 5 * 4;
        }
        h_size = (--i) * 5 * 4;
        if ((h_size + 15) * ecg.grid_size <= ecg.height - ecg.height_padding * 2) {
            h_size = h_size + 15;
        }
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so changes made through it show on the next redraw.
     */
    public ArrayList<WavesBean.WaveData> getWaves() {
        return waves;
    }
}
