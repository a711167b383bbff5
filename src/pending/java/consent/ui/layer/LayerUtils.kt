package consent.ui.layer

/**
 * Reads the button configuration of this view model; the result is always false.
 */
fun ConsentViewModel.checkButtonConfig(): Boolean {
    // The result of getButtonConfig is discarded; only the call itself happens.
    getButtonConfig()
    return false
}
