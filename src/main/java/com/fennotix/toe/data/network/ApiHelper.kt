/*
 * Builds one shared Retrofit client on first use and hands out ApiService proxies backed by it.
 * Every request passes through an OkHttp client with five-minute timeouts, a network interceptor
 * that sets the authorization and content-type headers, and a body-level logger. Responses are
 * parsed by a lenient Gson and returned as RxJava 2 Observables.
 */
package com.fennotix.toe.data.network

import com.google.gson.GsonBuilder
import com.fennotix.toe.utils.AppConstants
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiHelper {

    /**
     * Stays null until the first getApiService call, then is built once and reused by every later
     * call.
     */
    private var retrofit: Retrofit? = null

    fun getApiService(): ApiService {

        if (retrofit == null) {
          // Lenient mode lets Gson accept JSON that strict parsing would reject.
          val gson = GsonBuilder().setLenient().create()

            // The base URL comes from the toe.api.base_url system property and falls back to the
            // default only when that property is unset.
            retrofit = Retrofit.Builder().baseUrl(System.getProperty("toe.api.base_url", "https://backend.example/")).client(getHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
        }
        return retrofit!!.create(ApiService::class.java)
    }

    private fun getHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // This logger is registered with addInterceptor, so it sees each request before the
        // network interceptor below adds its headers.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient()
                .newBuilder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .addNetworkInterceptor(AddHeaderInterceptor())
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .build()
    }

    // Adds the bearer token and content type to every outgoing request
    private class AddHeaderInterceptor : Interceptor {


        override fun intercept(chain: Interceptor.Chain): Response {
            val mRequest = chain.request()
            val builder = mRequest.newBuilder()
           // header() replaces any Authorization value already on the request, while addHeader()
           // on the next line appends a Content-Type entry.
           builder.header("Authorization", "Bearer " + AppConstants.BEARER_TOKEN)
            builder.addHeader("Content-Type", AppConstants.CONTENT_TYPE)


            return chain.proceed(builder.build())

        }
    }
}
