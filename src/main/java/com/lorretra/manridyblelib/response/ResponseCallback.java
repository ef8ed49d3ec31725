package com.lorretra.manridyblelib.response;

/**
 * Result of a UserViewModel request, called on the main thread: HTTP 2xx gives the parsed answer
 * (the screen checks its status), anything else the error.
 */
public interface ResponseCallback {
    /**
     * Called for every 2xx reply, including ones whose status is not 200.
     */
    void onResultSuccess(ResultResponse response);

    void onResultFailure(Throwable e);
}
