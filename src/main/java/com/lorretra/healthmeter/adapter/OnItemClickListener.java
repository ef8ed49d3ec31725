package com.lorretra.healthmeter.adapter;

/**
 * Callback for row taps and long presses, given the adapter position.
 */
public interface OnItemClickListener {

    /**
     * Item单击事件
     * @param position Item的位置
     */
    void onItemClick(int position);

    /**
     * Item长按事件
     * @param position Item的位置
     */
    void onItemLongClick(int position);

}
