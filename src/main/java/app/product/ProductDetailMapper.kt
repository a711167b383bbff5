/*
 * Turns a remote product-detail response into ProductDetails. mapProduct is the public entry
 * point: private extension helpers on the response each build one section or field, and tags,
 * discount, tiers and promo go to the injected mappers. Listing-derived fields fall back to null
 * or defaults when there is no listing. In productInfo, the info, label and nutrition helpers each
 * add exactly one section, and attribute groups add zero or more after them.
 */
package app.product

import app.filters.ProductTag
import app.mappers.PriceFormatter2
import app.mappers.PriceFormatter3
import app.product3.GhsCode
import app.product3.Hazard
import app.product3.HazardsAndWarnings
import app.product3.NutrientValue
import app.product3.ProductAttribute
import app.product3.ProductDetails
import app.product3.ProductInfo
import app.product3.ProductLabel
import app.product3.ProductNutritionTable
import app.product3.Step
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse
import kotlinx.collections.immutable.ImmutableList

class ProductDetailMapper(
    private val productTagsMapper: ProductAttributesMapper,
    private val productDiscount: ProductDiscountMapper,
    private val toProductTiers: TierMapper,
    private val toPromo: PromoMapper
) {

    private fun createLabel(text: String, order: Step) = ProductLabel(text, order)

    /**
     * Nutrient quantities are formatted with PriceFormatter2, not a unit-specific formatter.
     */
    private fun Float.formatFloat() = PriceFormatter2.format2(this)

    /**
     * A group is dropped when its attribute list is null or empty. A missing attribute label
     * becomes an empty string, and a null attributeGroups gives an empty list.
     */
    private fun RemoteProductQueryResponse.Product.mapAttributeGroups(): List<ProductInfo.AttributeGroup> =
        attributeGroups?.mapNotNull { group ->
            val labels = group.attributes
                ?.map { ProductAttribute(it.label.orEmpty(), it.value) }
                ?.takeIf { it.isNotEmpty() }
            // The group keeps its label as received, with no fallback.
            labels?.let { ProductInfo.AttributeGroup(group.label, it) }
        }.orEmpty()

    /**
     * Always yields one LabelSection, even when both statements are null and its label list is
     * empty. The allergen statement is ordered FIRST, ahead of the ingredient statement.
     */
    private fun RemoteProductQueryResponse.Product.mapLabels() = listOf(
        ProductInfo.LabelSection(listOfNotNull(allergenStatement?.let { createLabel(it, Step.FIRST) }, ingredientStatement?.let { createLabel(it, Step.SECOND) }))
    )

    /**
     * With no hazardsAndWarnings, every flag is false and the hazard has an empty title, an empty
     * message and no pictograms.
     */
    private fun RemoteProductQueryResponse.Product.mapHazards(): HazardsAndWarnings = with(hazardsAndWarnings) {
        // hasWarnings is true when either phrase code is present.
        val hasSafetyPhrases = this?.run {
            riskPhraseCode != null || safetyPhraseCode != null
        } ?: false
        // isBiozid only checks that the pictogram list exists, so an empty list still sets it. The
        // message joins the phrase codes that are present with newlines, e.g. risk "A" and safety
        // "B" give "A\nB", and only "A" gives "A". Codes that GhsCode.fromCode returns null for
        // are dropped.
        HazardsAndWarnings(
            ageVerificationRequired = this?.ageVerification != null,
            isBiozid = this?.hazardPictograms != null,
            hasWarnings = hasSafetyPhrases,
            hazard = Hazard(
                title = this?.signalWord.orEmpty(),
                message = listOfNotNull(this?.riskPhraseCode, this?.safetyPhraseCode).joinToString(separator = "\n"),
                pictograms = this?.hazardPictograms.orEmpty().mapNotNull { GhsCode.fromCode(it) }
            )
        )
    }

    /**
     * Always one InfoSection, with productId FIRST and the description SECOND only when present.
     */
    private fun RemoteProductQueryResponse.Product.mapInfoLabels() =
        listOfNotNull(ProductInfo.InfoSection(listOfNotNull(createLabel(productId, Step.FIRST), description?.let { createLabel(it, Step.SECOND) })))

    /**
     * Always one NutritionSection, with one table per nutrition fact in input order.
     */
    private fun RemoteProductQueryResponse.Product.mapNutrition() =
        ProductInfo.NutritionSection(
            nutritionFacts.orEmpty().map {
                // Nutrients without a nutrientType are skipped. A missing quantity is shown as 0
                // with an empty unit, and value 2.5 with unit "g" becomes format2(2.5) followed by
                // " g".
                ProductNutritionTable(
                    it.preparationState,
                    it.nutrientInformation.orEmpty().mapNotNull { remoteNutrition ->
                        NutrientValue(remoteNutrition.nutrientType ?: return@mapNotNull null, with(remoteNutrition.quantityContained) {
                                "${(this?.value ?: 0F).formatFloat()} ${this?.unitOfMeasureShortText.orEmpty()}"
                            })
                    }
                )
            }
        )

    /**
     * Tags read the discount from the listing, so a product without a listing gets no Placeholder
     * tag.
     */
    private fun RemoteProductQueryResponse.Product.mapTags(): ImmutableList<ProductTag> = productTagsMapper.mapProductTags(listing?.discount, attributes)

    /**
     * Sections run info, labels, nutrition, then attribute groups. A missing listing gives a price
     * of 0 cents and isBuyable false. Discount end dates are converted to German format here.
     */
    fun mapProduct(product: RemoteProductQueryResponse.Product) = ProductDetails(
        productId = product.productId,
        articleId = product.articleId,
        listingId = product.listing?.listingId,
        imageUrl = product.imageURL,
        additionalImageUrls = product.additionalImageURLs,
        title = product.title,
        grammage = product.listing?.grammage,
        productInfo = product.run { mapInfoLabels() + mapLabels() + mapNutrition() + mapAttributeGroups() },
        tags = product.mapTags(),
        totalRefund = product.listing?.totalRefundPrice?.toString(),
        depositLabel = product.depositLabel,
        currentPrice = PriceFormatter3.formatCents(product.listing?.currentRetailPrice ?: 0),
        discount = productDiscount.mapDiscount(product.listing?.discount,
                ProductDiscountMapper.DateFormatType.FORMAT_FROM_AMERICAN_TO_GERMAN),
        promo = product.listing?.loyaltyBonus?.let { toPromo.mapBonus(it) },
        orderAmountLimit = product.orderLimit,
        recommendedProducts = listOf(),
        nutriScore = product.nutriScore,
        qsCertificationMark = product.qsCertificationMark,
        hazardsAndWarnings = product.mapHazards(),
        tiers = toProductTiers.mapTiers(product.listing?.discount),
        isBuyable = product.listing != null,
        brand = product.brand,
        regulatedProductName = product.regulatedProductName
    )
}
