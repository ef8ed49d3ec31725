/*
 * Holds the geometry and colours shared by the ECG views, with grid_size set to one millimetre in
 * pixels. onMeasure fits a whole number of 5-step boxes into the given size and centres the
 * leftover as padding. It also derives how many samples fit across and the value range that fills
 * the grid height. calcGridNumFromSpeed changes samples per box and reruns that calculation.
 */
package com.lorretra.healthmeter.view.ecg;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class EcgUtils {
    // ECG 框的单位尺寸--像素
    public float grid_size = 0;
    // ECG 背景颜色
    public int bg = Color.rgb(4,55,68);
    // ECG 网格颜色
    public int grid_bg = Color.rgb(9,85,74);
    // ECG 画板数据颜色
    public int ecg_bg = Color.rgb(236,228,10);
    // ECG 文字颜色
    public int ecg_text_bg = Color.rgb(255,0,0);
    // 宽
    public int width = 300;
    // 宽的间距
    public float width_padding = 0;
    // 长
    public int height = 300;
    // 长的间距
    public float height_padding = 0;

    // 每个大格子的数据个数
    public int mGridDataNum = 50;

    // 列表个数
    public int list_max_size = 50;
    // 中心点
    public int center_wave = 10000;

    // ECG 有多少个大格子
    float width_boxNum = 0;
    float height_boxNum = 0;
    // ECG 数据范围
    float dataMax = 120;


    public EcgUtils(Context context) {
        grid_size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, context.getResources().getDisplayMetrics());
    }

    public void onMeasure(int width, int height){
        if (width>0&&height>0){
            this.height = height;
            height_padding = (height % (grid_size * 5)) / 2;
            int unitRows = (int) ((height - 2 * height_padding) / grid_size);

            // An odd row count adds half a box of padding on each side, which drops one whole box
            // and leaves an even count. For example, height 350 and a 10 pixel step give 35 rows;
            // the padding rises from 0 to 25, six boxes remain, and the centre at 175 falls on a
            // solid line.
            if(unitRows%2==1){
                height_padding = height_padding+ 2.5f * grid_size ;
                height_boxNum = height_boxNum-1; // 因为我加了一点
            }
            this.width = width;
            width_padding = width%(5*grid_size)/2;
            width_boxNum = width/(5*grid_size);
            float gridWidth = width - 2*width_padding;
            // The number of samples that fit across the grid. For example, width 300 with a 10
            // pixel step gives 6 boxes times 50, so 300.
            list_max_size = (int) (gridWidth / (5*grid_size) * mGridDataNum);

            height_boxNum = (this.height-2*height_padding) / ( grid_size * 5 );
            dataMax = height_boxNum * 40;
        }
    }

    /**
     * Speeds 500, 250 and 125 map to 25, 50 and 100 samples per box; any other value maps to 50.
     * If the count does not change, the geometry is not recalculated.
     */
    public void calcGridNumFromSpeed(int speed) {
        int mNum = 50;
        switch (speed) {
            case 500:
                mNum = 25;
                break;
            case 250:
                mNum = 50;
                break;
            case 125:
                mNum = 100;
                break;
        }
        if (mGridDataNum != mNum) {
            mGridDataNum = mNum;
            onMeasure(width,height);
        }
    }
}
