/*
 * Draws a temperature dial: eleven tick marks and twelve labels around the rim, a gradient ring
 * with a gap at the bottom, a translucent arc whose length follows the temperature, the
 * temperature value, the reading's time, a unit sign and a thermometer-scale image. onMeasure
 * sizes the radii and strokes from the shorter side and builds the ring's gradient. upData stores
 * the latest TempModel and redraws. All drawing methods share paint_text, so each one sets its
 * size and colour before drawing.
 */
package com.lorretra.healthmeter.view.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

public class TempCircleView extends View {
    public float width = 300f;
    public float height = 300f;
    private float radius = 150f;
    private float radius_temp = 120f;
    /**
     * Radius of the label circle, placed outside the rings: 43.5% of the shorter side, against 38%
     * for the gradient ring and 36% for the value arc.
     */
    private float radius_text = 180f;
    private float MaxTemp = 45;

    private int mStartColor = Color.parseColor("#00ff49");
    private int mCenterColor = Color.parseColor("#d9e021");
    private int mEndColor = Color.parseColor("#f7931e");

    private Paint paint_lin;
    private Paint paint_temp;
    private Paint paint;
    private Paint paint_text;
    private Bitmap bitmap; // 温度计
    private TempModel tempModel;


    /**
     * Labels placed every 30 degrees counter-clockwise from 12 o'clock. 35 is at the top, 25 is at
     * about 7 o'clock and 45 at about 5 o'clock, and the blank entry falls in the bottom gap. Read
     * clockwise, the scale runs from 25 up to 45 at 2 degrees of temperature per 30 degrees of
     * arc.
     */
    private String[] strings = new String[]{"35","33","31","29","27","25","","45","43","41","39","37"};

