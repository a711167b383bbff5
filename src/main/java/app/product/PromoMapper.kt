/*
 * Maps a remote loyalty bonus to a Promo. Only bonusType "cent", matched ignoring case, is
 * formatted, as a price from bonusValue in cents. Any other type, or a formatting failure, yields
 * Promo.Unknown.
 */
package app.product

import app.address.text.Price
import app.logging2.Logger2
import app.mappers.PriceFormatter3
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus
import shop.catalog.Promo

class PromoMapper {

    private fun RemoteProductLoyaltyBonus.formatBonusValue(): Promo {
        // A failure logs the exception's message and cause, with a fixed message or a new
        // IllegalArgumentException when either is null.
        return try {
            Promo.CentBased(PriceFormatter3.formatPrice(Price.fromCents(bonusValue)))
        } catch (e: Exception) {
            Logger2.logSafely(e.message ?: "Error while formatting value of RemoteProductLoyaltyBonus with bonusType 'cent'.",
                e.cause ?: IllegalArgumentException(), TAG)
            Promo.Unknown
        }
    }

    fun mapBonus(remote: RemoteProductLoyaltyBonus): Promo =
        when {
            "cent".equals(remote.bonusType, true) -> remote.formatBonusValue()
            else -> Promo.Unknown
        }.apply {
            // This check follows both branches, so an Unknown caused by a formatting failure is
            // logged here as well as in formatBonusValue.
            if (this is Promo.Unknown) Logger2.logSafely("Unknown bonusType received in PromoMapper.",
                IllegalStateException("Unknown bonusType with value ${remote.bonusType} received in PromoMapper."), TAG)
        }

    private companion object {
        private const val TAG = "PromoMapper"
    }
}
