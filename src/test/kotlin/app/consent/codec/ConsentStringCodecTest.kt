package app.consent.codec

import app.consent.error.DecodingException
import app.consent.vendors.VendorSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The TCF consent string's vendor section, written and read back by the app's codec. */
class ConsentStringCodecTest {

    @Test
    fun aSetWithLongRunsIsWrittenAsRangesAndReadBack() {
        val ids = (1..100) + 200
        val written = ConsentStringCodec.encode(vendorSet(ids))

        // Max id 200, range encoding, two entries: the range 1-100 and the single id 200.
        assertEquals(
            bits(200, 16) + "1" + bits(2, 12) + "1" + bits(1, 16) + bits(100, 16) + "0" + bits(200, 16),
            written,
        )
        val read = ConsentStringCodec.decode(written)
        assertEquals(ids, (1..read.size()).filter { read.contains(it) })
        assertEquals(written.length, read.endPosition)
    }

    @Test
    fun aSmallSetIsWrittenAsABitFieldAndReadBackUpToTheSectionsEnd() {
        val written = ConsentStringCodec.encode(vendorSet(listOf(1, 3)))

        assertEquals(bits(3, 16) + "0" + "101", written)
        // What follows the section is left to the next reader.
        val read = ConsentStringCodec.decode(written + "1111")
        assertEquals(listOf(1, 3), (1..read.size()).filter { read.contains(it) })
        assertEquals(written.length, read.endPosition)
    }

    @Test
    fun aStringShorterThanItsFieldsOrWithOtherThanBitsIsRefused() {
        assertThrows(StringIndexOutOfBoundsException::class.java) { ConsentStringCodec.decode(bits(5, 16) + "0" + "10") }
        assertThrows(DecodingException::class.java) { ConsentStringCodec.decode(bits(3, 16) + "0" + "1x1") }
    }

    private fun vendorSet(ids: List<Int>) = VendorSet().apply { ids.forEach(::add) }

    private fun bits(value: Int, width: Int) = Integer.toBinaryString(value).padStart(width, '0')
}
