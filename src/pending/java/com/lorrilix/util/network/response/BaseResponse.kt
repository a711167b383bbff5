/*
 * Open Gson base whose errors list APICallback also checks on 2xx responses.
 */
package com.lorrilix.util.network.response

import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("errors")
    val errors: List<BaseError>? = null,
)
