/*
 * Draws a circular heart-rate gauge: a dashed white ring, a gradient arc whose length follows the
 * heart rate, and an inner dashed gradient ring. When binding is on, it also draws the rate, the
 * reading's time, a unit label and an ECG-line image. onMeasure sizes the radii and stroke widths
 * from the shorter side and builds the shared sweep gradient. upData stores the latest HeartModel
 * and redraws. setStart chooses between the live rate and the average rate.
 */
package com.lorretra.healthmeter.view.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorretra.healthmeter.R;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;

public class HrCircleView extends View {

    /**
     * Last measured size in pixels. It stays at 300 until onMeasure sees a positive width and
     * height, and every drawing coordinate is centred on half of these.
     */
    public float width = 300f;
    public float height = 300f;
    /**
     * Radii of the outer dashed ring, the progress arc and the inner dashed ring. onMeasure
     * replaces them with 40%, 37% and 35% of the shorter side.
     */
    private float radius = 150f;
    private float radius_hr = 120f;
    private float radius_hr_lin = 110f;
    private int mStartColor = Color.parseColor("#26c6da");
    private int mEndColor = Color.parseColor("#ffea00");
    /**
     * Divisor that turns a heart rate into the fraction of a full turn the progress arc covers.
     */
    private float MaxHr = 220;
    private Paint paint_line;
    private Paint paint_hr;
    private Paint paint_hr_line;
    private Paint paint_text;
    private Bitmap bitmap;

    private HeartModel heartModel;


    public HrCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * When false, onDraw draws only the rings, with no text or bitmap.
     */
    private boolean isBinding = false;

    private void initView(Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_ecg_line);
        paint_line = new Paint();
        paint_line.setAntiAlias(true);
        paint_line.setColor(Color.WHITE);
        paint_line.setStyle(Paint.Style.STROKE);
        paint_line.setStrokeJoin(Paint.Join.ROUND);
        paint_line.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));
        paint_hr = new Paint();
        paint_hr.setAntiAlias(true);
        paint_hr.setStrokeJoin(Paint.Join.ROUND);
        paint_hr.setStrokeCap(Paint.Cap.ROUND);
        paint_hr.setStyle(Paint.Style.STROKE);
        paint_hr_line = new Paint();
        paint_hr_line.setAntiAlias(true);
        paint_hr_line.setStyle(Paint.Style.STROKE);
        paint_hr_line.setStrokeJoin(Paint.Join.ROUND);
        paint_hr_line.setPathEffect(new DashPathEffect(new float[]{3, 5}, 0));
        paint_text = new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(ContextCompat.getColor(context,R.color.text_hint));
        paint_text.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * True shows getHeartRate and false shows getHeartRateAvg. Changing it takes effect only at
     * the next redraw.
     */
    private boolean isStart;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            // Example for a 1080x900 view: the shorter side is 900, so radius is 360 with a stroke
            // of 12, radius_hr is 333 with a stroke of about 17.5, and radius_hr_lin is 315.
            radius = (this.width > this.height ? this.height : this.width) * 40 / 100;
            paint_line.setStrokeWidth(radius / 30);
            radius_hr = (this.width > this.height ? this.height : this.width) * 37 / 100;
            paint_hr.setStrokeWidth(radius_hr / 19);
            radius_hr_lin = (this.width > this.height ? this.height : this.width) * 35 / 100;
            paint_hr_line.setStrokeWidth(radius_hr / 60);
        }
        // SweepGradient starts at 3 o'clock. Rotating it by -92 moves the colour seam to just
        // before 12 o'clock, where the arcs begin at -90. Both gradient paints share this shader,
        // so the colours line up.
        SweepGradient sweepGradient = new SweepGradient(this.width / 2, this.height / 2, mStartColor, mEndColor);
        Matrix matrix = new Matrix();
        matrix.setRotate(-92, this.width / 2, this.height / 2);
        sweepGradient.setLocalMatrix(matrix);
        paint_hr.setShader(sweepGradient);
        paint_hr_line.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        if (isBinding){
            drawText(canvas);
            // The ECG image is stretched into a box centred horizontally, 1.5 times radius_hr_lin
            // wide and 0.2 times tall, centred 0.6 times radius_hr_lin below the view centre.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                    , new RectF(
                            this.width / 2 - radius_hr_lin * 75 / 100
                            , this.height / 2 + radius_hr_lin * 6 / 10 - radius_hr_lin / 10
                            , this.width / 2 + radius_hr_lin * 75 / 100
                            , this.height / 2 + radius_hr_lin * 6 / 10 + radius_hr_lin / 10)
                    , paint_hr);
        }
    }


    public void setBinding(boolean binding) {
        isBinding = binding;
        invalidate();
    }

    private void drawText(Canvas canvas) {
        // paint_text is reused for the large number and the small labels, so its size and colour
        // are reset before each use.
        paint_text.setTextSize(radius / 2);
        paint_text.setColor(mEndColor);
        Rect rect = new Rect();
        String text = "";
        if (heartModel != null){
            if (isStart){
                text = "" + heartModel.getHeartRate();
            }else {
                text = "" + heartModel.getHeartRateAvg();
            }
        }else {
            text = "0";
        }
        paint_text.getTextBounds(text, 0, text.length(), rect);
        // Adding a quarter of the text height to the baseline places the number near the vertical
        // centre. The unit label below uses three quarters of that height.
        canvas.drawText(text, width / 2, height / 2 + rect.height() / 4, paint_text);
        paint_text.setTextSize(radius / 8);
        paint_text.setColor(Color.WHITE);
        // The time sits half a radius above the centre. It is empty when no model has been
        // supplied.
        canvas.drawText(heartModel!=null?TimeUtil.longToTimeHHMMSS(heartModel.getHeartDate()):"", width / 2, height / 2 - radius / 2, paint_text);
        canvas.drawText("次/分", width / 2, height / 2 + rect.height() * 3 / 4, paint_text);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(width / 2, height / 2, radius, paint_line);
        float sweep;
        if (heartModel == null){
            // With no model, the sweep is far above 360 degrees, so Canvas.drawArc draws the
            // progress arc as a full ring.
            sweep = 100;
        }else {
            // Example: a rate of 110 gives 110/220 = 0.5, so the arc sweeps 180 degrees clockwise
            // from 12 o'clock.
            sweep = heartModel.getHeartRate() / MaxHr;
            if (sweep > 100){
                sweep = 100;
            }
        }
        canvas.drawArc(new RectF(width / 2 - radius_hr, height / 2 - radius_hr, width / 2 + radius_hr, height / 2 + radius_hr)
                , -90, 360 * sweep, false, paint_hr);
        canvas.drawArc(new RectF(width / 2 - radius_hr_lin, height / 2 - radius_hr_lin, width / 2 + radius_hr_lin, height / 2 + radius_hr_lin)
                , -90, 360, false, paint_hr_line);
    }

    /**
     * Frees the ECG bitmap. Call it only once the view will no longer draw with binding on,
     * because onDraw uses this bitmap.
     */
    public void onDestroy() {
        bitmap.recycle();
    }

    /**
     * Replaces the displayed reading and schedules a redraw. Passing null returns the gauge to its
     * full-ring, zero-rate state.
     */
    public void upData(HeartModel model) {
        heartModel = model;
        invalidate();
    }

    public void setStart(boolean start) {
        isStart = start;
    }

}
