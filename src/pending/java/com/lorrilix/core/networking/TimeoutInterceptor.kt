/*
 * Lets a single request set its own timeouts through an X-Timeout header given in seconds.
 */
package com.lorrilix.core.networking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val incomingRequest: Request = chain.request()
        // A missing header gives 0, which leaves the request and the client's timeouts unchanged.
        val timeoutCustom = incomingRequest.header("X-Timeout")?.toInt() ?: 0

        // With "X-Timeout: 30", the connect, read and write timeouts all become 30 seconds, and
        // the header is removed before the request is sent.
        return if (timeoutCustom > 0) {
            chain.withConnectTimeout(timeoutCustom, TimeUnit.SECONDS)
                .withReadTimeout(timeoutCustom, TimeUnit.SECONDS)
                .withWriteTimeout(timeoutCustom, TimeUnit.SECONDS)
                .proceed(
                    incomingRequest.newBuilder().removeHeader("X-Timeout").build()
                )
        } else chain.proceed(incomingRequest)
    }
}
