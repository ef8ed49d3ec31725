/*
 * Holds a Sedentary value and a BleBase, both null until set. Copies made through EventBean.clone
 * are shallow, so both objects are shared between them.
 */
package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.bean.Sedentary;
import com.lorretra.manridyblelib.EventBean.EventBean;

public class SedentaryEvent extends EventBean {

    private Sedentary sedentary;
    private BleBase bleBase;

    public Sedentary getSedentary() {
        return sedentary;
    }

    public void setSedentary(Sedentary sedentary) {
        this.sedentary = sedentary;
    }

    public BleBase getBleBase() {
        return bleBase;
    }

    public void setBleBase(BleBase bleBase) {
        this.bleBase = bleBase;
    }

}
