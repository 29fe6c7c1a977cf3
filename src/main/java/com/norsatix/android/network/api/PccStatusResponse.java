package com.norsatix.android.network.api;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.network.retrofit.TaggedField;

/**
 * Base of every response posted on the event bus. status is the server's when its answer carries
 * one, otherwise the request sets it; rawData and the receiver id are set by the request, never
 * read from or written to JSON.
 */
public class PccStatusResponse implements IRetrofitDataObj {
    public PccStatus status;
    @TaggedField
    public Object rawData;
    @TaggedField
    private int targetReceiverId;

    public boolean isSuccess() {
        return status != null && status.code == 0;
    }

    public boolean isTargetReceiverId(int receiverId) {
        return targetReceiverId == receiverId;
    }

    public PccStatusResponse setTargetReceiverId(int targetReceiverId) {
        this.targetReceiverId = targetReceiverId;
        return this;
    }
}
