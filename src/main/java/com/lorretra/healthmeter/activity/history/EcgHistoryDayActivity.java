/*
 * Shows the ECG segments of one recording group, which is passed in as JSON and kept across
 * recreation through the saved state. Segments are read one page at a time by posting the dayEcg
 * key through EventTool. onEvent receives the DBBean answer and, if the local page is empty, asks
 * the server for the group's time span; response then saves each returned segment to the database
 * before showing it. The horizontal list and the SeekBar follow each other through the shared
 * scroll counters mDx, range and extent. The page buttons change offset, and the title button
 * exports the segments on screen.
 */
package com.lorretra.healthmeter.activity.history;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.adapter.history.EcgHistoryTotalAdapter;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.RawPulseDataExportTool;
import com.lorretra.healthmeter.view.ecg.EcgGridView;
import com.lorretra.healthmeter.view.ecg.EcgUtils;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullEcgData_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.PullEcgDataBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ECG 每日历史记录
 */

public class EcgHistoryDayActivity extends BaseActivity implements LorretraUrl.IBtnUrl {
    private Gson gson = new Gson();
    /**
     * Key under which the group JSON arrives in the launching intent and is stored in the saved
     * state.
     */
    public static final String jsonName = "jsonName";
    private RawPulseDataExportTool exportTool;

    private EcgGridView ecgGridView;
    private TextView text;
    private EcgHistoryTotalAdapter adapter;//数据适配器
    private RecyclerView recyclerView;
    private EcgGroupModel ecgGroupModel;