    public TempCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_tp_scale);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint_lin = new Paint();
        paint_lin.setAntiAlias(true);
        paint_lin.setColor(Color.WHITE);
        paint_temp = new Paint();
        paint_temp.setAntiAlias(true);
        paint_temp.setStrokeJoin(Paint.Join.ROUND);
        paint_temp.setColor(Color.parseColor("#78ffffff"));
        paint_temp.setStrokeCap(Paint.Cap.ROUND);
        paint_temp.setStyle(Paint.Style.STROKE);
        paint_text = new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(ContextCompat.getColor(context,R.color.text_hint));
        paint_text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            // Example for a 1080x900 view: radius_text is 391.5, radius is 342 and radius_temp is
            // 324. The value arc stroke is about 20, the ring stroke about 8.6 and the tick stroke
            // about 4.3.
            radius_text = (this.width > this.height ? this.height : this.width) * 435 / 1000;
            radius = (this.width > this.height ? this.height : this.width) * 38 / 100;
            radius_temp = (this.width > this.height ? this.height : this.width) * 36 / 100;
            paint_temp.setStrokeWidth(radius / 17);
            paint.setStrokeWidth(radius / 40);
            paint_lin.setStrokeWidth(radius / 80);
            // The three colours spread evenly round a full turn. A 90-degree rotation starts the
            // gradient at 6 o'clock, which is inside the ring's gap, so the seam never shows.
            SweepGradient sweepGradient = new SweepGradient(this.width / 2, this.height / 2, new int[]{mStartColor, mCenterColor, mEndColor}, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(90, this.width / 2, this.height / 2);
            sweepGradient.setLocalMatrix(matrix);
            paint.setShader(sweepGradient);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels and ticks are drawn first, then the arcs, then the text, with the thermometer
        // image on top.
        drawCircleText(canvas);
        drawCircle(canvas);
        drawText(canvas);
        // The scale image fills a box radius_temp wide, centred horizontally, and a quarter of
        // radius_temp tall, starting a quarter of radius_temp below the centre.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                , new RectF(
                        width / 2 - radius_temp / 2
                        , height / 2 + radius_temp / 4
                        , width / 2 + radius_temp / 2
                        , height / 2 + radius_temp / 4 + radius_temp / 4), paint);
    }

    private void drawText(Canvas canvas) {
        paint_text.setTextSize(radius * 40 / 100);
        paint_text.setColor(mEndColor);
        Rect rect = new Rect();
        String text = "";
        if (tempModel != null){
            text = "" + tempModel.getUserTemp();
        }else {
            text = "" + 0;
        }
        paint_text.getTextBounds(text, 0, text.length(), rect);
        // The baseline is a quarter of the text height above the centre, so the number sits
        // slightly high. The ℃ sign is drawn half a text height below the centre.
        canvas.drawText(text, width / 2, height / 2 - rect.height() / 4, paint_text);
        paint_text.setTextSize(radius / 8);
        paint_text.setColor(Color.WHITE);
        // With no model, the time shows 00:00:00 and the value shows 0.
        canvas.drawText(tempModel!=null? TimeUtil.longToTimeHHMMSS(tempModel.getTempDate()):"00:00:00", width / 2, height / 2 - radius / 2, paint_text);
        canvas.drawText("℃", width / 2, height / 2 + rect.height() * 2 / 4, paint_text);
    }

    /**
     * 重大圆周上的数字
     *
     * @param canvas
     */
    private void drawCircleText(Canvas canvas) {
        // Each pass draws a tick at 12 o'clock running from three quarters of the top margin down
        // to the ring, then turns the canvas 30 degrees clockwise. The pass at 180 is skipped to
        // leave the bottom gap. Twelve turns total 360, so the canvas ends unrotated before the
        // labels are drawn.
        for (int i = 0; i < 360; i += 30) {
            if (i != 180) {
                canvas.drawLine(width / 2, (height / 2 - radius) * 3 / 4 , width / 2, height / 2 - radius, paint_lin);
            }
            canvas.rotate(30, width / 2, height / 2);
        }
        paint_text.setTextSize(radius / 10);
        paint_text.setColor(Color.WHITE);
        Rect rect = new Rect();
        // The height of the digit 0 is used to centre every label vertically on its point.
        paint_text.getTextBounds("0", 0, 1, rect);
        for (int i = 0; i < strings.length; i++) {
            drawNum(canvas,i * 30, strings[i], rect.height());
        }
    }
    private void drawNum(Canvas canvas,int deg, String num, int height) {
        // deg is measured counter-clockwise from 12 o'clock. Subtracting sin from x and cos from y
        // gives, for example, at 90 degrees the point radius_text to the left of the centre.
        double radians = (double) deg / 360 * 2 * Math.PI;
        double sin = Math.sin(radians);
        float xpos = this.width / 2 - (float) (sin * radius_text);
        double cos = Math.cos(radians);
        float ypos = this.height / 2 - (float) (cos * radius_text);
        canvas.drawText(num, xpos, ypos + height/2, paint_text);
    }

    /**
     * 画外圆
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // With no model, the value arc is drawn at 45, which is full length.
        float temp = 45;
        if (tempModel != null){
            temp = tempModel.getUserTemp();
        }else {
            temp = 45;
        }
        // Readings are held to 25–45 so the arc never runs backwards or beyond the 300-degree
        // ring.
        if (temp < 25) {
            temp = 25;
        } else if (temp > 45) {
            temp = 45;
        }
        canvas.drawArc(new RectF(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius)
                , 120, 300, false, paint);
        // The arc starts at 120 degrees, about 7 o'clock. Each degree of temperature adds 15
        // degrees of sweep. For example, 37 gives (37-25)*15 = 180, so the arc ends just right of
        // 12 o'clock, matching the 37 label.
        canvas.drawArc(new RectF(width / 2 - radius_temp, height / 2 - radius_temp, width / 2 + radius_temp, height / 2 + radius_temp)
                , 120, (temp-25) * 300/20, false, paint_temp);
    }

    /**
     * Replaces the displayed reading and schedules a redraw. Null shows a 0 value with a
     * full-length arc.
     */
    public void upData(TempModel model) {
        tempModel = model;
        invalidate();
    }

    /**
     * Frees the scale bitmap. onDraw draws it on every pass, so call this only after the view has
     * stopped drawing.
     */
    public void onDestroy() {
        bitmap.recycle();
    }
}
