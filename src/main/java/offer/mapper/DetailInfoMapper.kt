/*
 * Converts an offer Detail into DetailInfo, running each content entry through ContentInfoMapper
 * and copying tags and contents into immutable lists. A null pitchIn becomes an empty string.
 */
package offer.mapper

import offerdetail.OfferDetailInfo.DetailInfo
import offers2.Offers.StationaryOffers.Category.Offer.Detail
import kotlinx.collections.immutable.toImmutableList

class DetailInfoMapper(
    private val contentInfoMapper: ContentInfoMapper,
) {
    fun map(detail: Detail): DetailInfo =
        DetailInfo(
            pitchIn = detail.pitchIn ?: "",
            tags = detail.tags.toImmutableList(),
            contents =
                detail.contents.map { content ->
                    contentInfoMapper.map(content)
                }.toImmutableList(),
        )
}
