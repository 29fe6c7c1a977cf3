package com.norsatix.android.network.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import crm.core.NetworkUtils;
import crm.core.SessionBase;
import crm.core.SettingsStore;
import crm.telemetry.CorrelationHeaderInjector;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A base class that builds and caches Retrofit service objects. Two Retrofit instances are
 * kept: one for the central login URL and one for the custom URL from the settings.
 */
public abstract class ApiClientBase {
    private static Retrofit primaryRetrofit;
    private static Retrofit secondaryRetrofit;
    private static Map<Class, Object> serviceCache = new HashMap<>();
    private static final Map<Class, Object> centralServiceCache = new HashMap<>();

    /**
     * A factory method for building Retrofit service instances that use the custom URL.
     * @param context An Android context.
     * @param serviceClass The class of the Retrofit service.
     * @param <T> The class of the Retrofit service.
     * @return A Retrofit service.
     */
    public <T> T createPrimaryService(final Context context, Class<T> serviceClass) {
        return getOrCreateService(context, serviceClass, false);
    }

    /**
     * A factory method for building Retrofit service instances that use the central login URL.
     * @param context An Android context.
     * @param serviceClass The class of the Retrofit service.
     * @param <T> The class of the Retrofit service.
     * @return A Retrofit service.
     */
    public <T> T createSecondaryService(final Context context, Class<T> serviceClass) {
        return getOrCreateService(context, serviceClass, true);
    }

    /**
     * Creates or fetches an existing service instance.
     * @param context An Android context.
     * @param serviceClass The class of the Retrofit service.
     * @param primary Whether to use the central login URL.
     * @param <T> The class of the Retrofit service.
     * @return A Retrofit service.
     */
    private <T> T getOrCreateService(final Context context, Class<T> serviceClass, boolean primary) {
        Map<Class, Object> cache = primary ? centralServiceCache : serviceCache;
        synchronized (centralServiceCache) {
            if (!cache.containsKey(serviceClass)) {
                Retrofit retroFit = buildRetrofit(context, primary);
                cache.put(serviceClass, retroFit.create(serviceClass));
            }
            return (T) cache.get(serviceClass);
        }
    }

    /**
     * Gets a response body converter for the given type from a cached Retrofit instance.
     * @param type The object type being converted.
     * @return The converter.
     */
    public static Converter<ResponseBody, ?> getResponseConverter(Type type) {
        if (secondaryRetrofit != null) {
            return secondaryRetrofit.responseBodyConverter(type, new Annotation[0]);
        }
        return primaryRetrofit.responseBodyConverter(type, new Annotation[0]);
    }

    /**
     * Builds a Retrofit instance, or returns the cached one.
     * @param context An Android context.
     * @param primary Whether to use the central login URL.
     * @return A Retrofit instance.
     */
    private synchronized Retrofit buildRetrofit(Context context, boolean primary) {
        if (primary && primaryRetrofit != null) {
            return primaryRetrofit;
        }
        if (!primary && secondaryRetrofit != null) {
            return secondaryRetrofit;
        }

        final OkHttpClient.Builder httpClientb = createClientBuilder();

        //Intercept all requests so we can change the base URL and add headers
        httpClientb.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                // Use a dummy URL for Retrofit.
                // When we make API call, we get base url from settings and replace the dummy base.
                String baseUrl = primary ? SettingsStore.getInstance(context).getCentralUrl() : SettingsStore.getInstance(context).getCustomUrl();
                baseUrl = NetworkUtils.toBaseUrl(baseUrl);
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .url(originalRequest.url().toString().replaceFirst("http://base/", baseUrl));

                // Add the standard headers and the user-defined ones
                addHeaders(context, requestBuilder);
                Map<String, String> extras = getExtraHeaders();
                if (extras != null) {
                    for (Map.Entry<String, String> entry: extras.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }

                // Add telemetry correlation headers
                CorrelationHeaderInjector.addCorrelationHeaders(requestBuilder);

                return chain.proceed(requestBuilder.build());
            }
        });

        //Add TLS settings
        httpClientb.connectionSpecs(Collections
                .singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).cipherSuites(
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
                        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256)
                        .build()));

        // Bodies are logged only in debug mode
        if (NetworkUtils.isDebugMode(context)) {
            // Add body logging interceptor
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientb.interceptors().add(loggingInterceptor);
        }

        // Add user-defined interceptors
        for (Interceptor interceptor: getInterceptors()) {
            httpClientb.interceptors().add(interceptor);
        }

        final Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl("http://base/").client(httpClientb.build()); //Leave a dummy uri

        // Add user-defined converters
        for (Converter.Factory factory: getConverterFactories()) {
            builder.addConverterFactory(factory);
        }

        // Add call adapters
        for (CallAdapter.Factory factory: getCallAdapterFactories()) {
            builder.addCallAdapterFactory(factory);
        }

        Retrofit retrofit = builder.build();
        if (primary) {
            primaryRetrofit = retrofit;
        } else {
            secondaryRetrofit = retrofit;
        }

        return retrofit;
    }

    /**
     * A factory method for creating Retrofit HTTP client builders. Concrete classes can override
     * and bypass this step if they wish to take full control over the client build process.
     * @return A client builder.
     */
    public OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * A callback method for returning the user session - needed to read auth info.
     * @return A session object.
     */
    public abstract SessionBase getSession();

    /**
     * Adds the standard and authentication headers to each network call.
     * @param context An Android context.
     * @param builder HTTP client's request builder, which can be modified to add the required
     *                headers. 
     */
    private Request.Builder addHeaders(Context context, Request.Builder builder) {

        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        builder.addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", "PCCMobileClient")
                .addHeader("X-PCC-App-Version", appVersion)
                .addHeader("X-PCC-Platform", "Android")
                .addHeader("X-PCC-OS-Version", Build.VERSION.RELEASE)
                .addHeader("X-PCC-Device-Type", Build.MANUFACTURER + " " + Build.MODEL)
                .addHeader("X-PCC-User-Agent", "PCCMobileClient");

        String facId = "-1";
        // Add session headers
        SessionBase session = getSession();
        if (session != null && session.isLoggedIn()) {
            builder.addHeader("X-PCC-SESSION-TOKEN", session.getSessionToken());
            builder.addHeader("X-PCC-User", session.getUserName());
            facId = String.valueOf(session.getFacilityId());
        } else {
            builder.addHeader("X-PCC-User", "");
        }
        builder.addHeader("X-PCC-FacId", facId);
        return builder;
    }

    /**
     * A callback method for adding user-defined items into the HTTP request headers.
     * @return A map of the extra header items.
     */
    public abstract Map<String, String> getExtraHeaders();

    /**
     * Gets the list of Retrofit resource converter factories.
     * @return The list of converter factories.
     */
    public abstract List<Converter.Factory> getConverterFactories();

    /**
     * Gets the list of call adapter factories. This is an optional item.
     * It defaults to an empty list.
     * @return The list of call adapter factories. This is an optional item.
     */
    public List<CallAdapter.Factory> getCallAdapterFactories() {
        return new ArrayList<>();
    }

    /**
     * Gets an optional list of HTTP interceptors, which are invoked when processing the request
     * and the response.
     * @return The list of interceptors, or an empty list. It defaults to an empty list.
     */
    public List<Interceptor> getInterceptors() {
        return new ArrayList<>();
    }
}
