/*
 * Gson-mapped reply of the cart evaluation call, holding cart totals and promotions and a list of
 * evaluated positions. Each position has its own prices and promotions, plus an optional deposit,
 * supplemental costs and loyalty badge. An optional loyalty summary covers the whole cart. It
 * extends BaseResponse, so it can be passed wherever that type is expected.
 */
package com.mineto.digital.msco.core.networking.cart

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.util.network.response.BaseResponse

data class CartEvaluationResponse(
        @SerializedName("positions")
        val positions: List<Position>,
        @SerializedName("promotions")
        val promotions: List<PromotionResponse>,
        @SerializedName("total")
        val total: Double,
        @SerializedName("discountedTotal")
        val discountedTotal: Double,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("totalCustomerLoyalty")
        val totalCustomerLoyalty: TotalCustomerLoyalty?
) : BaseResponse() {

    data class Position(
            @SerializedName("productId")
            val productId: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("vatCode")
            val vatCode: String?,
            @SerializedName("quantity")
            val quantity: Int,
            @SerializedName("price")
            val price: Double,
            @SerializedName("sort")
            val sort: Int,
            @SerializedName("discountedPrice")
            val discountedPrice: Double,
            @SerializedName("discountedValue")
            val discountedValue: Double,
            @SerializedName("value")
            val value: Double,
            @SerializedName("promotions")
            val promotions: List<PromotionResponse>,
            @SerializedName("deposit")
            val deposit: Deposit?,
            @SerializedName("supplementalCosts")
            val supplementalCosts: List<SupplementalCost>?,
            @SerializedName("customerLoyalty")
            val customerLoyalty: PositionCustomerLoyalty?
    )

    /**
     * Unlike the cart-level badge in TotalCustomerLoyalty, this badgeContent is declared non-null.
     */
    data class PositionCustomerLoyalty(
            @SerializedName("badgeContent")
            val badgeContent: String
    )
}
