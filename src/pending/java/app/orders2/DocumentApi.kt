package app.orders2

import GE.f_2
import GE.s_2
import WD.E_2
import retrofit2.Response

interface DocumentApi {

    /**
     * The name in braces matches the string on the parameter annotation; keep both in step.
     */
    @f_2("/api/corrections/{correctionNumber}/document")
    suspend fun getCorrectionDocument(@s_2("correctionNumber") correctionNumber: String): Response<E_2>

    @f_2("/api/invoices/{invoiceNumber}/document")
    suspend fun getInvoiceDocument(@s_2("invoiceNumber") invoiceNumber: String): Response<E_2>
}
