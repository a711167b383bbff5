package app.uuid

import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The ids the market's leaflet offers are stored (and put on the shopping list) under. */
class OfferUuidFactoryTest {
    private val factory = OfferUuidFactory()

    private fun id(categoryIndex: Int, offerIndex: Int) =
        factory.createUuid(OfferUuidFactory.Args("m-1001", categoryIndex, offerIndex, "2025-01-04", "Bananen 1kg"))

    @Test
    fun twoOffersWhoseIndicesReadTheSameSideBySideGetDifferentIds() {
        assertNotEquals(id(categoryIndex = 1, offerIndex = 23), id(categoryIndex = 12, offerIndex = 3))
    }
}
