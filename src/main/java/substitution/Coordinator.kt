package substitution

import app.shortcut.Destination.Products.Product.PromoType
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Tracking of the substitutes screen (de.mineto.app.substitutes.common.view.SubstitutesFragment): the page
 * when it resumes and each substitute taken. The events are sent on the injected context.
 */
class Coordinator(
    private val coroutineContext: CoroutineContext,
) {

    fun start() {
        CoroutineScope(coroutineContext).launch {
            TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHECKOUT_SUBSTITUTES)
        }
    }

    /** A substitute taken (its product id, price and promotion type). */
    @Suppress("UNUSED_PARAMETER")
    fun addSubstitution(portalId: String, basePrice: Float?, promoType: PromoType?) {
        CoroutineScope(coroutineContext).launch {
            TrackingDispatcher.trackChannelEvent(
                ShortcutType.SHOP,
                TrackingPage.CHECKOUT_SUBSTITUTES,
                TrackingAction.CART_ADDITION,
            )
        }
    }

    /** A substitute put back: TrackingAction has no event for it, so nothing is sent. */
    fun skipSubstitution() = Unit
}
