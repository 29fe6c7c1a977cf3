package com.norsatix.android.network.api;

/**
 * A request whose Retrofit call answers with the response type itself.
 */
public class PccBaseRequest<T extends PccStatusResponse> extends PccRawBaseRequest<T, T> {
}
