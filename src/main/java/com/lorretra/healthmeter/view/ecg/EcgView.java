/*
 * Plays back streamed ECG samples as a scrolling trace. onEvent appends samples to a synchronised
 * queue. A worker thread, started by register and stopped by unregister, moves a few samples every
 * 10 ms into its own window. It then trims the window to the width EcgUtils allows, rebuilds the
 * path and posts a redraw. onDraw strokes that path with a colour gradient and draws a status
 * label from the latest group model above the centre.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc 实时心率波形图
 */

public class EcgView extends View {
    private Paint paint_ecg;
    private Paint paint_text;

    private List<WavesBean.WaveData> models = Collections.synchronizedList(new ArrayList<>());
    private EcgUtils ecg;
    private EcgThread ecgThread;
    private EcgGroupModel mGroupModel;

    private Path draw_path;
    private int mStartColor = Color.parseColor("#01a08b");
    private int mEndColor = Color.parseColor("#ffea00");

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        ecgThread = new EcgThread();
        ecg = new EcgUtils(context);

        paint_ecg = new Paint();
        paint_ecg.setAntiAlias(true);
        paint_ecg.setColor(ecg.ecg_bg);
        paint_ecg.setStyle(Paint.Style.STROKE);
        paint_ecg.setStrokeWidth(3);
        paint_ecg.setStrokeJoin(Paint.Join.ROUND);

        paint_text = new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(ecg.ecg_text_bg);
        paint_text.setTextAlign(Paint.Align.CENTER);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        ecg.onMeasure(widthSize, heightSize);
        // The text height is four grid steps. The gradient runs down the y axis over a span equal
        // to the view width, cycles start, end, start, and repeats beyond that span.
        paint_text.setTextSize(ecg.grid_size*4);

        LinearGradient gradient = new LinearGradient(0, 0, 0, ecg.width, new int[]{mStartColor, mEndColor, mStartColor}, null, Shader.TileMode.REPEAT);
        paint_ecg.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(draw_path!=null) canvas.drawPath(draw_path, paint_ecg);
        if(mGroupModel!=null){
            if(mGroupModel.getStatus_connection()<0){ // 心率准备检测
                canvas.drawText("准备检测",ecg.width/2,ecg.height/2-ecg.grid_size*2.5f,paint_text);
            }else if (mGroupModel.getStatus_connection()>0){
                // A positive status is drawn as one less than its value, so 4 shows as 3. A status
                // of 0 draws no label.
                canvas.drawText(""+(mGroupModel.getStatus_connection()-1),ecg.width/2,ecg.height/2-ecg.grid_size*2.5f,paint_text);
            }
        }
    }

    /**
     * A Thread can be started only once, so register must not be called a second time on the same
     * view, even after unregister.
     */
    public void register(){
        ecgThread.register();
    }

    public void unregister(){
        ecgThread.unregister();
    }

    public void onEvent(ArrayList<WavesBean.WaveData> waveDatas){
        // Called from the data source while the drawing thread removes from the same
        // synchronised list.
        models.addAll(waveDatas);
    }

    public void onEvent(EcgGroupModel mGroupModel){
        this.mGroupModel = mGroupModel;
        // Speed 0 keeps the current samples per box. Any other speed can change the x spacing and
        // the window size used by the next path.
        if (mGroupModel.getSpeed()!=0) ecg.calcGridNumFromSpeed(this.mGroupModel.getSpeed()); // 计算速度可能要动态改变位置
        LogUtils.e("mGroupModel="+new Gson().toJson(this.mGroupModel));
    }


    public class EcgThread extends Thread{
        /**
         * Sliding window of samples owned by the worker thread; only its contents become the path.
         */
        private ArrayList<WavesBean.WaveData> waves = new ArrayList<>();
        private volatile boolean start = true;
        private int speed = 2;
        public void register(){
            start();
        }

        public void unregister(){
            // The field is volatile, so the thread sees the change at its next loop check.
            start = false;
        }

        @Override
        public void run() {
            super.run();
            while(start){
                try {
                    // The backlog sets the pace: over 1000 moves 5 samples per tick, over 600
                    // moves 4, over 300 moves 3, and under 10 returns to 2. Between 10 and 300 the
                    // last pace is kept, so a backlog that falls from 700 to 200 still moves 4.
                    if (models.size()>1000){
                        speed = 5;
                    }else if (models.size()>600){
                        speed = 4;
                    }else if (models.size()>300){
                        speed = 3;
                    }else if (models.size()<10){
                        speed = 2;
                    }
                    for (int i = 0; i < speed; i++) {
                        if(models.size()>0) waves.add(models.remove(0));
                    }
                    // Drops the oldest samples so the window never holds more points than fit
                    // across the grid.
                    while(waves.size()>ecg.list_max_size) {
                        waves.remove(0);
                    }
                    upPath(waves);
                    postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Maps each sample so that center_wave sits at the vertical centre and dataMax spans the
         * grid height, then clamps it inside the padding. For example, height 300, zero padding
         * and dataMax 240 put a value of 10120 at y 0. An empty window keeps the previous path.
         */
        public void upPath(ArrayList<WavesBean.WaveData> waveDatas) {
            if(waveDatas.size()>0){
                Path path = new Path();
                float start_x = ecg.width_padding;
                float start_y = ecg.height * 0.5f - (waveDatas.get(0).getX() - ecg.center_wave) * (ecg.height-2*ecg.height_padding) / ecg.dataMax;
                if (start_y < ecg.height_padding){
                    start_y = ecg.height_padding;
                }else if(start_y > (ecg.height - ecg.height_padding)){
                    start_y = ecg.height - ecg.height_padding;
                }
                path.moveTo(start_x,start_y);

                float y;
                float x;
                for(int i=1;i<waveDatas.size();i++){
                    // Each sample moves right by one box width divided by samples per box; for
                    // example, 5 * 10 / 50 = 1 pixel with a 10 pixel step.
                    x = ecg.width_padding + ecg.grid_size * 5 / ecg.mGridDataNum * i;
                    y = ecg.height * 0.5f - (waveDatas.get(i).getX() - ecg.center_wave) * (ecg.height-ecg.height_padding*2) / ecg.dataMax;
                    if (y < ecg.height_padding){
                        y = ecg.height_padding;
                    }else if(y > (ecg.height - ecg.height_padding)){
                        y = ecg.height - ecg.height_padding;
                    }

                    path.lineTo(x,y);
                }
                // A new Path is built each tick and only then assigned for onDraw to use.
                draw_path = path;
            }
        }
    }
}
