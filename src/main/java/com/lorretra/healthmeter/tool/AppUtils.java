/*
 * Builds the string arrays that pickers show for age, HRV, height, weight, step and sleep targets,
 * each a run of consecutive numbers from a fixed start. It also holds helpers that save a bitmap
 * as a JPEG in an external-storage folder, and that detect a navigation bar and its height from
 * system resources.
 */
package com.lorretra.healthmeter.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class AppUtils {
    /**
     * 生成出生年月选项
     *
     * @return
     */
    public static String[] getAgeData() {
        // 81 entries, where index i holds i + 10, covering ages 10 through 90.
        String[] ages = new String[81];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = i + 10 + "";
        }
        return ages;
    }

    /**
     * 生成HRV选项
     *
     * @return
     */
    public static String[] getHrvData() {
        // 51 entries, covering 50 through 100.
        String[] hrvs = new String[51];
        for (int i = 0; i < hrvs.length; i++) {
            hrvs[i] = i + 50 + "";
        }
        return hrvs;
    }

    /**
     * 生成身高选项
     *
     * @return
     */
    public static String[] getHeightData(int unit) {
        String[] heights = new String[151];
        // Unit 0 gives 151 values from 80 to 230, and any other unit gives 84 values from 8 to 91.
        if (unit == 0) {
            for (int i = 0; i < heights.length; i++) {
                heights[i] = i + 80 + "";
            }
        } else {
            heights = new String[84];
            for (int i = 0; i < heights.length; i++) {
                heights[i] = i + 8 + "";
            }
        }
        return heights;
    }

    /**
     * 生成体重选项
     *
     * @return
     */
    public static String[] getWeightData(int unit) {
        String[] weights = new String[131];
        // Unit 0 gives 131 values from 20 to 150, and any other unit gives 288 values from 44 to
        // 331.
        if (unit == 0) {
            for (int i = 0; i < weights.length; i++) {
                weights[i] = i + 20 + "";
            }
        } else {
            weights = new String[288];
            for (int i = 0; i < weights.length; i++) {
                weights[i] = i + 44 + "";
            }
        }
        return weights;
    }

    /**
     * 生成步数选项
     *
     * @return
     */
    public static String[] getStepTargets() {
        String[] steps = new String[50];
        for (int i = 0; i < steps.length; i++) {
            // Values go up in steps of 1000, so index 0 is 1000 and index 49 is 50000.
            steps[i] = (i + 1) * 1000 + "";
        }
        return steps;
    }

    /**
     * 生成睡眠选项
     *
     * @return
     */
    public static String[] getSleepTargets() {
        String[] steps = new String[24];
        for (int i = 0; i < steps.length; i++) {
            // Hours 1 through 24.
            steps[i] = (i + 1) + "";
        }
        return steps;
    }

    public static void setPicToView(Bitmap mBitmap,String picName) {
        String sdStatus = Environment.getExternalStorageState();
        // If external storage isn't mounted the method returns silently, so the caller gets no
        // sign that nothing was saved.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream out = null;
        File file = new File(Environment.getExternalStorageDirectory() + "/iband");
        file.mkdir();
        File[] files = file.listFiles();
        // When the folder already holds three or more entries, every entry is deleted before the
        // new picture is written.
        if(files != null && files.length>=3){
            for (int i=0;i<files.length;i++){
                files[i].delete();
            }
        }
        String fileName = file.getPath();//图片名字
        // picName is appended straight onto the folder path with no separator added, so picName
        // must start with a separator for the file to land inside the folder.
        fileName = fileName + picName;
        try {
            out = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG setting. The finally block flushes and closes the
            // stream whether or not writing succeeds.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // The result starts from the framework's config_showNavigationBar flag. An id of 0 means
        // the resource wasn't found, which leaves the default false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties is a hidden class, so it is reached by reflection. A value of "1"
            // in qemu.hw.mainkeys means no bar and "0" forces a bar. Any other value, or any
            // reflection failure, keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    public static int getNavigationBarHeight(Context context) {
        ViewConfiguration.get(context).hasPermanentMenuKey();
        // A device without a hardware back key is treated as having an on-screen bar, whose height
        // comes from the framework's navigation_bar_height dimension. Otherwise the height is 0.
        boolean haveBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!haveBackKey) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {

            return 0;
        }
    }

}
