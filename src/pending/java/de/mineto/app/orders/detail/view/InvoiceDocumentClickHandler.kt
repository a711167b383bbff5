/*
 * Adapts a fragment's invoice-document click callback into a function object.
 */
package de.mineto.app.orders.detail.view

import invoice.InvoiceDocument

private class InvoiceDocumentClickHandler(fragment: ShopOrderDetailFragment) : (InvoiceDocument) -> Unit by fragment::onInvoiceDocumentItemClick
