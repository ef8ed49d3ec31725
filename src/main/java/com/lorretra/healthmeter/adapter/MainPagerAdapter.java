/*
 * Supplies the three main pages: ECG at position 0, blood pressure at 1 and temperature at 2. Each
 * page fragment is created the first time it is asked for and then reused. onAttachFragment lets
 * the host pass in fragments the FragmentManager restored, so the getters return those rather than
 * fresh copies. POSITION_NONE makes the pager treat every page as changed on each notify.
 */
package com.lorretra.healthmeter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretra.healthmeter.activity.base.BaseFragment;
import com.lorretra.healthmeter.activity.main.BpFragment;
import com.lorretra.healthmeter.activity.main.EcgFragment;
import com.lorretra.healthmeter.activity.main.TempFragment;

public class MainPagerAdapter extends FragmentPagerAdapter{

    private EcgFragment ecgFragment;
    private BpFragment bpFragment;
    private TempFragment tempFragment;
    private int size  = 3;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only fills an empty field, so a page already held by the adapter keeps its instance.
     */
    public void onAttachFragment(Fragment fragment) {
        if(fragment instanceof EcgFragment){
            if (ecgFragment==null)ecgFragment = (EcgFragment) fragment;
        }else if (fragment instanceof BpFragment){
            if (bpFragment==null)bpFragment = (BpFragment) fragment;
        }else if (fragment instanceof TempFragment){
            if (tempFragment==null)tempFragment = (TempFragment) fragment;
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
                return getEcgFragment();
            case 1:
                return getBpFragment();
            case 2:
                return getTempFragment();
            default:
                // Only for positions outside 0 to 2, which the count of 3 excludes.
                return new BaseFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces all pages to be rebuilt whenever the data set is reported as changed.
        return POSITION_NONE;
    }

    public EcgFragment getEcgFragment() {
        // Lazily created, so getItem and the owning screen work on the same fragment.
        if (ecgFragment==null)ecgFragment = new EcgFragment();
        return ecgFragment;
    }

    public void setEcgFragment(EcgFragment ecgFragment) {
        this.ecgFragment = ecgFragment;
    }

    public BpFragment getBpFragment() {
        if (bpFragment==null)bpFragment = new BpFragment();
        return bpFragment;
    }

    public void setBpFragment(BpFragment bpFragment) {
        this.bpFragment = bpFragment;
    }

    public TempFragment getTempFragment() {
        if (tempFragment==null)tempFragment = new TempFragment();
        return tempFragment;
    }

    public void setTempFragment(TempFragment tempFragment) {
        this.tempFragment = tempFragment;
    }
}
