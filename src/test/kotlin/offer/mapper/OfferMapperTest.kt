/*
 * Maps one fixed offer with OfferMapper and changes only its regular price and the shopping list
 * passed in. The mapper is built from its real image, detail, content and price collaborators, so
 * the checks cover their output too.
 */
package offer.mapper

import app.pricing.PriceParser
import app.shop.pricing.PriceReduction
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import offers2.CellType
import offers2.Offers.StationaryOffers.Category.Offer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The offer details' model: the price reduction shown above the price, the shopping list flag, the details. */
class OfferMapperTest {
    /**
     * No mocks are used, so DetailInfoMapper and ContentInfoMapper shape the details that the
     * third test asserts.
     */
    private val mapper = OfferMapper(ImageInfoMapper(), DetailInfoMapper(ContentInfoMapper()), PriceParser())

    /**
     * The id "o-1" is the id the listed items are matched against. The offer has two images, one
     * tag and one content section with two lines.
     */
    private fun offer(regularPrice: String?) = Offer(
        marketId = "m-1", id = "o-1", cellType = CellType.values().first(), overline = "", title = "Milch", subtitle = "",
        images = listOf("/a.png", "/b.png"), categoryTitle = "Milch", categoryBackgroundHex = "#FFFFFF", isBiocide = false,
        priceData = Offer.PriceData("0,99 €", regularPrice), promo = null,
        detail = Offer.Detail(false, null, listOf("/tag.png"), listOf(Offer.Detail.Content("Zutaten", listOf("Milch", "Salz"))), true, null),
        rawValue = Offer.RawValue("Milch", null, 1, "1000003"),
    )

    @Test
    fun theRegularPriceBecomesTheReductionAndAUvpPrefixIsSplitOff() {
        // "1,29 €" moves whole into action and leaves regularPrice empty. "UVP 1,49 €" is split
        // into "UVP" and "1,49 €", and null gives two empty strings.
        assertEquals(PriceReduction(action = "1,29 €", regularPrice = ""), mapper.map(offer("1,29 €"), emptyList()).priceReduction)
        assertEquals(PriceReduction(action = "UVP", regularPrice = "1,49 €"), mapper.map(offer("UVP 1,49 €"), emptyList()).priceReduction)
        assertEquals(PriceReduction(action = "", regularPrice = ""), mapper.map(offer(null), emptyList()).priceReduction)
    }

    @Test
    fun onlyAnItemOnTheListWithTheOffersIdMarksItAsListed() {
        // An item counts as listed only when it has the offer's id and its boolean is true.
        assertTrue(mapper.map(offer(null), listOf(ShoppingListItem("o-1", null, "Milch", true))).isOnShoppingList)
        assertFalse(mapper.map(offer(null), listOf(ShoppingListItem("o-1", null, "Milch", false))).isOnShoppingList)
        // An item with another id is ignored even when its boolean is true.
        assertFalse(mapper.map(offer(null), listOf(ShoppingListItem("o-2", null, "Brot", true))).isOnShoppingList)
    }

    @Test
    fun theDetailsCarryThePitchInTagsContentsAndTheBiocideFlag() {
        val info = mapper.map(offer(null), emptyList())
        assertEquals("", info.detail.pitchIn)
        assertEquals(listOf("/tag.png"), info.detail.tags)
        // The content's lines are joined with a newline, so ["Milch", "Salz"] becomes
        // "Milch\nSalz".
        assertEquals("Zutaten" to "Milch\nSalz", info.detail.contents.single().let { it.header to it.titles })
        // hasMultipleImages holds because the offer has two images.
        assertTrue(info.biocideHazard && info.hasMultipleImages)
    }
}
