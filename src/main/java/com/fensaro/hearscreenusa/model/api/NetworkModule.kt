/*
 * Dagger module that builds one Retrofit instance over a single OkHttp client and creates both
 * service interfaces from it. Every request passes the interceptors in the order they are added:
 * Google host rewrite, hearX headers, logging, then the body error check. The base URL comes from
 * a system property, otherwise from the staging flag. A request counts as a hearX request when its
 * URL contains that base URL; only such requests get the headers and the error check.
 */
package com.fensaro.hearscreenusa.model.api

import android.content.Context
import app.storage.fromJson
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.pojo.BaseResponse
import com.fensaro.hearscreenusa.ui.exceptions.HearxApiException
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This is a Dagger module providing the API services and the [Retrofit] instance they are
 * created from.
 */
@Module
class NetworkModule {

    /**
     * Creating the API service.
     *
     * @see [ApiRepository]
     */
    @Provides
    fun createHearXService(retrofit: Retrofit): HearXService = retrofit.create(HearXService::class.java)

    /**
     * Shares the singleton Retrofit and its interceptors; any request whose URL lacks the base URL
     * skips the header and error steps.
     */
    @Provides
    fun createGoogleService(retrofit: Retrofit): GoogleService = retrofit.create(GoogleService::class.java)

    @Provides
    @Singleton
    fun provideRetrofit(rxJavaCallAdapterFactory: RxJava2CallAdapterFactory,
                        gsonConverterFactory: GsonConverterFactory,
                        context: Context): Retrofit {

        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // The logger stays in the chain but, at level NONE, logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
        val headerInterceptor = createHeaderInterceptor(context)
        val errorInterceptor = createErrorInterceptor()

        // The error interceptor is added last, so it sits closest to the network and sees the raw
        // server response before the others.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(FunctionInterceptor(createGoogleHostInterceptor()))
            .addInterceptor(FunctionInterceptor(headerInterceptor))
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(errorInterceptor)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()

        // Retrofit requires the base URL to end in '/', which both constants do and any property
        // value must too.
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    @Provides
    @Singleton
    fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideSharedPreferenceDao(context: Context): UserPreferences {
        return UserPreferences(context)
    }

    private fun getBaseUrl(): String {
        // The setting hearx.api.url points the app at another server (a local stand-in).
        System.getProperty("hearx.api.url")?.let { return it }
        if (AppConfig.isStaging) {
            return "https://api.staging.example/"
        }
        return "https://api.app.example/"
    }

    private fun createHeaderInterceptor(context: Context): (Interceptor.Chain) -> Response {
        return { chain: Interceptor.Chain ->
            val newRequest = chain.request().newBuilder()
            val originalUrl = chain.request().url.toString()

            if (isHearXRequest(chain)) {
                newRequest.addHeader("HearX-App",
                                     UserAgentProvider.getUserAgent())
                // The sign-in call itself is made before a token exists
                if (!originalUrl.contains("auth/firebase")) {
                    newRequest.addHeader("Authorization",
                                         "token " + UserPreferences(context).authToken)
                }
            }

            chain.proceed(newRequest.build())
        }
    }

    // The setting google.api.url points Google's web services at another host (a local stand-in).
    private fun createGoogleHostInterceptor(): (Interceptor.Chain) -> Response = { chain ->
        val url = chain.request().url.toString()
        val host = System.getProperty("google.api.url")
        val google = "https://maps.googleapis.com/"
        chain.proceed(if (host == null || !url.startsWith(google)) chain.request()
                      else chain.request().newBuilder().url(host + url.removePrefix(google)).build())
    }

    private fun createErrorInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // `peekBody(Long.MAX_VALUE)` copies the whole body without consuming it, so the
                // converter can still read the response afterwards.
                val response = chain.proceed(chain.request())
                return if (isHearXRequest(chain)) {
                    val json = response.peekBody(Long.MAX_VALUE).string()

                    val hearXApiResponse = fromJson(json, BaseResponse::class.java)

                    // A body that reports failure becomes an error on the caller's stream even
                    // when the HTTP status is a success; FORCE_UPDATE goes on to the caller.
                    if (!hearXApiResponse.isSuccessful() && !"FORCE_UPDATE".equals(hearXApiResponse.code, ignoreCase = true)) {
                        // Closed before throwing because the response is never handed back, which
                        // releases its connection.
                        response.close()
                        throw HearxApiException()
                    }

                    response
                } else {
                    response
                }
            }
        }
    }

    /**
     * Plain substring check on the full URL string, so any path under the base URL matches.
     */
    fun isHearXRequest(chain: Interceptor.Chain): Boolean =
        chain.request().url.toString().contains(getBaseUrl())
}
