/*
 * Extends ViewPager so that swiping between pages can be turned off, while setCurrentItem can
 * still change pages in code. Swiping starts off. While it is off, touch events go to the attached
 * activity's onTouchEvent instead of the pager.
 */
package com.lorretra.healthmeter.view.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorretra.healthmeter.activity.base.BaseFragmentActivity;

/**
 * @desc 可控制是否左右滑动的ViewPager
 */

public class MyViewPager extends ViewPager {
    private boolean isCanScroll = false;
    public MyViewPager(Context context) {
        super(context);
    }

    private BaseFragmentActivity fragmentActivity;
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentActivity(BaseFragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * 设置其是否能滑动换页
     * @param isCanScroll false 不能换页， true 可以滑动换页
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }



    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        } else {
            // With no activity attached, the pager neither consumes the touch nor pages. With one
            // attached, the activity's result decides whether the event counts as handled.
            if (fragmentActivity == null) return false;
            return fragmentActivity.onTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Here the activity's result decides whether the pager takes the gesture from its
            // children. A true return keeps child views from receiving the rest of it.
            if (fragmentActivity == null) return false;
            return fragmentActivity.onTouchEvent(ev);
        }
    }
}
