package com.android.internal.telephony;

import android.os.RemoteException;

/**
 * Compile-time stand-in for the hidden platform interface ITelephony: only the two calls
 * AlertReceiver makes on the object TelephonyManager.getITelephony returns. Android 15's copy
 * no longer has them.
 */
public interface ITelephony {

    boolean endCall() throws RemoteException;

    void answerRingingCall() throws RemoteException;
}
