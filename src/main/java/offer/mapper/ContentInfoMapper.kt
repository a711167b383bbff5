/*
 * Builds a ContentInfo from a Content, keeping the header and joining the titles with newlines,
 * e.g. ["a","b"] becomes "a\nb".
 */
package offer.mapper

import offerdetail.OfferDetailInfo.ContentInfo
import offers2.Offers.StationaryOffers.Category.Offer.Detail.Content

class ContentInfoMapper {
    fun map(content: Content): ContentInfo =
        ContentInfo(
            header = content.header,
            titles = content.titles.joinToString(separator = "\n"),
        )
}
