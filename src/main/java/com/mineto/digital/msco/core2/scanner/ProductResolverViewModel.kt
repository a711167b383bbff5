/*
 * Turns scanned or typed codes into cart changes and scanner-screen overlays, publishing every
 * change as a new ScannerUiState through _uiState. A scan first shows LoadingState and turns the
 * shared EnableScannerRepository flag off. The result then arrives through internal callbacks such
 * as handleProducts, handleScanError or onAddVoucherSuccess, which BarcodeScanHandler,
 * FractionalQuantityAddToCart and the voucher flow can reach because they receive this view model.
 * Most paths end in startScanningAndTransitionToState, which sets a final overlay and turns the
 * flag back on. Cart edits go through CartRepository.instance, and the UI clears one-shot fields
 * (vibrate, specialCodeResult, scrollCartToTop, productIdToBeRemoved) through the matching on...
 * callbacks.
 */
package com.mineto.digital.msco.core2.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.persistence.CartPersistence
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.cart.ui.model.RemoveButtonState
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionType
import com.mineto.digital.msco.core2.network.scanner.CreateFractionalQuantityProductRequest
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.model.CartButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerUiState
import com.mineto.digital.msco.core2.scanner.ui.model.SpecialCodeResult
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceUndetermined
import com.mineto.digital.msco.core2.scanner.ui.model.Vibrate
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.GenericErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LastAddedCartItemState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LoadingState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ManualInputDialogState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.MaxQuantityExceededErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductIsNotDeletableState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductScannedState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ReadyState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.RestoreCartDialogState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ScanningAllowedState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.VoucherScannedState
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceError.Type
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.util.SoundPlayer
import kotlin.time.Duration.Companion.seconds
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor arguments exist so tests and modes can vary behaviour. currentTimeMillis drives
 * the sound delay, and isCustomerMde is read from MscoSettings once, at construction. exitCode and
 * employeeModeScanCode are compared with scanned values only in customer MDE mode; when either is
 * null it never matches, because scanned values are non-null strings.
 */
