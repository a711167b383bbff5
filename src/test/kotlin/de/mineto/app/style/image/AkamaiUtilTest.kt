package de.mineto.app.style.image

import coil.size.Size
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage
import de.mineto.app.style.composable.view.image.coil.util.AkamaiUtil
import org.junit.Assert.assertEquals
import org.junit.Test

/** The CDN image URL rule: sized parameters only for CDN URLs, in scale, format, quality order. */
class AkamaiUtilTest {

    @Test
    fun cdnUrlGetsCropFormatAndQualityOtherUrlsPassThrough() {
        val cdn = AkamaiUtil.createHttpUrl(AkamaiImage("https://image-cdn.example/p/1.jpg", AkamaiImage.ScaleType.CROP), Size(200, 100))
        assertEquals("crop=200:100;*,*&output-format=image/webp&output-quality=100", cdn.query)

        val other = AkamaiUtil.createHttpUrl(AkamaiImage("https://other.example/p/1.jpg", AkamaiImage.ScaleType.CROP), Size(200, 100))
        assertEquals(null, other.query)
    }
}
