package com.norsatix.android.network.retrofit;

import com.norsatix.android.network.api.PccStatus;
import com.norsatix.android.network.api.PccStatusResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * IBusToRetro is a RetrofitDataObj which provides the ability to make a sync and async
 * request.
 */
public interface IBusToRetro<T> extends IRetrofitDataObj {

    /**
     * Use the Retrofit implementation to make a sync network request.
     */
    Response execute() throws IOException;

    /**
     * Makes the request synchronously.
     */
    void postRequestSync();

    /**
     * Makes the request asynchronously.
     */
    void postRequestAsync();

    /**
     * Posts the response object.
     */
    void postResponse(T respObj);

    PccStatusResponse onSuccess(Response<T> response);

    PccStatusResponse onFailure(PccStatus statusCode);
}
