/*
 * Wraps an image URL list in an ImageInfo, with 0 passed positionally as its second argument.
 */
package offer.mapper

import offerdetail.OfferDetailInfo.ImageInfo

class ImageInfoMapper {
    fun map(list: List<String>): ImageInfo =
        ImageInfo(
            urls = list,
            0,
        )
}
