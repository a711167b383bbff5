package offer.mapper

import offerdetail.OfferDetailInfo.DetailInfo
import offers2.Offers.StationaryOffers.Category.Offer.Detail
import rD.g

class DetailInfoMapper(
    private val contentInfoMapper: ContentInfoMapper,
) {
    /**
     * A null pitchIn becomes an empty description; contents keep their source order, one
     * ContentInfo each.
     */
    fun map(detail: Detail): DetailInfo =
        DetailInfo(
            description = detail.pitchIn ?: "",
            tags = detail.tags.g(),
            contents =
                detail.contents.map { content ->
                    contentInfoMapper.map(content)
                }.g(),
        )
}
