/*
 * Builds Retrofit instances for the SDK's API and supplies the OkHttp interceptors that callers
 * pass into them. Every client shares one static Dispatcher and one lazily created cache, so
 * cancelAllRequests reaches calls made through any Retrofit returned here. create puts a consent
 * check ahead of the caller's interceptors, while createWithoutConsent leaves it out. Each call
 * builds a new client and connection pool, with the base URL read at that moment. The interceptors
 * offered here add default headers, log requests, block calls while consent is required, or refuse
 * calls when remaining memory is low.
 */
package com.zenvitec.buzzcore.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenvitec.buzzcore.data.header.builder.HTTPHeaderBuilder;
import com.zenvitec.buzzcore.model.LowMemoryException;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    public static final String TAG = "RetrofitFactory";

    /**
     * A single dispatcher for all clients built here is what lets cancelAllRequests cancel every
     * queued or running call at once.
     */
    private static Dispatcher dispatcher = new Dispatcher();

    /**
     * Shared by every client built here, so only one cache ever opens the cache directory.
     */
    private static Cache cache;

    /**
     * Synchronized so that two threads building clients at the same time cannot create two Cache
     * objects on the same directory.
     */
    private static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new Cache(new File(context.getCacheDir(), "buzzscreen"), 5 * 1024 * 1024);
        }
        return cache;
    }

    private static boolean hasEnoughMemory() {
        // Compares against 2097152 (2 * 1024 * 1024) in whatever unit getRemainMemory reports, and
        // refuses the request below that.
        if (DeviceUtils.getRemainMemory() < 2097152L) {
            BuzzLog.w(TAG, "Can not request. Not enough memory");
            return false;
        } else {
            return true;
        }
    }

    private static Retrofit buildRetrofit(Context context, boolean checkGDPRConsent, boolean debug, List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // The consent check is added first, so it runs before any caller interceptor, and a
        // blocked request never reaches them.
        if (checkGDPRConsent) {
            clientBuilder.addInterceptor(getGdprConsentCheckInterceptor(privacyPreferenceStore));
        }
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        // Every build uses the one shared 5 * 1024 * 1024 = 5 MiB cache in the "buzzscreen" cache dir,
        // sharing one directory across clients.
        OkHttpClient client = clientBuilder
                .cache(getCache(context))
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.MINUTES))
                .connectTimeout(debug ? 5000L : 2500L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read when the Retrofit is built, so an instance built earlier keeps the
        // URL it was given.
        builder.baseUrl(BuzzScreenApi.getBaseUrl());
        builder.client(client);
        // Scalars is registered before Gson because Retrofit asks converter factories in order,
        // and Gson would otherwise claim String and primitive bodies.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    public static void cancelAllRequests() {
        BuzzLog.d(TAG, "cancelAllRequests");
        dispatcher.cancelAll();
    }

    public static Retrofit create(Context context, boolean debug, List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        return buildRetrofit(context, true, debug, interceptors, privacyPreferenceStore);
    }

    public static Retrofit createWithoutConsent(Context context, boolean debug, List<Interceptor> interceptors, PrivacyPreferenceStore privacyPreferenceStore) {
        return buildRetrofit(context, false, debug, interceptors, privacyPreferenceStore);
    }

    public static Interceptor getBuzzscreenHeaderInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Headers are built afresh on every request, so locale, time zone and app key
                // reflect their values at send time; null values, such as a failed app key lookup,
                // are skipped.
                Request.Builder builder = chain.request().newBuilder();
                Map<String, String> headerMap = new HTTPHeaderBuilder(context, "BuzzScreenAndroidSDK")
                        .buzzUserAgent()
                        .userAgent()
                        .buzzAppId()
                        .language()
                        .timezone()
                        .build();
                for (String key : headerMap.keySet()) {
                    final String value = headerMap.get(key);
                    if (value != null) {
                        builder.addHeader(key, value);
                    }
                }
                // Rebuilding with the original method and body leaves the request unchanged apart
                // from the added headers.
                Request request = builder.method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        };
    }

    public static Interceptor getBuzzscreenHeaderInterceptor(final Context context, final HTTPHeaderBuilder headerBuilder) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = chain.request().newBuilder();
                // Unlike the single-argument version, this reuses the caller's builder, whose
                // build returns the same map each time, so the headers sent are those already set
                // on it.
                Map<String, String> headerMap = headerBuilder.build();

                for (String key : headerMap.keySet()) {
                    final String value = headerMap.get(key);
                    if (value != null) {
                        builder.addHeader(key, value);
                    }
                }
                Request request = builder.method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        };
    }

    @SuppressLint("AndroidLogIssue")
    public static Interceptor getGdprConsentCheckInterceptor(final PrivacyPreferenceStore privacyPreferenceStore) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // privacy 요청 패킷은 검사 하지 않음.
                if (!request.url().encodedPath().contains("policies/privacy") && privacyPreferenceStore.isConsentRequired()) {
                    BuzzLog.i(TAG, "Consent needed");
                    throw new IOException("Consent needed");
                }
                return chain.proceed(request);
            }
        };
    }

    public static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    public static Interceptor getRemainMemoryCheckInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The check runs on each request, so a call is refused only while memory is low at
                // the moment it is sent.
                if (!hasEnoughMemory()) {
                    throw new LowMemoryException("Can not request. Not enough memory");
                } else {
                    return chain.proceed(chain.request());
                }
            }
        };
    }
}
