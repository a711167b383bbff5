/*
 * Describes the JSON reply of a product-detail gateway query as Kotlin data classes decoded by
 * Moshi. The top-level response carries an optional payload and an optional error list through the
 * RemoteGatewayResponse contract. The payload holds product entries and group entries, and each
 * product nests listing, nutrition, hazard, relationship and attribute-group records. Moshi code
 * generation builds one adapter per annotated class, and each @Json name binds a property to its
 * wire key. Non-null properties without defaults make decoding fail when their key is missing or
 * null.
 */
package de.mineto.app.repository.shop.detail.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both data and errors are nullable, so a reply with only errors, only data, both or neither still
 * decodes, and callers must check each.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductQueryResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteProductQueryResponse.Data> {

    /**
     * The wire key "product" is singular but holds a list, which is mapped to products; either
     * list may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "product") val products: List<Product>?,
        @Json(name = "groups") val groups: List<Group>?,
    )

    /**
     * A product missing productId, title, imageURL, attributes, detailsViewRequired, articleId or
     * qsCertificationMark fails the whole response rather than being skipped. A null listing lets
     * a product decode without price data.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "productId") val productId: String,
        @Json(name = "title") val title: String,
        @Json(name = "depositLabel") val depositLabel: String?,
        @Json(name = "imageURL") val imageURL: String,
        @Json(name = "attributes") val attributes: RemoteProductAttributes,
        @Json(name = "orderLimit") val orderLimit: Int?,
        @Json(name = "categories") val categories: List<String>?,
        @Json(name = "detailsViewRequired") val detailsViewRequired: Boolean,
        @Json(name = "articleId") val articleId: String,
        @Json(name = "listing") val listing: ProductListing?,
        @Json(name = "additionalImageURLs") val additionalImageURLs: List<String>?,
        @Json(name = "description") val description: String?,
        @Json(name = "qsCertificationMark") val qsCertificationMark: Boolean,
        @Json(name = "brand") val brand: String?,
        @Json(name = "nutritionFacts") val nutritionFacts: List<NutritionFacts>?,
        @Json(name = "allergenStatement") val allergenStatement: String?,
        @Json(name = "ingredientStatement") val ingredientStatement: String?,
        @Json(name = "hazardsAndWarnings") val hazardsAndWarnings: HazardsAndWarnings?,
        @Json(name = "imageDeliveryScopeHint") val imageDeliveryScopeHint: String?,
        @Json(name = "relationships") val relationships: ProductRelationships?,
        @Json(name = "attributeGroups") val attributeGroups: List<AttributeGroup>?,
        @Json(name = "nutriScore") val nutriScore: String?,
        @Json(name = "regulatedProductName") val regulatedProductName: String?,
    )

    /**
     * Prices are integers with no unit stated here. currentRetailPrice and listingVersion are
     * required, while refund price, grammage, discount and loyalty bonus may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class ProductListing(
        @Json(name = "listingId") val listingId: String,
        @Json(name = "listingVersion") val listingVersion: Int,
        @Json(name = "currentRetailPrice") val currentRetailPrice: Int,
        @Json(name = "totalRefundPrice") val totalRefundPrice: Int?,
        @Json(name = "grammage") val grammage: String?,
        @Json(name = "discount") val discount: RemoteProductDiscount?,
        @Json(name = "loyaltyBonus") val loyaltyBonus: RemoteProductLoyaltyBonus?,
    )

    /**
     * Every field from here down through QuantityContained is nullable, so partial nutrition
     * tables decode without error.
     */
    @JsonClass(generateAdapter = true)
    data class NutritionFacts(
        @Json(name = "preparationState") val preparationState: String?,
        @Json(name = "nutrientInformation") val nutrientInformation: List<NutrientInformation>?,
    )

    @JsonClass(generateAdapter = true)
    data class NutrientInformation(
        @Json(name = "nutrientType") val nutrientType: String?,
        @Json(name = "measurementPrecision") val measurementPrecision: String?,
        @Json(name = "quantityContained") val quantityContained: QuantityContained?,
    )

    /**
     * Unit texts come from the keys uomShortText and uomLongText. A Float value keeps fractional
     * amounts, and null means no amount was sent.
     */
    @JsonClass(generateAdapter = true)
    data class QuantityContained(
        @Json(name = "value") val value: Float?,
        @Json(name = "uomShortText") val unitOfMeasureShortText: String?,
        @Json(name = "uomLongText") val unitOfMeasureLongText: String?,
    )

    /**
     * All hazard fields are optional strings or string lists, kept as sent.
     */
    @JsonClass(generateAdapter = true)
    data class HazardsAndWarnings(
        @Json(name = "ageVerification") val ageVerification: String?,
        @Json(name = "warningSigns") val warningSigns: List<String>?,
        @Json(name = "hazardPictograms") val hazardPictograms: List<String>?,
        @Json(name = "signalWord") val signalWord: String?,
        @Json(name = "riskPhraseCode") val riskPhraseCode: String?,
        @Json(name = "safetyPhraseCode") val safetyPhraseCode: String?,
    )

    /**
     * When relationships is present, group and all three of its strings must be present too, or
     * decoding fails.
     */
    @JsonClass(generateAdapter = true)
    data class ProductRelationships(
        @Json(name = "group") val group: ProductGroup,
    )

    @JsonClass(generateAdapter = true)
    data class ProductGroup(
        @Json(name = "key") val key: String,
        @Json(name = "label") val label: String,
        @Json(name = "value") val value: String,
    )

    /**
     * The attribute list may be null, but label and index are required.
     */
    @JsonClass(generateAdapter = true)
    data class AttributeGroup(
        @Json(name = "label") val label: String,
        @Json(name = "attributes") val attributes: List<Attribute>?,
        @Json(name = "index") val index: Int,
    )

    /**
     * label may be null even when showLabel is true, so consumers should not assume a label
     * exists.
     */
    @JsonClass(generateAdapter = true)
    data class Attribute(
        @Json(name = "name") val name: String,
        @Json(name = "label") val label: String?,
        @Json(name = "showLabel") val showLabel: Boolean,
        @Json(name = "value") val value: String,
        @Json(name = "index") val index: Int,
    )

    /**
     * Groups sit beside products in Data rather than inside them. They relate to products only
     * through matching productId and optional listingId strings.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
        @Json(name = "productId") val productId: String,
        @Json(name = "canonicalPath") val canonicalPath: String,
        @Json(name = "listingId") val listingId: String?,
        @Json(name = "availability") val availability: Boolean,
        @Json(name = "discriminatorValue") val discriminatorValue: String,
    )

}
