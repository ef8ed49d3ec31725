/*
 * Supplies the two history pages: heart rate at position 0 and ECG at position 1. Each page
 * fragment is made on first request and kept in a field. onAttachFragment lets the host hand in
 * fragments the FragmentManager has recreated, so the getters return those instead of building
 * duplicates. Returning POSITION_NONE marks every page as changed whenever the adapter is
 * notified.
 */
package com.lorretra.healthmeter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.activity.history.fragment.EcgHistoryFragment;
import com.lorretra.healthmeter.activity.history.fragment.HrHistoryFragment;

public class HrEcgPagerAdapter extends FragmentPagerAdapter{

    private EcgHistoryFragment ecgFragment;
    private HrHistoryFragment hrfragment;
    private int size  = 2;

    public HrEcgPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A fragment is adopted only when no instance is held yet, so an existing page is never
     * replaced here.
     */
    public void onAttachFragment(Fragment fragment) {
        if(fragment instanceof EcgHistoryFragment){
            if (ecgFragment==null)ecgFragment = (EcgHistoryFragment) fragment;
        }else if (fragment instanceof HrHistoryFragment){
            if (hrfragment==null)hrfragment = (HrHistoryFragment) fragment;
        }
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return getHrfragment();
            case 1:
                return getEcgFragment();
            default:
                // Reached only for positions outside 0 and 1, which getCount never offers.
                return new BaseFragment();
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on notifyDataSetChanged, so the pager rebuilds all of them.
        return POSITION_NONE;
    }

    public EcgHistoryFragment getEcgFragment() {
        // Created lazily, so getItem and outside callers share one instance.
        if (ecgFragment==null)ecgFragment = new EcgHistoryFragment();
        return ecgFragment;
    }

    public void setEcgFragment(EcgHistoryFragment ecgFragment) {
        this.ecgFragment = ecgFragment;
    }

    public HrHistoryFragment getHrfragment() {
        if (hrfragment==null)hrfragment = new HrHistoryFragment();
        return hrfragment;
    }

    public void setHrfragment(HrHistoryFragment hrfragment) {
        this.hrfragment = hrfragment;
    }
}
