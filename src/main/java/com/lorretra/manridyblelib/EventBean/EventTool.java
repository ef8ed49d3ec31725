/*
 * Static front for the default EventBus. The two single-event posts send copies instead of the
 * caller's object, while lists and enum arrays go out unchanged. register and unregister ignore
 * any exception.
 */
package com.lorretra.manridyblelib.EventBean;

import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EventTool {



    /**
     * The copy also gets its own copies of status and base, so it doesn't share those with the
     * caller's event.
     */
    public static void post(ChangesDeviceEvent changesDeviceEvent) {
        ChangesDeviceEvent object = (ChangesDeviceEvent) changesDeviceEvent.clone();
        object.setBleStatus(object.getBleStatus().clone());
        object.setBleBase(object.getBleBase().clone());
        EventBus.getDefault().post(object);
    }

    /**
     * This is EventBean's shallow copy, so any objects it points to stay shared.
     */
    public static void post(EventBean eventBean) {
        EventBus.getDefault().post(eventBean.clone());
    }

    public static void post(ArrayList<EcgModel> list) {
        EventBus.getDefault().post(list);
    }
    public static void post(EventEnum... extra) {
        EventBus.getDefault().post(extra);
    }



    /**
     * EventBus throws when, for example, the object has no subscriber methods or is already
     * registered.
     */
    public static void register(Object object) {
        try {
            EventBus.getDefault().register(object);
        } catch (Exception e) {
        }
    }

    public static void unregister(Object object) {
        try {
            // This clears every sticky event on the default bus, for all subscribers, not just
            // this one.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(object);
        } catch (Exception e) {
        }
    }


}
