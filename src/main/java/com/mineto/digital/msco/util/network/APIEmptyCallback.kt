package com.mineto.digital.msco.util.network

import timber.log.Timber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Results are never delivered; failures and responses only go to Timber.
 */
class APIEmptyCallback<T> : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        Timber.d(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        Timber.d(response.message())
    }
}
