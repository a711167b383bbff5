/*
 * Adapts the TCF vendor list source to TcfRepository. Each call loads data first and then reads
 * the loaded property. Any exception becomes a failed Result wrapping SdkException.
 */
package app.tcf

import app.consent5.TcfVendorListSource
import app.errors.SdkException
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList

internal class TcfDataSource(
    private val tcfService: TcfVendorListSource,
) : TcfRepository {
    override suspend fun fetchVendorList(): Result<VendorList> =
        try {
            tcfService.loadVendorList()
            // Loading must come first. A null vendorList after loading throws, and the catch turns
            // that into a failure as well.
            Result.success(tcfService.vendorList!!)
        } catch (ex: Exception) {
            val failure: Result<VendorList> =
                Result.failure(SdkException("Something went wrong while fetching the TCF data.", ex))
            failure
        }

    override suspend fun fetchDeclarations(language: String): Result<Declarations> =
        try {
            tcfService.loadVendorListFor(language)
            Result.success(tcfService.declarations!!)
        } catch (ex: Exception) {
            val failure: Result<Declarations> =
                Result.failure(SdkException("Something went wrong while fetching the TCF data.", ex))
            failure
        }
}
