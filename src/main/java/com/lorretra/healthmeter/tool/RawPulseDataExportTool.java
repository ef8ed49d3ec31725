/*
 * Exports raw pulse waveforms from a list of EcgModel records to a text file and then opens that
 * file in a viewer. saveData shows a wait dialog and starts an AsyncTask. In the background, each
 * record's waves JSON is turned into one line of x values, and TXTManager.writeToTxt receives the
 * current time and those lines. On the main thread, onPostExecute calls the onExecute hook, opens
 * the file through startFile and closes the dialog.
 */
package com.lorretra.healthmeter.tool;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：原始脉搏数据导出类
 */

public class RawPulseDataExportTool  {
    private Gson gson = new Gson();
    private BaseActivity appCompatActivity;

    private WaitDialog waitDialog;

    /**
     * Defaults to RawPulseData; only its accessors read or write it, and the export does not use
     * it.
     */
    private String name;

    public RawPulseDataExportTool(BaseActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        waitDialog = new WaitDialog(appCompatActivity);
        name = "RawPulseData";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void saveData(List<EcgModel> pulByDate) {
        try {
            // Only exceptions thrown while starting the task reach this catch; once the task runs,
            // onPostExecute closes the dialog.
            waitDialog.show();
            execute(pulByDate);
        } catch (Exception e) {
            waitDialog.cancel();
        }
    }

    private void execute(List<EcgModel> pulByDate) {
        // Copied into an array because AsyncTask.execute takes its inputs as varargs.
        EcgModel[] models = pulByDate.toArray(new EcgModel[pulByDate.size()]);
        new AsyncTask<EcgModel, Integer, File>() {
            @Override
            protected File doInBackground(EcgModel... params) {
                StringBuilder stringBuilder = new StringBuilder();
                List<String> data = new ArrayList<>();
                for (EcgModel ecgModel : params) {
                    // Each model's waves JSON is parsed separately; a model with null or malformed
                    // JSON is skipped and adds no line.
                    WavesBean wavesBean;
                    try {
                        wavesBean = gson.fromJson(ecgModel.getWaves_json(), WavesBean.class);
                    } catch (JsonSyntaxException e) {
                        continue;
                    }
                    // A null JSON string parses to null, so such a model is skipped in the same
                    // way as one with no wave samples.
                    if (wavesBean == null || wavesBean.getSave_waves() == null) continue;
                    for (WavesBean.WaveData waveData : wavesBean.getSave_waves()) {
                        stringBuilder.append(waveData.getX());
                        stringBuilder.append(" ");
                    }
                    // Each usable model adds one line; samples with x values 12, 15 and 9 give "12
                    // 15 9 " with a trailing space. The builder is then cleared so the next model
                    // starts empty.
                    data.add(stringBuilder.toString());
                    stringBuilder.setLength(0);
                }
                return TXTManager.writeToTxt(TimeUtil.getNowYMD_HMSTime(), data);
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // The hook runs before the viewer opens and is given whatever writeToTxt returned.
                onExecute(file);
                startFile(file);
                waitDialog.cancel();
            }
        }.execute(models);
    }
    public void startFile(File file) {
        // The path toast is shown before the viewer starts. Any exception while building the URI
        // or starting the viewer, such as no app that handles text/plain, ends in the save-failed
        // toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(appCompatActivity, appCompatActivity.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "text/plain");
            MyToast.makeText(appCompatActivity,file.getPath());
            appCompatActivity.startActivity(intent);
        } catch (Exception e) {
            MyToast.makeText(appCompatActivity, "保存失败");
        }
    }
    /**
     * Empty hook that gets the written file before it is opened; a subclass can override it to act
     * on the file.
     */
    public void onExecute(File file){

    }
}
