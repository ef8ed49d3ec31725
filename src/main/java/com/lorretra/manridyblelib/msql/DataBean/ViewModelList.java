/*
 * Holds a list of ViewModel entries that starts empty, so getList returns null only after
 * setList(null).
 */
package com.lorretra.manridyblelib.msql.DataBean;

import java.util.ArrayList;

public class ViewModelList {
    private ArrayList<ViewModel> list = new ArrayList<>();

    public ArrayList<ViewModel> getList() {
        return list;
    }

    public void setList(ArrayList<ViewModel> list) {
        this.list = list;
    }
}
