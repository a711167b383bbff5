/*
 * Retrofit asks the factory for an adapter per service method; when the return type is
 * Call<Result<T>>, the adapter reports T as the body type and wraps each call in ResultCall.
 * ResultCall forwards enqueue and execute to the real call and turns every outcome into a Result
 * inside a successful Response. The other Call methods pass straight through to the wrapped call.
 */
package com.mineto.digital.msco.core.networking.retrofit

import com.google.gson.Gson
import com.mineto.digital.msco.util.ConnectionError
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.network.response.BaseError
import com.mineto.digital.msco.util.network.response.BaseResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets rest services return Result<T>: a 2xx answer becomes Success (Unit when a Result<Unit> has
 * no body), another status an HttpError with the first error of the body, a failed connection a
 * ConnectionError and anything else an Error. The call itself never fails.
 */
class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory; the ParameterizedType check is needed
        // before reading the type argument.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        // For Call<Result<List<Beacon>>> this is List<Beacon>, which becomes responseType, so the
        // converter parses the body as that type.
        val successType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            override fun responseType(): Type = successType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call, successType)
        }
    }

    private class ResultCall(private val delegate: Call<Any>, private val successType: Type) : Call<Result<Any>> {

        override fun enqueue(callback: Callback<Result<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Always wrapped in Response.success, so callers check the Result and not
                    // response.isSuccessful.
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Network and I/O failures map to ConnectionError; any other throwable, such
                    // as a converter error, maps to Error.
                    val result: Result<Any> = if (t is IOException) {
                        ConnectionError(cause = t)
                    } else {
                        Error(t.message, t)
                    }
                    callback.onResponse(this@ResultCall, Response.success(result))
                }
            })
        }

        private fun toResult(response: Response<Any>): Result<Any> {
            if (!response.isSuccessful) {
                return HttpError(response.code(), firstError(response))
            }
            val body = response.body()
            return when {
                body != null -> Success(body)
                // An empty 2xx body, such as a 204, is a success only when the declared type is
                // Unit.
                successType == Unit::class.java -> Success(Unit)
                else -> Error("Empty response body")
            }
        }

        /**
         * Any read or parse failure gives null, so the HttpError still carries its status code.
         */
        private fun firstError(response: Response<Any>): BaseError? = try {
            // use closes the error stream even when parsing throws.
            response.errorBody()?.charStream()?.use {
                Gson().fromJson(it, BaseResponse::class.java)?.errors?.firstOrNull()
            }
        } catch (e: Exception) {
            null
        }

        override fun execute(): Response<Result<Any>> {
            val result: Result<Any> = try {
                // Same mapping as enqueue, but thrown exceptions are caught here instead of
                // arriving in onFailure.
                toResult(delegate.execute())
            } catch (e: IOException) {
                ConnectionError(cause = e)
            } catch (e: Exception) {
                Error(e.message, e)
            }
            return Response.success(result)
        }
        /**
         * Cloning the delegate gives a fresh, unexecuted call that keeps the same successType.
         */
        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone(), successType)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        @JvmStatic
        fun create(): ResultCallAdapterFactory = ResultCallAdapterFactory()
    }
}
