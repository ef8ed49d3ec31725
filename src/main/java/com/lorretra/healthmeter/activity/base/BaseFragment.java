/*
 * Base fragment that binds itself to a BaseFragmentActivity host and routes its launches through
 * that host. onAttach stores the host, and getAct, getMyApplication and every GoToActivity
 * overload depend on it, so they work only once the fragment is attached. Launches call the host's
 * startActivity, so the host's 500 ms repeat check applies to them, not this class's 300 ms one.
 */
package com.lorretra.healthmeter.activity.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorretra.healthmeter.application.MyApplication;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public static final String Name_position = "position";

    private BaseFragmentActivity act;
    private MyApplication mMyApplication;
    @Override
    public void onAttach(Context context) {
        // A host that is not a BaseFragmentActivity throws ClassCastException here.
        act=(BaseFragmentActivity)context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting lets the first start after resuming pass the 300 ms check.
        startTime=0;
    }

    @Override
    public void onClick(View view) {

    }

    public MyApplication getMyApplication() {
        if (mMyApplication == null) mMyApplication = (MyApplication) getAct().getApplication();
        return mMyApplication;
    }


    public BaseFragmentActivity getAct() {
        return act;
    }



    public <T> T $(View view,int id){
        return (T) view.findViewById(id);
    }
    public <T> T $onClick(View v,int id) {
        v.findViewById(id).setOnClickListener(this);
        return (T) v.findViewById(id);
    }

    public void GoToActivity(Class activity){
        Intent intent=new Intent(getAct(),activity);
        act.startActivity(intent);

    }
    public void GoToActivity(Class activity,boolean animate){
        Intent intent=new Intent(getAct(),activity);
       // animate picks the slide animation (true) or no animation (false); it does not finish the host.
       act.startActivity(intent,animate);
    }
    public void GoToActivity(Class activity,int position){
        Intent intent=new Intent(getAct(),activity);
        // The int is stored under Name_position for the started activity to read.
        intent.putExtra(Name_position,position);
        act.startActivity(intent);
    }

    /**
     * 防止快速点击
     */
    private long startTime = 0;
    @Override
    public void startActivity(Intent intent) {
        long timeStamp = System.currentTimeMillis();
        // A start within 300 ms of the last one is dropped and the stamp is cleared, so the next
        // try passes; timeStamp > 300 only excludes a clock below 300 ms.
        if (startTime + 300 > timeStamp && timeStamp > 300) {
            startTime = 0;
            return;
        }
        super.startActivity(intent);
        startTime = timeStamp;
    }
}