    private Button bt_add;
    private Button bt_sub;
    private EventEnum[] enums = {EventEnum.dayEcg};
    private EventEnum[] enumsWave = {EventEnum.dayEcgWave};
    /**
     * Reused list that holds the group's start time as the single day value of a query.
     */
    private ArrayList<Long> list = new ArrayList<>();
    private SeekBar seekBar;
    /**
     * True only while the user drags the SeekBar, so scrolling caused by a drag is not fed back
     * into the SeekBar's progress.
     */
    private boolean isSeekBar = false;//是否是拖动seekbar到recyclerview
    /**
     * Zero-based page index sent with each dayEcg query.
     */
    private int offset = 0;
    private int count = 0;//总数
    /**
     * Horizontal distance the list has scrolled since the last reset, in pixels; it serves as the
     * SeekBar's progress.
     */
    private int mDx = 0;
    /**
     * range is the full content width from the adapter and extent the visible width; their
     * difference is the SeekBar maximum.
     */
    private int range;
    private int extent;
    private WaitDialog waitDialog;
    private LorretraUrl url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTool.register(this);
        setContentView(R.layout.activity_history_ecg_day);
        SetTitleBar("", true, this, R.mipmap.train_share);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ecg_bg));
        }
        exportTool = new RawPulseDataExportTool(this);
        init(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right:
                exportTool.saveData(adapter.getEcgModels());
                break;
            case R.id.bt_add:
                // Moves forward only if another page starts before count: with a page size of 10
                // and count 25, offset 1 advances (20 < 25) but offset 2 stops (30 is not below
                // 25).
                if ((offset + 1) * SmartWearDB.ecgSize < count) {
                    offset++;
                    upDayEcg();
                    waitDialog.show();
                }
                break;
            case R.id.bt_sub:
                if (offset > 0) {
                    offset--;
                    upDayEcg();
                    waitDialog.show();
                }
                break;
        }

    }

    private void initCount(int count) {
        this.count = count;
        // The page buttons appear only when the records do not fit in one page.
        if (count > SmartWearDB.ecgSize) {
            bt_add.setVisibility(View.VISIBLE);
            bt_sub.setVisibility(View.VISIBLE);
        }
    }


    private void init(Bundle savedInstanceState) {
        // After recreation the group comes from the saved state, otherwise from the launching
        // intent; both hold the JSON stored under jsonName.
        if (savedInstanceState != null) {
            ecgGroupModel = gson.fromJson(savedInstanceState.getString(jsonName), EcgGroupModel.class);
        } else {
            ecgGroupModel = gson.fromJson(getIntent().getStringExtra(jsonName), EcgGroupModel.class);
        }
        bt_add = $onClick(R.id.bt_add);
        bt_sub = $onClick(R.id.bt_sub);
        seekBar = $(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isSeekBar) {
                    // Scrolls by the gap between the drag position and mDx, and onScrolled then
                    // adds the same dx to mDx: progress 300 with mDx 120 scrolls 180 and leaves
                    // mDx at 300.
                    recyclerView.scrollBy(progress - mDx, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBar = false;
            }
        });
        // Pressing back while the wait dialog is up closes the whole screen.
        waitDialog = new WaitDialog(this) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                EcgHistoryDayActivity.this.finish();
            }
        };
        waitDialog.setBack(false);
        url = new LorretraUrl(this, this);
        ecgGridView = $(R.id.ecgGridView);
        text = $(R.id.text);
        recyclerView = $(R.id.rv);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDx += dx;
                // The visible width is known only after layout and padding, so the SeekBar maximum
                // is recomputed whenever it changes; new data resets extent to 0 to force this.
                if (recyclerView.computeHorizontalScrollExtent() != extent) {
                    extent = recyclerView.computeHorizontalScrollExtent();
                    seekBar.setMax(range - extent);
                    LogUtils.e("range=" + range);
                    LogUtils.e("extent=" + extent);
                }
                if (!isSeekBar) {
                    seekBar.setProgress(mDx);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new EcgHistoryTotalAdapter(this, ecgGroupModel);
        recyclerView.setAdapter(adapter);

        ecgGridView.upView(ecgGroupModel.getSignal());
        ecgGridView.setListener(new EcgGridView.OnEcgListener() {
            @Override
            public void onEcg(EcgUtils ecgUtils) {
                // Pads both ends of the list by the width_padding that the grid reports for the
                // current signal setting.
                recyclerView.setPadding((int) ecgUtils.width_padding, 0, (int) ecgUtils.width_padding, 0);
            }
        });
        upDayEcg();
        upText();


    }


    public void upDayEcg() {
        list.clear();
        // The query names this group by its start time and, in upDayEcg, the current page offset.
        list.add(ecgGroupModel.getStart_time());
        enums[0].setLongDays(list);
        enums[0].setOffset(offset);
        EventTool.post(enums);
        waitDialog.show();
    }

    public void upDayEcgWave() {
        list.clear();
        list.add(ecgGroupModel.getStart_time());
        enumsWave[0].setLongDays(list);
        EventTool.post(enumsWave);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTool.unregister(this);
    }

    //显示心电备注
    private void upText() {
        boolean isTitle = false;
        int speed = 0;
        int signal = 0;
        boolean blf = false;
        boolean lpf = false;
        boolean nmt = false;
        // Each nonzero setting or flag equal to 1 marks that a note is shown; if none is set, the
        // text view is left as it is.
        if (ecgGroupModel.getSpeed() != 0) {
            speed = ecgGroupModel.getSpeed();
            isTitle = true;
        }
        if (ecgGroupModel.getSignal() != 0) {
            signal = ecgGroupModel.getSignal();
            isTitle = true;
        }
        if (ecgGroupModel.getBlf() == 1) {
            blf = ecgGroupModel.getBlf() == 1;
            isTitle = true;
        }
        if (ecgGroupModel.getLpf() == 1) {
            lpf = ecgGroupModel.getLpf() == 1;
            isTitle = true;
        }
        if (ecgGroupModel.getNmt() == 1) {
            nmt = ecgGroupModel.getNmt() == 1;
            isTitle = true;
        }
        if (isTitle) {
            StringBuffer stringBuffer = new StringBuffer();
            // Filter labels follow the order blf, lpf, nmt, each followed by a space.
            if (blf) {
                stringBuffer.append("基线");
                stringBuffer.append(" ");
            }
            if (lpf) {
                stringBuffer.append("低通");
                stringBuffer.append(" ");
            }
            if (nmt) {
                stringBuffer.append("工频");
                stringBuffer.append(" ");
            }
            if (signal != 0) {
                // The gain is divided by 8 with integer division, so signal 80 gives "10mm/mv" and
                // 84 also gives "10mm/mv".
                stringBuffer.append((signal / 8) + "mm/mv");
                stringBuffer.append(" ");
            }
            if (speed != 0) {
                // Speed is stored in tenths of mm/s: 250 prints "25mm/s" and 125 prints
                // "12.5mm/s".
                if (speed % 10 == 0) {
                    stringBuffer.append(String.format("%d", speed / 10));
                } else {
                    stringBuffer.append(String.format("%.1f", speed / 10.0));
                }
                stringBuffer.append("mm/s");
            }
            text.setText(stringBuffer.toString());


        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (ecgGroupModel != null) {
            // The group is stored as JSON so that init can rebuild it after the activity is
            // recreated.
            outState.putString(jsonName, gson.toJson(ecgGroupModel));
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) return;
        if (event instanceof DBBean) {
            DBBean dbBean = (DBBean) event;
            for (EventEnum eventEnum : dbBean.getEventEnums()) {
                if (eventEnum == EventEnum.dayEcg) {
                    // An empty local page sends a server request for the group's start-to-end
                    // time, and the wait dialog stays up until the response or error arrives.
                    if (dbBean.getEcgModels().size() == 0) {
                        PullEcgDataBean bean = new PullEcgDataBean();
                        bean.setUserId(getMyApplication().getUserModel().getUid());
                        bean.setStartTime(ecgGroupModel.getStart_time() + "");
                        bean.setEndTime(ecgGroupModel.getEnd_time() + "");
                        url.getAsyn(bean);
                        waitDialog.show();
                    } else {
                        waitDialog.cancel();
                        // Shows the page, records the total count for paging, and resets the
                        // scroll counters and position so the SeekBar starts at zero for the new
                        // content.
                        adapter.setEcgModels(dbBean.getEcgModels());
                        initCount(dbBean.getCount());
                        range = adapter.getRange();
                        mDx = 0;
                        extent = 0;
                        recyclerView.scrollToPosition(0);
                    }


                } else if (eventEnum == EventEnum.dayEcgWave) {
                    dbBean.getWaveData();
                }
            }
        }
    }

    @Override
    public void error(FailBean failBean) {
        // On a failed request the wait dialog closes and the list keeps whatever it showed before.
        LogUtils.e("failBean" + gson.toJson(failBean));
        waitDialog.cancel();
    }

    public String formatJson(String json) {
        JsonParser jp = new JsonParser();
        // The input must be a JSON object; any other JSON value makes getAsJsonObject throw.
        JsonObject jo = jp.parse(json).getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(jo);
    }

    @Override
    public void response(SuccessBean successBean) {
        LogUtils.e("successBean" + gson.toJson(successBean));
        switch (successBean.getPathsEnum()) {
            case pull_ecg_data:
                PullEcgData_Bean bean = (PullEcgData_Bean) successBean.getDataBean();
                Log.i("GetDataThread", "ecg wave dataclass is " + formatJson(gson.toJson(bean)));

                WavesBean wavesBean = new WavesBean();
                String wavesJson;
                EcgModel ecgModel;
                List<EcgModel> models = new ArrayList<>();
                for (PullEcgData_Bean.EcgData ecgData : bean.getData()) {
                    // One WavesBean is reused, but it is serialized right after each assignment,
                    // so every model gets its own waves JSON.
                    wavesBean.setSave_waves(ecgData.getXn());
                    wavesJson = gson.toJson(wavesBean);
                    //塞进数据库
                    ecgModel = new EcgModel(getMyApplication().getUserModel().getUid(), ecgGroupModel.getDevice_id(), ecgData.getStart_time(), wavesJson);
                    //添加更新时间
                    ecgModel.setUpdateDate(ecgData.getUpdated());
                    // Saving each segment lets later dayEcg queries find it locally instead of
                    // asking the server again.
                    ecgModel.save();
                    models.add(ecgModel);
                }
                // The downloaded segments are shown directly, with the same scroll reset as the
                // local path in onEvent.
                adapter.setEcgModels(models);
                range = adapter.getRange();
                mDx = 0;
                extent = 0;
                recyclerView.scrollToPosition(0);
                break;

        }
        // The wait dialog closes for every successful response, not only for pull_ecg_data.
        waitDialog.cancel();
    }
}
