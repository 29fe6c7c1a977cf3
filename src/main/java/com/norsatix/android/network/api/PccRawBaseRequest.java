package com.norsatix.android.network.api;

import com.norsatix.android.network.retrofit.IBusToRetro;
import com.norsatix.android.network.retrofit.TaggedField;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request whose Retrofit call answers with R and whose result is posted on the event bus as T.
 * postRequestAsync posts the request itself; the application's subscriber runs postRequestSync
 * off the main thread. A parsed answer goes through onSuccess and postResponse; a refusal, an HTTP
 * error or a transport failure goes through onFailure and is posted as it is. The request object
 * may itself be the JSON body of its call, so its own fields are excluded from JSON.
 */
public class PccRawBaseRequest<T extends PccStatusResponse, R> implements IBusToRetro {
    @TaggedField
    private Call<R> apiCall;
    @TaggedField
    protected T response;
    @TaggedField
    private int targetReceiverId;

    public void setApiCall(Call<R> apiCall) {
        this.apiCall = apiCall;
    }

    public PccRawBaseRequest<T, R> setTargetReceiverId(int targetReceiverId) {
        this.targetReceiverId = targetReceiverId;
        return this;
    }

    /**
     * @return 0 to run the request, otherwise the status code it fails with.
     */
    public int preExecuteValidation() {
        return 0;
    }

    @Override
    public Response execute() throws IOException {
        return apiCall.execute();
    }

    @Override
    public void postRequestAsync() {
        EventBus.getDefault().post(this);
    }

    @Override
    public void postRequestSync() {
        int validation = preExecuteValidation();
        if (validation != 0) {
            post(fail(new PccStatus(validation, null, null)));
            return;
        }
        Response<R> result;
        try {
            result = execute();
        } catch (IOException e) {
            post(fail(new PccStatus(101, e.getMessage(), null)));
            return;
        } catch (RuntimeException e) {
            // e.g. a server URL that does not make a valid request URL
            post(fail(new PccStatus(100, e.getMessage(), null)));
            return;
        }
        if (result.isSuccessful()) {
            postResponse(onSuccess(result));
        } else {
            post(fail(errorStatus(result)));
        }
    }

    /**
     * Posts a parsed answer; subclasses may look at it first.
     */
    @Override
    public void postResponse(Object respObj) {
        post(respObj);
    }

    @Override
    public PccStatusResponse onSuccess(Response result) {
        Object body = result.body();
        T parsed = responseClass().isInstance(body) ? (T) body : newResponse();
        if (parsed != body) {
            parsed.rawData = body;
        }
        if (parsed.status == null) {
            parsed.status = new PccStatus(0, null, null);
        }
        response = parsed;
        return parsed;
    }

    @Override
    public PccStatusResponse onFailure(PccStatus status) {
        response.status = status;
        return response;
    }

    private PccStatusResponse fail(PccStatus status) {
        response = newResponse();
        response.status = status;
        return onFailure(status);
    }

    private void post(Object respObj) {
        if (respObj instanceof PccStatusResponse) {
            ((PccStatusResponse) respObj).setTargetReceiverId(targetReceiverId);
        }
        EventBus.getDefault().post(respObj);
    }

    /**
     * The server's status from the error body when it sends one, otherwise the HTTP status.
     */
    private PccStatus errorStatus(Response<R> result) {
        PccStatus status = null;
        try {
            status = ((PccStatusResponse) ApiClientBase.getResponseConverter(PccStatusResponse.class)
                    .convert(result.errorBody())).status;
        } catch (Exception e) {
            // not a status body
        }
        if (status == null || status.code == 0) {
            status = new PccStatus(result.code(), result.message(), null);
        }
        return status;
    }

    private T newResponse() {
        try {
            return responseClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * T as the request class's declaration names it.
     */
    private Class<T> responseClass() {
        for (Class<?> c = getClass(); c != PccRawBaseRequest.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && PccStatusResponse.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<T>) arg;
                }
            }
        }
        return (Class<T>) PccStatusResponse.class;
    }
}
