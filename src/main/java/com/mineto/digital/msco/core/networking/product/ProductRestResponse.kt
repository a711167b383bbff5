package com.mineto.digital.msco.core.networking.product

import com.google.gson.annotations.SerializedName

import com.mineto.digital.msco.core.networking.image.ImageResponse
import com.mineto.digital.msco.core.networking.image.toImageUris
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.mineto.digital.msco.util.scanner.ScannedCode

/**
 * Represents a response of the product data service
 *
 * @constructor Create new ProductRestResponse; equality and hashcode are based on the product id only
 * @property productId identifier of the product
 * @property productNumber if available
 * @property productName if available
 * @property description if available
 * @property price price of the product
 * @property mainImage main image associated in the product API
 * @property offer if available
 * @property pricePerUnit if available
 * @property unit if available
 * @property badges if available
 * @property ageRestricted if available
 * @property theftProtectionDeviceString if available
 * @property quantifiable defines if product is quantifiable
 * @property maximumQuantity maximum amount of products
 * @property canManuallyIncreaseQuantity if this product can be increased manually
 * @property cacheable if the product is cacheable
 * @property addToCartActionInfo info about the action to perform when adding the product to the cart
 */
class ProductRestResponse(
    @SerializedName("productId")
    private val productId: String,
    @SerializedName("productNumber")
    private val productNumber: String,
    @SerializedName("productName")
    private val productName: String,
    @SerializedName("description")
    private val description: String,
    @SerializedName("price")
    private val price: Double?,
    @SerializedName("mainImage")
    private val mainImage: ImageResponse?,
    @SerializedName("offer")
    private val offer: Boolean,
    @SerializedName("pricePerUnit")
    private val pricePerUnit: String?,
    @SerializedName("unityDescription")
    private val unit: String?,
    @SerializedName("badges")
    private val badges: List<String>?,
    @SerializedName("ageRestricted")
    private val ageRestricted: Boolean,
    @SerializedName("theftProtectionDevice")
    private val theftProtectionDeviceString: String?,
    @SerializedName("quantifiable")
    private val quantifiable: Boolean,
    @SerializedName("maxQuantity")
    private val maximumQuantity: Int?,
    @SerializedName("canManuallyIncreaseQuantity")
    private val canManuallyIncreaseQuantity: Boolean?,
    @SerializedName("cacheable")
    private val cacheable: Boolean?,
    @SerializedName("addToCartActionInfo")
    private val addToCartActionInfo: AddToCartActionInfo?
) : BaseResponse() {
    /**
     * Equality uses productId alone, so two responses for the same id with different prices or
     * names are equal; hashCode must stay in step.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ProductRestResponse)?.productId == productId
    }

    fun getProductId(): String = productId

    fun getProductName(): String = productName

    fun getPrice(): Double? = price

    fun getCacheable(): Boolean? = cacheable

    /**
     * Hashes productId only, matching equals.
     */
    override fun hashCode(): Int {
        return productId.hashCode()
    }

    /**
     * Arguments are positional and must follow ProductDetail's parameter order. A missing
     * cacheable falls back to quantifiable. Without maxQuantity, a quantifiable product allows
     * Int.MAX_VALUE and any other is capped at 1. A missing canManuallyIncreaseQuantity counts as
     * true. The detail is always marked RESOLVED.
     */
    fun toProductDetail(scannedCode: ScannedCode? = null) = ProductDetail(
        productId,
        productNumber,
        productName,
        description,
        price,
        mainImage?.toImageUris(),
        pricePerUnit,
        unit,
        badges,
        offer,
        ageRestricted,
        cacheable ?: quantifiable,
        AddToCartAction.from(addToCartActionInfo),
        maximumQuantity ?: if (quantifiable) Int.MAX_VALUE else 1,
        canManuallyIncreaseQuantity ?: true,
        ResolutionState.RESOLVED,
        scannedCode
    )
}
