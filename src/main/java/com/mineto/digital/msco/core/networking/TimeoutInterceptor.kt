/*
 * OkHttp interceptor that lets one request set its own timeout in seconds through an X-Timeout
 * header. A positive value becomes the connect, read and write timeout for that call only.
 */
package com.mineto.digital.msco.core.networking

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // A missing header yields 0 and the request passes through unchanged. A non-numeric value
        // makes toInt throw NumberFormatException.
        val timeoutInSeconds = request.header("X-Timeout")?.toInt() ?: 0

        return if (timeoutInSeconds > 0) {
            chain
                    .withConnectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .withReadTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .withWriteTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .proceed(request.newBuilder()
                            .removeHeader("X-Timeout")
                            .build()
                    )
        } else chain.proceed(request)
    }
}
