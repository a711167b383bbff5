/*
 * Wraps a list of orders with a separate entry count, which defaults to 0.
 */
package com.lorrilix.core.networking.payment.response

import com.lorrilix.util.network.response.BaseResponse
import kb.c_2

data class OrderListResponse(
    @c_2("numOfEntries") val numOfEntries: Int = 0,
    @c_2("orders") val orders: List<OrderResponse>
) : BaseResponse()
