package com.norsatix.android.network.api;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

/**
 * The outcome of a request: 0 is success, codes from 100 up to 199 are raised on the device
 * (100 the server URL is not usable, 101 the server cannot be reached, 102 not signed in), other
 * codes come from the server.
 */
public class PccStatus implements IRetrofitDataObj {
    public int code;
    public String message;
    public String messageDetails;

    public PccStatus(int code, String message, String messageDetails) {
        this.code = code;
        this.message = message;
        this.messageDetails = messageDetails;
    }

    public boolean isLocalError() {
        return code >= 100 && code < 200;
    }
}
