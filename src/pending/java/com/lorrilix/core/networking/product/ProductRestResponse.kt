/*
 * Models a product as returned by the product endpoints and exposes it through the UIProduct
 * interface. Gson fills the constructor properties from JSON fields. Several raw fields stay
 * private and are turned into UI values by getters that apply defaults, such as the quantity
 * limit, cacheability and cart action. The getters compute on each access, so mainImage and the
 * delivery option lists are rebuilt every time they are read. Equality and hashing use only
 * productId.
 */
package com.lorrilix.core.networking.product

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.base.response.PositionResponse
import com.lorrilix.core.networking.image.ImageResponse
import com.lorrilix.core.networking.image.ImageUris
import com.lorrilix.core.networking.image.toImageUris
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.model.DeliveryOption
import com.lorrilix.util.network.response.BaseResponse
import com.lorrilix.util.scanner.ScannedCode

class ProductRestResponse(
    @SerializedName("productId")
    override val productId: String,
    @SerializedName("productNumber")
    override val productNumber: String,
    @SerializedName("productName")
    override val productName: String,
    @SerializedName("description")
    override val description: String,
    @SerializedName("price")
    override val price: Double?,
    @SerializedName("basePrice")
    override val basePrice: Double?,
    @SerializedName("imageHash")
    override val imageHash: String?,
    @SerializedName("mainImage")
    private val mainImageResponse: ImageResponse?,
    @SerializedName("offer")
    private val offerFlag: Boolean,
    @SerializedName("recommendedProductItems")
    val recommendedProducts: List<ProductRestResponse>?,
    @SerializedName("positions")
    var positions: List<PositionResponse>,
    @SerializedName("pricePerUnit")
    override val pricePerUnit: String?,
    @SerializedName("identifiers")
    val identifiers: Array<Identifier>?,
    @SerializedName("unityDescription")
    override val unit: String?,
    @SerializedName("badges")
    override val badges: Array<String>?,
    @SerializedName("priceDescription")
    override val priceDescription: String?,
    @SerializedName("ageRestricted")
    private val ageRestrictedFlag: Boolean,
    @SerializedName("theftProtectionDevice")
    private val theftProtectionDeviceString: String?,
    @SerializedName("quantifiable")
    private val quantifiable: Boolean,
    @SerializedName("maxQuantity")
    private val maximumQuantity: Int?,
    @SerializedName("canManuallyIncreaseQuantity")
    private val canManuallyIncreaseFlag: Boolean?,
    @SerializedName("cacheable")
    private val cacheable: Boolean?,
    @SerializedName("addToCartAction")
    private val addToCartActionValue: AddToCartActionType?,    @SerializedName("availableDeliveryOptions")
    private val availableDeliveryOptionNames: Array<String>?,
    @SerializedName("selectableDeliveryOptions")
    private val selectableDeliveryOptionNames: Array<String>?
) : BaseResponse(), UIProduct {

  override val mainImage: ImageUris?
    get() = mainImageResponse?.toImageUris()

  override val offer: Boolean?
    get() = offerFlag

  override val resolutionState: ResolutionState
    get() = ResolutionState.RESOLVED

  // The recommended products are returned unchanged as the related products.
  override val relatedProducts: List<UIProduct>?
    get() = recommendedProducts

  // Mapped from the backend string on every read; fromBackendIdentifier decides what a null or
  // unrecognised string becomes.
  override val theftProtectionDevice: TheftProtectionDevice get() =
      TheftProtectionDevice.fromBackendIdentifier(theftProtectionDeviceString)

  // Without an explicit maxQuantity, a quantifiable product has no practical limit and any other
  // product allows exactly 1. For example, a null maxQuantity with quantifiable false gives 1,
  // while a maxQuantity of 5 gives 5 either way.
  override val maxQuantity: Int
    get() = maximumQuantity ?: if (quantifiable) Int.MAX_VALUE else 1

  // Defaults to true when the backend omits the flag.
  override val canManuallyIncreaseQuantity: Boolean get() =
      canManuallyIncreaseFlag ?: true

  // Without an explicit cacheable flag, only quantifiable products count as cacheable.
  override val isCacheable: Boolean
    get() = cacheable ?: quantifiable

  override val ageRestricted: Boolean?
    get() = ageRestrictedFlag

  // Always reads null and ignores writes, so a scanned code assigned here is not kept.
  override var scannedCode: ScannedCode?
    get() = null
    set(_) {}

  override val addToCartAction: AddToCartActionType get() =
      addToCartActionValue ?: AddToCartActionType.NONE

  // A name that is not a DeliveryOption constant is skipped, so one unknown option leaves the
  // rest of the list intact.
  override val availableDeliveryOptions get() =
      availableDeliveryOptionNames?.mapNotNull { name -> DeliveryOption.values().firstOrNull { it.name == name } }

  override val selectableDeliveryOptions get() =
      selectableDeliveryOptionNames?.mapNotNull { name -> DeliveryOption.values().firstOrNull { it.name == name } }

  // Two responses with the same productId are equal and hash alike even if their prices or
  // positions differ, which affects sets and map keys holding them.
  override fun hashCode(): Int = productId.hashCode()

  override fun equals(other: Any?): Boolean = (other as? ProductRestResponse)?.productId.equals(productId)

  // Both setters are private, so code outside this class can only read type and value once Gson
  // has set them.
  inner class Identifier {
    @SerializedName("type")
    var type: String? = null
      private set

    @SerializedName("value")
    var value: String? = null
      private set
  }
}
