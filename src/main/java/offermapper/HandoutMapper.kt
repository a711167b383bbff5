/*
 * Converts handouts in both directions. A stored LocalHandout becomes a Handout display model, and
 * a remote response handout becomes a LocalHandout ready to store. Images pass through the private
 * per-image converters, which copy the original and thumbnail URLs one field at a time.
 */
package offermapper

import de.mineto.app.repository.offer.model.offer.LocalHandout
import de.mineto.app.repository.offer.model.offer.LocalImage
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffers
import offers2.Offers.StationaryOffers.Handout

internal class HandoutMapper {
    private fun toImageModel(image: LocalImage) =
        Handout.Image(
            originalUrl = image.original,
            thumbnailUrl = image.thumbnail,
        )

    private fun toLocalImage(image: RemoteMarketOffers.Handout.Image) =
        LocalImage(
            original = image.original,
            thumbnail = image.thumbnail,
        )

    fun toModel(local: LocalHandout) =
        Handout(
            images = local.images.map(::toImageModel),
            widthPx = local.width,
            heightPx = local.height,
        )

    fun toLocal(remote: RemoteMarketOffers.Handout) =
        LocalHandout(
            width = remote.width,
            height = remote.height,
        ).apply {
            // A null remote image list adds nothing, and neither does an empty one. The images
            // collection keeps whatever LocalHandout's constructor gave it.
            remote.images?.let { remoteImages ->
                images.addAll(remoteImages.map(::toLocalImage))
            }
        }
}
