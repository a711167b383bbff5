/*
 * Turns shared repository state into LiveData for the scan overlay. Site detection state feeds two
 * flags: whether a cart can be shown, and whether an open product detail must close after the site
 * is exited. The latest scanned item is reshaped so the overlay gets at most one product, or the
 * voucher as it is. The repositories come from their providers when the view model is built, and
 * the two actions write back to the scan and voucher repositories.
 */
package com.mineto.digital.msco.core.overlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ScanRepository
import com.mineto.digital.msco.core.scanning.ScanRepositoryProvider
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRepository
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.util.Either

class OverlayViewModel : ViewModel() {

    private val scanRepository: ScanRepository = ScanRepositoryProvider.repository

    private val siteRepository: SiteRepository = SiteRepositoryProvider.repository

    private val voucherRepository: VoucherRepository = VoucherRepositoryProvider.repository

    /**
     * True for an enabled or a disabled detected site, as long as that site has isTalvoRixEnabled;
     * any other detection state gives false.
     */
    val isCartAvailable: LiveData<Boolean> =
        siteRepository.siteDetectionState.map { siteDetectionState ->
            siteDetectionState is SiteDetectionState.EnabledSiteDetected &&
                siteDetectionState.site.isTalvoRixEnabled ||
                siteDetectionState is SiteDetectionState.DisabledSiteDetected &&
                siteDetectionState.site.isTalvoRixEnabled
        }

    /**
     * True only while the state is ExitedDetectedSite.
     */
    val dismissProductDetailDueToSiteExitEvent: LiveData<Boolean> =
        siteRepository.siteDetectionState.map { siteDetectionState ->
            siteDetectionState is SiteDetectionState.ExitedDetectedSite
        }

    val overlayItem: LiveData<Either<Resource<ProductDetail>?, Resource<Voucher>>?> =
        scanRepository.scannedItem.map { scannedItemEither ->
            scannedItemEither.map(
                { productDetailResources ->
                    when {
                        // The first lambda handles the product side. A null resource stays null,
                        // and a non-empty list keeps only its first entry, so a list of three
                        // products yields the first. An empty or null list keeps its status and
                        // error but has no value.
                        productDetailResources == null -> Either.left(null)

                        // If there is a list of ProductDetails, let's take the first element.
                        !productDetailResources.value.isNullOrEmpty() -> Either.left(
                            Resource(
                                productDetailResources.status,
                                productDetailResources.value?.get(0),
                                productDetailResources.error
                            )
                        )

                        // Otherwise we don't know the product.
                        else -> Either.left(
                            Resource(
                                productDetailResources.status,
                                null,
                                productDetailResources.error
                            )
                        )
                    }
                },
                { voucherResource -> Either.right(voucherResource) }
            )
        }

    fun dropScannedItem() = scanRepository.resetScannedItem()

    fun toggleVoucherState() {
        // Acts only when the current overlay value is a voucher resource that holds a value;
        // products, null items and empty resources are ignored.
        overlayItem.value?.ifRight { voucherResource ->
            voucherResource.value?.let { voucher ->
                voucherRepository.toggleState(voucher)
            }
        }
    }
}
