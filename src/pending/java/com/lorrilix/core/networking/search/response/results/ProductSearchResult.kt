/*
 * Lets a product search hit serve directly as a UIProduct. The constructor holds the response
 * fields, and most of them override interface members as they are. The getters below adapt the
 * private fields to the names and types the interface expects. Because the resolution state is
 * fixed to RESOLVED and no scanned code is kept, consumers can handle a search hit like a fully
 * resolved product.
 */
package com.lorrilix.core.networking.search.response.results

import com.lorrilix.core.networking.base.response.PositionResponse
import com.lorrilix.core.networking.image.ImageResponse
import com.lorrilix.core.networking.image.ImageUris
import com.lorrilix.core.networking.image.toImageUris
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.networking.search.SearchType
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.scanner.ScannedCode
import kb.c_2

class ProductSearchResult(
    type: SearchType,
    id: String,
    title: String,
    positions: List<PositionResponse>?,
    @c_2("imageHash")
    override val imageHash: String,
    @c_2("mainImage")
    private val mainImageResponse: ImageResponse?,
    @c_2("productNumber")
    override val productNumber: String,
    @c_2("description")
    override val description: String,
    @c_2("productName")
    override val productName: String,
    @c_2("price")
    override val price: Double,
    @c_2("basePrice")
    override val basePrice: Double,
    @c_2("offer")
    private val offerFlag: Boolean,
    @c_2("pricePerUnit")
    override val pricePerUnit: String,
    @c_2("unityDescription")
    private val unityDescription: String,
    @c_2("badges")
    override val badges: Array<String>,
    @c_2("priceDescription")
    override val priceDescription: String,
    @c_2("productId")
    override val productId: String,
    @c_2("ageRestricted")
    private val ageRestrictedFlag: Boolean,
    @c_2("theftProtectionDevice")
    private val theftProtectionDeviceString: String?,
    @c_2("quantifiable")
    private val quantifiable: Boolean,
    @c_2("cacheable")
    private val cacheable: Boolean,
    @c_2("maxQuantity")
    override val maxQuantity: Int,
    @c_2("canManuallyIncreaseQuantity")
    override val canManuallyIncreaseQuantity: Boolean,
    @c_2("addToCartAction")
    override val addToCartAction: AddToCartActionType
) : SearchResult(type, id, title, positions), UIProduct {

    // isCacheable, ageRestricted, offer and unit only rename private constructor fields, since the
    // interface names differ from the response keys.
    override val isCacheable: Boolean
        get() = cacheable

    override val ageRestricted: Boolean
        get() = ageRestrictedFlag

    override val offer: Boolean
        get() = offerFlag

    // Converted again on every read, and null when the response had no main image, through the
    // safe call.
    override val mainImage: ImageUris?
        get() = mainImageResponse?.toImageUris()

    // Parsed on every read from a backend string that may be null; fromBackendIdentifier decides
    // what a null or unknown value maps to.
    override val theftProtectionDevice: TheftProtectionDevice
        get() = TheftProtectionDevice.fromBackendIdentifier(theftProtectionDeviceString)

    override val unit: String
        get() = unityDescription

    // Constant, so every product search result reports itself as resolved.
    override val resolutionState: ResolutionState
        get() = ResolutionState.RESOLVED

    // Search results carry no scanned code; assignments are ignored.
    override var scannedCode: ScannedCode?
        get() = null
        set(value) {}
}
