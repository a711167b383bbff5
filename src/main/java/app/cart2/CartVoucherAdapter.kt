/*
 * Adapts the cart repository to the AsyncFetcher interface, so fetching an id adds that voucher to
 * the cart.
 */
package app.cart2

import com.mineto.digital.msco.core2.cart.repository.CartRepository
import app.concurrent2.AsyncOutcomes
import app.network3.AsyncFetcher

internal class CartVoucherAdapter(
    private val mscoCartRepository: CartRepository
) : AsyncFetcher {
    override suspend fun fetch(id: String): Any = AsyncOutcomes.runAsyncOutcome {
        mscoCartRepository.addVoucher(id)
    }
}
