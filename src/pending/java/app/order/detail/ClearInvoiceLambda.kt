package app.order.detail

class ClearInvoiceLambda(
    private val viewModel: OrderDetailViewModel,
) : suspend (Unit) -> Unit {
    /**
     * The Unit argument is ignored; each call clears the view model's invoice.
     */
    override suspend operator fun invoke(unit: Unit) {
        viewModel.clearInvoice()
    }
}
