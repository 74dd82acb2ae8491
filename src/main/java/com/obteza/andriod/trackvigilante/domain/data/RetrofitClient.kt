package com.obteza.andriod.trackvigilante.domain.data

import android.util.Log
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {
    /**
     * Builds a service for the server at [baseUrl]. Plain-text answers are read as they come
     * (scalars before Gson); [logRequests] logs each request line and its answer code.
     */
    fun <T> apiInterface(baseUrl: String, service: Class<T>, logRequests: Boolean = false): T {
        val client = OkHttpClient.Builder()
        if (logRequests) {
            client.addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                Log.d("RetrofitClient", "${chain.request().method} ${chain.request().url} -> ${response.code}")
                response
            }
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
