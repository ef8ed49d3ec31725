/*
 * Callbacks for a history sync: the band's stored records arrive through one overloaded onHistory
 * per record kind, SyncData marks the end of the sync, and onSuccess and onFailure carry result
 * codes for setting requests.
 */
package com.lorretra.manridyblelib.Data;

import com.lorretra.manridyblelib.Bean.bean.Sleep;
import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

/**
 * Java picks the onHistory overload from the argument's compile-time type, so passing a bare null
 * is ambiguous and needs a cast.
 */
public interface BleHistoryListener<T> {

    // 步数历史监听器
    void onHistory(final int status, Sport sport);

    // 心率历史的监听器
    void onHistory(HeartModel heartModel);

    // 血压历史的监听器
    void onHistory(BpModel bpModel);

    // 体温历史的监听器
    void onHistory(TempModel tempModel);

    // 血氧历史的监听器
    void onHistory(BoModel boModel);

    //  睡眠历史的监听器
    void onHistory(Sleep sleep);

    // 同步完成的监听器
    void SyncData();

    // 设置成功
    void onSuccess(final int statu, final int code);

    // 设置失败
    void onFailure(final int code);

}
