package com.mineto.digital.msco.util.network

import HE.a_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Results are never delivered; failures and responses only go to a_2.a.
 */
class APIEmptyCallback<T> : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        a_2.a.d(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        a_2.a.a(response.f())
    }
}
