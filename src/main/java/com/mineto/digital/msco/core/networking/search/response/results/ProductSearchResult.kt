/*
 * Product search result that Gson fills from the search response and that also serves as a
 * UIProduct for the UI layer. The shared type, id, headline and positions go to SearchResult.
 * Every product field is private and reached only through the UIProduct getters, which mostly hand
 * back the stored value. A few getters derive their answer on each call: the theft-protection
 * device and the add-to-cart action are built from raw response data, and the main image is turned
 * into ImageUris. The scanned code is not stored at all.
 */
package com.mineto.digital.msco.core.networking.search.response.results

import com.mineto.digital.msco.core.networking.base.response.PositionResponse
import com.mineto.digital.msco.core.networking.image.ImageResponse
import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.networking.image.toImageUris
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.networking.product.AddToCartActionInfo
import com.mineto.digital.msco.core.networking.search.SearchType
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.ui_datamodel.TheftProtectionDevice
import com.mineto.digital.msco.core.ui_datamodel.UIProduct
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.google.gson.annotations.SerializedName

/**
 * Gson binds each field through the SerializedName on its backing field, so the JSON key
 * productNumber fills productNumberValue. Positions may be null here, matching the nullable
 * positions in SearchResult.
 */
class ProductSearchResult(
        type: SearchType,
        id: String,
        title: String,
        positions: List<PositionResponse>?,
        @field:SerializedName("imageHash") private val imageHashValue: String,
        @field:SerializedName("mainImage") private val mainImageValue: ImageResponse?,

        @field:SerializedName("productNumber") private val productNumberValue: String,
        @field:SerializedName("description") private val descriptionValue: String,
        @field:SerializedName("productName") private val productNameValue: String,
        @field:SerializedName("price") private val priceValue: Double,
        @field:SerializedName("basePrice") private val basePriceValue: Double,
        @field:SerializedName("offer") private val offerValue: Boolean,

        @field:SerializedName("pricePerUnit") private val pricePerUnitValue: String,
        @field:SerializedName("unityDescription") private val unityDescription: String,
        @field:SerializedName("badges") private val badgesValue: Array<String>,
        @field:SerializedName("priceDescription") private val priceDescriptionValue: String,
        @field:SerializedName("productId") private val productIdValue: String,
        @field:SerializedName("ageRestricted") private val ageRestrictedValue: Boolean,
        @field:SerializedName("theftProtectionDevice") private val theftProtectionDeviceString: String?,
        @field:SerializedName("quantifiable") private val quantifiable: Boolean,
        @field:SerializedName("cacheable") private val cacheable: Boolean,
        @field:SerializedName("maxQuantity") private val maxQuantityValue: Int,
        @field:SerializedName("canManuallyIncreaseQuantity") private val canManuallyIncreaseQuantityValue: Boolean,
        @field:SerializedName("addToCartActionInfo") private val addToCartActionInfo: AddToCartActionInfo?
): SearchResult(type, id, title, positions), UIProduct {

    override fun getImageHash(): String = imageHashValue
    override fun getProductNumber(): String = productNumberValue
    override fun getDescription(): String = descriptionValue
    override fun getProductName(): String = productNameValue
    // The stored price is a non-null Double, so this nullable getter never returns null for a
    // search result; the same holds for getBasePrice.
    override fun getPrice(): Double? = priceValue
    override fun getBasePrice(): Double? = basePriceValue
    override fun getOffer(): Boolean = offerValue
    override fun getPricePerUnit(): String? = pricePerUnitValue
    override fun getUnit(): String? = unityDescription
    override fun getBadges(): Array<String>? = badgesValue
    override fun getPriceDescription(): String? = priceDescriptionValue
    override fun getProductId(): String = productIdValue
    override fun getAgeRestricted(): Boolean = ageRestrictedValue
    // Maps the raw backend string, which may be null, to a TheftProtectionDevice on every call
    // instead of keeping the result.
    override fun getTheftProtectionDevice(): TheftProtectionDevice = TheftProtectionDevice.fromBackendIdentifier(theftProtectionDeviceString)

    override fun isCacheable(): Boolean = cacheable

    override fun getMaxQuantity(): Int  = maxQuantityValue
    override fun getCanManuallyIncreaseQuantity(): Boolean = canManuallyIncreaseQuantityValue

    // Derives the action from the optional addToCartActionInfo each time it is asked; the nullable
    // value is passed straight to AddToCartAction.from.
    override fun getAddToCartAction(): AddToCartAction? {
        return AddToCartAction.from(addToCartActionInfo)
    }

    // Always reports RESOLVED, whatever the field values are.
    override fun getResolutionState(): ResolutionState  = ResolutionState.RESOLVED

    // Yields null when the response had no mainImage; otherwise converts it with toImageUris on
    // each call, the private val allowing the smart cast.
    override fun getMainImage(): ImageUris?  = if (mainImageValue == null) null else mainImageValue.toImageUris()

    // Search results carry no scanned code; setting one is ignored
    override fun setScannedCode(scannedCodeValue: ScannedCode?) { }
    override fun getScannedCode(): ScannedCode? = null
}
