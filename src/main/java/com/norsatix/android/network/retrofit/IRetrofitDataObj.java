package com.norsatix.android.network.retrofit;

import java.io.Serializable;

/**
 * IRetrofitDataObj is implemented by classes which are to be used as Request or
 * Response objects.
 */
public interface IRetrofitDataObj extends Serializable, NonObfuscatable {

}
