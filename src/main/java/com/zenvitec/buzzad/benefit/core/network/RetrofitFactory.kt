package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the benefit SDK's Retrofit clients. Calls carry the session's auth token (when there is
 * one) in the Authorization header, except those marked "isAuthTokenRequired: false".
 */
object RetrofitFactory {
    private const val AUTH_TOKEN_REQUIRED_HEADER = "isAuthTokenRequired"

    /** Supplies the current auth token; set by the SDK core once it is built. */
    @JvmStatic
    var authTokenSupplier: AuthTokenSupplier? = null

    fun interface AuthTokenSupplier {
        fun get(): String?
    }

    @JvmStatic
    fun create(context: Context, baseUrl: String): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder().removeHeader(AUTH_TOKEN_REQUIRED_HEADER)
                val authRequired = request.header(AUTH_TOKEN_REQUIRED_HEADER) != "false"
                val token = authTokenSupplier?.get()
                if (authRequired && token != null && request.header("Authorization") == null) {
                    builder.header("Authorization", "Token $token")
                }
                chain.proceed(builder.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
