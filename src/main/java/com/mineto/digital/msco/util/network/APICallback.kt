/*
 * Turns Retrofit callbacks into two abstract hooks, onSuccess and onError, that subclasses
 * implement. A 2xx response with a body goes to onSuccess unless it is a BaseResponse carrying
 * errors. Other responses become a ResourceError built from errors that Gson parses out of the
 * error body, or from the HTTP code when there are none. Transport failures report code 0 through
 * APIError, and cancelled calls report nothing.
 */
package com.mineto.digital.msco.util.network

import timber.log.Timber
import android.content.Context
import android.widget.Toast
import com.mineto.digital.msco.util.network.response.BaseError
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.mineto.digital.msco.util.resource.ResourceError
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class APICallback<T> : Callback<T> {
    abstract fun onError(httpCode: Int, resourceError: ResourceError)

    abstract fun onSuccess(httpCode: Int, response: T)

    private val onFailureLambda = { context: Context, e: Throwable ->
        Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG)
            .show()
    }

    final override fun onFailure(call: Call<T>, t: Throwable) {
        // A cancelled call reports nothing, so onError does not fire after the caller cancels.
        if (!call.isCanceled) {
            Timber.d(t)
            onError(0, APIError.getResourceError(t))
        }
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            // The safe cast gives null errors for bodies that are not BaseResponse, so those
            // always count as success.
            val baseResponse = response.body() as? BaseResponse
            val errors = baseResponse?.errors

            if (errors.isNullOrEmpty()) {
                response.body()?.let { onSuccess(response.code(), it) }
            } else {
                // The first error's code picks the type, and the whole list is passed along.
                onError(response.code(), ResourceError.getError(ResourceError.getType(errors.first().error), errors))
            }
        } else {
            var errors: List<BaseError> = emptyList()
            if (response.errorBody() != null) {
                try {
                    val gson = Gson()
                    val baseResponse =
                        gson.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    errors = baseResponse?.errors ?: emptyList()
                } catch (ex: Exception) {
                    Timber.d(ex)
                }
            }

            // Parsed errors take precedence: a 403 with no parsed errors gives INVALID_SESSION,
            // but a 403 whose body names an error uses that error's type.
            val type: ResourceError.Type =
                when {
                    errors.isNotEmpty() -> ResourceError.getType(errors.first().error)
                    response.code() == 403 -> ResourceError.Type.INVALID_SESSION
                    response.code() == 400 -> ResourceError.Type.UNKNOWN
                    else -> ResourceError.Type.SERVER
                }

            onError(response.code(), ResourceError.getError(type, errors))
        }
    }
}
