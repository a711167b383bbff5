/*
 * Saves a downloaded invoice or correction document as a PDF file, choosing the file name from
 * string resources by document type. The work runs on the injected dispatcher, and runAsyncOutcome
 * wraps its outcome into a TransferResult.
 */
package app.export

import android.content.res.Resources
import android.net.Uri
import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.download.FileSaver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import res.ids.TextStyleIds

class DocumentExporter(
    private val dispatcher: CoroutineDispatcher,
    private val resources: Resources,
    private val fileWriter: FileSaver
) {

    suspend fun exportDocument(
        invoice: Invoice,
        correctionData: ResponseBody
    ): TransferResult {
        return withContext(dispatcher) {
            TransferResult.runAsyncOutcome {
                // The invoice number is passed as a format argument, so it is inserted into the
                // string resource chosen for the document type.
                val fileName = when (invoice.type) {
                    InvoiceDocumentType.INVOICE ->
                        resources.getString(TextStyleIds.textStyleLowerU, invoice.number)
                    InvoiceDocumentType.CORRECTION ->
                        resources.getString(TextStyleIds.textStyleLowerS, invoice.number)
                    InvoiceDocumentType.UNKNOWN -> ""
                }

                // The same ResponseBody parameter is saved for every document type, always with
                // the PDF MIME type.
                fileWriter.saveResponseBody(
                    responseBody = correctionData,
                    fileName = fileName,
                    mimeType = "application/pdf"
                )
            }
        }
    }
}