@Suppress("TooManyFunctions") // complex view model
class ProductResolverViewModel(
    providedCoroutineScope: CoroutineScope? = null,
    private val currentTimeMillis: () -> Long = { System.currentTimeMillis() },
    private val employeeModeScanCode: String? = null,
    private val exitCode: String? = null,
    private val isCustomerMde: Boolean = MscoSettings.customerMdeUiEnabled,
) : ViewModel() {

    // The connectivity and scanner-enabled values are copied once when the view model is built;
    // later changes reach this state only through the update calls below. The cart button starts
    // at quantity 0 with an undetermined price.
    internal val _uiState = MutableStateFlow(
        ScannerUiState(
            connected = ConnectivityRepositoryProvider.instance.isConnected(),
            overlayState = ReadyState,
            cartButtonState = CartButtonState(totalQuantity = 0, discountedTotalPrice = TotalPriceUndetermined),
            enableScanner = EnableScannerRepository.instance.enableScanner.value,
        ),
    )
    // Read-only view for the UI; all writes go through _uiState.update so that concurrent
    // coroutines never overwrite each other's copies.
    val uiState: StateFlow<ScannerUiState> = _uiState.asStateFlow()

    // Pause used by startScanningAndTransitionToStateWithDelay before the scanner is re-enabled,
    // so a scanned product's overlay stays visible and the same barcode is not read again at once.
    private val durationBeforeNextBarcodeCanBeScanned = 2.seconds
    // Starts at 0, so the first call to playSoundAfterDelay sees a huge elapsed time and plays
    // without waiting. Only onBarcodeScanned sets it, and special customer-MDE codes return before
    // they update it.
    private var lastBarcodeScanTime: Long = 0

    // Every launch in this class uses this scope, so a test scope can control all coroutines,
    // including the delays.
    private val coroutineScope =
        providedCoroutineScope ?: viewModelScope // lets us inject a scope for testing

    init {
        // The market is read only once here; if it or its wwIdent is null, no restore prompt is
        // offered.
        val market = MarketRepository.instance.market.value

        if (market != null) {
            market.wwIdent?.let { wwIdent ->
                val cartProducts = CartPersistence.instance.loadCartProductsByWwIdent(wwIdent)
                val cart = CartRepository.instance.cart.value
                // The prompt appears only when persisted items exist for this market and the live
                // cart is still empty. Example: persisted quantities 2 and 3 give a dialog count
                // of 5.
                if (cartProducts.isNotEmpty() && cart.products.isEmpty()) { // ask user to restore cart
                    // connected is queried again here, and the cart button is reset to 0 and an
                    // undetermined price while the dialog is shown.
                    _uiState.update {
                        it.copy(
                            connected = ConnectivityRepositoryProvider.instance.isConnected(),
                            overlayState = RestoreCartDialogState(
                                // count all cartProducts' quantities
                                cartProducts.map { product -> product.quantity }.sum(),
                            ),
                            cartButtonState = CartButtonState(
                                totalQuantity = 0,
                                discountedTotalPrice = TotalPriceUndetermined,
                            ),
                            enableScanner = it.enableScanner,
                            vibrate = Vibrate.VibrateConfirm,
                            specialCodeResult = it.specialCodeResult,
                            scrollCartToTop = it.scrollCartToTop,
                        )
                    }

                    // The scanner stays off until the user answers; onRestoreCartConfirmed and
                    // onDialogDismissed both end in startScanningAndTransitionToState, which turns
                    // it back on. This runs before the collectors below are launched, so they
                    // first see false.
                    EnableScannerRepository.instance.enableScanner.value = false
                }
            }
        }

        // The timeout watcher is launched as a separate child first, because the collect call
        // below suspends for as long as the flow is collected and would otherwise keep it from
        // ever starting.
        coroutineScope.launch {
            launch {
                enableScannerTimeoutWatcher(this@ProductResolverViewModel)
            }

            // Each value of the shared scanner flag is handed to ScannerFlagCollector together
            // with this view model.
            with(EnableScannerRepository.instance) {
                enableScanner.collect(
                    collector = ScannerFlagCollector(this@ProductResolverViewModel),
                )
            }
        }

        // Runs in its own coroutine, so network status updates are collected alongside the scanner
        // flag collection rather than after it.
        coroutineScope.launch {
            ConnectivityRepositoryProvider.instance.networkStatusFlow.collect(
                collector = NetworkStatusCollector(this@ProductResolverViewModel),
            )
        }
    }

    // Returns at once; handleVoucherScan runs in coroutineScope and may later call
    // onAddVoucherSuccess or handleScanError.
    internal fun handleVoucher(scannedCode: ScannedCode) {
        coroutineScope.launch {
            handleVoucherScan(scannedCode)
        }
    }

    // Chooses the flow by the product's add-to-cart action: a missing action or NONE adds straight
    // away after the quantity limit check. The input types open the fractional-quantity overlay,
    // which onFractionalQuantityAddToCartClicked later completes. The scanner flag is not changed
    // here, so it stays as onBarcodeScanned left it.
    private fun handleSingleProduct(product: ScannedProduct, scanCode: String) {
        when (product.addToCartActionInfo?.type) {
            null, AddToCartActionType.NONE -> {
                checkMaxQuantityAndAddToCart(product, scanCode)
            }

            AddToCartActionType.WEIGHT_INPUT, AddToCartActionType.AREA_INPUT, AddToCartActionType.LENGTH_INPUT, AddToCartActionType.VALUE_INPUT, AddToCartActionType.GENERIC -> {
                _uiState.update {
                    it.copy(
                        connected = it.connected,
                        overlayState = FractionalQuantityProductScanned(product, scanCode),
                        cartButtonState = it.cartButtonState,
                        enableScanner = it.enableScanner,
                        vibrate = Vibrate.VibrateConfirm,
                        specialCodeResult = it.specialCodeResult,
                        scrollCartToTop = it.scrollCartToTop,
                    )
                }
                // The hint sound plays at once here, without the playSoundAfterDelay wait used on
                // the other scan paths.
                SoundPlayer.instance.play(
                    soundFile = SoundPlayer.SoundFile.HINT_SOUND,
                )
            }
        }
    }

    // Checks the per-product limit, adds or increments the item, then shows it as the last added
    // cart item. fromProductDialog is true only when called from
    // onProductSelectedFromProductChooser; it skips the ProductScannedState overlay and the
    // 2-second wait.
    internal fun checkMaxQuantityAndAddToCart(
        product: ScannedProduct,
        scanCode: String,
        fromProductDialog: Boolean = false,
    ) {
        // This is the quantity before adding, and it decides both the limit check and whether the
        // product is new or incremented.
        val quantityInCart =
            CartRepository.instance.getQuantityOfProductById(product.productId)

        // Example: maxQuantity 3 with 3 already in the cart shows the error and adds nothing; with
        // 2 in the cart, adding goes ahead and the cart ends at 3.
        if (quantityInCart >= product.maxQuantity) {
            _uiState.update {
                it.copy(
                    connected = it.connected,
                    overlayState = MaxQuantityExceededErrorState(product.maxQuantity),
                    cartButtonState = it.cartButtonState,
                    enableScanner = it.enableScanner,
                    vibrate = Vibrate.VibrateError,
                    specialCodeResult = it.specialCodeResult,
                    scrollCartToTop = it.scrollCartToTop,
                )
            }
            // The error sound is held back until at least 500 ms after the scan.
            coroutineScope.launch {
                playSoundAfterDelay(SoundPlayer.SoundFile.ERROR_SOUND)
            }
            // Returning here leaves the cart untouched and does not change the scanner flag;
            // onDialogDismissed is the shown path that turns it back on.
            return
        }

        // a directly scanned product shows the scanned product overlay,
        // a product chosen in the product dialog only plays the success sound
        val isScannedProductSingle = !fromProductDialog
        if (isScannedProductSingle) {
            _uiState.update {
                it.copy(
                    connected = it.connected,
                    overlayState = ProductScannedState(
                        product.productName,
                        product.mainImage?.thumbnailImageUrl,
                        product.ageRestricted,
                    ),
                    cartButtonState = it.cartButtonState,
                    enableScanner = it.enableScanner,
                    vibrate = Vibrate.VibrateConfirm,
                    specialCodeResult = it.specialCodeResult,
                    scrollCartToTop = it.scrollCartToTop,
                )
            }
        } else {
            // On the chooser path the overlay is not changed here; it is replaced directly by the
            // last-added state below.
            SoundPlayer.instance.play(SoundPlayer.SoundFile.SUCCESS_SOUND)
        }

        // A zero count adds the product as a new line with its scan code. Otherwise the existing
        // line is incremented and marked as not manual, unlike onIncreaseQuantityClicked.
        if (quantityInCart == 0) {
            CartRepository.instance.addNewProductToCart(product, scanCode)
        } else {
            CartRepository.instance.increaseQuantityOfProductById(
                productId = product.productId,
                manuallyIncreasedQuantity = false,
            )
        }

        // The quantity is read again after the change so the overlay shows the repository's count.
        // Example: 1 in the cart before the scan gives 2 here.
        val totalQuantityInCartAfterAdding =
            CartRepository.instance.getQuantityOfProductById(product.productId)
        // offline is the inverse of connectivity at this moment. The unit price is formatted only
        // when the product has one, and is null otherwise.
        val lastScannedProductState = LastAddedCartItemState(
            id = product.productId,
            thumbnailUrl = product.mainImage?.thumbnailImageUrl,
            ageRestricted = product.ageRestricted,
            name = product.productName,
            regularUnitPrice = product.price?.let(PriceFormatter::format),
            unitDescription = product.unityDescription,
            offline = ConnectivityRepositoryProvider.instance.isConnected().not(),
            cartItemButtonState = if (product.maxQuantity == 1 ||
                product.canManuallyIncreaseQuantity.not() && totalQuantityInCartAfterAdding == 1
            ) {
                RemoveButtonState
            } else {
                QuantityButtonState(
                    quantity = totalQuantityInCartAfterAdding,
                    canManuallyIncreaseQuantity = product.canManuallyIncreaseQuantity,
                )
            },
        )
        // A direct scan keeps ProductScannedState on screen for 2 seconds before it switches to
        // the last-added state and re-enables scanning. The chooser path switches at once.
        if (isScannedProductSingle) {
            coroutineScope.launch {
                startScanningAndTransitionToStateWithDelay(
                    overlayState = lastScannedProductState,
                )
            }
        } else {
            startScanningAndTransitionToState(overlayState = lastScannedProductState)
        }
    }

    // errorType is the string from the deny-list check. It is mapped to a ResourceError for the
    // message, tracked as blocked by the local deny list, and matched by exact enum name against
    // ERRORS_THAT_TRIGGER_REMINDER to set the cash-register reminder flag.
    private fun handleDenyListError(scannedCode: ScannedCode, errorType: String) {
        val scanError = ResourceError.getError(
            type = ResourceError.getType(errorType),
        )

        Track.action(
            action = TrackingEvent.Action.ProductScanError(
                scannedCode = scannedCode,
                error = errorType,
                blockedByLocalDenyList = true,
            ),
        )

        if (ERRORS_THAT_TRIGGER_REMINDER.any { it.name == errorType }) {
            CartRepository.instance.showReminderToScanProductsAtCashRegister = true
        }

        // Shows the generic error overlay with the mapped message; the scanner stays disabled from
        // onBarcodeScanned.
        handleScanError(text = TextRes(scanError.message))
    }

    // Entry point for a resolved scan. A null or empty list silently returns to ReadyState with
    // the scanner on, and no error is shown. One product goes through handleSingleProduct. Several
    // open the product chooser, with a delayed hint sound.
    @Suppress("CyclomaticComplexMethod") // complex state handling
    internal fun handleProducts(productList: List<ScannedProduct>?, scanCode: String) {
        if (productList.isNullOrEmpty()) {
            startScanningAndTransitionToState(overlayState = ReadyState)
        } else {
            // scrollCartToTop is set before the branch, so it is raised even when the single
            // product later fails the quantity limit; only onScrolledCartToTop clears it.
            _uiState.update {
                it.copy(
                    connected = it.connected,
                    overlayState = it.overlayState,
                    cartButtonState = it.cartButtonState,
                    enableScanner = it.enableScanner,
                    vibrate = it.vibrate,
                    specialCodeResult = it.specialCodeResult,
                    scrollCartToTop = true,
                )
            }
            if (productList.size == 1) {
                handleSingleProduct(
                    product = productList.first(),
                    scanCode = scanCode,
                )
            } else { // more than 1 product
                // The scanner stays disabled while the chooser is shown; a choice goes to
                // onProductSelectedFromProductChooser, and dismissing goes to onDialogDismissed.
                _uiState.update {
                    it.copy(
                        connected = it.connected,
                        overlayState = ProductChooserState(
                            products = productList,
                            scanCode = scanCode,
                        ),
                        cartButtonState = it.cartButtonState,
                        enableScanner = it.enableScanner,
                        vibrate = Vibrate.VibrateConfirm,
                        specialCodeResult = it.specialCodeResult,
                        scrollCartToTop = it.scrollCartToTop,
                    )
                }
                coroutineScope.launch {
                    playSoundAfterDelay(SoundPlayer.SoundFile.HINT_SOUND)
                }
            }
        }
    }

    // Only a quantity of exactly 1 needs a decision: a deletable product is marked for removal in
    // productIdToBeRemoved, which onRemoveProductConfirmed or onRemoveProductCanceled clear. Any
    // other quantity is decreased directly. Example: 3 becomes 2 with no dialog.
    internal fun onDecreaseQuantityClicked(productId: String) {
        val cartRepository = CartRepository.instance
        val productQuantity = cartRepository.getQuantityOfProductById(productId = productId)

        if (productQuantity == 1) {
            if (cartRepository.isProductDeletable(productId = productId)) {
                _uiState.update {
                    it.copy(
                        connected = it.connected,
                        overlayState = it.overlayState,
                        cartButtonState = it.cartButtonState,
                        enableScanner = it.enableScanner,
                        vibrate = it.vibrate,
                        specialCodeResult = it.specialCodeResult,
                        productIdToBeRemoved = productId,
                        scrollCartToTop = it.scrollCartToTop,
                    )
                }
            } else {
                // A product that cannot be deleted shows ProductIsNotDeletableState and is tracked
                // with its regular total price; onProductNotDeletableDialogConfirmed returns to
                // ReadyState.
                _uiState.update {
                    it.copy(
                        connected = it.connected,
                        overlayState = ProductIsNotDeletableState,
                        cartButtonState = it.cartButtonState,
                        enableScanner = it.enableScanner,
                        vibrate = it.vibrate,
                        specialCodeResult = it.specialCodeResult,
                        scrollCartToTop = it.scrollCartToTop,
                    )
                }
                // do tracking
                Track.action(
                    TrackingEvent.Action.TriedToRemoveNotDeletableProduct(
                        priceInEuroCents = cartRepository.getRegularTotalPriceOfProduct(
                            productId = productId,
                        ),
                    ),
                )
            }
            // Both quantity-1 outcomes turn the scanner off until the dialog is answered.
            EnableScannerRepository.instance.enableScanner.value = false
        } else {
            // The direct decrease path leaves the overlay and the scanner flag unchanged.
            cartRepository.decreaseQuantityOfProductById(productId = productId)
        }
    }

    // Marked as a manual increase, unlike the scan-driven increase in
    // checkMaxQuantityAndAddToCart.
    internal fun onIncreaseQuantityClicked(productId: String) {
        CartRepository.instance.increaseQuantityOfProductById(
            productId = productId,
            manuallyIncreasedQuantity = true,
        )
    }

    // The pending id is cleared first. The quantity then drops from 1 to 0, the overlay returns to
    // ReadyState and scanning is re-enabled.
    internal fun onRemoveProductConfirmed(productId: String) {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = it.overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                productIdToBeRemoved = null,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        CartRepository.instance.decreaseQuantityOfProductById(
            productId = productId,
        )
        startScanningAndTransitionToState(
            overlayState = ReadyState,
        )
    }

    // Same result as onDialogDismissed: ReadyState with the scanner enabled.
    internal fun onProductNotDeletableDialogConfirmed() {
        startScanningAndTransitionToState(overlayState = ReadyState)
    }

    // Shared exit for any dialog or error overlay, because it always restores ReadyState and
    // re-enables scanning.
    fun onDialogDismissed() {
        startScanningAndTransitionToState(
            overlayState = ReadyState,
        )
    }

    // Passes true for fromProductDialog, so only the success sound plays and the last-added state
    // appears without the 2-second wait.
    fun onProductSelectedFromProductChooser(product: ScannedProduct, scanCode: String) {
        checkMaxQuantityAndAddToCart(product = product, scanCode = scanCode, true)
    }

    // Unlike the confirm path, the overlay is left as it is; only the pending id is cleared and
    // the scanner is turned back on directly.
    internal fun onRemoveProductCanceled() {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = it.overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                productIdToBeRemoved = null,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        EnableScannerRepository.instance.enableScanner.value = true
    }

    // The persisted cart is restored only when a market with a wwIdent is present. The scanner is
    // re-enabled in either case.
    fun onRestoreCartConfirmed() {
        val market = MarketRepository.instance.market.value

        if (market != null) {
            market.wwIdent?.let { wwIdent ->
                CartRepository.instance.restorePersistedCart(wwIdent)
            }
        }

        startScanningAndTransitionToState(overlayState = ReadyState)
    }

    // The UI calls this after scrolling so the one-shot flag raised in handleProducts does not
    // scroll again.
    fun onScrolledCartToTop() {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = it.overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = false,
            )
        }
    }

    // Acknowledges the vibration so it is not repeated on the next state emission.
    fun onVibrated() {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = it.overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = null,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
    }

    // Acknowledges the exit or employee-mode result set in onBarcodeScanned.
    fun onSpecialCodeResultHandled() {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = it.overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = null,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
    }

    // Shows LoadingState and sends the chosen quantity with the product's action type. The
    // addToCartActionInfo!! requires a product that reached this point through
    // FractionalQuantityProductScanned, because handleSingleProduct opens that overlay only for a
    // non-null action type.
    fun onFractionalQuantityAddToCartClicked(
        product: ScannedProduct,
        selectedQuantity: Int,
        scanCode: String,
    ) {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = LoadingState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        coroutineScope.launch {
            FractionalQuantityAddToCart(
                requestBody = CreateFractionalQuantityProductRequest(
                    productId = product.productId,
                    addToCartAction = product.addToCartActionInfo!!.type,
                    value = selectedQuantity,
                ),
                viewModel = this@ProductResolverViewModel,
                scanCode = scanCode,
            ).handle()
        }
    }

    // Shows the error with an error vibration and a delayed error sound. The scanner flag is not
    // changed, so it stays off until the dialog is dismissed.
    internal fun handleScanError(text: Text) {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = GenericErrorState(text = text),
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = Vibrate.VibrateError,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        coroutineScope.launch {
            playSoundAfterDelay(SoundPlayer.SoundFile.ERROR_SOUND)
        }
    }

    // Suspends the caller for the 2-second pause while the voucher overlay is shown, then returns
    // to ReadyState with scanning enabled.
    internal suspend fun onAddVoucherSuccess(voucherScannedState: VoucherScannedState) {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = voucherScannedState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = Vibrate.VibrateConfirm,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        startScanningAndTransitionToStateWithDelay(overlayState = ReadyState)
    }

    // Delays the sound until at least 500 ms have passed since the last scan. Example: scan at
    // 1000 ms and call at 1200 ms gives a 300 ms wait; a call at 1700 ms plays at once.
    private suspend fun playSoundAfterDelay(soundFile: SoundPlayer.SoundFile) {
        val elapsed = currentTimeMillis() - lastBarcodeScanTime
        val delayToPreventToLoudSoundOnScanAnimation = 500L
        if (elapsed < delayToPreventToLoudSoundOnScanAnimation) {
            delay(delayToPreventToLoudSoundOnScanAnimation - elapsed)
        }
        SoundPlayer.instance.play(soundFile)
    }

    // Most flows shown here re-enable the scanner through this method. The ScanningAllowedState
    // type limits it to overlays that permit scanning.
    internal fun startScanningAndTransitionToState(overlayState: ScanningAllowedState) {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = overlayState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }

        EnableScannerRepository.instance.enableScanner.value = true
    }

    // Waits in the caller's coroutine, so callers launch it unless they are already suspending.
    private suspend fun startScanningAndTransitionToStateWithDelay(overlayState: ScanningAllowedState) {
        delay(durationBeforeNextBarcodeCanBeScanned)
        startScanningAndTransitionToState(overlayState = overlayState)
    }

    // A typed barcode gets the UNKNOWN type, so the AZTEC-only check in checkSolriNixCode never
    // consumes it; otherwise it follows the same path as a camera scan.
    internal fun onBarcodeEnteredManually(barcode: String) {
        onBarcodeScanned(
            ScannedCode(
                value = barcode,
                type = ScannedCodeType.UNKNOWN,
            ),
        )
    }

    // Returns true when the code was consumed here. That happens only for AZTEC codes with this
    // prefix, including the error case, so onBarcodeScanned stops. Splitting on # and dropping the
    // first part keeps the parts after it. Example: "SHOPDTP#a#b" gives [a, b], while a code with
    // no # gives an empty list and the error.
    private fun checkSolriNixCode(scannedCode: ScannedCode) : Boolean {
        if (scannedCode.value.startsWith("SHOPDTP") &&
            scannedCode.type == ScannedCodeType.AZTEC) {
            val codes = scannedCode.value.split("#").drop(1)
            if (codes.isNotEmpty()) {
                _uiState.update {
                    it.copy(
                        connected = it.connected,
                        overlayState = LoadingState,
                        cartButtonState = it.cartButtonState,
                        enableScanner = it.enableScanner,
                        vibrate = it.vibrate,
                        specialCodeResult = it.specialCodeResult,
                        scrollCartToTop = it.scrollCartToTop,
                    )
                }
                // Scanning is off while the parts are processed in the overload launched below.
                EnableScannerRepository.instance.enableScanner.value = false

                coroutineScope.launch {
                    checkSolriNixCode(codes, scannedCode)
                }

                return true
            } else {
                // A matching prefix with no # parts still counts as handled, so it never reaches
                // the normal product lookup.
                handleScanError(TextRes(R.string.sc_general_unknown_error))
                return true
            }
        }

        return false
    }

    // exitCode is checked first, so if both codes are equal the scan exits the app rather than
    // starting employee mode.
    private fun checkSpecialPs20Code(code: String): SpecialCodeResult? {
        return when (code) {
            exitCode -> SpecialCodeResult.ExitApp
            employeeModeScanCode -> SpecialCodeResult.StartEmployeeMode
            else -> null
        }
    }

    // Main scan entry. In customer MDE mode, special codes and prefixed AZTEC codes are handled
    // first. After that, the scan time is recorded, LoadingState is shown, the scanner is
    // disabled, the local deny list is checked, and only then is BarcodeScanHandler launched.
    @OptIn(ExperimentalUuidApi::class)
    fun onBarcodeScanned(scannedCode: ScannedCode) {
        // The market check-in timeout is restarted on every scan outside customer MDE mode.
        if (!isCustomerMde) {
            MarketRepository.instance.reStartMarketCheckedInTimeout()
        }

        if (isCustomerMde) {
            // A special code only sets specialCodeResult; the overlay, the scanner flag and
            // lastBarcodeScanTime stay as they were.
            checkSpecialPs20Code(scannedCode.value)?.let { specialCodeResult ->
                _uiState.update {
                    it.copy(specialCodeResult = specialCodeResult)
                }
                return
            }
            // Handle special DTP codes
            if (checkSolriNixCode(scannedCode)) {
                return
            }
        }

        // Recorded before the result paths run, because their delayed sounds measure from this
        // time.
        lastBarcodeScanTime = currentTimeMillis()

        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = LoadingState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }

        EnableScannerRepository.instance.enableScanner.value = false

        // The deny list is checked locally before any request; a non-null result is the error type
        // name.
        val denyListErrorType = DenylistCodeScanEvaluator.isDeniedEan(scannedCode.value)

        if (denyListErrorType != null) {
            handleDenyListError(
                scannedCode = scannedCode,
                errorType = denyListErrorType,
            )
            return
        }

        // When the market or its lorrilixId is null, no handler is launched, so the LoadingState
        // and the disabled scanner set above stay as they are.
        val market = MarketRepository.instance.market.value
        if (market != null) {
            market.lorrilixId?.let { lorrilixIdString ->
                coroutineScope.launch {
                    BarcodeScanHandler(
                        scannedCode = scannedCode,
                        siteId = lorrilixIdString.toString(),
                        viewModel = this@ProductResolverViewModel,
                    ).handle()
                }
            }
        }
    }

    // Disables scanning while the manual input dialog is open; onBarcodeEnteredManually or
    // onDialogDismissed follow.
    fun onShowManualEanInputDialog() {
        _uiState.update {
            it.copy(
                connected = it.connected,
                overlayState = ManualInputDialogState,
                cartButtonState = it.cartButtonState,
                enableScanner = it.enableScanner,
                vibrate = it.vibrate,
                specialCodeResult = it.specialCodeResult,
                scrollCartToTop = it.scrollCartToTop,
            )
        }
        EnableScannerRepository.instance.enableScanner.value = false
    }

    companion object {
        /**
         * Compared by name with the deny-list error string in handleDenyListError; a match sets
         * the reminder to scan products at the cash register.
         */
        val ERRORS_THAT_TRIGGER_REMINDER = listOf(
            Type.Meldung_11,
            Type.Meldung_12,
            Type.ERROR_UNKNOWN_ITEM,
            Type.ERROR_PARTIAL_RECALL,
            Type.ERROR_TOTAL_RECALL,
            Type.ERROR_TELEPHONE_CARD,
            Type.ERROR_VALUE_ADDED_SERVICE,
            Type.ERROR_VENSAFE_BARCODE,
        )
    }
}
