/*
 * Draws the ECG paper background: a fill colour, a millimetre grid and one calibration stroke at
 * the left edge. The grid has a solid line every fifth row and column and dashed lines between.
 * All sizes and colours come from an EcgUtils that onMeasure fills from the measured size.
 * onMeasure then hands that EcgUtils to an optional listener, so other code can read the same
 * geometry. upView picks which stroke to draw and redraws only when that choice changes.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc ECG 表格小图
 */

public class EcgGridView extends View {
    private EcgUtils ecg;
    private Paint paint_grid;
    private Paint paint_lin;
    private Paint paint_grid_Effect;
    /**
     * Selects the calibration stroke drawn in onDraw. Values 40 and 80 have their own shapes; any
     * other value, including the initial 0, gets the default shape.
     */
    private int signal = 0;
    private OnEcgListener listener;

    public EcgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        ecg = new EcgUtils(context);

        paint_lin = new Paint();
        paint_lin.setAntiAlias(true);
        paint_lin.setColor(ecg.ecg_bg);
        paint_lin.setStyle(Paint.Style.STROKE);
        paint_lin.setStrokeWidth(6);
        paint_lin.setStrokeJoin(Paint.Join.ROUND);

        paint_grid = new Paint();
        paint_grid.setAntiAlias(true);
        paint_grid.setColor(ecg.grid_bg);
        paint_grid.setStyle(Paint.Style.STROKE);
        paint_grid.setStrokeWidth(3);
        paint_grid.setStrokeJoin(Paint.Join.ROUND);

        paint_grid_Effect = new Paint();
        paint_grid_Effect.setAntiAlias(true);
        paint_grid_Effect.setColor(ecg.grid_bg);
        paint_grid_Effect.setStyle(Paint.Style.STROKE);
        paint_grid_Effect.setStrokeWidth(1);
        paint_grid_Effect.setStrokeJoin(Paint.Join.ROUND);
        // Dashes 4 pixels on and 4 off, used for the minor grid lines.
        paint_grid_Effect.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//宽
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        ecg.onMeasure(widthSize,heightSize);
        // The listener fires on every measure pass. A listener set after layout gets nothing until
        // the next pass.
        if (listener!=null) listener.onEcg(ecg);
    }

    public void setListener(OnEcgListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(ecg.bg);
        /*画横线*/
        int heightLineCount = (int) ((ecg.height - ecg.height_padding * 2) / ecg.grid_size);
        for (int i = 0; i <= heightLineCount; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(ecg.width_padding, ecg.height_padding + i * ecg.grid_size
                        , ecg.width - ecg.width_padding, ecg.height_padding + i * ecg.grid_size
                        , paint_grid);
            } else {
                canvas.drawLine(ecg.width_padding, ecg.height_padding + i * ecg.grid_size
                        , ecg.width - ecg.width_padding, ecg.height_padding + i * ecg.grid_size
                        , paint_grid_Effect);
            }

        }
        /*画竖线*/
        int widthLineCount = (int) ((ecg.width - ecg.width_padding * 2) / ecg.grid_size);
        for (int i = 0; i <= widthLineCount; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(ecg.width_padding + (i * ecg.grid_size), ecg.height_padding
                        , ecg.width_padding + (i * ecg.grid_size), ecg.height - ecg.height_padding
                        , paint_grid);
            } else {
                canvas.drawLine(ecg.width_padding + (i * ecg.grid_size), ecg.height_padding
                        , ecg.width_padding + (i * ecg.grid_size), ecg.height - ecg.height_padding
                        , paint_grid_Effect);
            }

        }
        // The stroke starts at the vertical centre. 40 draws it 5 grid steps upward and 80 draws
        // it 10 steps upward. Any other value spans from 10 steps above the centre to 10 below.
        switch (signal){
            case 40:
                canvas.drawLine(ecg.width_padding, ecg.height * 0.5f - ecg.grid_size * 5
                        , ecg.width_padding, ecg.height * 0.5f
                        , paint_lin);
                break;
            case 80:
                canvas.drawLine(ecg.width_padding, ecg.height * 0.5f - ecg.grid_size * 10
                        , ecg.width_padding, ecg.height * 0.5f
                        , paint_lin);
                break;
            default:
                canvas.drawLine(ecg.width_padding, ecg.height * 0.5f - ecg.grid_size * 10
                        , ecg.width_padding, ecg.height * 0.5f + ecg.grid_size * 10
                        , paint_lin);
                break;
        }
    }


    public void upView(int signal){
        // Skipping an unchanged value avoids a redraw when the same value is sent repeatedly.
        if (this.signal!=signal){
            this.signal = signal;
            invalidate();
        }
    }

    public interface OnEcgListener{
        void onEcg(EcgUtils ecg);
    }
}
