/*
 * Maps a StationaryOffers handout to HandoutInfo, turning each image's original and thumbnail URLs
 * into an ImageInfo.
 */
package handout

import app.handout.HandoutInfo
import app.handout.ImageInfo
import offers2.Offers.StationaryOffers

class StationaryOffersMapper {

    private fun mapOffers(offer: StationaryOffers.Handout?): List<ImageInfo> {
        val urls = offer?.images?.map { image ->
            ImageInfo(
                original = image.originalUrl,
                thumbnail = image.thumbnailUrl
            )
        }
        // A null handout or a null image list both give an empty list.
        return urls ?: emptyList()
    }

    fun map(stationaryOffers: StationaryOffers): HandoutInfo {
        return HandoutInfo(
            images = mapOffers(stationaryOffers.handout)
        )
    }
}
