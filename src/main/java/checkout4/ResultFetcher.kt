/*
 * Refreshes checkout through the view model's cancelOrderModify and returns its untyped result.
 */
package checkout4

class ResultFetcher(private val viewModel: CheckoutSharedViewModel) {

    suspend operator fun invoke(): Any? {
        return viewModel.cancelOrderModify.refreshCheckout()
    }
}
