/*
 * Converts a list of product records, each carrying advertisement details, into the remote request
 * body of seen products. toBody maps each entry through toProductInfo, which nests the
 * advertisement built by toAdvertisement; the mapper keeps no state.
 */
package citrus.mapping

import app.citrus.AdvertisementInfo
import app.citrus.CitrusProductInfo
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisement
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementBody
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementProductInfo

class CitrusAdvertisementMapper {
    private fun toAdvertisement(advertisement: AdvertisementInfo): RemoteCitrusAdvertisement = RemoteCitrusAdvertisement(
        id = advertisement.advertisementId,
        source = advertisement.advertisementSource,
    )

    private fun toProductInfo(productInfo: CitrusProductInfo): RemoteCitrusAdvertisementProductInfo = RemoteCitrusAdvertisementProductInfo(
        productId = productInfo.productId,
        advertisement = toAdvertisement(productInfo.advertisementInfo)
    )

    /**
     * Input order and size are kept one to one; an empty list yields a body with an empty
     * seenProducts list.
     */
    fun toBody(productsInfo: List<CitrusProductInfo>): RemoteCitrusAdvertisementBody = RemoteCitrusAdvertisementBody(
        seenProducts = productsInfo.map { toProductInfo(it) }
    )
}
