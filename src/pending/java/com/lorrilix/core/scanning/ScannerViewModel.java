/*
 * Holds the scanner screen's state and forwards scanning work to the site, scan, cart and product
 * repositories, each taken from its provider at construction. The scanner state starts PAUSED and
 * changes only through startScanner and pauseScanner. Both of those also set whether the product
 * repository's fallback data task is paused. Lookups by EAN, product number, NFC tag and focus go
 * through the repositories. The scanned item is the scan repository's LiveData holding either a
 * product list or a voucher.
 */
package com.lorrilix.core.scanning;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.cart.CartRepository;
import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.product.ProductRepository;
import com.lorrilix.core.product.ProductRepositoryProvider;
import com.lorrilix.core.product.detail.ProductDetail;
import com.lorrilix.core.site.Site;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.support.livedata.ActionLiveData;
import com.lorrilix.core.voucher.Voucher;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.scanner.DecoderScanInfo;
import com.lorrilix.util.scanner.ScannedCode;
import com.lorrilix.util.util.Either;

import java.util.List;

import kotlin.Unit;

public class ScannerViewModel extends ViewModel {

    private final SiteRepository mSiteRepository;
    private final ScanRepository mScanRepository;
    private final CartRepository mCartRepository;
    private final ProductRepository mProductRepository;

    private final MutableLiveData<ScannerState> mScannerState = new MutableLiveData<>();
    private final ActionLiveData<Boolean> mShouldHideDetails = new ActionLiveData<>();

    public ScannerViewModel() {
        mSiteRepository = SiteRepositoryProvider.getRepository();
        mScanRepository = ScanRepositoryProvider.getRepository();
        mCartRepository = CartRepositoryProvider.getRepository();
        mProductRepository = ProductRepositoryProvider.getRepository();

        // Because the state starts as PAUSED, the first startScanner call passes its guard: the
        // value is PAUSED, not SCANNING, so it is set.
        mScannerState.setValue(ScannerState.PAUSED);
    }

    /**
     * Runs four checks in order and returns false at the first one that fails. There must be a
     * detected site, that site must have isTalvoRixEnabled, the product must be below its max
     * quantity, and the cart limit must not be reached. Example: quantityInCart 3 with maxQuantity
     * 3 fails the third check. product must be non-null.
     */
    public boolean canAddProductToCart(ProductDetail product) {
        Site site = mSiteRepository.getDetectedSite();

        if (site == null) {
            return false;
        }

        if (!site.isTalvoRixEnabled()) {
            return false;
        }

        if (product.getQuantityInCart() >= product.getMaxQuantity()) {
            return false;
        }

        if (isCartLimitReached()) {
            return false;
        }

        return true;
    }

    public boolean getHasNFCScanningEnabled() {
        return mScanRepository.hasNFCScanningEnabled();
    }

    public Resource<ProductDetail> getProduct(String productId) {
        // Reads the LiveData's current value at once instead of observing it. LiveData returns
        // null while no value has been set, so callers must handle a null result.
        LiveData<Resource<ProductDetail>> resource = mProductRepository.loadProductById(productId, null, false);
        return resource.getValue();
    }

    public DecoderScanInfo getProductDetailScanInfo() {
        return mScanRepository.getScanInfoForCurrentScannedItem();
    }

    public QRCodeParseMode getQrCodeParseMode() {
        return mScanRepository.getQrCodeParseMode();
    }

    public LiveData<Either<Resource<List<ProductDetail>>, Resource<Voucher>>> getScannedItem() {
        return mScanRepository.getScannedItem();
    }

    public LiveData<ScannerState> getScannerState() {
        return mScannerState;
    }

    public ActionLiveData<Boolean> getShouldHideDetails() {
        return mShouldHideDetails;
    }

    public boolean isAutoScanAllowed() {
        return mScanRepository.isAutoScanAllowed();
    }

    public boolean isCartLimitReached() {
        return mCartRepository.isCartLimitReached();
    }

    public boolean isNFCScan() {
        return mScanRepository.lastScanIsNFCScan();
    }

    public LiveData<Resource<List<ProductDetail>>> loadProductByEAN(ScannedCode scannedCode) {
        DecoderScanInfo scanInfoScannedItem = mScanRepository.getScanInfoForCurrentScannedItem();
        // The preview is shown unless the new code equals the code of the current scanned item.
        // Example: current "A1" and new "A1" gives false. No current scan info, or a new code of
        // "B2", gives true.
        boolean showPreview = scanInfoScannedItem == null
                || !scanInfoScannedItem.getScannedCode().getValue().equals(scannedCode.getValue());
        MutableLiveData<Resource<List<ProductDetail>>> result = new MutableLiveData<>();

        // Each Resource the callback receives is written into the LiveData created above, which is
        // returned at once. The callback is tied to the process-wide lifecycle, not a screen's.
        // setValue must run on the main thread, so the repository has to call it there.
        mProductRepository.loadProductByEan(
                scannedCode,
                showPreview,
                new ProductRepository.ScanCallback(ProcessLifecycleOwner.get().getLifecycle(), it -> {
                    result.setValue(it);
                    // The lambda returns Unit.INSTANCE because the callback is a Kotlin function
                    // type returning Unit.
                    return Unit.INSTANCE;
                })
        );

        return result;
    }

    public void loadProductByNFC(String nfcTag) {
        mScanRepository.loadProductByNFCId(nfcTag);
    }

    public LiveData<Resource<ProductDetail>> loadProductByProductNumber(ScannedCode scannedCode) {
        // The scan repository extracts the product number from the raw code value. The original
        // scanned code is passed along as well.
        String productNumber = mScanRepository.extractProductNumber(scannedCode.getValue());
        return mProductRepository.loadProductByProductNumber(productNumber, scannedCode);
    }

    public LiveData<Resource<List<ProductDetail>>> onFocus(DecoderScanInfo scanInfo) {
        // Stores the focused scan info in the scan repository and returns the repository's
        // LiveData of matching products.
        LiveData<Resource<List<ProductDetail>>> focusInfo = mScanRepository.setScanInfo(scanInfo);
        return focusInfo;
    }

    public void pauseScanner() {
        // Repeated pause calls do nothing, so the fallback task flag is not set again.
        if (mScannerState.getValue() == ScannerState.PAUSED) return;

        mScannerState.setValue(ScannerState.PAUSED);
        // Pausing the scanner passes false here, and startScanner passes true.
        mProductRepository.setLoadFallbackDataTaskPaused(false);
    }

    public void resetLastScannedCode() {
        mScanRepository.resetScannedInfo();
    }

    public void startScanner() {
        // Same guard as in pauseScanner: repeated start calls do nothing.
        if (mScannerState.getValue() == ScannerState.SCANNING) return;

        mScannerState.setValue(ScannerState.SCANNING);
        mProductRepository.setLoadFallbackDataTaskPaused(true);
    }
}
