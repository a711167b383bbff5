/*
 * Gson model of an order list extending BaseResponse, with an entry count that defaults to 0 and
 * the list of orders.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    @SerializedName("numOfEntries")
    val numOfEntries: Int = 0,

    @SerializedName("orders")
    val orders: List<OrderResponse>
) : BaseResponse()
