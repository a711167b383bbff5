/*
 * Fire-and-forget Retrofit callback that only logs: failures as errors, and responses of any
 * status as debug output.
 */
package com.lorrilix.util.network

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class APIEmptyCallback<T> : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        Logger.e(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        Logger.d(response.raw())
    }
}
