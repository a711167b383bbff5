/*
 * Adapts Retrofit's callback into two outcomes, onSuccess or onError, which subclasses implement.
 * Transport failures go through APIError. A non-2xx status, a null body, or a body whose errors
 * list is non-empty each become a ResourceError typed from the first server error or else from the
 * status code.
 */
package com.lorrilix.util.network

import com.google.gson.Gson
import com.lorrilix.util.network.response.BaseError
import com.lorrilix.util.network.response.BaseResponse
import com.lorrilix.util.resource.ResourceError
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class APICallback<T> : Callback<T> {

    abstract fun onSuccess(httpCode: Int, response: T?)

    abstract fun onError(httpCode: Int, resourceError: ResourceError)

    final override fun onFailure(call: Call<T>, t: Throwable) {
        // A cancelled call reports neither outcome, and other failures pass HTTP code 0 because no
        // response exists.
        if (!call.isCanceled()) {
            Logger.e(t)
            onError(0, APIError.getResourceError(t))
        }
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()

        if (!response.isSuccessful || body == null) {
            var errors: List<BaseError> = emptyList()
            if (response.errorBody() != null) {
                try {
                    val serverResponse = Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    errors = serverResponse?.errors ?: emptyList()
                } catch (e: Exception) {
                    Logger.e(e)
                }

            }

            // Server error codes take priority over status: a 403 whose body holds errors
            // [{error:"X"}] is typed from "X", not INVALID_SESSION.
            val type = when {
                errors.isNotEmpty() -> ResourceError.getType(errors.first().error)
                response.code() == 403 -> ResourceError.Type.INVALID_SESSION
                response.code() == 400 -> ResourceError.Type.UNKNOWN
                else -> ResourceError.Type.SERVER
            }
            onError(response.code(), ResourceError.getError(type, errors))
        } else {
            // A 2xx body can still fail when it is a BaseResponse with errors.
            val errors = (body as? BaseResponse?)?.errors
            if (errors?.isNotEmpty() == true) {
                val type = ResourceError.getType(errors.first().error)
                onError(response.code(), ResourceError.getError(type, errors))
            } else {
                onSuccess(response.code(), body)
            }
        }
    }
}
