/*
 * Draws one blood-pressure reading as a round gauge: stacked translucent discs and a ring, two
 * arcs whose sweep is each value's share of a fixed maximum, and centred text for the pair of
 * values, the reading's time, the unit and the pulse. onMeasure derives every radius, stroke width
 * and the sweep gradient from the smaller side of the view, so the gauge scales with its size.
 * upData swaps in a new reading and redraws; with no reading the view shows zeros and full rings.
 */
package com.lorretra.healthmeter.view.main;

import android.content.Context;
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
import com.lorretra.manridyblelib.msql.DataBean.BpModel;

public class BpCircleView extends View {
    private Paint paint,paint_lp,paint_hp;
    private Paint paint_text;
    /**
     * Starting sizes used only when measuring yields a zero width or height; otherwise onMeasure
     * replaces them all.
     */
    public float width =300,height=300;
    private float radius_1=150;
    private float radius_2=140;
    private float  radius_3=110;
    private float radius_bp=120;
    private float  Maxbp = 220;
    private BpModel bpModel;

    private int mStartColor = Color.parseColor("#26c6da");
    private int mEndColor = Color.parseColor("#ffea00");
    /**
     * Kept so drawText can load the pulse label and unit strings on every draw.
     */
    private Context context;

    public BpCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        paint=new Paint();
        paint.setAntiAlias(true);

        paint_lp =new Paint();
        paint_lp.setAntiAlias(true);
        paint_lp.setStrokeJoin(Paint.Join.ROUND);
        paint_lp.setStrokeCap(Paint.Cap.ROUND);             // 设置线冒园角
        paint_lp.setStyle(Paint.Style.STROKE);              // 设置空心

        paint_hp =new Paint();
        paint_hp.setAntiAlias(true);
        paint_hp.setStrokeJoin(Paint.Join.ROUND);
        paint_hp.setColor(Color.parseColor("#78ffffff"));
        paint_hp.setStrokeCap(Paint.Cap.ROUND);             // 设置线冒园角
        paint_hp.setStyle(Paint.Style.STROKE);              // 设置空心

        paint_text =new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(ContextCompat.getColor(context,R.color.text_hint));
        paint_text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth=getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        int defaultHight=getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        if(defaultWidth>0&&defaultHight>0){
            width=defaultWidth;
            height=defaultHight;
            // All radii are percentages of the smaller side: a 400x500 view gives radius_1 160,
            // radius_2 148, radius_bp 136 and radius_3 128.
            radius_1=(width>height?height:width)*40f/100;
            radius_2=(width>height?height:width)*37f/100;
            radius_bp=(width>height?height:width)*34f/100;
            // Arc thickness scales with the gauge: radius_1 160 gives a stroke of about 9.4px.
            paint_lp.setStrokeWidth(radius_1/17);        // 设置进度条宽度
            paint_hp.setStrokeWidth(radius_1/17);        // 设置进度条宽度
            radius_3=(width>height?height:width)*32f/100;
            // 颜色
            SweepGradient sweepGradient =new SweepGradient(width/2f, height /2f, mStartColor, mEndColor);
            Matrix matrix = new Matrix();
            // Centred on the gauge and turned -92 degrees so the gradient starts just before the
            // top, where both arcs begin at -90.
            matrix.setRotate(-92, width/2f, height /2f);   // 颜色起点旋转
            sweepGradient.setLocalMatrix(matrix);
            paint_lp.setShader(sweepGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // Text sizes are fractions of radius_1, and colours are set here on every draw, so the
        // colour chosen in initView is replaced before any text is drawn.
        paint_text.setTextSize(radius_1/3);
        paint_text.setColor(Color.GREEN);
        Rect bounds=new Rect();
        String s="0/0";
        if(bpModel!=null){
             s=bpModel.getBpHp()+"/"+bpModel.getBpLp();
        }
        paint_text.getTextBounds(s,0,s.length(),bounds);
        // Raises the value text by a quarter of its own bounds height; the int division drops
        // fractions, so a 41px bound moves it up 10px.
        canvas.drawText(s,width/2f,height /2f- bounds.height()/4,paint_text);

        paint_text.setTextSize(radius_1/8);
        paint_text.setColor(Color.WHITE);
        String date="";
        if(bpModel!=null){
            date= TimeUtil.longToTimeHHMMSS(bpModel.getBpDate());
        }
        // The time goes half a radius above centre and "mmHg" below it, both offset from the value
        // text's measured height.
        canvas.drawText(date,width/2f,height /2f-radius_1*1/2,paint_text);
        canvas.drawText("mmHg",width/2f,height /2f+bounds.height()*3/4,paint_text);

        paint_text.setTextSize(radius_1/5);
        canvas.drawText(bpModel!=null ? ""+bpModel.getBpHr() : "0", width/2f,  height /2f+bounds.height()*72/40, paint_text);
        paint_text.setTextSize(radius_1/8);

        String unit = context.getString(R.string.heartRateUnit);
        // Unit strings longer than five characters get the smaller radius_1/12 size and sit at 35%
        // of the radius right of centre instead of 30%.
        if(unit.length()>5){
            paint_text.setTextSize(radius_1/12);
            canvas.drawText(context.getString(R.string.text_pulse), width/2f-radius_1*30/100f, height/2f+bounds.height()*70/40, paint_text);
            canvas.drawText(unit, width/2f+radius_1*35/100f, height/2f+bounds.height()*70/40, paint_text);
        }else {
            paint_text.setTextSize(radius_1/8);
            canvas.drawText(context.getString(R.string.text_pulse), width/2f-radius_1*30/100f, height/2f+bounds.height()*70/40, paint_text);
            canvas.drawText(unit, width/2f+radius_1*30/100f, height/2f+bounds.height()*70/40, paint_text);
        }
    }

    private void drawCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1affffff"));
        canvas.drawCircle(width/2f,height/2f,radius_1,paint);
        paint.setColor(Color.parseColor("#22ffffff"));
        canvas.drawCircle(width/2f,height/2f,radius_2,paint);
        // The ring uses STROKE with the paint's default stroke width of 0, which Canvas draws as a
        // hairline.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#78ffffff"));
        canvas.drawCircle(width/2f,height/2f,radius_3,paint);
        // Fractions of a full turn. With no reading both stay 100, a sweep of 36000 degrees, which
        // Canvas draws as a complete circle.
        float lp = 100;
        float hp = 100;
        if(bpModel!=null){
            // Example: a value of 176 gives 176 / 220 = 0.8, a sweep of 288 degrees from the top.
            lp = (float) bpModel.getBpLp() / Maxbp;
            if(lp >100)lp = 100;
            hp = (float) bpModel.getBpHp() / Maxbp;
            if(hp>100)hp = 100;
        }
        RectF rectF=new RectF(width/2f- radius_bp,height/2f- radius_bp,width/2f+ radius_bp,height/2f+ radius_bp);
        canvas.drawArc(rectF,-90,hp*360f,false,paint_hp);
        // Drawn after the getBpHp arc and on the same oval, so where the two overlap this gradient
        // arc covers it.
        canvas.drawArc(rectF,-90,lp*360f,false,paint_lp);
    }

    /**
     * Stores the reading and invalidates, so the next onDraw redraws arcs and text from it;
     * passing null brings back the zero display.
     */
    public void upData(BpModel bpModel) {
        this.bpModel = bpModel;
        invalidate();
    }
}
