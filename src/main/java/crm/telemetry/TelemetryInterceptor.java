package crm.telemetry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The agent's OkHttp interceptor that InterceptorInstaller adds: it passes each request on
 * unchanged.
 */
public class TelemetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
