package app.cart2

import com.mineto.digital.msco.core2.cart.repository.CartRepository
import app.concurrent2.AsyncOutcomes
import app.network3.AsyncFetcher

class CartVoucherAdapter(
    private val mscoCartRepository: CartRepository
) : AsyncFetcher<String, Unit> {
    /**
     * Passes the voucher code through unchanged as id to the repository; the caller only gets Unit
     * back.
     */
    override suspend fun fetch(id: String) = AsyncOutcomes.runSuspendOutcome {
        mscoCartRepository.addVoucher(id)
    }
}
