/*
 * Renders one download button per invoice document of an order, and only while the observed order
 * state is Content. The observed LiveData supplies the invoice list. The latest event from the
 * SharedFlow decides each button's state. While the latest event is StartLoadingForInvoice, every
 * button is disabled, and only the invoice it names shows progress. Clicks go straight up through
 * onListItemClick.
 */
package invoice.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.InvoiceAction
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.InvoiceAction.StartLoadingForInvoice
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.State as OrderDetailState
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.State.Content
import de.mineto.app.style.R as AppResources
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import kotlinx.coroutines.flow.SharedFlow
import orders.R

@Composable
fun InvoiceDocumentsView(
    orderDetailState: LiveData<OrderDetailState>,
    invoiceLoadingEvents: SharedFlow<InvoiceAction>,
    onListItemClick: (Invoice) -> Unit,
) {
    val documentState = orderDetailState.observeAsState()
    // A SharedFlow has no current value, so the state starts at null, and no button is disabled
    // until the first event arrives.
    val downloadState = invoiceLoadingEvents.collectAsState(initial = null)

    val orderDetail = documentState.value

    // Any other state, or null before the LiveData has emitted, renders nothing at all.
    if (orderDetail is Content) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // filterIsInstance drops any invoice document that is not an Invoice, so those never
            // get a button.
            orderDetail.orderDetails.invoiceDocuments.filterIsInstance<Invoice>().forEach { invoice ->
                val invoiceTitle: String = when (invoice.type) {
                    InvoiceDocumentType.INVOICE -> stringResource(R.string.invoice_document_invoice)
                    InvoiceDocumentType.CORRECTION -> stringResource(R.string.invoice_document_correction)
                    // An UNKNOWN type still gets a button, but its text is empty.
                    InvoiceDocumentType.UNKNOWN -> ""
                }

                val downloadLoadingState = downloadState.value
                // Any load in progress disables every button, not only the clicked one.
                val isInvoiceLoading =
                    downloadLoadingState is StartLoadingForInvoice
                // Matching is by invoice number. If the event's invoiceId is "A1", only the
                // invoice whose number is "A1" shows progress, and the others are only disabled.
                val isClickedInvoice =
                    downloadLoadingState is StartLoadingForInvoice && downloadLoadingState.invoiceId == invoice.number

                val iconSize = Dimensions.Size.MD_3
                val iconMargin = Dimensions.Spacing.SM_2

                TertiaryButtonDeprecated(
                    buttonText = invoiceTitle,
                    modifier = Modifier.fillMaxWidth(),
                    iconRes = AppResources.drawable.ic_download,
                    enabled = !isInvoiceLoading,
                    inProgress = isClickedInvoice,
                    onClick = { onListItemClick(invoice) },
                )

                HorizontalDivider()
            }
        }
    }
}
